/*
 * A list row that is itself a nested RecyclerView showing one city's daily forecast.
 * setCurrentWeather must run before updateContent, which hands that city's dailyForecast to the
 * inner adapter.
 */
package com.cylara.news.weather.forecast.daily

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.data.room.model.weather.City
import com.cylara.news.view.NbcRecyclerView

class DailyForecastViewHolder(itemView: View, listener: NbcRecyclerView.Adapter.OnItemClickListener) : NbcRecyclerView.ViewHolder(itemView) {

	private val adapter: DayForecastAdapter = DayForecastAdapter()
	private var currentCityWeather: City? = null

	/**
	 * The item view must be a RecyclerView, or this cast throws when the holder is built.
	 */
	init {
		(itemView as RecyclerView).adapter = adapter
		itemView.itemAnimator = DayForecastItemAnimator()
		itemView.layoutManager = LinearLayoutManager(itemView.getContext())
		adapter.setOnItemClickListener(listener)
	}

	override fun updateContent(position: Int) {
		super.updateContent(position)
		// If no city has been set, the inner adapter keeps whatever data it already had.
		currentCityWeather?.apply {
			adapter.setData(this.dailyForecast)
		}
	}

	fun setCurrentWeather(currentWeather: City) {
		currentCityWeather = currentWeather
	}

}
