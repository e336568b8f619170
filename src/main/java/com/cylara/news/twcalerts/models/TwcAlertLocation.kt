/*
 * Holds one alert location's id, alias and coordinates and turns them into the JSON object sent
 * for it.
 */
package com.cylara.news.twcalerts.models

import org.json.JSONObject

/**
 * One location of a TWC alert push setting, sent as {"id", "alias", "lat", "lng"} in the
 * registration's "locs" array.
 */
class TwcAlertLocation {
    var id: String? = null
    var alias: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0

    fun toJson(): JSONObject {
        val json = JSONObject()
        // Null id or alias leaves the key out, since JSONObject.put with null removes the key.
        json.put(KEY_ID, id)
        json.put(KEY_ALIAS, alias)
        // Coordinates are always written, so an unset location sends 0.0 for both.
        json.put(KEY_LAT, lat)
        json.put(KEY_LNG, lng)
        return json
    }

    companion object {
        const val KEY_ID = "id"
        const val KEY_ALIAS = "alias"
        const val KEY_LAT = "lat"
        const val KEY_LNG = "lng"
    }
}
