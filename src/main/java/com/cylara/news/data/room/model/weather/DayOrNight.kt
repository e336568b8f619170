/*
 * Represents whether a reading falls in the day or the night, keyed by a one-letter code.
 */
package com.cylara.news.data.room.model.weather

enum class DayOrNight(val value: String) {
    DAY("D"),
    NIGHT("N"),
    UNKNOWN("X");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Ignores case, so "n" gives NIGHT; any unmatched string returns UNKNOWN.
         */
        fun from(value: String): DayOrNight {
            for (dayOrnight in values()) {
                if (dayOrnight.value.equals(value, ignoreCase = true)) {
                    return dayOrnight
                }
            }
            return UNKNOWN
        }
    }
}
