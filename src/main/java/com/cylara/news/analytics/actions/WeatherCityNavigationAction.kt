/*
 * Names the weather city selection module and its left and right arrow click actions.
 */
package com.cylara.news.analytics.actions

object WeatherCityNavigationAction {

    // Module
    const val MODULE_WEATHER_SELECT_CITIES = "weather select cities"

    //Actions
    const val LEFT_ARROW_CLICK = "Left Arrow Click"
    const val RIGHT_ARROW_CLICK = "Right Arrow Click"
}
