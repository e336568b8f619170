/*
 * Lets Gson map the JSON "location" object onto a LocationSuggestion.
 */
package com.cylara.news.data.room.model.weather

import com.google.gson.annotations.SerializedName

data class LocationSuggestionWrapper(
    @SerializedName("location") val locationSuggestion: LocationSuggestion
)
