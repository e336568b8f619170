package com.cylara.news.data.room.model.weather

/**
 * One half of a forecast day. dayOrNight is the raw string code, which DayOrNight.from can
 * convert.
 */
interface DayPartRecordItem {
    val cloudCover: Int?
    val dayOrNight: String
    val daypartName: String
    val iconCode: Int?
    val iconCodeExtend: Int?
    val narrative: String
    val precipChance: Int?
    val precipType: String
    val qpf: Double?
    val qpfSnow: Double?
    val qualifierPhrase: String
    val relativeHumidity: Int?
    val snowRange: String
    /**
     * The temperature fields are non-null Ints, unlike most other numeric fields here.
     */
    val temperature: Int
    val temperatureHeatIndex: Int
    val temperatureWindChill: Int
    val thunderCategory: String
    val thunderIndex: Int?
    val uvDescription: String
    val uvIndex: Int?
    val windDirection: Int?
    val windDirectionCardinal: String
    val windPhrase: String
    val windSpeed: Int?
    val wxPhraseLong: String
    val wxPhraseShort: String
}
