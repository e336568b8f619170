package com.cylara.news.analytics.actions

/**
 * Module and action names for the forecast landing screen.
 */
object WeatherForecastAction {

    /** Weather forecast landing Module  */
    const val MODULE_FORECAST_LANDING = "forecast landing"
    /** Weather forecast landing Module Action  */
    const val SUBMIT_WEATHER_PHOTO_VIDEO = "submit your weather photo|video"
    const val SEVEN_DAY_TOGGLE = "7 day toggle tap"
    const val HOURLY_TOGGLE = "hourly toggle tap"
    const val HOURLY_FORECAST_SWIPE = "hourly forecast swipe"
    /**
     * Tap on a day other than the selected one in the 7-day view.
     */
    const val ANOTHER_SEVEN_DAY_TOGGLE_TAB_ACTION = "7 day other day tap"

    /** Weather Alert Module  */
    const val WEATHER_ALERT_MODULE = "weather alert module"

    /** School Closing Module  */
    const val SCHOOL_CLOSING_MODULE = "school closing module"

}
