/*
 * Declares the read-only fields of one day part of a daily forecast: sky, precipitation, thunder,
 * UV, wind and humidity values with their text phrases.
 */
package com.cylara.news.data.room.model.weather

interface DayPartRecordItem {
    fun getCloudCover(): Int?
    fun getDayOrNight(): String?
    fun getDaypartName(): String?
    fun getIconCode(): Int?
    fun getIconCodeExtend(): Int?
    fun getNarrative(): String?
    fun getPrecipChance(): Int?
    fun getPrecipType(): String?
    fun getQpf(): Double?
    fun getQpfSnow(): Double?
    fun getQualifierPhrase(): String?
    fun getRelativeHumidity(): Int?
    fun getSnowRange(): String?
    fun getTemperature(): Int
    /**
     * The three temperature getters return a non-null Int, while every other getter here may
     * return null, so implementations must always supply these numbers.
     */
    fun getTemperatureHeatIndex(): Int
    fun getTemperatureWindChill(): Int
    fun getThunderCategory(): String?
    fun getThunderIndex(): Int?
    fun getUvDescription(): String?
    fun getUvIndex(): Int?
    fun getWindDirection(): Int?
    fun getWindDirectionCardinal(): String?
    fun getWindPhrase(): String?
    fun getWindSpeed(): Int?
    fun getWxPhraseLong(): String?
    fun getWxPhraseShort(): String?
}
