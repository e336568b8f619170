/*
 * Translates a numeric icon code and a day/night flag into a legacy icon code string. getIconColor
 * turns the DayOrNight value into the prefix "light" or "dark", and getLegacyIconCode joins that
 * prefix to the code as "prefix_code". It looks that key up in a table that the object's init
 * block fills once. A code with no entry for that prefix passes through unchanged as its decimal
 * string.
 */
package com.cylara.news.data.room.model.weather

import java.util.HashMap

object WeatherIconMapper {
    /**
     * Keys have the form "light_<code>" or "dark_<code>", and several codes share one value. From
     * 27 up, many codes have an entry for only one prefix, so the same code can be mapped at night
     * but not by day, or the other way round.
     */
    private val WEATHER_ICON_CODE: HashMap<String, String>

    init {
        WEATHER_ICON_CODE = HashMap()
        WEATHER_ICON_CODE["light_0"] = "00"
        WEATHER_ICON_CODE["dark_0"] = "00"
        WEATHER_ICON_CODE["light_1"] = "01"
        WEATHER_ICON_CODE["dark_1"] = "01"
        WEATHER_ICON_CODE["light_2"] = "02"
        WEATHER_ICON_CODE["dark_2"] = "02"
        WEATHER_ICON_CODE["light_3"] = "84"
        WEATHER_ICON_CODE["dark_3"] = "84"
        WEATHER_ICON_CODE["light_4"] = "84"
        WEATHER_ICON_CODE["dark_4"] = "84"
        WEATHER_ICON_CODE["light_5"] = "79"
        WEATHER_ICON_CODE["dark_5"] = "79"
        WEATHER_ICON_CODE["light_6"] = "79"
        WEATHER_ICON_CODE["dark_6"] = "79"
        WEATHER_ICON_CODE["light_7"] = "79"
        WEATHER_ICON_CODE["dark_7"] = "79"
        WEATHER_ICON_CODE["light_8"] = "90"
        WEATHER_ICON_CODE["dark_8"] = "90"
        WEATHER_ICON_CODE["light_9"] = "76"
        WEATHER_ICON_CODE["dark_9"] = "76"
        WEATHER_ICON_CODE["light_10"] = "89"
        WEATHER_ICON_CODE["dark_10"] = "89"
        WEATHER_ICON_CODE["light_11"] = "76"
        WEATHER_ICON_CODE["dark_11"] = "76"
        WEATHER_ICON_CODE["light_12"] = "87"
        WEATHER_ICON_CODE["dark_12"] = "87"
        WEATHER_ICON_CODE["light_13"] = "77"
        WEATHER_ICON_CODE["dark_13"] = "77"
        WEATHER_ICON_CODE["light_14"] = "74"
        WEATHER_ICON_CODE["dark_14"] = "74"
        WEATHER_ICON_CODE["light_15"] = "81"
        WEATHER_ICON_CODE["dark_15"] = "81"
        WEATHER_ICON_CODE["light_16"] = "74"
        WEATHER_ICON_CODE["dark_16"] = "74"
        WEATHER_ICON_CODE["light_17"] = "84"
        WEATHER_ICON_CODE["dark_17"] = "84"
        WEATHER_ICON_CODE["light_18"] = "88"
        WEATHER_ICON_CODE["dark_18"] = "88"
        WEATHER_ICON_CODE["light_19"] = "75"
        WEATHER_ICON_CODE["dark_19"] = "75"
        WEATHER_ICON_CODE["light_20"] = "70"
        WEATHER_ICON_CODE["dark_20"] = "70"
        WEATHER_ICON_CODE["light_21"] = "72"
        WEATHER_ICON_CODE["dark_21"] = "72"
        WEATHER_ICON_CODE["light_22"] = "75"
        WEATHER_ICON_CODE["dark_22"] = "75"
        WEATHER_ICON_CODE["light_23"] = "78"
        WEATHER_ICON_CODE["dark_23"] = "78"
        WEATHER_ICON_CODE["light_24"] = "78"
        WEATHER_ICON_CODE["dark_24"] = "78"
        WEATHER_ICON_CODE["light_25"] = "78"
        WEATHER_ICON_CODE["dark_25"] = "78"
        WEATHER_ICON_CODE["light_26"] = "67"
        WEATHER_ICON_CODE["dark_26"] = "67"
        // From here on most codes have one prefix only. For example, dark_27 is mapped but
        // light_27 is not, so a DAY lookup of 27 falls back to "27".
        WEATHER_ICON_CODE["dark_27"] = "99"
        WEATHER_ICON_CODE["light_28"] = "69"
        WEATHER_ICON_CODE["dark_29"] = "103"
        WEATHER_ICON_CODE["light_30"] = "66"
        WEATHER_ICON_CODE["dark_31"] = "102"
        WEATHER_ICON_CODE["light_32"] = "65"
        WEATHER_ICON_CODE["dark_33"] = "98"
        WEATHER_ICON_CODE["light_34"] = "66"
        WEATHER_ICON_CODE["light_35"] = "84"
        WEATHER_ICON_CODE["light_36"] = "65"
        WEATHER_ICON_CODE["light_37"] = "95"
        WEATHER_ICON_CODE["light_38"] = "95"
        WEATHER_ICON_CODE["light_39"] = "76"
        WEATHER_ICON_CODE["light_40"] = "82"
        WEATHER_ICON_CODE["dark_40"] = "82"
        WEATHER_ICON_CODE["light_41"] = "74"
        WEATHER_ICON_CODE["light_42"] = "83"
        WEATHER_ICON_CODE["dark_42"] = "83"
        WEATHER_ICON_CODE["light_43"] = "80"
        WEATHER_ICON_CODE["dark_43"] = "80"
        WEATHER_ICON_CODE["light_44"] = "86"
        WEATHER_ICON_CODE["dark_44"] = "86"
        WEATHER_ICON_CODE["dark_45"] = "105"
        WEATHER_ICON_CODE["dark_46"] = "109"
        WEATHER_ICON_CODE["dark_47"] = "101"
    }

    @JvmStatic
    fun getLegacyIconCode(iconCode: Int, dayOrNight: DayOrNight): String {
        // Example: iconCode 3 with DAY builds "light_3", which the table maps to "84"; with any
        // other DayOrNight value it builds "dark_3", which also gives "84".
        val key = getIconColor(dayOrNight) + "_" + iconCode
        val legacy = WEATHER_ICON_CODE[key]
        // Unmapped keys, such as code 48 or a negative code, return the input's decimal form, so
        // the result is never null.
        return legacy ?: iconCode.toString()
    }

    fun getIconColor(dayOrNight: DayOrNight): String {
        // Only DAY yields "light"; every other DayOrNight value yields "dark".
        return if (dayOrNight == DayOrNight.DAY) "light" else "dark"
    }
}
