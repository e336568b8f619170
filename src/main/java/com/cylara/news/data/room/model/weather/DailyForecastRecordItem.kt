/*
 * Declares the read-only view of one stored daily forecast: validity times, sun and moon events,
 * precipitation, temperature range and narrative, with getDay and getNight giving its two day
 * parts.
 */
package com.cylara.news.data.room.model.weather

interface DailyForecastRecordItem {

    fun getDayOfWeek(): String
    fun getExpirationTimeUtc(): Long
    fun getMoonPhaseDay(): Int
    fun getMoonPhaseCode(): String
    fun getMoonPhase(): String
    /**
     * Rise and set UTC times are nullable while their local strings are not.
     */
    fun getMoonriseTimeUtc(): Long?
    fun getMoonriseTimeLocal(): String
    fun getMoonSetTimeUtc(): Long?
    fun getMoonSetTimeLocal(): String
    fun getNarrative(): String
    fun getQpf(): Double
    fun getQpfSnow(): Double
    fun getSunriseTimeUtc(): Long?
    fun getSunriseTimeLocal(): String
    fun getSunsetTimeUtc(): Long?
    fun getSunsetTimeLocal(): String
    fun getTemperatureMax(): Int?
    fun getTemperatureMin(): Int
    fun getValidTimeLocal(): String
    fun getValidTimeUtc(): Long

    fun getDay(): DayPartRecordItem
    fun getNight(): DayPartRecordItem
}
