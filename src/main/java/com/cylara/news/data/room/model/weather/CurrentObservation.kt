/*
 * Holds one current weather observation as an Android Parcelable, built either from a
 * CurrentConditions model or from a Parcel. The CurrentConditions constructor copies the source
 * fields, turns the day/night string into DayOrNight and the icon code into a legacy string
 * through WeatherIconMapper, and wraps temperatures and wind in their own types. Display getters
 * such as tempC, feelsLikeF and wndSpdMph read through those private wrappers. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.cylara.news.data.room.model.weather

import android.os.Parcel
import android.os.Parcelable
import com.cylara.news.model.weather.CurrentConditions

class CurrentObservation: Parcelable {

    var dayOrNight: DayOrNight = DayOrNight.UNKNOWN
    private lateinit var feelsLikeTemperature: Temperature
    var iconCode: String = ""
    var relHumidity: Int = 0
    var sky: String = ""
    private lateinit var temperature: Temperature
    var threeHrPrecip: Double? = null
    var visibility: Double? = null
    private lateinit var wind: Wind
    var weather: String = ""
    var sunriseTimeLocal: String? = null
    var sunsetTimeLocal: String? = null

    val tempF: String
        get() = temperature.value.toString()

    val tempC: String
        get() = temperature.toCelsius().toString()

    val wndSpdMph: Int?
        get() = wind.speed

    val wndDirCardinal: String?
        get() = wind.directionCardinal

    val feelsLikeF: String
        get() = feelsLikeTemperature.value.toString()

    val feelsLikeC: String
        get() = feelsLikeTemperature.toCelsius().toString()

    val isNight: Boolean
        get() = dayOrNight == DayOrNight.NIGHT

    /**
     * Falls back to sky when weather is empty; the CurrentConditions constructor sets both from
     * wxPhraseLong, so they differ only when assigned separately.
     */
    val weatherText: String
        get() = if (weather.isNotEmpty()) weather else sky

    /*
        Change Thunderstorm to T-Storms in the weather.
     */
    val weatherTextForDisplay: String
        get() {
            val weatherText = weatherText
            // The match ignores case, so "THUNDERSTORM" also becomes "T-Storms", while a phrase
            // such as "Thunderstorms" passes through unchanged.
            return if (weatherText.equals("Thunderstorm", ignoreCase = true))
                "T-Storms"
            else
                weatherText
        }

    /**
     * Leaves temperature, feelsLikeTemperature and wind unset, so any getter that reads them
     * throws UninitializedPropertyAccessException until they are assigned.
     */
    constructor()

    constructor(observation: CurrentConditions) {
        dayOrNight = DayOrNight.from(observation.dayOrNight)
        feelsLikeTemperature = Temperature(observation.temperatureFeelsLike)
        // Runs after dayOrNight is parsed above because the mapper takes it as an input.
        iconCode = WeatherIconMapper.getLegacyIconCode(observation.iconCode, dayOrNight)
        relHumidity = observation.relativeHumidity
        sky = observation.wxPhraseLong
        temperature = Temperature(observation.temperature)
        threeHrPrecip = observation.precip24Hour
        visibility = observation.visibility
        weather = observation.wxPhraseLong
        sunriseTimeLocal = observation.sunriseTimeLocal
        sunsetTimeLocal = observation.sunsetTimeLocal
        wind = Wind(
                observation.windSpeed,
                observation.windDirectionCardinal,
                observation.windGust,
                observation.windDirection
        )
    }

    constructor(parcel: Parcel) {
        // readValue pairs with writeValue so a null Double survives the round trip.
        threeHrPrecip = parcel.readValue(Double::class.java.classLoader) as? Double
        visibility = parcel.readValue(Double::class.java.classLoader) as? Double
        relHumidity = parcel.readInt()
        iconCode = parcel.readString() ?: ""
        sky = parcel.readString() ?: ""
        weather = parcel.readString() ?: ""
        // The double-bang throws if the parcel held null here.
        feelsLikeTemperature = parcel.readParcelable<Temperature>(Temperature::class.java.classLoader)!!
        temperature = parcel.readParcelable<Temperature>(Temperature::class.java.classLoader)!!
        wind = parcel.readParcelable<Wind>(Wind::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(threeHrPrecip)
        parcel.writeValue(visibility)
        parcel.writeInt(relHumidity)
        parcel.writeString(iconCode)
        parcel.writeString(sky)
        parcel.writeString(weather)
        parcel.writeParcelable(feelsLikeTemperature, flags)
        parcel.writeParcelable(temperature, flags)
        parcel.writeParcelable(wind, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * protocol requires.
     */
    companion object CREATOR : Parcelable.Creator<CurrentObservation> {
        override fun createFromParcel(parcel: Parcel): CurrentObservation {
            return CurrentObservation(parcel)
        }

        override fun newArray(size: Int): Array<CurrentObservation?> {
            return arrayOfNulls(size)
        }
    }
}
