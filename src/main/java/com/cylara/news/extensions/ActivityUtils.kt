package com.cylara.news.extensions

import android.app.Activity
import com.cylara.news.locationservice.LocationUpdateUtils
import com.cylara.news.locationservice.LocationUpdatesBroadcastReceiver

/**
 * Extension function for [Activity] to start location service
 * @param showUserPrompt [Boolean] is used for to indicate if location permission
 * dialog need to shown to user or not.
 * */
fun Activity.startLocationService(showUserPrompt: Boolean){
    // The duplicate guard is cleared so the next location broadcast is handled, not dropped as a
    // repeat.
    LocationUpdatesBroadcastReceiver.setPreventDuplicate(false)
    // Passing the activity lets a permission prompt be shown when showUserPrompt is true.
    LocationUpdateUtils(this).requestLocationUpdates(this, showUserPrompt)
}

/**
 * Extension function for [Activity] to start location service for the current location.
 * @param showUserPrompt [Boolean] is used for to indicate if location permission
 * dialog need to shown to user or not.
 * */
fun Activity.startCurrentLocationService(showUserPrompt: Boolean){
    // Same reset as the general service, so the first current-location result is not dropped as a
    // duplicate.
    LocationUpdatesBroadcastReceiver.setPreventDuplicate(false)
    LocationUpdateUtils(this).requestCurrentLocationUpdates(this, showUserPrompt)
}

/**
 * Extension function for [Activity] to stop current location updates.
 * */
fun Activity.stopCurrentLocationService(){
    // Only current-location updates are removed; the general updates started elsewhere keep
    // running.
    LocationUpdateUtils(this).removeCurrentLocationUpdates()
}
