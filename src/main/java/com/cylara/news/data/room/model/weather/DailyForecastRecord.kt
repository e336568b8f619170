/*
 * Holds a daily forecast that Gson deserializes as parallel lists, one entry per day, and turns
 * each day into a DailyForecastRecordItem view. getDailyForecastItems creates one Partial per
 * index of validTimeLocal. Each Partial reads that same index from every list on demand, so every
 * list must be at least as long as validTimeLocal. Day and night details come from interleaved
 * slots of the first dayPart entry.
 */
package com.cylara.news.data.room.model.weather

import com.google.gson.annotations.SerializedName

/**
 * Data is stored by field rather than by day: dayOfWeek[i], temperatureMin[i] and so on together
 * describe day i. The SerializedName annotations map the JSON keys moonsetTimeLocal,
 * moonsetTimeUtc and daypart onto the differently spelled properties.
 */
data class DailyForecastRecord(
        val dayOfWeek: List<String>,
        val expirationTimeUtc: List<Long>,
        val moonPhase: List<String>,
        val moonPhaseCode: List<String>,
        val moonPhaseDay: List<Int>,
        val moonriseTimeLocal: List<String>,
        val moonriseTimeUtc: List<Long?>,
        @SerializedName("moonsetTimeLocal") val moonSetTimeLocal: List<String>,
        @SerializedName("moonsetTimeUtc") val moonSetTimeUtc: List<Long?>,
        val narrative: List<String>,
        val qpf: List<Double>,
        val qpfSnow: List<Double>,
        val sunriseTimeLocal: List<String>,
        val sunriseTimeUtc: List<Long?>,
        val sunsetTimeLocal: List<String>,
        val sunsetTimeUtc: List<Long?>,
        val temperatureMax: List<Int?>,
        val temperatureMin: List<Int>,
        val validTimeUtc: List<Long>,
        val validTimeLocal: List<String>,
        @SerializedName("daypart") val dayPart:List<DayPartItem>
) {
    /**
     * The number of items comes only from validTimeLocal, so an empty validTimeLocal yields an
     * empty list. Each item reads through to this record rather than copying values.
     */
    fun getDailyForecastItems(): ArrayList<DailyForecastRecordItem> {
        val items = ArrayList<DailyForecastRecordItem>()
        for (index in validTimeLocal.indices) {
            val item = Partial(index)
            items.add(item)
        }
        return items
    }

    /**
     * An inner class, so it can read the outer record's lists. Any list shorter than index + 1
     * makes its getter throw IndexOutOfBoundsException.
     */
    inner class Partial(val index: Int) : DailyForecastRecordItem {

        override fun getDayOfWeek(): String {
            return dayOfWeek[index]
        }

        override fun getExpirationTimeUtc(): Long {
            return expirationTimeUtc[index]
        }

        override fun getMoonPhase(): String {
            return moonPhase[index]
        }

        override fun getMoonPhaseCode(): String {
            return moonPhaseCode[index]
        }

        override fun getMoonPhaseDay(): Int {
            return moonPhaseDay[index]
        }

        override fun getMoonriseTimeLocal(): String {
            return moonriseTimeLocal[index]
        }

        override fun getMoonriseTimeUtc(): Long? {
            return moonriseTimeUtc[index]
        }

        override fun getMoonSetTimeLocal(): String {
            return moonSetTimeLocal[index]
        }

        override fun getMoonSetTimeUtc(): Long? {
            return moonSetTimeUtc[index]
        }

        override fun getNarrative(): String {
            return narrative[index]
        }

        override fun getQpf(): Double {
            return qpf[index]
        }

        override fun getQpfSnow(): Double {
            return qpfSnow[index]
        }

        override fun getSunriseTimeLocal(): String {
            return sunriseTimeLocal[index]
        }

        override fun getSunriseTimeUtc(): Long? {
            return sunriseTimeUtc[index]
        }

        override fun getSunsetTimeLocal(): String {
            return sunsetTimeLocal[index]
        }

        override fun getSunsetTimeUtc(): Long? {
            return sunsetTimeUtc[index]
        }

        override fun getTemperatureMax(): Int? {
            // Falls back to the minimum when the maximum is null. For example, with max [null, 30]
            // and min [18, 20], day 0 returns 18 and day 1 returns 30.
            return temperatureMax[index] ?: temperatureMin[index]
        }

        override fun getTemperatureMin(): Int {
            return temperatureMin[index]
        }

        override fun getValidTimeUtc(): Long {
            return validTimeUtc[index]
        }

        override fun getDay(): DayPartRecordItem {
            // Slots in dayPart[0] alternate day and night, so day 2 uses slot 4 here and slot 5 in
            // getNight. An empty dayPart list throws.
            return dayPart[0].getDayNight(index * 2)
        }

        override fun getNight(): DayPartRecordItem {
            return dayPart[0].getDayNight(index * 2 + 1)
        }

        override fun getValidTimeLocal(): String {
            return validTimeLocal[index]
        }


    }
}
