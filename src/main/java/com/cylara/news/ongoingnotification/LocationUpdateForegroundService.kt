/*
 * Handles an intent carrying location results by looking up weather for the first reported
 * location, saving or selecting the current location, and then stopping itself. On Android O and
 * later it first enters the foreground with a temporary notification. When the manifest singleton
 * is empty it downloads the manifest first and then continues with the same intent. Updates reach
 * other components as a local broadcast, and every path through the lookup or download ends in
 * stop(), which removes the foreground notification and stops the service.
 */
package com.cylara.news.ongoingnotification

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.LocationResult
import com.cylara.news.R
import com.cylara.news.activity.SplashActivity
import com.cylara.news.api.ApiClient
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.WeatherLookUpHelper
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Extends LifecycleService so the service itself can be the lifecycle owner when observing
 * LiveData.
 */
class LocationUpdateForegroundService : LifecycleService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Stays START_STICKY unless the intent is null.
        var id = Service.START_STICKY

        // Show a location foreground service on the notification bar only for SDK 26+ (Oreo).
        if (SDK_INT >= VERSION_CODES.O) {
            // Start notification for Ongoing Notification for Weather.
            val ongoingNotifyIntent = Intent(this, SplashActivity::class.java).apply {
                putExtra("isOngoing", true)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

            // Request code 0 and no flags; tapping the notification opens SplashActivity with the
            // "isOngoing" extra.
            val pIntent = PendingIntent.getActivity(
                this,
                0,
                ongoingNotifyIntent,
                0
            )

            // The package name serves as the notification channel id.
            val builder = NotificationCompat.Builder(this, packageName)
                .setSmallIcon(R.drawable.status_bar_icon)
                .setContentTitle(getString(R.string.ongoing_notify_temp_title))
                .setContentText(getString(R.string.ongoing_notify_temp_message))
                .setGroup("com.cylara.news.ONGOING_NOTIFICATION")
                .setColor(ContextCompat.getColor(this, R.color.notification_text_color))
                .setContentIntent(pIntent)
                .build()

            startForeground(WEATHER_UPDATING_NOTIFICATION_ID, builder)
        }

        val manifest = ManifestUtils.getInstance().manifest

        when {
            // A null intent is what a sticky restart delivers, and with no location to read the
            // service stops and returns START_NOT_STICKY so it is not restarted again.
            intent == null -> {
                stop()
                id = Service.START_NOT_STICKY
            }
            // The location update runs only after the downloaded manifest has been stored.
            manifest == null -> downloadManifest(intent)
            else -> updateCurrentLocation(intent)
        }

        return id
    }

    override fun onDestroy() {
        stop()

        super.onDestroy()
    }

    private fun updateCurrentLocation(intent: Intent) {

        val currentLocationLiveData = LocationUtils.getInstance().currentLocationLiveData

        // Removes itself on the first callback, so exactly one value is handled per intent.
        val currentLocationObserver = object : Observer<TwcLocation> {
            override fun onChanged(twcLocation: TwcLocation?) {

                currentLocationLiveData.removeObserver(this)

                val locationUtils = LocationUtils.getInstance()

                // A null value becomes an unknown-location placeholder, so every later branch has
                // an object to store.
                val currentLocation = twcLocation ?: locationUtils.createUnknownCurrentLocation()

                // Only the first location is used; this is null when the intent holds no
                // LocationResult.
                val location = LocationResult.extractResult(intent)?.locations?.firstOrNull()

                if (location != null) {

                    WeatherLookUpHelper().getWeatherReport(
                        this@LocationUpdateForegroundService,
                        location,
                        currentLocation.isSelectedLocation,
                        object :
                            WeatherLookUpHelper.OnWeatherUpdate {
                            override fun onWeatherUpdateSuccess(city: City?) {

                                // With no city the current location is stored unchanged and the
                                // service stops.
                                if (city == null) {

                                    locationUtils.storeLocation(currentLocation)
                                    stop()
                                } else {

                                    currentLocation.setCity(city)
                                    currentLocation.setLatitude(location.latitude.toString())
                                    currentLocation.setLongitude(location.longitude.toString())

                                    // A selected location is set as selected, refreshes the
                                    // ongoing notification and is broadcast at once; any other is
                                    // broadcast only after its insert callback.
                                    if (currentLocation.isSelectedLocation) {

                                        locationUtils.setSelectedLocation(currentLocation)

                                        this@LocationUpdateForegroundService.startOngoingNotification()

                                        broadcastLocation(currentLocation)
                                    } else {
                                        locationUtils.storeLocation(
                                            currentLocation,
                                            object : LocationDao.OnInsert {
                                                override fun onInserted() {

                                                    broadcastLocation(currentLocation)
                                                }
                                            })
                                    }

                                    AlertUtils(this@LocationUpdateForegroundService).registerTwcAlerts()

                                    // Runs right after the store call, without waiting for the
                                    // insert callback.
                                    stop()
                                }
                            }

                            override fun onWeatherUpdateFailure(url: String?, error: Throwable?) {

                                locationUtils.storeLocation(currentLocation)

                                stop()
                            }
                        }
                    )
                } else {

                    locationUtils.storeLocation(currentLocation)

                    stop()
                }
            }
        }

        // The service is the lifecycle owner; if the LiveData already holds a value the observer
        // receives it immediately.
        currentLocationLiveData.observe(
            this,
            currentLocationObserver
        )
    }

    /**
     * Also called from onDestroy, so stopSelf can run a second time there.
     */
    fun stop() {
        // Disable ongoing notification for SDK 26+ (Oreo)
        if (SDK_INT >= VERSION_CODES.O) {
            stopForeground(true)
        }
        stopSelf()
    }

    private fun downloadManifest(intent: Intent) {

        ApiClient.getNbcApiService().getManifest().enqueue(object : Callback<Manifest> {
            override fun onResponse(call: Call<Manifest>, response: Response<Manifest>) {

                // An error status, an empty body or a network failure each clear the cached
                // manifest, log the error and stop; only a non-null body continues to the location
                // update with the original intent.
                if (response.isSuccessful) {

                    val manifest = response.body()

                    if (manifest == null) {

                        ManifestUtils.getInstance().clearManifest()

                        NbcErrorResponseCaller.logError(
                            call.request().url.toString(),
                            response
                        )

                        stop()
                    } else {

                        ManifestUtils.getInstance().storeManifest(manifest)

                        updateCurrentLocation(intent)
                    }
                } else {

                    ManifestUtils.getInstance().clearManifest()

                    NbcErrorResponseCaller.logError(
                        call.request().url.toString(),
                        response
                    )

                    stop()
                }
            }

            override fun onFailure(call: Call<Manifest>, t: Throwable) {

                ManifestUtils.getInstance().clearManifest()

                NbcErrorResponseCaller.logError(
                    call.request().url.toString(),
                    t
                )

                stop()
            }
        })
    }

    private fun broadcastLocation(location: TwcLocation) {

        // Receivers must register for this exact action with LocalBroadcastManager, which delivers
        // only within this process.
        val intent = Intent("com.cylara.news.LocationUpdateUtils_CURRENT_LOCATION_UPDATE")

        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("location", location as Parcelable)

        LocalBroadcastManager.getInstance(
            this@LocationUpdateForegroundService
        ).sendBroadcast(intent)
    }

    companion object {
        /**
         * The same id is passed to startForeground, and stopForeground(true) removes that
         * notification.
         */
        private const val WEATHER_UPDATING_NOTIFICATION_ID = 329
    }
}
