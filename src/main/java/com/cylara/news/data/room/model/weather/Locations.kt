/*
 * Holds location attributes as separate lists, one list per attribute, with no methods.
 */
package com.cylara.news.data.room.model.weather

/**
 * Every property is a list, so the data for one place is spread across these lists; the class does
 * not check that the lists have matching lengths.
 */
data class Locations(
    val address: List<String>,
    val adminDistrict: List<String>,
    val adminDistrictCode: List<String>,
    val city: List<String>,
    val country: List<String>,
    val countryCode: List<String>,
    val displayName: List<String>,
    val ianaTimeZone: List<String>,
    val latitude: List<Double>,
    val locale: List<Locale>,
    val longitude: List<Double>,
    val neighborhood: List<String>,
    val placeId: List<String>,
    val postalCode: List<String>,
    val postalKey: List<String>,
    val disputedArea: List<Boolean>,
    val iataCode: List<String>,
    val icaoCode: List<String>,
    val locId: List<String>,
    val locationCategory: List<String>,
    val pwsId: List<String>,
    val type: List<String>
)
