/*
 * Models one push-alert subscription as a type code plus only the parameters that type uses. The
 * nested Builder collects every optional value, and the private constructor's init keeps just the
 * fields that match the chosen type, dropping the rest. toJson then writes the type, those fields
 * and the location list. A type outside the four known constants leaves type null, so the JSON
 * carries no type key and no type-specific keys.
 */
package com.cylara.news.twcalerts.models

import org.json.JSONArray
import org.json.JSONObject

class PushSetting private constructor(
    type: Int?,
    subTypes: Int?,
    frequency: Int?,
    minDbz: Int?,
    maxRange: Int?,
    maxStartTime: Int?,
    locations: ArrayList<TwcAlertLocation>
) {

    /**
     * Filled in init with a copy of the builder's list, so later changes to the builder's list
     * don't reach this object. setLocs, by contrast, stores the caller's list itself.
     */
    private var locs: ArrayList<TwcAlertLocation>
    private var type: Int? = null
    private var maxRange: Int? = null
    private var minDbz: Int? = null
    private var freq: Int? = null
    private var maxStartTime: Int? = null
    private var subTypes: Int? = null

    init {
        this.locs = ArrayList()
        this.locs.clear()
        this.locs.addAll(locations)
        // Unknown type codes match no branch and leave type and all parameters null. For example,
        // type 4 yields a setting whose JSON holds only locations.
        if(type != null){
            when (type) {
                LIGHTNING -> {
                    this.type = LIGHTNING
                    this.maxRange = maxRange
                }
                PRECIPITATION_DISTANCE -> {
                    this.type = PRECIPITATION_DISTANCE
                    this.minDbz = minDbz
                    this.maxRange = maxRange
                }
                PRECIPITATION_TIME -> {
                    this.type = PRECIPITATION_TIME
                    this.freq = frequency
                    this.maxStartTime = maxStartTime
                }
                NWS -> {
                    this.type = NWS
                    this.subTypes = subTypes
                }
            }
        }
    }

    fun getLocs(): ArrayList<TwcAlertLocation> {
        return locs
    }

    fun setLocs(locs: ArrayList<TwcAlertLocation>) {
        this.locs = locs
    }

    fun getType(): Int? {
        return type
    }

    /**
     * Changes only the type code; parameters kept by init for the earlier type stay. toJson then
     * writes the fields the new type selects, which may be null and so absent.
     */
    fun setType(type: Int?) {
        this.type = type
    }

    /**
     * JSONObject.put removes a key when the value is null instead of writing it. So an unset
     * parameter is absent from the output, e.g. maxRange on a LIGHTNING setting built without
     * setMaxRange. Which keys are written depends on type, mirroring init.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(KEY_TYPE, type)
        when (type) {
            LIGHTNING -> json.put(KEY_MAX_RANGE, maxRange)
            PRECIPITATION_DISTANCE -> {
                json.put(KEY_MIN_DBZ, minDbz)
                json.put(KEY_MAX_RANGE, maxRange)
            }
            PRECIPITATION_TIME -> {
                json.put(KEY_FREQUENCY, freq)
                json.put(KEY_MAX_START_TIME, maxStartTime)
            }
            NWS -> json.put(KEY_SUB_TYPES, subTypes)
        }

        // An empty location list omits the locs key entirely rather than writing an empty array.
        if (locs.isNotEmpty()) {
            val array = JSONArray()
            for (location in locs) {
                array.put(location.toJson())
            }
            json.put(KEY_LOCATIONS, array)
        }
        return json
    }

    /**
     * Builder pattern for PushSetting class
     */
    class Builder {
        private var type: Int? = null
        private var locations = ArrayList<TwcAlertLocation>()
        private var maxRange: Int? = null
        private var minDbz: Int? = null
        private var subTypes: Int? = null
        private var frequency: Int? = null
        private var maxStartTime: Int? = null

        /**
         * Stores the given list itself; the constructor copies it when build runs.
         */
        fun setLocations(locations: ArrayList<TwcAlertLocation>): Builder {
            this.locations = locations
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun setMaxRange(maxRange: Int): Builder {
            this.maxRange = maxRange
            return this
        }

        fun setMinDbz(minDbz: Int): Builder {
            this.minDbz = minDbz
            return this
        }

        fun setSubType(subType: Int): Builder {
            this.subTypes = subType
            return this
        }

        fun setFrequency(frequency: Int): Builder {
            this.frequency = frequency
            return this
        }

        fun setMaxStartTime(maxStartTime: Int): Builder {
            this.maxStartTime = maxStartTime
            return this
        }

        /**
         * Passes every collected value, and the constructor keeps only those the type uses, so
         * setters unrelated to the chosen type have no effect. Without setType the result has a
         * null type.
         */
        fun build(): PushSetting {
            return PushSetting(type, subTypes, frequency, minDbz, maxRange, maxStartTime, this.locations)
        }
    }

    /**
     * The public codes are the values callers pass to setType; the KEY_ constants are the JSON
     * field names toJson writes.
     */
    companion object {
        const val NWS = 7
        private const val KEY_TYPE = "type"
        private const val KEY_MAX_RANGE = "maxRange"
        const val LIGHTNING = 3
        private const val KEY_LOCATIONS = "locs"
        private const val KEY_MIN_DBZ = "minDbz"
        private const val KEY_FREQUENCY = "freq"
        const val PRECIPITATION_TIME = 8
        private const val KEY_MAX_START_TIME = "maxStartTime"
        const val PRECIPITATION_DISTANCE = 5
        private const val KEY_SUB_TYPES = "subTyp"
    }
}
