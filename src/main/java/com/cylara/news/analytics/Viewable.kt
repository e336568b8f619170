package com.cylara.news.analytics

/**
 * Metrics that carry a page name for tracking.
 */
interface Viewable {
    val pageName: String
}
