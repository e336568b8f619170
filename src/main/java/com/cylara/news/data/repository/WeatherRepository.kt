/*
 * Each getWeatherReport call fires four independent requests through the shared service and gives
 * them one fresh WeatherReport to fill. Each callback stores its body and counts down. The fourth
 * answer, whatever order they arrive in, checks the collected parts and either converts them into
 * a City or reports the failure. Nothing is cached, so every call goes to the network again.
 */
package com.cylara.news.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cylara.news.api.ApiClient
import com.cylara.news.api.TwcApiService
import com.cylara.news.data.Resource
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.CurrentObservation
import com.cylara.news.data.room.model.weather.DailyForecastRecord
import com.cylara.news.data.room.model.weather.Day
import com.cylara.news.data.room.model.weather.Hour
import com.cylara.news.data.room.model.weather.HourlyForecastRecord
import com.cylara.news.data.room.model.weather.Location
import com.cylara.news.data.room.model.weather.LocationWrapper
import com.cylara.news.model.weather.CurrentConditions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Weather report for one place, assembled from four TWC replies: current conditions, daily
 * forecast, hourly forecast and the location itself.
 */
object WeatherRepository {
    /**
     * Taken from ApiClient once, when the object is first used.
     */
    private val apiService: TwcApiService = ApiClient.weatherApiService

    /**
     * One shot: the returned LiveData gets a single value once all four requests have answered,
     * SUCCESS with the assembled City when every one of them brought a body, otherwise ERROR with
     * the first failure.
     */
    fun getWeatherReport(
        currentUrl: String,
        dailyUrl: String,
        hourlyUrl: String,
        cityUrl: String
    ): LiveData<Resource<City>> {
        val liveData = MutableLiveData<Resource<City>>()
        // A new collector per call keeps concurrent reports from mixing their parts.
        val report = WeatherReport(liveData)
        // The lambdas only store bodies; checking waits until all four requests have answered.
        apiService.getCurrentConditions(currentUrl).enqueue(report.callback { report.currentConditions = it })
        apiService.getDailyForecastForLocation(dailyUrl).enqueue(report.callback { report.dailyForecast = it })
        apiService.getHourlyForecastForLocation(hourlyUrl).enqueue(report.callback { report.hourlyForecast = it })
        apiService.getCityForLocation(cityUrl).enqueue(report.callback { report.location = it })
        return liveData
    }

    /**
     * Collects the four replies; the last one to arrive publishes the result.
     */
    private class WeatherReport(private val liveData: MutableLiveData<Resource<City>>) {
        var currentConditions: CurrentConditions? = null
        var dailyForecast: DailyForecastRecord? = null
        var hourlyForecast: HourlyForecastRecord? = null
        var location: LocationWrapper? = null
        /**
         * Must equal the number of requests enqueued above. Fewer would publish before all parts
         * arrive; more would never publish.
         */
        private var pending = 4
        /**
         * Only the first failure to arrive is kept. E.g. if the daily call times out and the
         * hourly call then returns a 500, the timeout is reported.
         */
        private var error: Throwable? = null

        fun <T> callback(onBody: (T) -> Unit): Callback<T> = object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A successful reply counts only if it also has a body.
                if (response.isSuccessful && body != null) {
                    onBody(body)
                } else {
                    // HttpException keeps the response, so the status code travels with the error
                    // resource.
                    failed(if (response.isSuccessful) Throwable("Empty weather reply") else HttpException(response))
                }
                // The answer is counted only after its outcome is recorded, so the last answer's
                // own failure is already in error when the result is decided.
                answered()
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                failed(t)
                answered()
            }
        }

        @Synchronized
        private fun failed(t: Throwable) {
            if (error == null) error = t
        }

        /**
         * Synchronized together with failed, so the count and the error are read and changed under
         * the same lock.
         */
        @Synchronized
        private fun answered() {
            pending--
            if (pending > 0) return
            val conditions = currentConditions
            val daily = dailyForecast
            val hourly = hourlyForecast
            val place = location?.location
            // Missing parts block success even when nothing failed, e.g. a location wrapper whose
            // location is null.
            if (error == null && conditions != null && daily != null && hourly != null && place != null) {
                try {
                    // postValue lets a callback on any thread publish; observers receive the value
                    // on the main thread.
                    liveData.postValue(Resource.success(toCity(place, conditions, daily, hourly)))
                } catch (e: RuntimeException) {
                    // A reply whose lists do not line up (or lack a field) cannot be assembled
                    liveData.postValue(Resource.error(e, null))
                }
            } else {
                liveData.postValue(Resource.error(error ?: Throwable("Incomplete weather report"), null))
            }
        }

        /**
         * Place fields are filled the way LocationSuggestion fills a search result.
         */
        private fun toCity(
            place: Location,
            conditions: CurrentConditions,
            daily: DailyForecastRecord,
            hourly: HourlyForecastRecord
        ): City {
            val city = City()
            city.id = place.placeId
            city.name = place.displayName ?: place.city
            // A blank or missing state code falls back to the country code.
            city.stateAbbr = if (!place.adminDistrictCode.isNullOrBlank()) place.adminDistrictCode else place.countryCode
            city.stateName = place.adminDistrict
            // Codes the reply does not supply are stored as empty strings, and the daylight flags
            // as false.
            city.countyFips = ""
            city.countyName = ""
            city.countryName = place.country
            city.countryFips = ""
            city.latitude = place.latitude.toString()
            city.longitude = place.longitude.toString()
            city.timeZone = place.ianaTimeZone
            city.isDaylightSavings = false
            city.observesDaylightSavings = false
            city.preferredZipCode = place.postalCode
            city.dma = place.dmaCd
            // The time stamp records when the report was assembled, not when the weather was
            // observed.
            city.timeStamp = System.currentTimeMillis()
            city.currentObservation = CurrentObservation(conditions)
            // Items are mapped one to one and keep the reply's order.
            city.hourlyForecast = hourly.getHourlyForecastItems().mapTo(ArrayList()) { Hour(it) }
            city.dailyForecast = daily.getDailyForecastItems().mapTo(ArrayList()) { Day(it) }
            return city
        }
    }
}
