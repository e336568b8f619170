package com.cylara.news.analytics.actions

/**
 * Module and action names for the weather ad section.
 */
object WeatherAdAction {

    /** Weather Ad Section Module  */
    const val MODULE_AD_SECTION = "ad section"

    /** Weather Ad Section Module Actions  */
    const val SCROLL_DOWN_TO_HOURLY_FORECAST = "scroll down"
    /**
     * Whether the ad slot was sold.
     */
    const val SOLD = "sold"
    const val NOT_SOLD = "not sold"

}
