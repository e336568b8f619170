package com.cylara.news.analytics

/**
 * Metrics that carry an action name for tracking.
 */
interface Actionable {
    val action: String
}
