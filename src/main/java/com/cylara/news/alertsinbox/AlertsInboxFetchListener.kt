/*
 * Declares a callback that reports whether an alerts inbox fetch succeeded.
 */
package com.cylara.news.alertsinbox

interface AlertsInboxFetchListener {
    fun onFetchComplete(isSuccess: Boolean)
}
