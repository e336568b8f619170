/*
 * Holds one observation of current weather as a flat, read-only record: temperatures, pressure,
 * wind, humidity, UV, visibility, sun times and condition phrases. The class has no constructor
 * parameters and no methods, and every setter is private or absent. Outside Kotlin code can
 * therefore only read these values, and from Kotlin each property keeps its default. Nullable
 * fields mark readings that may be missing, while non-null ones fall back to 0, 0.0, "X" or an
 * empty string.
 */
package com.cylara.news.model.weather

class CurrentConditions {
    var cloudCeiling: Int? = null
        private set
    val cloudCoverPhrase: String = ""
    val dayOfWeek: String = ""
    /**
     * Defaults to "X", unlike the other text fields, which default to an empty string.
     */
    val dayOrNight: String = "X"
    var expirationTimeUtc: Long = 0
        private set
    var iconCode: Int = 0
        private set
    var iconCodeExtend: Int = 0
        private set
    var obsQualifierCode: String? = null
        private set
    var obsQualifierSeverity: Int? = null
        private set
    /**
     * A null total stays distinct from a measured 0.0; the same holds for snow24Hour and
     * visibility.
     */
    var precip24Hour: Double? = null
        private set
    var pressureAltimeter: Double = 0.0
        private set
    var pressureChange: Double = 0.0
        private set
    var pressureMeanSeaLevel: Double = 0.0
        private set
    var pressureTendencyCode: Int = 0
        private set
    val pressureTendencyTrend: String = ""
    var relativeHumidity: Int = 0
        private set
    var snow24Hour: Double? = null
        private set
    var sunriseTimeLocal: String? = null
        private set
    var sunriseTimeUtc: Long? = null
        private set
    var sunsetTimeLocal: String? = null
        private set
    var sunsetTimeUtc: Long? = null
        private set
    var temperature: Int = 0
        private set
    var temperatureChange24Hour: Int = 0
        private set
    var temperatureDewPoint: Int = 0
        private set
    var temperatureFeelsLike: Int = 0
        private set
    var temperatureHeatIndex: Int = 0
        private set
    var temperatureMax24Hour: Int = 0
        private set
    var temperatureMaxSince7Am: Int = 0
        private set
    var temperatureMin24Hour: Int = 0
        private set
    var temperatureWindChill: Int = 0
        private set
    val uvDescription: String = ""
    var uvIndex: Int = 0
        private set
    val validTimeLocal: String = ""
    var validTimeUtc: Long = 0
        private set
    var visibility: Double? = null
        private set
    var windDirection: Int = 0
        private set
    val windDirectionCardinal: String = ""
    /**
     * Gust is nullable while windSpeed defaults to 0, so a missing gust can be told apart from a
     * calm reading.
     */
    var windGust: Int? = null
        private set
    var windSpeed: Int = 0
        private set
    val wxPhraseLong: String = ""
    var wxPhraseMedium: String? = null
        private set
    var wxPhraseShort: String? = null
        private set
}
