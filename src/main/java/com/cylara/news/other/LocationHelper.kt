/*
 * Answers two yes/no questions for location features: does the app hold the fine location
 * permission, and is GPS or network location turned on. Both are stateless calls on a passed
 * Context and can be made in any order.
 */
package com.cylara.news.other

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat

object LocationHelper {
    /**
     * checks curr location permission
     *
     * @param context
     * @return
     */
    fun hasLocationPermission(context: Context) =
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    /**
     * checks location services are enabled
     *
     * @param context
     * @return
     */
    fun isLocationServicesEnabled(context: Context): Boolean {
        var enabled = false
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.also {
            // The result stays false when no LocationManager is returned. A provider whose check
            // throws counts as off, so either provider alone being on is enough for true.
            val gpsEnabled: Boolean = try {
                it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            val networkEnabled: Boolean = try {
                it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            enabled = gpsEnabled || networkEnabled
        }
        return enabled
    }
}
