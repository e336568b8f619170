/*
 * Draws an hourly temperature graph inside a horizontally scrolling RecyclerView, fed by
 * WeatherHourlyForecastAdapter. setWeatherData builds the list of hours, with the current
 * observation first and then the forecast hours, leaving out the forecast hour that matches the
 * current hour label. It works out a mean temperature rounded to a multiple of 5 and passes it to
 * both the adapter and the y-axis labels. Temperatures are read in Fahrenheit or Celsius,
 * following AppSettings at call time. A nested scroll listener sends an analytics event once a
 * horizontal swipe comes to rest.
 */
package com.cylara.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.Hour
import com.cylara.news.data.room.model.weather.Temperature
import com.cylara.news.data.room.model.weather.Wind
import com.cylara.news.databinding.GraphLayoutBinding
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.DateTimeUtils
import com.cylara.news.weather.forecast.hourly.WeatherHourlyForecastAdapter

class WeatherHourlyForecastGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {
    private var weatherData: City? = null
    private val binding: GraphLayoutBinding
    private val adapter: WeatherHourlyForecastAdapter
    private val settings: AppSettings
    /**
     * Records the unit used in the last rebuild. It starts null, so the first setWeatherData call
     * always rebuilds.
     */
    private var isFahrenheit: Boolean? = null

    init {
        val layoutInflater = LayoutInflater.from(getContext())
        this.binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.graph_layout,
            this,
            true
        )
        this.adapter = WeatherHourlyForecastAdapter(context)
        this.settings = AppSettings(context)
        binding.graphContainer.setNestedScrollingEnabled(false)
        binding.graphContainer.setAdapter(adapter)
        binding.graphContainer.addOnScrollListener(GraphScrollListener())
    }

    fun setWeatherData(weatherData: City) {
        // The rebuild is skipped only when the same city data arrives and the temperature unit
        // setting has not changed since the last rebuild.
        if (this.weatherData == weatherData && (isFahrenheit == settings.isFahrenheitEnabled())) {
            return
        }
        isFahrenheit = settings.isFahrenheitEnabled()
        this.weatherData = weatherData
        val currentObservation = weatherData.currentObservation
        val hourlyData: MutableList<Hour> = ArrayList<Hour>()
        // Builds an entry for now from the current observation, taking its precipitation chance
        // from the first forecast hour or using 0. A non-numeric tempF throws
        // NumberFormatException, and a null wind speed throws NullPointerException.
        hourlyData.add(
            Hour(
                currentObservation.dayOrNight,
                currentObservation.iconCode.toInt(),
                weatherData.hourlyForecast?.firstOrNull()?.precipitationChance ?: 0,
                Temperature(
                    Integer.parseInt(
                        currentObservation.tempF
                    )
                ), 0, Wind(
                    currentObservation.wndSpdMph!!, currentObservation.wndDirCardinal
                )
            )
        )

        weatherData.hourlyForecast?.filterNotNull()?.let {
            it.forEach {
                // Hour labels such as "3 PM" are compared without regard to case. At 3:40 PM, the
                // forecast's "3 PM" entry is dropped because the current observation already
                // stands for that hour.
                if (!it.getLocalTime("h a").trim().equals(
                        DateTimeUtils.getCurrentTime("h a").trim(),
                        true
                    )
                ) {
                    hourlyData.add(it)
                }
            }
        }


        // The mean uses only the forecast hours, not the entry built for now.
        val meanTemperature = getMeanTemperature(weatherData.hourlyForecast)
        adapter.update(hourlyData, weatherData, meanTemperature)

        // Now set the y axis labels
        updateYAxis(meanTemperature)
    }

    /**
     * The axis spans 15 degrees either side of the mean. For example, a mean of 70 gives labels
     * 85, 70 and 55.
     */
    private fun updateYAxis(mean: Int) {
        binding.rangeMax.text = ((mean + 15).toString())
        binding.rangeMid.text = (mean.toString())
        binding.rangeMin.text = ((mean - 15).toString())
    }

    /**
     * Hours with a null temperature are effectively ignored by the min and max through the
     * sentinel values, and an empty list gives 0. For example, a min of 61 and a max of 78 give
     * 139 / 2 = 69, then 65. A min of -7 and a max of 0 give -3, then 0.
     */
    private fun getMeanTemperature(hour: List<Hour>): Int {
        val isFahrenheit = settings.isFahrenheitEnabled()
        val minHour = hour.minByOrNull {
            if (isFahrenheit) it.temperature.value ?: Int.MAX_VALUE else it.temperature.toCelsius() ?: Int.MAX_VALUE
        }
        val maxHour = hour.maxByOrNull {
            if (isFahrenheit) it.temperature.value ?: Int.MIN_VALUE else it.temperature.toCelsius() ?: Int.MIN_VALUE
        }

        val minTemp: Int = minHour?.let {
            if (isFahrenheit) it.temperature?.value ?: 0 else it.temperature?.toCelsius() ?: 0
        } ?: 0
        val maxTemp: Int = maxHour?.let {
            if (isFahrenheit) it.temperature?.value ?: 0 else it.temperature?.toCelsius() ?: 0
        } ?: 0

        // Midpoint of the range, rounded toward zero to a multiple of 5
        return ((minTemp + maxTemp) / 2) / 5 * 5
    }

    /**
     * Holds only the latest dx. When scrolling goes idle after a nonzero last step, one swipe
     * event is tracked and the stored value is reset, so the next idle state does not report the
     * same swipe again.
     */
    private class GraphScrollListener : RecyclerView.OnScrollListener() {
        private var scrollDx = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrollDx != 0) {
                    AnalyticsManager.getInstance()
                        .trackAction("hourly forecast swipe", "forecast landing")
                    scrollDx = 0
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollDx = dx
        }
    }
}
