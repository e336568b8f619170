/*
 * Exposes one forecast Day as text and numbers for data-bound views. setDay stores the day and
 * works out once whether the night fields should be used; every day/night getter then picks its
 * field from that flag. The getters read the day lazily, so setDay must run first: most return
 * null, zero or a fallback string without a day, but dayText throws. Temperatures follow the
 * Fahrenheit setting, and the icon URL is built from the manifest's base URLs.
 */
package com.cylara.news.weather.forecast.daily

import android.app.Application
import androidx.databinding.Bindable
import com.cylara.news.data.room.model.weather.Day
import com.cylara.news.data.room.model.weather.DayOrNight
import com.cylara.news.data.room.model.weather.WeatherIconMapper
import com.cylara.news.extensions.toDegrees
import com.cylara.news.extensions.toTitleCase
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.DateTimeUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.NbcAndroidViewModel
import com.cylara.news.weather.forecast.WeatherBgUtils
import java.util.Locale
import java.util.regex.Pattern

/**
 * Weather forecast ViewModel used to show weather forecast data for a single day
 */
class DayForecastDetailViewModel(context: Application) : NbcAndroidViewModel(context) {
    private val settings: AppSettings = AppSettings(context)
    private var day: Day? = null
    /**
     * Set only in setDay; true when the day has null or empty day sky text, and then every paired
     * getter reads its night field.
     */
    private var displayNightValues: Boolean = false // is displaying any night information

    fun setDay(day: Day) {
        this.day = day
        // Has to follow the assignment above, because displayNightValues() reads this.day.
        displayNightValues = displayNightValues()
        // Sends a change notification so bound views read the getters again for the new day.
        notifyPropertyChanged(0)
    }

    val maximumTemperature: String
        get() {
            // Fahrenheit uses the raw value and otherwise toCelsius(); with no day the chain
            // yields null before toDegrees is applied.
            val temperature =
                if (settings.isFahrenheitEnabled) day?.highTemperature?.value else day?.highTemperature?.toCelsius()
            return temperature?.toString().toDegrees()
        }

    val minimumTemperature: String
        get() {
            val temperature =
                if (settings.isFahrenheitEnabled) day?.lowTemperature?.value else day?.lowTemperature?.toCelsius()
            return temperature?.toString().toDegrees()
        }

    val skyText: String?
        get() = if (displayNightValues) day?.skyTextNight else day?.skyTextDay

    val shortSkyText: String?
        get() {
            var skyText = skyText
            // The ignore-case equals matches only when the whole text is that word, so "Scattered
            // Thunderstorms" stays as it is, while "THUNDERSTORMS" becomes "T-Storms" through the
            // quoted, case-insensitive regex before title casing.
            if ("Thunderstorms".equals(skyText, true)) {
                skyText = skyText!!.replace(Regex("(?i)" + Pattern.quote("Thunderstorms")), "T-Storms")
            }

            return skyText.toTitleCase()
        }

    val phraseText: String?
        get() = if (displayNightValues) day?.phraseNight else day?.phraseDay

    val uvIndex: String
        get() = day?.uvIdx.toString()

    val uvDescription: String?
        get() = day?.uvDescr

    val uvWarning: String?
        get() = day?.uvWarn

    val sunrise: String
        get() = DateTimeUtils.getFormattedTime(day?.sunrise, "h:mm a")!!.lowercase(Locale.getDefault())

    val sunset: String
        get() = DateTimeUtils.getFormattedTime(day?.sunset, "h:mm a")!!.lowercase(Locale.getDefault())

    val precipitationChance: Int
        get() = if (displayNightValues) day?.precipChanceNight ?: 0 else day?.precipChanceDay ?: 0

    val precipitationChanceWithUnit: String
        get() = precipitationChance.toString() + "%"

    val relativeHumidity: Int
        get() = if (displayNightValues) day?.relHumidityNight ?: 0 else day?.relHumidity ?: 0

    val windSpeed: Int
        get() = if (displayNightValues) day?.wndSpdMphNight ?: 0 else day?.wndSpdMph ?: 0

    val windDirectionCardinal: String?
        get() = if (displayNightValues) day?.wndDirCardinalNight else day?.wndDirCardinal

    val dayText: String
        get() = day!!.dayOfWk + " " + DateTimeUtils.getForecastDateString(day!!.validDateLocal)

    @get:Bindable
    val weatherConditionImageUrl: String
        get() {
            // A missing icon code becomes 0, and it is mapped with the matching DayOrNight to a
            // legacy code before being turned into a URL.
            val iconCode = (if (displayNightValues) day?.iconCodeNight else day?.iconCodeDay) ?: 0
            val dayOrNight = if (displayNightValues) DayOrNight.NIGHT else DayOrNight.DAY
            return ManifestUtils.getInstance().manifest.appBaseUrls.getWeatherConditionIconUrl(
                WeatherIconMapper.getLegacyIconCode(iconCode, dayOrNight)
            )
        }

    val backgroundImage: Int
        get() = WeatherBgUtils.getWeatherBackgroundDrawable(getApplication<Application>(), skyText, false)

    /**
     * Whether night values should be shown, which is the case when there is no day sky text.
     */
    fun displayNightValues(): Boolean {
        return day?.skyTextDay.isNullOrEmpty()
    }
}
