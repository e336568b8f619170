/*
 * Reads and writes user settings in a private SharedPreferences file named by a string resource.
 * Several defaults come from the manifest held by ManifestUtils, which is looked up again on every
 * read, so a stored user choice always takes precedence over the manifest value. Refresh intervals
 * are kept in minutes with a lower bound and are returned in milliseconds by
 * locationRefreshInterval.
 */
package com.cylara.news.settings

import android.content.Context
import android.content.SharedPreferences
import com.cylara.news.R
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.utils.ManifestUtils

class AppSettings(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.getString(R.string.database_name), Context.MODE_PRIVATE)

    /**
     * Can be null. Every caller then falls back to a hard-coded default.
     */
    private val manifest: Manifest?
        get() {
            val manifestUtils = ManifestUtils.getInstance()
            return manifestUtils.manifest
        }

    val isNotificationAlertSoundEnabled: Boolean
        get() = prefs.getBoolean(PREF_ALERT_SOUND, true)

    fun setNotificationAlertSoundEnabled(enable: Boolean) {
        prefs.edit().putBoolean(PREF_ALERT_SOUND, enable).apply()
    }

    /**
     * Unless the user has stored a choice, this defaults to true only when the manifest flag
     * equals "on", ignoring case.
     */
    val isOnGoingNotificationEnabled: Boolean
        get() = prefs.getBoolean(
            PREF_ON_GOING_NOTIFICATION,
            manifest?.weather?.androidOngoingNotif?.equals("on", true) == true
        )
    /**
     * The JVM name avoids a clash with the property's own generated getter, which already has the
     * signature isOnGoingNotificationEnabled().
     */
    @JvmName("onGoingNotificationEnabled") fun isOnGoingNotificationEnabled() = isOnGoingNotificationEnabled

    fun setOnGoingNotificationEnabled(enable: Boolean) {
        prefs.edit().putBoolean(PREF_ON_GOING_NOTIFICATION, enable).apply()
    }

    /**
     * The stored value comes first, then the manifest value, then 60. The result is raised to at
     * least 30: a stored 15 returns 30, and a missing key with no manifest returns 60.
     */
    fun getOnGoingNotificationRefreshInterval(): Int {
        val intervalMinutes = prefs.getInt(
            PREF_ON_GOING_NOTIFICATION_UPDATE_INTERVAL,
            manifest?.weather?.androidOngoingNotifTime ?: DEFAULT_LOCATION_REFRESH_INTERVAL
        )

        return when {
            intervalMinutes < FASTEST_LOCATION_REFRESH_INTERVAL -> FASTEST_LOCATION_REFRESH_INTERVAL
            else -> intervalMinutes
        }
    }

    fun setOnGoingNotificationRefreshInterval(interval: Int) {
        // The value is clamped before it is saved, so saving 10 stores 30.
        val minute = when {
            interval < FASTEST_LOCATION_REFRESH_INTERVAL -> FASTEST_LOCATION_REFRESH_INTERVAL
            else -> interval
        }
        prefs.edit().putInt(PREF_ON_GOING_NOTIFICATION_UPDATE_INTERVAL, minute).apply()
    }

    val locationRefreshInterval: Long
        get() {
            // When ongoing notifications are off, the manifest interval is used with a floor of 60
            // (null becomes 0 and then 60). When they are on, the ongoing interval applies, with a
            // floor of 30. For example, a manifest value of 45 gives 60 × 60 × 1000 = 3,600,000
            // ms.
            val intervalMinutes: Int = if (!isOnGoingNotificationEnabled) {
                val minutes = manifest?.weather?.locationUpdateInterval ?: 0
                when {
                    minutes < DEFAULT_LOCATION_REFRESH_INTERVAL -> DEFAULT_LOCATION_REFRESH_INTERVAL
                    else -> minutes
                }
            } else {
                getOnGoingNotificationRefreshInterval()
            }

            return intervalMinutes.toLong() * 60 * 1000L
        }

    val isFahrenheitEnabled: Boolean
        get() = prefs.getBoolean(PREF_TEMPERATURE_UNIT, true)
    @JvmName("fahrenheitEnabled") fun isFahrenheitEnabled() = isFahrenheitEnabled

    fun setFahrenheitEnabled(enable: Boolean) {
        prefs.edit().putBoolean(PREF_TEMPERATURE_UNIT, enable).apply()
    }

    val isVideoAutoPlayEnabled: Boolean
        get() = prefs.getBoolean(
            PREF_VIDEO_AUTO_PLAY,
            manifest?.videoAutoPlay?.toBoolean() ?: false
        )

    fun setVideoAutoPlayEnabled(enable: Boolean) {
        prefs.edit().putBoolean(PREF_VIDEO_AUTO_PLAY, enable).apply()
    }

    var tveCallSign: String?
        get() = prefs.getString(PREF_TVE_CALL_SIGN, manifest?.omniture?.stationCallSign)
        set(callSign) {
            // Writing null removes the key, so the getter falls back to the manifest's station
            // call sign again.
            prefs.edit().putString(PREF_TVE_CALL_SIGN, callSign).apply()
        }

    var textZoomLevel: Int
        get() = prefs.getInt(PREF_TEXT_ZOOM_LEVEL, 100)
        set(zoomLevel) {
            prefs.edit().putInt(PREF_TEXT_ZOOM_LEVEL, zoomLevel).apply()
        }

    val isTveAuthenticated: Boolean
        get() = prefs.getBoolean(PREF_IS_TVE_AUTHENTICATED, false)

    fun setTveAuthenticated(enable: Boolean) {
        prefs.edit().putBoolean(PREF_IS_TVE_AUTHENTICATED, enable).apply()
    }

    companion object {

        private const val PREF_ALERT_SOUND = "alert_sound_value"
        private const val PREF_ON_GOING_NOTIFICATION = "isOngoing_On_Off"
        private const val PREF_ON_GOING_NOTIFICATION_UPDATE_INTERVAL = "BACKGROUND_UPDATE_INTERVAL"
        const val PREF_TEMPERATURE_UNIT = "temperature_value"
        private const val PREF_VIDEO_AUTO_PLAY = "auto_play"
        private const val PREF_TVE_CALL_SIGN = "call_sign"
        private const val PREF_TEXT_ZOOM_LEVEL = "Font size"
        const val PREF_IS_TVE_AUTHENTICATED = "PREF_IS_TVE_AUTHENTICATED"

        /**
         * 30-minutes interval.
         */
        private const val FASTEST_LOCATION_REFRESH_INTERVAL = 30

        /**
         * 60-minutes interval.
         */
        private const val DEFAULT_LOCATION_REFRESH_INTERVAL = 60

    }
}
