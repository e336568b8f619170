/*
 * Holds one forecast day for the weather screens. The DailyForecastRecordItem constructor copies
 * values out of the item and its day and night parts, writeToParcel and the Parcel constructor
 * carry the same fields across an intent, and CREATOR links the two for Android. A new field must
 * be added to all three, at the same position in the last two.
 */
package com.cylara.news.data.room.model.weather

import android.os.Parcel
import android.os.Parcelable
import com.cylara.news.utils.DateTimeUtils

/**
 * One day of the daily forecast (City.dailyForecast), flattened from a DailyForecastRecordItem
 * and its day and night parts so it can travel in an intent. Day-part values are null when the
 * reply has none, as for the first day's day part once that day part is over; the detail screen
 * then shows the night values.
 */
class Day : Parcelable {

    var dayOfWk: String = ""
    var validDateLocal: String = ""
    var highTemperature: Temperature = Temperature()
    var lowTemperature: Temperature = Temperature()
    var skyTextDay: String? = null
    var skyTextNight: String? = null
    var phraseDay: String? = null
    var phraseNight: String? = null
    var sunrise: String? = null
    var sunset: String? = null
    var precipChanceDay: Int? = null
    var precipChanceNight: Int? = null
    var relHumidity: Int? = null
    var relHumidityNight: Int? = null
    var wndSpdMph: Int? = null
    var wndSpdMphNight: Int? = null
    var wndDirCardinal: String? = null
    var wndDirCardinalNight: String? = null
    var iconCodeDay: Int? = null
    var iconCodeNight: Int? = null
    /**
     * Private so the UV number and its description come from the same day part; callers read it
     * through uvIdx, uvDescr and uvWarn.
     */
    private var uvIndex: UVIndex = UVIndex(null, null)

    val uvIdx: Int?
        get() = uvIndex.index

    val uvDescr: String?
        get() = uvIndex.description

    /**
     * Asked of UVIndex on each read rather than stored, so only uvIndex itself goes into the
     * parcel.
     */
    val uvWarn: String?
        get() = uvIndex.getUvWarning()

    /**
     * Leaves every field at its default: empty day name and date, empty Temperature objects, null
     * day and night values and an empty UVIndex.
     */
    constructor()

    /**
     * Sky text is the long phrase of each part, the phrase is its narrative. The UV values come
     * from the day part, or from the night part when the day part has none.
     */
    constructor(item: DailyForecastRecordItem) {
        val day = item.getDay()
        val night = item.getNight()
        dayOfWk = item.getDayOfWeek()
        validDateLocal = item.getValidTimeLocal()
        highTemperature = Temperature(item.getTemperatureMax())
        lowTemperature = Temperature(item.getTemperatureMin())
        skyTextDay = day.getWxPhraseLong()
        skyTextNight = night.getWxPhraseLong()
        phraseDay = day.getNarrative()
        phraseNight = night.getNarrative()
        sunrise = item.getSunriseTimeLocal()
        sunset = item.getSunsetTimeLocal()
        precipChanceDay = day.getPrecipChance()
        precipChanceNight = night.getPrecipChance()
        relHumidity = day.getRelativeHumidity()
        relHumidityNight = night.getRelativeHumidity()
        wndSpdMph = day.getWindSpeed()
        wndSpdMphNight = night.getWindSpeed()
        wndDirCardinal = day.getWindDirectionCardinal()
        wndDirCardinalNight = night.getWindDirectionCardinal()
        iconCodeDay = day.getIconCode()
        iconCodeNight = night.getIconCode()
        // Index and description are taken as a pair from one part, so a day whose day index is
        // null and whose night index is 2 also gets the night's description, never the day's.
        uvIndex = if (day.getUvIndex() != null) UVIndex(day.getUvIndex(), day.getUvDescription())
        else UVIndex(night.getUvIndex(), night.getUvDescription())
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) {
        // A null string in the parcel becomes an empty string, keeping dayOfWk and validDateLocal
        // non-null after the trip.
        dayOfWk = parcel.readString() ?: ""
        validDateLocal = parcel.readString() ?: ""
        // Falls back to an empty Temperature when the parcel holds null, so the high and low are
        // never null.
        highTemperature = parcel.readParcelable(Temperature::class.java.classLoader) ?: Temperature()
        lowTemperature = parcel.readParcelable(Temperature::class.java.classLoader) ?: Temperature()
        skyTextDay = parcel.readString()
        skyTextNight = parcel.readString()
        phraseDay = parcel.readString()
        phraseNight = parcel.readString()
        sunrise = parcel.readString()
        sunset = parcel.readString()
        // writeValue keeps null as null, so a missing chance stays null rather than becoming 0;
        // as? Int turns any other type into null instead of throwing.
        precipChanceDay = parcel.readValue(Int::class.java.classLoader) as? Int
        precipChanceNight = parcel.readValue(Int::class.java.classLoader) as? Int
        relHumidity = parcel.readValue(Int::class.java.classLoader) as? Int
        relHumidityNight = parcel.readValue(Int::class.java.classLoader) as? Int
        wndSpdMph = parcel.readValue(Int::class.java.classLoader) as? Int
        wndSpdMphNight = parcel.readValue(Int::class.java.classLoader) as? Int
        wndDirCardinal = parcel.readString()
        wndDirCardinalNight = parcel.readString()
        iconCodeDay = parcel.readValue(Int::class.java.classLoader) as? Int
        iconCodeNight = parcel.readValue(Int::class.java.classLoader) as? Int
        uvIndex = parcel.readParcelable(UVIndex::class.java.classLoader) ?: UVIndex(null, null)
    }

    /**
     * Tab label: the first three letters of the day name as the reply gives it, e.g. "Mon".
     */
    fun getShortDay(): String = dayOfWk.take(3)

    /**
     * Screen title: day name and date, e.g. "Monday, February 17".
     */
    fun getTitleDate(): String {
        // When DateTimeUtils returns an empty string, the title is the day name alone, for example
        // "Monday" rather than "Monday, ".
        val date = DateTimeUtils.getForecastDateString(validDateLocal)
        return if (date.isEmpty()) dayOfWk else "$dayOfWk, $date"
    }

    /**
     * The write order must match the Parcel constructor step for step; one field moved or left out
     * shifts every later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dayOfWk)
        parcel.writeString(validDateLocal)
        parcel.writeParcelable(highTemperature, flags)
        parcel.writeParcelable(lowTemperature, flags)
        parcel.writeString(skyTextDay)
        parcel.writeString(skyTextNight)
        parcel.writeString(phraseDay)
        parcel.writeString(phraseNight)
        parcel.writeString(sunrise)
        parcel.writeString(sunset)
        parcel.writeValue(precipChanceDay)
        parcel.writeValue(precipChanceNight)
        parcel.writeValue(relHumidity)
        parcel.writeValue(relHumidityNight)
        parcel.writeValue(wndSpdMph)
        parcel.writeValue(wndSpdMphNight)
        parcel.writeString(wndDirCardinal)
        parcel.writeString(wndDirCardinalNight)
        parcel.writeValue(iconCodeDay)
        parcel.writeValue(iconCodeNight)
        parcel.writeParcelable(uvIndex, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits a static CREATOR field on Day, which Android looks up to
     * rebuild the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Day> {
        override fun createFromParcel(parcel: Parcel): Day {
            return Day(parcel)
        }

        override fun newArray(size: Int): Array<Day?> {
            return arrayOfNulls(size)
        }
    }
}
