/*
 * Reacts to location-provider changes once a manifest is present. When location services switch
 * state, it starts the ongoing notification. If services are off or permission is missing, it also
 * stops the location service and removes the stored location. The completion callback of that
 * removal re-registers TWC alerts and tells local listeners about the removal.
 */
package com.cylara.news.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.extensions.stopLocationService
import com.cylara.news.other.LocationHelper
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences

class GpsLocationReceiver : BroadcastReceiver() {
    companion object {
        private const val INTENT_ACTION = "android.location.PROVIDERS_CHANGED"
        /**
         * This starts as null, so the first qualifying broadcast always counts as a change. After
         * that, repeated broadcasts with the same state are skipped.
         */
        private var isLocationServiceEnabled: Boolean? = null
    }

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.action?.let {
            if (it.equals(INTENT_ACTION, true)) {
                if (ManifestUtils.getInstance().manifest != null && isLocationServiceEnabled != LocationHelper.isLocationServicesEnabled(context)) {
                    isLocationServiceEnabled = LocationHelper.isLocationServicesEnabled(context)
                    // The value was just assigned above, so it is non-null here. For example, with
                    // permission granted but services turned off, the inner expression is false,
                    // so the location is torn down.
                    if (!(LocationHelper.hasLocationPermission(context) && isLocationServiceEnabled!!)) {
                        context.stopLocationService()
                        LocationUtils.getInstance()
                            .removeCurrentStoredLocation(object : LocationDao.OnInsert {
                                override fun onInserted() {
                                    AlertUtils(context).registerTwcAlerts()
                                    // The key is written empty and then set, so it changes twice
                                    // even when it already held LOCATION_REMOVE.
                                    SharedPreferences.getInstance().put("LOCATION_CHANGE", "")
                                    SharedPreferences.getInstance().put("LOCATION_CHANGE", "LOCATION_REMOVE")
                                    // Notify local listeners that the location was removed
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.cylara.news.LocationUpdateUtils_RECEIVER_NAME").apply {
                                        this.putExtra("IS_LOCATION_CHANGED", true)
                                    })
                                }
                            })
                    }
                    context.startOngoingNotification()
                }
            }
        }
    }
}
