/*
 * Describes one hour of forecast as single values. HourlyForecastRecord.Partial implements it by
 * reading each property from the matching position of its record's column lists.
 */
package com.cylara.news.data.room.model.weather

interface HourlyForecastRecordItem {
    val temperature: Int
    val wxPhraseLong: String
    val wxPhraseShort: String
    val iconCode: Int
    val iconCodeExtend: Int
    val wxSeverity: Int
    val temperatureWindChill: Int
    val temperatureHeatIndex: Int
    val precipType: String
    val precipChance: Int
    val temperatureDewPoint: Int
    val windSpeed: Int
    val qpf: Double
    val qpfSnow: Double
    val uvIndex: Int
    val uvDescription: String
    val visibility: Double
    val windDirectionCardinal: String
    /**
     * Only windGust and temperatureFeelsLike are nullable, and every other property is non-null.
     */
    val windGust: Int?
    val relativeHumidity: Int
    val windDirection: Int
    val validTimeLocal: String
    val validTimeUtc: Long
    val cloudCover: Int
    val dayOfWeek: String
    val dayOrNight: String
    val pressureMeanSeaLevel: Double
    val temperatureFeelsLike: Int?
}
