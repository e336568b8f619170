/*
 * Names the alert setting module and its actions for the location and alerts screens.
 */
package com.cylara.news.analytics.actions

object TwcAlertSettingAction {

    /** Twc Alert Setting Module  */
    const val MODULE_TWC_ALERT_SETTING = "TWC Alert Setting"
    /** Twc Alert Setting Module Actions  */
    const val OPEN_LOCATION_SCREEN = "open Location Screen"
    const val ADD_LOCATION = "add location"
    const val SET_LOCATION = "set location"
    const val OPEN_ALERTS_SCREEN = "open Alerts Screen"

    /**
     * The weather alert pop-up action, then the actions for its two buttons: cancel, or go to
     * weather.
     */
    const val WEATHER_ALERT_POP_UP = "weather alert pop up"
    const val POP_UP_CANCEL = "cancel"
    const val POP_UP_GO_TO_WEATHER = "go to weather"
}
