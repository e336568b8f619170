/*
 * Retrofit interface for weather data, built twice in ApiClient against two weather hosts; every
 * method takes a full URL on each call.
 */
package com.cylara.news.api

import com.cylara.news.data.room.model.weather.DailyForecastRecord
import com.cylara.news.data.room.model.weather.HourlyForecastRecord
import com.cylara.news.data.room.model.weather.LocationSuggestionWrapper
import com.cylara.news.data.room.model.weather.LocationWrapper
import com.cylara.news.model.weather.CurrentConditions
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface TwcApiService {

    @GET
    fun getWeatherSearchResults(@Url url: String): Call<LocationSuggestionWrapper>

    @GET
    fun getCurrentConditions(@Url url: String): Call<CurrentConditions>

    /**
     * The subscriptions parameter is sent as the request body.
     */
    @POST
    fun registerSubscriptions(@Url url: String,
                              @Body subscriptions: String): Call<Void>

    @GET
    fun getHourlyForecastForLocation(@Url url: String): Call<HourlyForecastRecord>

    @GET
    fun getDailyForecastForLocation(@Url url: String): Call<DailyForecastRecord>

    @GET
    fun getCityForLocation(@Url url: String): Call<LocationWrapper>

    /**
     * With only the Gson converter installed, both this JSONObject body and the String body of
     * registerSubscriptions are serialized by Gson, so the String is sent as a quoted JSON string;
     * the Void result ignores any response body.
     */
    @POST
    fun unregisterSubscriptions(@Url url: String, @Body subscriptions: JSONObject): Call<Void>
}
