/*
 * Implements OngoingNotification on the platform side. It owns one GpsLocationReceiver and one
 * IntentFilter for location-provider changes, and hands them to callers who register them. It
 * creates the notification channel, cancels the scheduled job and the posted notification by their
 * fixed AppConstants ids, and passes preference writes to storePreferences. It holds no other
 * state.
 */
package com.cylara.news

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.app.NotificationManagerCompat
import com.cylara.news.core.extension.storePreferences
import com.cylara.news.other.AppConstants
import com.cylara.news.receiver.GpsLocationReceiver
import com.cylara.news.weather.OngoingNotification
import com.nbcuni.telemundostation.telemundo51.R

class OngNotificationUtilImpl : OngoingNotification {
    /**
     * Created once per instance, so every getGpsLocationReceiver call returns the same receiver
     * and a caller can unregister the one it registered.
     */
    private val gpsLocationReceiver = GpsLocationReceiver()
    /**
     * Matches LocationManager.PROVIDERS_CHANGED_ACTION, which is broadcast when location providers
     * are turned on or off.
     */
    private val intentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)

    override fun getIntentFilter(): IntentFilter = intentFilter
    override fun cancelNotification(
        context: Context
    ) {
        // If the system returns no JobScheduler, only the job cancel is skipped. The notification
        // is still cancelled.
        val jobScheduler =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
        jobScheduler?.cancel(AppConstants.ONGOING_JOB_SERVICE_ID)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(AppConstants.ONGOING_NOTIFICATION_ID)
    }

    override fun createOngoingChannel(news: NbcNews) {
        // Inside with(news), getString and getSystemService are called on news.
        with(news) {
            val ongoingChannelId: String = "com.cylara.news.ONGOING_NOTIFICATION"
            val channelName: CharSequence = getString(R.string.ongoing_notification_channel_name)
            val channelDescription: String =
                getString(R.string.ongoing_notification_channel_name)
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val ongoingChannel = NotificationChannel(ongoingChannelId, channelName, importance)
            ongoingChannel.description = channelDescription
            //Disable vibration
            ongoingChannel.enableVibration(false)
            ongoingChannel.enableLights(false)
            ongoingChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Register the ongoingChannel with the system
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If a channel with this id already exists, this call updates only its name and
            // description. Importance, vibration and lights keep their first values on existing
            // installs.
            notificationManager.createNotificationChannel(ongoingChannel)
        }
    }

    override fun applyPreferences(
        context: Context,
        preferenceStorage: PreferenceStorage
    ) {
        // Passes the call straight to storePreferences with the same arguments.
        storePreferences(context, preferenceStorage)
    }

    override fun getGpsLocationReceiver(): GpsLocationReceiver = gpsLocationReceiver
}
