package com.cylara.news.analytics.actions

/**
 * Tap on the ongoing weather notification, reported under the push alerts module.
 */
object WeatherNotificationAction {

    /** Weather Notification Bar Module  */
    const val MODULE_PUSH_ALERTS = "push alerts"

    /** Weather Notification Bar Module Actions  */
    const val ONGOING_NOTIFICATION = "android ongoing notification screen tap"
}
