/*
 * Contract for screens that send their own page view, either at once or only after their content
 * has loaded.
 */
package com.cylara.news.newnav.section

/**
 * A screen that reports its own page view. shouldWaitForContentToLoad tells whether tracking
 * should wait until the screen's content has arrived.
 */
interface Trackable {
    fun track()

    fun shouldWaitForContentToLoad(): Boolean
}
