/*
 * Starts and stops fused location updates that are delivered as broadcasts to
 * LocationUpdatesBroadcastReceiver, in two modes: a background request whose interval comes from
 * AppSettings, and a high-accuracy current-location request. Each request path checks the
 * fine-location permission, sets a shared "requesting" flag in SharedPreferences, then asks the
 * settings client whether the device settings satisfy the request; updates are registered with the
 * matching PendingIntent only when that check succeeds. When the check fails and no prompt can be
 * shown, a chain of LiveData observers moves the selection from a selected current location to the
 * market location. The flag is read through getRequesting, which also clears it when permission or
 * location services are gone.
 */
package com.cylara.news.locationservice

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.other.AppConstants
import com.cylara.news.other.LocationHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.SharedPreferences
import kotlin.jvm.JvmStatic

/**
 * Class that is responsible handling location updates for application.
 */
class LocationUpdateUtils(private val context: Context) {
    /**
     * Read once, on first use, so a later change to the AppSettings value does not reach a
     * locationRequest this instance has already built.
     */
    private val updateInterval: Long by lazy {
        AppSettings(context).locationRefreshInterval
    }
    /**
     * Integer half of updateInterval, so 600000 gives 300000 and an odd value such as 5 gives 2.
     */
    private val fastestUpdateInterval: Long by lazy {
        updateInterval / 2
    }

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Background request at balanced accuracy, with delivery batched for at most 1000 ms.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest()
                .setInterval(updateInterval)
                .setFastestInterval(fastestUpdateInterval)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setMaxWaitTime(1000L)
    }

    /**
     * Used only by requestCurrentLocationUpdates: high accuracy every 5000 ms, with a fastest
     * interval of 0 so fixes can arrive as soon as any are available.
     */
    private val currentLocationRequest: LocationRequest by lazy {
        LocationRequest()
                .setInterval(5000L)
                .setFastestInterval(0)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(1000L)
    }

    /**
     * Target of the background request and of removeLocationUpdates.
     */
    private val locationPendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES
        // Both pending intents use the same request code, target and action, but the current
        // location intent also carries a category, so the system keeps them apart; removing either
        // one leaves updates started through the other in place.
        PendingIntent.getBroadcast(context, LOCATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Target of currentLocationRequest and of removeCurrentLocationUpdates.
     */
    private val currentLocationPendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES
        intent.addCategory(CURRENT_LOCATION)
        PendingIntent.getBroadcast(context, LOCATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Observed with observeForever, so no lifecycle owner detaches observers from it and each
     * observer below must remove itself.
     */
    private val selectedLocationLiveData: LiveData<TwcLocation> by lazy {
        NbcRoomDatabase.getInstance().locationDao().findSelectedLocationLiveData()
    }

    private val marketLocationLiveData: LiveData<TwcLocation> by lazy {
        NbcRoomDatabase.getInstance().locationDao().findMarketLocationLiveData()
    }

    /**
     * One-shot: it detaches on its first callback, whatever value arrives, null included.
     */
    private val selectedLocationObserver: Observer<TwcLocation> = object : Observer<TwcLocation> {
        override fun onChanged(twcLocation: TwcLocation?) {
            selectedLocationLiveData.removeObserver(this)
            // The flag is read here and then cleared, since the failure paths leave it set until
            // this callback runs.
            val requesting = getRequesting(context)
            setRequesting(context, false)
            twcLocation?.let {
                // Only a selected location of type CURRENT_LOCATION is replaced, and only while a
                // request was pending; a selected MARKET location or a cleared flag leaves the
                // selection unchanged and the market observer is never attached.
                if (it.isSelectedLocation && it.locationTypeEnum == TwcLocationType.CURRENT_LOCATION && requesting) {
                    it.isSelectedLocation = false
                    LocationUtils.getInstance().storeLocation(it)
                    // Second stage of the chain; the market observer stays attached until a market
                    // location is emitted.
                    marketLocationLiveData.observeForever(marketLocationObserver)
                }
            }
        }
    }

    /**
     * Unlike the selected-location observer, this one stays attached through null and non-market
     * emissions and detaches only after handling a MARKET location.
     */
    private val marketLocationObserver: Observer<TwcLocation> = object : Observer<TwcLocation> {
        override fun onChanged(twcLocation: TwcLocation?) {
            twcLocation?.locationTypeEnum?.let {
                if (it == TwcLocationType.MARKET) {
                    marketLocationLiveData.removeObserver(this)
                    twcLocation.isSelectedLocation = true
                    // A placeholder current location from LocationUtils is stored before the
                    // market location is made the selected one.
                    LocationUtils.getInstance().storeLocation(LocationUtils.getInstance().createUnknownCurrentLocation())
                    LocationUtils.getInstance().setSelectedLocation(twcLocation)
                }
            }
        }
    }

    /**
     * Request current location.
     */
    fun requestCurrentLocationUpdates(activity: Activity?, showUserPrompt: Boolean) {
        // Without fine-location permission nothing is requested and the else branch clears the
        // flag.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            //Set to true before the request is created; reset to false in case of failure.
            setRequesting(context, true)

            try {
                val builder = LocationSettingsRequest
                        .Builder()
                        .addLocationRequest(currentLocationRequest)

                val client = LocationServices.getSettingsClient(context)
                // The check runs asynchronously, so the listeners below fire after this method has
                // returned.
                val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
                task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
                    override fun onSuccess(response: LocationSettingsResponse?) {
                        // Unlike the background path, this path writes the flag again once updates
                        // are registered.
                        fusedLocationClient.requestLocationUpdates(currentLocationRequest, currentLocationPendingIntent)
                        setRequesting(context, true)
                    }
                })
                task.addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        if (showUserPrompt && activity != null) {
                            if (exception is ResolvableApiException) {
                                try {
                                    // The outcome of the settings dialog reaches the activity
                                    // under AppConstants.REQUEST_CHECK_SETTINGS; the flag stays
                                    // set in the meantime.
                                    exception.startResolutionForResult(activity, AppConstants.REQUEST_CHECK_SETTINGS)
                                } catch (sendEx: IntentSender.SendIntentException) {
                                }
                            }
                        } else {
                            // When the prompt is not possible, the stored current location is
                            // given up in favour of the market location. The observer reads and
                            // then clears the flag when its callback runs.
                            selectedLocationLiveData.observeForever(selectedLocationObserver)
                        }
                    }
                })
            } catch (e: SecurityException) {
                // A SecurityException raised while building or submitting the settings check
                // clears the flag.
                setRequesting(context, false)
            }
        } else {
            setRequesting(context, false)
        }
    }

    /**
     * Remove current location updates.
     */
    fun removeCurrentLocationUpdates() {
        //At first set to false.
        setRequesting(context, false)
        // Because the flag is cleared first, a settings failure callback that arrives afterwards
        // reaches the observer chain with the flag false, so the selection is left unchanged.
        fusedLocationClient.removeLocationUpdates(currentLocationPendingIntent)
    }

    /**
     * Request default location updates in background.
     */
    fun requestLocationUpdates(activity: Activity?, showUserPrompt: Boolean) {
        // Same sequence as requestCurrentLocationUpdates, but with locationRequest and
        // locationPendingIntent, and the flag is not written again on success.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //Set to true before the request is created; reset to false in case of failure.
            setRequesting(context, true)
            try {
                val builder = LocationSettingsRequest
                        .Builder()
                        .addLocationRequest(locationRequest)

                val client = LocationServices.getSettingsClient(context)
                val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
                task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
                    override fun onSuccess(response: LocationSettingsResponse?) {
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationPendingIntent)
                    }
                })
                task.addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        if (showUserPrompt && activity != null) {
                            if (exception is ResolvableApiException) {
                                try {
                                    exception.startResolutionForResult(activity, AppConstants.REQUEST_CHECK_SETTINGS)
                                } catch (sendEx: IntentSender.SendIntentException) {
                                }
                            }
                        } else {
                            // The observer reads and then clears the flag, as in the current
                            // location path.
                            selectedLocationLiveData.observeForever(selectedLocationObserver)
                        }
                    }
                })
            } catch (e: SecurityException) {
                setRequesting(context, false)
            }
        } else {
            setRequesting(context, false)
        }
    }


    /**
     * Remove background location updates.
     */
    fun removeLocationUpdates() {
        //At first set to false.
        setRequesting(context, false)
        // As in removeCurrentLocationUpdates, the flag is cleared before the removal is issued.
        fusedLocationClient.removeLocationUpdates(locationPendingIntent)
    }

    companion object {
        /**
         * Preference key shared by setRequesting and getRequesting.
         */
        private const val KEY_LOCATION_UPDATES_REQUESTED = "location-updates-requested"
        private const val LOCATION_REQUEST_CODE = 341
        /**
         * Added as an intent category on currentLocationPendingIntent.
         */
        const val CURRENT_LOCATION = "com.cylara.news.LocationUpdateUtils_CURRENT_LOCATION_UPDATE"
        const val RECEIVER_NAME = "com.cylara.news.LocationUpdateUtils_RECEIVER_NAME"

        /**
         * Helper method for storing if location has been requested.
         */
        @JvmStatic
        fun setRequesting(context: Context, value: Boolean) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || !LocationHelper.isLocationServicesEnabled(context)) {
                SharedPreferences.getInstance().put(KEY_LOCATION_UPDATES_REQUESTED, false)
            }
            SharedPreferences.getInstance().put(KEY_LOCATION_UPDATES_REQUESTED, value)
        }

        /**
         * Helper method for retrieving if location has been requested.
         */
        @JvmStatic
        fun getRequesting(context: Context): Boolean {
            // The stored flag is returned only while fine-location permission is granted and
            // location services are on; otherwise the stored flag is cleared and false is
            // returned, so a true stored before permission was revoked is read back as false.
            return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && LocationHelper.isLocationServicesEnabled(context)) {
                SharedPreferences.getInstance().getBoolean(KEY_LOCATION_UPDATES_REQUESTED, false)
            } else {
                setRequesting(context, false)
                false
            }
        }
    }
}
