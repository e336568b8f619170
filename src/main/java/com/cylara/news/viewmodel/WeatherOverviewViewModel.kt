/*
 * Exposes one city's current weather and its alert counts to data binding as display-ready
 * strings, drawables and visibility flags. setCurrentCityWeather must be called before any getter
 * reads the lateinit city. It and the isAdSold setter both notify BR._all, so every bound getter
 * is read again. Assigning alerts sends no notification, so new counts appear only on the next
 * such refresh. Clicks on the alert and temperature views go to the optional onItemClickListener,
 * and a companion function maps a saved location's type to an icon resource.
 */
package com.cylara.news.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.Bindable

import com.cylara.news.BR
import com.cylara.news.R
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.extensions.toDegrees
import com.cylara.news.extensions.toNonNull
import com.cylara.news.extensions.toTitleCase
import com.cylara.news.model.weather.Alerts
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.DateTimeUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.weather.forecast.WeatherBgUtils

import java.util.Locale

class WeatherOverviewViewModel(
    val context: Application,
    var onItemClickListener: NbcRecyclerView.Adapter.OnItemClickListener?
) : NbcAndroidViewModel(context), View.OnClickListener {
    /**
     * Any bindable getter read before setCurrentCityWeather throws
     * UninitializedPropertyAccessException, since every getter reads this field.
     */
    private lateinit var currentCityWeather: City
    var alerts: Alerts? = null
    private val settings = AppSettings(context)
    var isAdSold: Boolean = false
        @Bindable get
        /**
         * The whole binding is refreshed because isAdSold feeds both getBgDrawable and, on phones,
         * isNightModeEnabled.
         */
        @Bindable set(value) {
            field = value
            notifyPropertyChanged(BR._all)
        }

    fun setCurrentCityWeather(city: City) {
        this.currentCityWeather = city
        notifyPropertyChanged(BR._all)
    }

    @Bindable
    fun getFeelsLikeTemperature(): String {
        // The unit setting is read on every call, so a unit change shows after the next binding
        // refresh without resetting the city.
        return (if (settings.isFahrenheitEnabled)
            currentCityWeather.currentObservation.feelsLikeF
        else currentCityWeather.currentObservation.feelsLikeC).toDegrees()
    }

    /**
     * Only the first hourly entry is used. An empty hourly list or a null chance both display
     * "0%".
     */
    @Bindable
    fun getChanceOfRain() =
        "${currentCityWeather.hourlyForecast.firstOrNull()?.precipitationChance ?: 0}%"

    @Bindable
    fun getHumidity() = "${currentCityWeather.currentObservation.relHumidity}%"

    /**
     * A null speed prints 0. For example, speed 12 with cardinal "NW" gives "12 NW".
     */
    @Bindable
    fun getWindSpeed() =
        "${currentCityWeather.currentObservation.wndSpdMph ?: 0} ${currentCityWeather.currentObservation.wndDirCardinal.toNonNull()}"

    @Bindable
    fun getSunrise(): String {
        // The time is formatted as h:mm and then lowercased in the default locale. A null sunrise
        // time shows "--".
        return currentCityWeather.currentObservation.sunriseTimeLocal?.let {
            DateTimeUtils.getFormattedTime(it, "h:mm").toLowerCase(Locale.getDefault())
        } ?: "--"
    }

    @Bindable
    fun getSunset(): String {
        // Follows the same formatting and "--" fallback as getSunrise.
        return currentCityWeather.currentObservation.sunsetTimeLocal?.let {
            DateTimeUtils.getFormattedTime(it, "h:mm").toLowerCase(Locale.getDefault())
        } ?: "--"
    }

    @Bindable
    fun getCurrentTemperature(): String {
        return (
            if (settings.isFahrenheitEnabled) currentCityWeather.currentObservation.tempF
            else currentCityWeather.currentObservation.tempC
        ).toDegrees()
    }

    @Bindable
    fun getForecastText(): String {
        return currentCityWeather.currentObservation.weatherTextForDisplay.toTitleCase()
    }

    @Bindable
    fun getBgDrawable(): Drawable? {
        return when {
            // Only when the ad slot is sold does the view get a condition-specific background,
            // picked from the weather text and night flag; otherwise the background is plain
            // white.
            isAdSold -> {
                getApplication<Application>().getDrawable(
                    WeatherBgUtils.getWeatherBackgroundHandheld(
                        getApplication<Application>(),
                        currentCityWeather.currentObservation.weatherText,
                        currentCityWeather.currentObservation.isNight
                    )
                )
            }
            else -> ColorDrawable(
                ContextCompat.getColor(
                    getApplication(),
                    R.color.white
                )
            )
        }
    }

    @Bindable
    fun getForecastIcon(): String {
        // Night styling selects the "light" icon variant, otherwise "dark". The URL is built from
        // the manifest's base URLs plus the observation's icon code.
        val iconVariant = if (isNightModeEnabled()) "light" else "dark"
        return ManifestUtils.getInstance().manifest.appBaseUrls.getWeatherConditionIconUrl(
            iconVariant,
            currentCityWeather.currentObservation.iconCode
        )
    }

    @Bindable
    fun getForecastIconVisibility(): Int {
        val temp =
            if (settings.isFahrenheitEnabled)
                currentCityWeather.currentObservation.tempF.toNonNull()
            else currentCityWeather.currentObservation.tempC.toNonNull()

        // Visibility depends on the string length of the temperature in the active unit. For
        // example, "72" keeps the icon visible, while "-12" or "104" has three characters and
        // hides it.
        return if ((temp.length) <= 2) View.VISIBLE else View.GONE

    }

    // On phones the night styling only applies when the ad slot is sold
    @Bindable
    fun isNightModeEnabled(): Boolean {
        return if (DeviceInfo.isDeviceAPhone(context)) {
            isAdSold && isNight()
        } else {
            // On tablets, the observation's night flag alone decides, whatever the ad state.
            isNight()
        }
    }

    private fun isNight() = currentCityWeather.currentObservation.isNight

    @Bindable
    fun getWeatherSchoolClosingAlert(): Spanned {
        // The two-argument Html.fromHtml needs API 24 (N), so older devices use the
        // single-argument form. Both branches fill alerts_format_text with the count and a plural
        // label chosen by that same count.
        val alertsFormatText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(
                context.getString(
                    R.string.alerts_format_text,
                    schoolAlertsCount,
                    context.resources?.getQuantityString(
                        R.plurals.school_closing_text,
                        schoolAlertsCount
                    )
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        else
            Html.fromHtml(
                context.getString(
                    R.string.alerts_format_text,
                    schoolAlertsCount,
                    context.resources?.getQuantityString(
                        R.plurals.school_closing_text,
                        schoolAlertsCount
                    )
                )
            )
        return alertsFormatText
    }

    @Bindable
    fun getWeatherSevereAlerts(): Spanned {
        // Follows the same API split as the school-closing text, but uses the general weather
        // alert count and its plural label.
        val alertsFormatText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(
                context.getString(
                    R.string.alerts_format_text,
                    weatherAlertsCount,
                    context.resources?.getQuantityString(
                        R.plurals.weather_alert_text,
                        weatherAlertsCount
                    )
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        else
            Html.fromHtml(
                context.getString(
                    R.string.alerts_format_text,
                    weatherAlertsCount,
                    context.resources?.getQuantityString(
                        R.plurals.weather_alert_text,
                        weatherAlertsCount
                    )
                )
            )
        return alertsFormatText
    }

    /**
     * Both counts fall back to 0 when alerts or its summary is null, so a missing summary hides
     * its view exactly like a zero count.
     */
    @get:Bindable
    private val schoolAlertsCount: Int
        get() = alerts?.schoolAlertSummary?.count ?: 0

    @get:Bindable
    private val weatherAlertsCount: Int
        get() = alerts?.generalWeatherAlertsSummary?.count ?: 0

    @Bindable
    fun getAlertsVerticalDividerVisibility(): Int {
        // The divider appears only when both alert kinds are present, since it sits between them.
        return if (schoolAlertsCount != 0 && weatherAlertsCount != 0) View.VISIBLE else View.GONE
    }

    @Bindable
    fun getAlertsHorizontalDividerVisibility(): Int {
        return if (isAlertsAvailable()) View.VISIBLE else View.GONE
    }

    @Bindable
    fun getSchoolClosingAlertsVisibility(): Int {
        return if (schoolAlertsCount != 0) View.VISIBLE else View.GONE
    }

    @Bindable
    fun getWeatherAlertVisibility(): Int {
        return if (weatherAlertsCount != 0) View.VISIBLE else View.GONE
    }

    @Bindable
    fun getWeatherInfoBottomItemsVisibility(): Int {
        // On phones the bottom items are always visible. On tablets they show only while neither
        // alert count is non-zero.
        return if (!DeviceInfo.isDeviceATablet(context) || !isAlertsAvailable())
            View.VISIBLE else View.GONE
    }

    private fun isAlertsAvailable(): Boolean {
        return schoolAlertsCount != 0 || weatherAlertsCount != 0
    }

    override fun onClick(view: View) {
        // The two alert views forward their own view id, while the temperature view forwards the
        // string "SCROLL_TO_DAY_FORECAST". Other ids, or a null listener, drop the click.
        when (view.id) {
            R.id.school_closing_alerts -> {
                onItemClickListener?.onItemClick(view.id)
            }
            R.id.severe_alerts -> {
                onItemClickListener?.onItemClick(view.id)
            }
            R.id.temperature -> {
                onItemClickListener?.onItemClick("SCROLL_TO_DAY_FORECAST")
            }
        }
    }

    companion object {
        fun getLocationTypeIcon(location: TwcLocation?, context: Context): Int {
            val isTablet = DeviceInfo.isDeviceATablet(context)
            val locationType = location?.locationType
            // The location's type value is compared with each TwcLocationType value. Tablets get
            // selector drawables and phones plain icons, while a null location or any other type
            // returns 0 instead of a drawable id.
            return when {
                locationType == TwcLocationType.CURRENT_LOCATION.value -> {
                    if (isTablet) R.drawable.current_location_selector else R.drawable.current_location_icon
                }
                locationType == TwcLocationType.HOME.value -> {
                    if (isTablet) R.drawable.weather_landing_home_selector else R.drawable.ic_weather_landing_home
                }
                locationType == TwcLocationType.WORK.value -> {
                    if (isTablet) R.drawable.weather_landing_work_selector else R.drawable.ic_weather_landing_work
                }
                else -> {
                    0
                }
            }
        }
    }
}
