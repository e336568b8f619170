/*
 * Routes each incoming FCM message by whether its data map has a "typ" key. If it does, the data
 * is copied into a Bundle and turned into alert text by TwcPushMessageParser. When this package
 * runs in a foreground process, that text opens TwcNotificationActivity right away. Otherwise it
 * is posted as a notification, and tapping it broadcasts the same extras to PushNotifyReceiver.
 * Messages without "typ" go to Airship synchronously, and new tokens are also forwarded to Airship
 * after SharedPreferences.init runs.
 */
package com.cylara.news.service

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cylara.news.R
import com.cylara.news.activity.TwcNotificationActivity
import com.cylara.news.receiver.PushNotifyReceiver
import com.cylara.news.twcalerts.TwcPushMessageParser
import com.cylara.news.utils.SharedPreferences
import com.urbanairship.push.fcm.AirshipFirebaseIntegration

/**
 * Handles incoming FCM messages. TWC alerts (messages carrying a "typ" field) are shown
 * directly; every other message is passed on to Urban Airship.
 */
class NbcFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        SharedPreferences.init(this)
        AirshipFirebaseIntegration.processNewToken(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageBody = remoteMessage.data

        // Only the presence of the key matters here; its value is left for the parser to read from
        // the bundle.
        if (messageBody.get("typ") != null) {
            val bundle = getBundleFromMap(messageBody)
            val message = TwcPushMessageParser.getPushAlertMessage(this, bundle)

            // A null or empty alert text drops the message silently: no activity starts and no
            // notification is posted.
            if (message.isNullOrEmpty()) {
                return
            }

            if (!isAppIsInBackground()) {
                val intent = Intent(this, TwcNotificationActivity::class.java).apply {
                    // NEW_TASK is needed because the activity is started from a service context
                    // rather than an activity. NO_HISTORY keeps it off the back stack once the
                    // user leaves it.
                    flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_NO_HISTORY
                    putExtras(bundle)
                    putExtra("ALERT_MESSAGE", message)
                }
                startActivity(intent)
            } else {
                val intent = Intent(this, PushNotifyReceiver::class.java).apply {
                    action = "TWC_NOTIFICATION_ACTION"
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtras(bundle)
                    putExtra("ALERT_MESSAGE", message)
                }

                // With request code 0 and FLAG_UPDATE_CURRENT, each new alert overwrites the
                // extras of the same pending intent, so a tap always delivers the latest alert.
                val intentToResume = PendingIntent.getBroadcast(
                    this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )

                val appName = getString(applicationInfo.labelRes)
                val notification =
                    NotificationCompat.Builder(this, packageName).setSmallIcon(R.drawable.status_bar_icon)
                        .setContentTitle(appName).setContentText(message)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(intentToResume).setAutoCancel(true).setDefaults(
                            Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
                        ).setColor(ContextCompat.getColor(this, R.color.notification_text_color))
                        .build()

                // The LED settings are set on the built Notification's fields: red light, 300 ms
                // on and 1000 ms off.
                notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
                notification.ledARGB = Color.argb(255, 255, 0, 0)
                notification.ledOnMS = 300
                notification.ledOffMS = 1000

                val manager = NotificationManagerCompat.from(this)
                // The fixed id means each new alert replaces the previous notification instead of
                // stacking.
                manager.notify(28193, notification)
            }
        } else {
            AirshipFirebaseIntegration.processMessageSync(this, remoteMessage)
        }
    }

    /**
     * Return true if the application is currently in the background.
     */
    private fun isAppIsInBackground(): Boolean {
        // Returns false only if some process with foreground importance lists this package. A null
        // or empty process list counts as background.
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        if (appProcesses != null && !appProcesses.isEmpty()) {
            appProcesses.asSequence().filter {
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }.flatMap {
                it.pkgList.asSequence()
            }.forEach {
                if (it == packageName) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Copies the entries of the map into a Bundle as string extras.
     */
    private fun getBundleFromMap(data: MutableMap<String, String>): Bundle {
        // Each entry is stored with putString, so every value reaches the parser as a String under
        // its original key.
        val extras = Bundle()
        for (entry in data) {
            extras.putString(entry.key, entry.value)
        }
        return extras
    }
}
