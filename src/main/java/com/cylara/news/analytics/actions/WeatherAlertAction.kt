package com.cylara.news.analytics.actions

/**
 * Names for taps on a weather alert OS notification.
 */
object WeatherAlertAction {

    /** Weather alert OS Notification  */
    const val MODULE_WEATHER_ALERT_NOTIFICATION = "Weather Alert OS Notification Click"

    /** Weather Alert Actions  */
    const val NOTIFICATION_TAP = "Weather Alert OS Notification"

}
