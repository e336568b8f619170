package com.cylara.news.weather

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cylara.news.extensions.observeOnce

/**
 * Reloads the weather location when a location broadcast arrives.
 */
class LocationReceiver(private val model: WeatherViewModel) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, or a broadcast during a current-location search, just reloads the
        // stored selected location.
        if ("com.cylara.news.LocationUpdateUtils_RECEIVER_NAME" != intent.action
            || model.isCurrentLocationSearching
        ) {
            model.setLocation(null)
            return
        }

        // If current location is selected already and new change in location detected then update it
        if (model.location != null && model.isCurrentLocation(model.location!!)) {
            // Update current location to the new location found
            observeOnce(model.locationUtils!!.currentLocationLiveData) { twcLocation ->
                if (twcLocation != null && twcLocation.isValidLocation) {
                    model.setLocation(twcLocation)
                } else {
                    // An invalid fix falls back to the stored selected location.
                    model.setLocation(null)
                }
            }
        }
    }
}
