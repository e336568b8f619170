/*
 * Turns a location-suggestion payload, stored as parallel lists with one list per field, into City
 * objects. Position i in every list describes the same place. getCities walks the indices of
 * placeId and calls getCity for each one. getCity reads several lists at that index, so each list
 * it reads must be at least as long as placeId.
 */
package com.cylara.news.data.room.model.weather

/**
 * The lists are columns rather than one object per place, so element i of each list belongs to
 * suggestion i.
 */
data class LocationSuggestion(
    private val address: List<String>,
    private val adminDistrict: List<String>,
    private val adminDistrictCode: List<String>,
    private val city: List<String>,
    private val country: List<String>,
    private val countryCode: List<String>,
    private val displayName: List<String>,
    private val ianaTimeZone: List<String>,
    private val latitude: List<Double>,
    private val locale: List<Locale>,
    private val longitude: List<Double>,
    private val neighborhood: List<String>,
    private val placeId: List<String>,
    private val postalCode: List<String>,
    private val postalKey: List<String>,
    private val disputedArea: List<Boolean>,
    private val iataCode: List<String>,
    private val icaoCode: List<String>,
    private val locId: List<String>,
    private val locationCategory: List<String>,
    private val pwsId: List<String>,
    private val type: List<String>,
) {
    /**
     * The result is presized to placeId's length and keeps its order; an empty placeId gives an
     * empty list.
     */
    fun getCities(): ArrayList<City> {
        val cities = ArrayList<City>(placeId.size)
        for (i in placeId.indices) {
            cities.add(getCity(i))
        }
        return cities
    }

    private fun getCity(index: Int): City {
        val mlatitude = latitude[index]
        val mlongitude = longitude[index]
        val city = City()
        city.id = placeId[index]
        city.name = displayName[index]
        // Falls back to the country code when no admin district code is given
        city.stateAbbr = if (adminDistrictCode[index] != null && adminDistrictCode[index].isNotBlank()) adminDistrictCode[index] else countryCode[index]
        city.stateName = adminDistrict[index]
        // The county and country FIPS fields have no source list here, so they get empty strings.
        city.countyFips = ""
        city.countyName = ""
        city.countryName = country[index]
        city.countryFips = ""
        // Coordinates are stored with Double.toString, so 40.7 becomes "40.7".
        city.latitude =
            mlatitude.toString()
        city.longitude =
            mlongitude.toString()
        city.timeZone = ianaTimeZone[index]
        // Both daylight-saving flags are fixed to false, whatever the time zone.
        city.isDaylightSavings = false
        city.observesDaylightSavings = false
        city.preferredZipCode = postalCode[index]
        return city
    }
}
