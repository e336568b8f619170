package com.cylara.news.analytics.actions

/**
 * Module and action labels for tapping a news alert.
 */
object NewsAlertAction {
    // MODULE
    const val MODULE_NEWS_ALERT: String = "news alert"

    // ACTIONS
    const val ALERT_WITH_PHOTO_AND_VIDEO: String = "click alert with photo video"
    const val ALERT_WITHOUT_PHOTO_AND_VIDEO: String = "click alert without photo video"
    /**
     * Used when an alert tap lands on the homepage with an error.
     */
    const val ERROR: String = "click alert to homepage error"
}
