/*
 * Holds a navigation controller and tab id, and each new instance replaces the shared one that
 * getInstance returns.
 */
package com.cylara.news.weather

import androidx.navigation.NavController
import com.nbcuni.telemundostation.telemundo51.R

class WeatherScope @JvmOverloads constructor(
    val navController: NavController,
    val tabId: Int = R.id.tabWeather
) {

    companion object {
        // Most recently created scope
        private lateinit var scope: WeatherScope

        /**
         * Throws if no WeatherScope has been constructed yet, because the lateinit field is still
         * unset.
         */
        fun getInstance(): WeatherScope = scope
    }

    init {
        scope = this
    }
}
