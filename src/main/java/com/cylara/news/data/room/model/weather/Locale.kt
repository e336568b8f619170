/*
 * Groups four optional locale strings, each of which may be null.
 */
package com.cylara.news.data.room.model.weather

data class Locale(
    val locale1: String?,
    val locale2: String?,
    val locale3: String?,
    val locale4: String?,
)
