/*
 * Gathers a device's registration fields and its push settings and serializes them into one JSON
 * object. The pushSettings entry holds each setting's own toJson output, in list order.
 */
package com.cylara.news.twcalerts.models

import org.json.JSONArray
import org.json.JSONObject

class Registration {
    var siteCode: String? = null
    var address: String? = null
    var deviceId: String? = null
    var pcl: Int? = null
    var plv: Int? = null
    var pushSettings: List<PushSetting>? = null

    /**
     * A null pushSettings still yields an empty array under its key rather than omitting it. Null
     * scalar fields are dropped by JSONObject.put.
     */
    fun toJson(): JSONObject {
        val settings = JSONArray()
        if (pushSettings != null) {
            for (setting in pushSettings!!) {
                settings.put(setting.toJson())
            }
        }
        val json = JSONObject()
        json.put(KEY_SITE_CODE, siteCode)
        json.put(KEY_ADDRESS, address)
        json.put(KEY_DEVICE_ID, deviceId)
        json.put(KEY_PCL, pcl)
        json.put(KEY_PLV, plv)
        json.put(KEY_PUSH_SETTINGS, settings)
        return json
    }

    companion object {
        const val KEY_SITE_CODE = "siteCode"
        const val KEY_ADDRESS = "address"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_PCL = "pcl"
        const val KEY_PLV = "plv"
        const val KEY_PUSH_SETTINGS = "pushSettings"
    }
}
