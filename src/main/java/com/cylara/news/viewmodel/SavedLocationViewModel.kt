/*
 * Wraps a saved weather location for data binding and builds its display name from the location
 * name and state.
 */
package com.cylara.news.viewmodel

import androidx.databinding.Bindable
import com.cylara.news.data.room.model.weather.TwcLocation

class SavedLocationViewModel : NbcViewModel() {

    /**
     * Each assignment calls notifyChange so bound views re-read locationName.
     */
    var location: TwcLocation? = null
        set(value) {
            field = value
            notifyChange()
        }

    val locationName: String
        @Bindable
        get() {
            // The state is added only when present, so "Springfield" with "IL" gives "Springfield,
            // IL" and without a state just "Springfield".
            val builder = StringBuilder()
            builder.append(location?.locationName)
            if (!location?.stateAbbr.isNullOrEmpty()) {
                builder.append(", ")
                builder.append(location?.stateAbbr)
            }
            return builder.toString()
        }

}
