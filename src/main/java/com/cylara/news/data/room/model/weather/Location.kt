/*
 * Holds one weather location as an immutable record: latitude, longitude, placeId and type must
 * always be given, while every other field defaults to null, so it can be built from partial data.
 */
package com.cylara.news.data.room.model.weather

/**
 * As a data class, equals, hashCode and copy cover all fields; for the Any? fields the result
 * depends on the runtime objects' own equals.
 */
data class Location (
	val country  : String? = null,
	val dstStart  : String? = null,
	val city  : String? = null,
	val displayName  : String? = null,
	val latitude  : Double,
	val postalCode  : String? = null,
	val ianaTimeZone  : String? = null,
	val placeId  : String,
	val locale  : Locale? = null,
	val type  : String,
	val dmaCd  : String? = null,
	val regionalSatellite  : String? = null,
	val locationCategory  : Any? = null,
	val countryCode  : String? = null,
	val countyId  : String? = null,
	val tideId  : Any? = null,
	val zoneId  : String? = null,
	val disputedArea  : Boolean? = null,
	val locId  : Any? = null,
	val longitude  : Double,
	val pwsId  : Any? = null,
	val adminDistrictCode  : String? = null,
	val pollenId  : String? = null,
	val canonicalCityId  : String? = null,
	val postalKey  : String? = null,
	val dstEnd  : String? = null,
	val adminDistrict  : String? = null,
	val neighborhood : String? = null
)
