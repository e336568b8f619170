/*
 * Converts between TwcLocationType and its Int value; toTwcLocationType returns whatever fromInt
 * gives, which may be null.
 */
package com.cylara.news.data.room.typeconverters

import com.cylara.news.enums.TwcLocationType

object TwcLocationTypeConverter {
    fun toTwcLocationType(value: Int): TwcLocationType? {
        return TwcLocationType.fromInt(value)
    }

    fun toInt(value: TwcLocationType): Int {
        return value.value
    }
}
