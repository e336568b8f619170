/*
 * Holds a header TextView and a WeatherHourlyForecastGraphView found by id in the item view.
 * setCurrentWeather hands the whole City to the graph view. Because updateContent does nothing,
 * the graph's content comes only from that call.
 */
package com.cylara.news.weather.forecast.hourly

import android.view.View
import android.widget.TextView
import com.cylara.news.R
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.WeatherHourlyForecastGraphView

/**
 * Hourly Forecast scrollable graph view holder.
 */
class WeatherHourlyForecastViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
    var hourlyForecastHeader: TextView = itemView.findViewById(R.id.hourly_forecast_text)

    var forecastGraphView: WeatherHourlyForecastGraphView = itemView.findViewById(R.id.forecast)

    fun setCurrentWeather(weatherData: City) {
        forecastGraphView.setWeatherData(weatherData)
    }

    override fun updateContent(position: Int) {
        //no-op
    }
}
