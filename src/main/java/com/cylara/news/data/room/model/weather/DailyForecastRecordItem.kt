package com.cylara.news.data.room.model.weather

/**
 * Read-only view of one forecast day. Nullable times and temperatureMax let a day carry no value
 * for them.
 */
interface DailyForecastRecordItem {

    val dayOfWeek: String
    val expirationTimeUtc: Long
    val moonPhaseDay: Int
    val moonPhaseCode: String
    val moonPhase: String
    val moonriseTimeUtc: Long?
    val moonriseTimeLocal: String
    val moonSetTimeUtc: Long?
    val moonSetTimeLocal: String
    val narrative: String
    val qpf: Double
    val qpfSnow: Double
    val sunriseTimeUtc: Long?
    val sunriseTimeLocal: String
    val sunsetTimeUtc: Long?
    val sunsetTimeLocal: String
    val temperatureMax: Int?
    val temperatureMin: Int
    val validTimeLocal: String
    val validTimeUtc: Long

    /**
     * Each day splits into a day part and a night part.
     */
    val day: DayPartRecordItem
    val night: DayPartRecordItem
}
