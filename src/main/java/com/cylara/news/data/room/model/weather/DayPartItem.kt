/*
 * Holds one set of day-part weather values as parallel lists, one list per field, and gives a
 * per-part view of them by index. getDayNight wraps an index in a Partial. Partial is an inner
 * class that keeps a reference to its owning DayPartItem. Each of its getters reads the matching
 * list at that index on every call, so one index lines up the same position across all lists.
 */
package com.cylara.news.data.room.model.weather

/**
 * A DayPart weather item holding one list per field.
 * Each index across the lists forms one DayPartRecordItem, exposed through [getDayNight].
 *
 * **/

data class DayPartItem(
    val cloudCover: List<Int?>,
    val dayOrNight: List<String?>,
    val daypartName: List<String?>,
    val iconCode: List<Int?>,
    val iconCodeExtend: List<Int?>,
    val narrative: List<String?>,
    val precipChance: List<Int?>,
    val precipType: List<String?>,
    val qpf: List<Double?>,
    val qpfSnow: List<Double?>,
    val qualifierPhrase: List<String?>,
    val relativeHumidity: List<Int?>,
    val snowRange: List<String?>,
    val temperature: List<Int>,
    val temperatureHeatIndex: List<Int>,
    val temperatureWindChill: List<Int>,
    val thunderCategory: List<String?>,
    val thunderIndex: List<Int?>,
    val uvDescription: List<String?>,
    val uvIndex: List<Int?>,
    val windDirection: List<Int?>,
    val windDirectionCardinal: List<String?>,
    val windPhrase: List<String?>,
    val windSpeed: List<Int?>,
    val wxPhraseLong: List<String?>,
    val wxPhraseShort: List<String?>
) {

    /**
     * The index is not checked here, so a bad index fails only when a getter is later called. For
     * example, getDayNight(5) on lists of size 4 returns normally, but getTemperature() on the
     * result then throws IndexOutOfBoundsException.
     */
    fun getDayNight(index :Int): DayPartRecordItem{
        return Partial(index)
    }

    /**
     * As an inner class, each Partial holds its outer item. Because those lists are vals, it reads
     * the same list objects for as long as it lives.
     */
    inner class Partial(val index: Int): DayPartRecordItem {

        /**
         * A null element is returned as null. That differs from an index past the end of a list,
         * which throws instead.
         */
        override fun getCloudCover(): Int? = this@DayPartItem.cloudCover[index]
        override fun getDayOrNight(): String? = this@DayPartItem.dayOrNight[index]
        override fun getDaypartName(): String? =this@DayPartItem.daypartName[index]
        override fun getIconCode(): Int? =this@DayPartItem.iconCode[index]
        override fun getIconCodeExtend(): Int? =this@DayPartItem.iconCodeExtend[index]
        override fun getNarrative(): String? =this@DayPartItem.narrative[index]
        override fun getPrecipChance(): Int? =this@DayPartItem.precipChance[index]
        override fun getPrecipType(): String? =this@DayPartItem.precipType[index]
        override fun getQpf(): Double? =this@DayPartItem.qpf[index]
        override fun getQpfSnow(): Double? =this@DayPartItem.qpfSnow[index]
        override fun getQualifierPhrase(): String? =this@DayPartItem.qualifierPhrase[index]
        override fun getRelativeHumidity(): Int? =this@DayPartItem.relativeHumidity[index]
        override fun getSnowRange(): String? =this@DayPartItem.snowRange[index]
        /**
         * The three temperature lists have non-null elements, so these getters return Int
         * directly. Each of those lists needs an entry at every index used.
         */
        override fun getTemperature(): Int =this@DayPartItem.temperature[index]
        override fun getTemperatureHeatIndex(): Int=this@DayPartItem.temperatureHeatIndex[index]
        override fun getTemperatureWindChill(): Int =this@DayPartItem.temperatureWindChill[index]
        override fun getThunderCategory(): String? =this@DayPartItem.thunderCategory[index]
        override fun getThunderIndex(): Int? =this@DayPartItem.thunderIndex[index]
        override fun getUvDescription(): String? =this@DayPartItem.uvDescription[index]
        override fun getUvIndex(): Int? = this@DayPartItem.uvIndex[index]
        override fun getWindDirection(): Int? =this@DayPartItem.windDirection[index]
        override fun getWindDirectionCardinal(): String? =this@DayPartItem.windDirectionCardinal[index]
        override fun getWindPhrase(): String? = this@DayPartItem.windPhrase[index]
        override fun getWindSpeed(): Int? = this@DayPartItem.windSpeed[index]
        override fun getWxPhraseLong(): String? = this@DayPartItem.wxPhraseLong[index]
        override fun getWxPhraseShort(): String? = this@DayPartItem.wxPhraseShort[index]

    }
}
