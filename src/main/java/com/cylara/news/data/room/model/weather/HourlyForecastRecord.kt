/*
 * Holds an hourly forecast in column form, with one list per measurement, where the same position
 * across the lists describes the same hour. getHourlyForecastItems turns the columns into a list
 * of per-hour views, one Partial per entry of validTimeLocal, and each view holds only its
 * position. A Partial copies no values. Each of its getters reads the outer record's current list
 * at that position when called, so replacing a list after the views exist changes what they
 * return.
 */
package com.cylara.news.data.room.model.weather

class HourlyForecastRecord {

    /**
     * Each list is a column indexed by hour. All start empty and are replaced as a whole, since
     * the List type offers no mutation. Every list must have at least as many entries as
     * validTimeLocal, or a Partial getter for a missing position throws IndexOutOfBoundsException.
     */
    var expirationTimeUtc: List<Long> = ArrayList()
    var temperature: List<Int> = ArrayList()
    var wxPhraseLong: List<String> = ArrayList()
    var wxPhraseShort: List<String> = ArrayList()
    var iconCode: List<Int> = ArrayList()
    var iconCodeExtend: List<Int> = ArrayList()
    var wxSeverity: List<Int> = ArrayList()
    var temperatureWindChill: List<Int> = ArrayList()
    var temperatureHeatIndex: List<Int> = ArrayList()
    var precipType: List<String> = ArrayList()
    var precipChance: List<Int> = ArrayList()
    var temperatureDewPoint: List<Int> = ArrayList()
    var windSpeed: List<Int> = ArrayList()
    var qpf: List<Double> = ArrayList()
    var qpfSnow: List<Double> = ArrayList()
    var uvIndex: List<Int> = ArrayList()
    var uvDescription: List<String> = ArrayList()
    var visibility: List<Double> = ArrayList()
    var windDirectionCardinal: List<String> = ArrayList()
    var windGust: List<Int> = ArrayList()
    var relativeHumidity: List<Int> = ArrayList()
    var windDirection: List<Int> = ArrayList()
    var validTimeLocal: List<String> = ArrayList()
    var validTimeUtc: List<Long> = ArrayList()
    var cloudCover: List<Int> = ArrayList()
    var dayOfWeek: List<String> = ArrayList()
    var dayOrNight: List<String> = ArrayList()
    var pressureMeanSeaLevel: List<Double> = ArrayList()
    var temperatureFeelsLike: List<Int> = ArrayList()

    // One hour's values, read by position from the column lists of the outer record
    inner class Partial(val index: Int) : HourlyForecastRecordItem {
        // Like every getter below, this reads through the outer instance, so the value comes from
        // whichever list the record holds at call time, not when the Partial was made.
        override val temperature: Int
            get() = this@HourlyForecastRecord.temperature[index]

        override val wxPhraseLong: String
            get() = this@HourlyForecastRecord.wxPhraseLong[index]

        override val wxPhraseShort: String
            get() = this@HourlyForecastRecord.wxPhraseShort[index]

        override val iconCode: Int
            get() = this@HourlyForecastRecord.iconCode[index]

        override val iconCodeExtend: Int
            get() = this@HourlyForecastRecord.iconCodeExtend[index]

        override val wxSeverity: Int
            get() = this@HourlyForecastRecord.wxSeverity[index]

        override val temperatureWindChill: Int
            get() = this@HourlyForecastRecord.temperatureWindChill[index]

        override val temperatureHeatIndex: Int
            get() = this@HourlyForecastRecord.temperatureHeatIndex[index]

        override val precipType: String
            get() = this@HourlyForecastRecord.precipType[index]

        override val precipChance: Int
            get() = this@HourlyForecastRecord.precipChance[index]

        override val temperatureDewPoint: Int
            get() = this@HourlyForecastRecord.temperatureDewPoint[index]

        override val windSpeed: Int
            get() = this@HourlyForecastRecord.windSpeed[index]

        override val qpf: Double
            get() = this@HourlyForecastRecord.qpf[index]

        override val qpfSnow: Double
            get() = this@HourlyForecastRecord.qpfSnow[index]

        override val uvIndex: Int
            get() = this@HourlyForecastRecord.uvIndex[index]

        override val uvDescription: String
            get() = this@HourlyForecastRecord.uvDescription[index]

        override val visibility: Double
            get() = this@HourlyForecastRecord.visibility[index]

        override val windDirectionCardinal: String
            get() = this@HourlyForecastRecord.windDirectionCardinal[index]

        override val windGust: Int?
            get() = this@HourlyForecastRecord.windGust[index]

        override val relativeHumidity: Int
            get() = this@HourlyForecastRecord.relativeHumidity[index]

        override val windDirection: Int
            get() = this@HourlyForecastRecord.windDirection[index]

        override val validTimeLocal: String
            get() = this@HourlyForecastRecord.validTimeLocal[index]

        override val validTimeUtc: Long
            get() = this@HourlyForecastRecord.validTimeUtc[index]

        override val cloudCover: Int
            get() = this@HourlyForecastRecord.cloudCover[index]

        override val dayOfWeek: String
            get() = this@HourlyForecastRecord.dayOfWeek[index]

        override val dayOrNight: String
            get() = this@HourlyForecastRecord.dayOrNight[index]

        override val pressureMeanSeaLevel: Double
            get() = this@HourlyForecastRecord.pressureMeanSeaLevel[index]

        override val temperatureFeelsLike: Int?
            get() = this@HourlyForecastRecord.temperatureFeelsLike[index]
    }

    /**
     * The row count comes only from validTimeLocal, and the other lists are not checked here. For
     * example, three entries in validTimeLocal give Partial(0), Partial(1) and Partial(2), and the
     * second item's temperature is temperature[1]. An empty validTimeLocal gives an empty list.
     */
    fun getHourlyForecastItems(): ArrayList<HourlyForecastRecordItem> {
        val count: Int = validTimeLocal.size
        // Pre-sized to count so adding the items does not regrow the backing array.
        val hourlyForecastItemArrayList: ArrayList<HourlyForecastRecordItem> = ArrayList(count)
        for (i in 0 until count) {
            // Items are added in position order, so item i always pairs with position i of every
            // column.
            hourlyForecastItemArrayList.add(Partial(i))
        }
        return hourlyForecastItemArrayList
    }
}
