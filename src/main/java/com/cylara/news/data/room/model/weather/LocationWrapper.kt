/*
 * Lets Gson bind the JSON "location" key to a Location.
 */
package com.cylara.news.data.room.model.weather

import com.google.gson.annotations.SerializedName

data class LocationWrapper(
    @SerializedName("location") val location: Location
)
