/*
 * Keeps splash start-up flags in a ViewModel so they survive recreation, and turns them into
 * decisions. showUpdateScreen and isTimeToRequestLocationPermission are pure checks on their
 * arguments. createLocationSnapshot reads the permission and notification states, so
 * setLocationPermissionStatus and setNotificationsStatus must be called first; otherwise both are
 * reported as off.
 */
package com.cylara.news.splash

import androidx.lifecycle.ViewModel
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.model.manifest.UpdateScreen
import java.util.concurrent.TimeUnit

/**
 * Start-up state of SplashActivity that must outlive a configuration change: first-launch flag,
 * update-screen flag, the provider-install retry flag and the values reported in the location
 * snapshot.
 */
class SplashViewModel : ViewModel() {

    var isFirstLaunch: Boolean = false

    /**
     * Set once the update fragment has been shown, so a tablet re-creating its layout shows it
     * again.
     */
    var showAppUpdateScreen: Boolean = false

    /**
     * All three start false, and the snapshot reports a false value as off.
     */
    private var retryProviderInstall = false
    private var hasLocationPermission = false
    private var areNotificationsEnabled = false

    /**
     * The update screen is due when the manifest enables it and its Android version is newer than
     * this app's; forced or skippable only changes how the screen looks.
     */
    fun showUpdateScreen(updateScreen: UpdateScreen?, isNewVersionAvailable: Boolean): Boolean {
        // All three conditions must hold: a null screen, a disabled one, or no newer version each
        // give false.
        return updateScreen != null && updateScreen.enabled && isNewVersionAvailable
    }

    fun setRetryProviderInstall(retry: Boolean) {
        retryProviderInstall = retry
    }

    fun shouldRetryProviderInstall(): Boolean = retryProviderInstall

    fun setLocationPermissionStatus(hasPermission: Boolean) {
        hasLocationPermission = hasPermission
    }

    fun setNotificationsStatus(enabled: Boolean) {
        areNotificationsEnabled = enabled
    }

    /**
     * Builds the location-snapshot event from the stored locations and the permission and
     * notification states set before: the event name and its context data.
     */
    fun createLocationSnapshot(locations: List<TwcLocation>): Pair<String, Map<String, Any?>> {
        // Counts only TWC, home and work entries. With one home, one work and one entry of any
        // other type, the result is 2.
        val savedLocations = locations.count {
            it.locationType == TwcLocationType.TWC_LOCATION.value
                    || it.locationType == TwcLocationType.HOME.value
                    || it.locationType == TwcLocationType.WORK.value
        }
        val contextData = HashMap<String, Any?>()
        contextData[KEY_SAVED_LOCATIONS] = savedLocations
        // Home and work are reported as on or off, not as counts, so several home entries still
        // give on.
        contextData[KEY_HOME_LOCATION] = onOff(locations.any { it.locationType == TwcLocationType.HOME.value })
        contextData[KEY_WORK_LOCATION] = onOff(locations.any { it.locationType == TwcLocationType.WORK.value })
        // Counts every entry whose isAlertOn is true, whatever its type, so this number can exceed
        // the saved count.
        contextData[KEY_ALERT_LOCATIONS] = locations.count { it.isAlertOn }
        contextData[KEY_LOCATION_PERMISSION] = onOff(hasLocationPermission)
        contextData[KEY_NOTIFICATIONS] = onOff(areNotificationsEnabled)
        return Pair(EVENT_LOCATION_SNAPSHOT, contextData)
    }

    /**
     * True when no request was recorded yet (0) or when the manifest's number of days
     * (LocationPopupAndroidDays) has passed since the last one.
     */
    fun isTimeToRequestLocationPermission(manifest: Manifest, lastDate: Long): Boolean {
        if (lastDate == 0L) return true
        // With a delay of 7 days, the interval is 604800000 ms: a last request 8 days ago returns
        // true, and one 6 days ago returns false. A delay of 0 returns true unless lastDate lies
        // in the future.
        val interval = TimeUnit.DAYS.toMillis(manifest.locationPermissionRequestDelay.toLong())
        return System.currentTimeMillis() - lastDate >= interval
    }

    /**
     * Snapshot values use the lowercase strings on and off.
     */
    private fun onOff(value: Boolean) = if (value) "on" else "off"

    companion object {
        /**
         * Event name and context-data keys of the snapshot; changing any of them changes what is
         * reported.
         */
        private const val EVENT_LOCATION_SNAPSHOT = "location snapshot"
        private const val KEY_SAVED_LOCATIONS = "saved locations"
        private const val KEY_HOME_LOCATION = "home location"
        private const val KEY_WORK_LOCATION = "work location"
        private const val KEY_ALERT_LOCATIONS = "alert locations"
        private const val KEY_LOCATION_PERMISSION = "location permission"
        private const val KEY_NOTIFICATIONS = "notifications"
    }
}
