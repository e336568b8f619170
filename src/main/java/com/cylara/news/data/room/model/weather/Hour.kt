/*
 * Holds one forecast hour built from an HourlyForecastRecordItem, converting its day/night code,
 * temperature and wind into the DayOrNight, Temperature and Wind types.
 */
package com.cylara.news.data.room.model.weather

import com.cylara.news.utils.DateTimeUtils

class Hour(val dayOrNight: DayOrNight,
           val iconCode: Int,
           val precipitationChance: Int,
           val temperature: Temperature,
           val validTimeUtc: Long, // epoch seconds
           val wind: Wind) {

    /**
     * Wind here receives only speed and cardinal direction, unlike CurrentObservation, which also
     * passes gust and degrees.
     */
    constructor(hourlyForecast: HourlyForecastRecordItem): this(
        DayOrNight.from(hourlyForecast.dayOrNight),
        hourlyForecast.iconCode,
        hourlyForecast.precipChance,
        Temperature(hourlyForecast.temperature),
        hourlyForecast.validTimeUtc,
        Wind(hourlyForecast.windSpeed, hourlyForecast.windDirectionCardinal))

    val legacyIconCode: String
    get() {
        // Derives the legacy string on every read rather than storing it.
        return  WeatherIconMapper.getLegacyIconCode(iconCode, dayOrNight)
    }

    fun getLocalTime(format: String): String {
        // validTimeUtc is epoch seconds, getTime expects millis
        return DateTimeUtils.getTime(validTimeUtc * 1000, format)
    }
}
