/*
 * Contract for content that reports staleness and reloads, plus a listener that is told of
 * reloads.
 */
package com.cylara.news.newnav.section

interface Refreshable {
    fun isExpired(): Boolean

    fun refresh()

    fun isRefreshableWhenInvisible(): Boolean

    interface Listener {
        fun onRefresh()
    }
}
