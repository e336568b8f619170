/*
 * Feeds an hourly forecast into a scrolling row of ForecastGraphItemView cells. update stores the
 * hours and sets a shared graph range of the mean ±15, but only when the city has daily forecast
 * entries; otherwise the previous range stays, starting at 0..0. On each bind the inner holder
 * gets the whole list, because a cell needs the previous, current and next hour's temperature and
 * precipitation as well as its own Hour. Precipitation percentages are scaled into the same range
 * as the temperatures, so both are passed to the view in one scale.
 */
package com.cylara.news.weather.forecast.hourly

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.Hour
import com.cylara.news.settings.AppSettings
import com.cylara.news.view.ForecastGraphItemView
import com.cylara.news.view.NbcRecyclerView
import kotlin.math.roundToInt

/**
 * Hourly Forecast scrollable graph view adapter.
 */
class WeatherHourlyForecastAdapter(context: Context) :
        NbcRecyclerView.Adapter<WeatherHourlyForecastAdapter.WeatherHourlyForecastViewHolder>() {
    private var hourlyForecast: List<Hour>? = null
    private val settings: AppSettings = AppSettings(context)
    /**
     * Both bounds are read by every holder through the inner class, so an update changes the scale
     * for all cells.
     */
    private var minimumGraphValue: Int = 0
    private var maximumGraphValue: Int = 0

    /**
     * Update the adapters data.
     */
    fun update(hourlyForecast: List<Hour>, weatherData: City, mean: Int) {
        this.hourlyForecast = hourlyForecast
        if ((weatherData.dailyForecast?.size ?: 0) > 0) {
            // For example, a mean of 70 gives a range of 55..85.
            minimumGraphValue = mean - 15
            maximumGraphValue = mean + 15
        }
        notifyDataSetChanged()
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): WeatherHourlyForecastViewHolder {
        val view = ForecastGraphItemView(parent.context)
        return WeatherHourlyForecastViewHolder(view)
    }

    /**
     * Used to bind [WeatherHourlyForecastViewHolder] with the [hourlyForecast] data object
     * when calling [updateContent].
     */
    override fun onBindHolder(
        holder: WeatherHourlyForecastViewHolder,
        position: Int
    ) {
        // The !! depends on getItemCount reporting 0 while no list has been set.
        holder.setHourlyForecast(hourlyForecast!!)
        holder.updateContent(position)
    }

    override fun getItemCount(): Int {
        return if (hourlyForecast != null) hourlyForecast!!.size else 0
    }

    /**
     * ForecastGraphItemView view holder
     */
    inner class WeatherHourlyForecastViewHolder(view: View) : NbcRecyclerView.ViewHolder(view) {
        private var forecastGraphView: ForecastGraphItemView = view as ForecastGraphItemView
        /**
         * Must be set before updateContent runs; onBindHolder sets it right before that call.
         */
        private lateinit var hourly: List<Hour>

        fun setHourlyForecast(hourly: List<Hour>) {
            this.hourly = hourly
        }

        override fun updateContent(position: Int) {
            forecastGraphView.setMinMaxGraph(
                minimumGraphValue,
                maximumGraphValue
            )
                .setTemperature(
                    getTemperature(State.PREVIOUS, position),
                    getTemperature(State.CURRENT, position),
                    getTemperature(State.NEXT, position)
                )
                .setPrecipitation(
                    getPrecipitation(State.PREVIOUS, position),
                    getPrecipitation(State.CURRENT, position),
                    getPrecipitation(State.NEXT, position)
                )
                .setHour(hourly[position])
                .build()
        }

        private fun getTemperature(state: State, position: Int): Int {
            // Missing neighbors are handled differently: the first item's previous value is 0, and
            // the last item's next value repeats its own temperature.
            return when (state) {
                State.PREVIOUS -> {
                    if (position == 0) {
                        0
                    } else {
                        getTemperature(hourly[position - 1])
                    }
                }

                State.CURRENT -> {
                    getTemperature(hourly[position])
                }

                State.NEXT -> {
                    if (position + 1 < hourly.size) {
                        getTemperature(hourly[position + 1])
                    } else {
                        getTemperature(hourly[position])
                    }
                }
            } ?: 0
        }

        private fun getPrecipitation(state: State, position: Int): Int {
            return when (state) {
                State.PREVIOUS -> {
                    // At the first item the previous value is a flat 0 and is not scaled, so it
                    // can fall below minimumGraphValue.
                    if (position == 0) {
                        0
                    } else {
                        roundOffPrecipitation(hourly[position - 1].precipitationChance)
                    }
                }

                State.CURRENT -> {
                    roundOffPrecipitation(hourly[position].precipitationChance)
                }

                State.NEXT -> {
                    if (position + 1 < hourly.size) {
                        roundOffPrecipitation(hourly[position + 1].precipitationChance)
                    } else {
                        roundOffPrecipitation(hourly[position].precipitationChance)
                    }
                }
            }
        }

        private fun getTemperature(hour: Hour): Int? {
            // Fahrenheit uses the raw value and otherwise toCelsius(), either of which may be
            // null.
            return if (settings.isFahrenheitEnabled) {
                hour.temperature.value
            } else {
                hour.temperature.toCelsius()
            }
        }

        private fun roundOffPrecipitation(precipitation: Int): Int {
            // Scales a 0–100 chance linearly into the graph range: with 55..85, 40% gives 55 + 30
            // × 0.4 = 67. A result equal to the minimum is raised by one, so 0% gives 56, and with
            // the untouched 0..0 range every chance gives 1.
            val graphDifference = (maximumGraphValue - minimumGraphValue)
            val temperature = ((graphDifference * (precipitation.toFloat() / 100)) + minimumGraphValue).roundToInt()
            return if (temperature == minimumGraphValue) minimumGraphValue + 1 else temperature
        }
    }

    /**
     * Chooses which neighbor, relative to the bound position, a value is read from.
     */
    enum class State {
        PREVIOUS, CURRENT, NEXT
    }
}
