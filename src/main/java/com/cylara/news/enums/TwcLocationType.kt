/*
 * Pairs each location kind with an integer code for lookup.
 */
package com.cylara.news.enums

enum class TwcLocationType(val value: Int) {
    CURRENT_LOCATION(1),
    MARKET(2),
    TWC_LOCATION(3),
    HOME(4),
    WORK(5);

    companion object {
        /**
         * Unknown codes such as 0 or 6 yield null.
         */
        fun fromInt(value: Int) = values().firstOrNull { it.value == value }
    }
}
