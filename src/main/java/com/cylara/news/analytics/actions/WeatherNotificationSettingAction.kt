/*
 * Names the weather notification bar module and its on and off actions.
 */
package com.cylara.news.analytics.actions

object WeatherNotificationSettingAction {

    // Module
    const val MODULE_WEATHER_NOTIFICATION_BAR = "weather notification bar"

    //Actions
    const val ON = "on"
    const val OFF = "off"
}
