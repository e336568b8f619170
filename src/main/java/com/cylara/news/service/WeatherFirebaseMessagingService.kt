/*
 * Turns a weather-alert push payload into an alert the user sees. The payload is copied into a
 * Bundle, and a message is built from the location alias and the numeric "typ" field. An empty
 * message ends handling. When a foreground process lists this package, TwcNotificationActivity
 * opens directly; otherwise a notification is posted that opens the app on the weather tab. The
 * payload Bundle goes along as extras on both paths.
 */
package com.cylara.news.service

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.cylara.news.BaseFirebaseMessagingService
import com.cylara.news.old.weather.twcalerts.TwcAlertsParser
import com.cylara.news.old.weather.twcalerts.ui.TwcNotificationActivity
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostation.telemundo51.R
import timber.log.Timber

class WeatherFirebaseMessagingService : BaseFirebaseMessagingService() {

    override fun handleTwcAlertMessage(data: Map<String, String>) {
        // Each map entry becomes a Pair so the array can be spread into bundleOf, giving one
        // String extra per payload key.
        val parameters = data.toList().toTypedArray()
        val bundle: Bundle = bundleOf(*parameters)

        val context = baseContext
        var message: String? = null
        bundle.getString("locAlias")?.let { string ->
            val locAlias = if (string.equals("TwcLocation 1", ignoreCase = true))
                context.getString(R.string.your_current_location) else string

            val typeString: String? = bundle.getString("typ", null)
            if (!typeString.isNullOrEmpty()) {
                try {
                    // A non-numeric "typ" throws NumberFormatException here; the catch below logs
                    // it and message stays null, so nothing is shown.
                    val alertType = Integer.valueOf(typeString)

                    // Only types 3, 5, 7 and 8 produce a message, and type 3 also needs a
                    // non-empty "dist": typ "3" with dist "5" formats LG_D with "5" and the alias.
                    if (alertType == 3) {
                        val dist: String? = bundle.getString("dist", null)
                        if (!dist.isNullOrEmpty()) {
                            message = context.getString(R.string.LG_D, dist, locAlias)
                        }
                    } else if (alertType == 5) {
                        message = TwcAlertsParser.b(context, locAlias, bundle)
                    } else if (alertType == 8) {
                        message = TwcAlertsParser.c(context, bundle)
                    } else if (alertType == 7) {
                        message = TwcAlertsParser.a(context, locAlias, bundle)
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Error parsing push message")
                }
            }
        }

        //If for some reason the message is empty, don't start activity
        if (message.isNullOrEmpty()) {
            Timber.d("Parsed twc alert message for - %s - is null/empty", data.toString())
            return
        }

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // getRunningAppProcesses can return null or an empty list; either case takes the
        // notification path.
        val runningAppsList = activityManager.getRunningAppProcesses()
        if (!runningAppsList.isNullOrEmpty()) {
            // True when a foreground process lists this package, i.e. the app is in the foreground.
            val forcedNotification = runningAppsList.asSequence()
                .filter({ it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND })
                .map({ it.pkgList })
                .flatMap({ it.asSequence() })
                .any({ it == packageName })
            // The app is running, so show the alert directly instead of posting a notification
            if (forcedNotification) {
                val alertIntent = Intent(this, TwcNotificationActivity::class.java)
                alertIntent.putExtra("args_alert_message", message)
                alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
                alertIntent.putExtras(bundle)
                startActivity(alertIntent)
                return
            }
        }

        val intent = IntentUtils.c(this).apply {
            // Assigning flags replaces any flags the intent from IntentUtils.c already carried.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            putExtra("NWS_ALERT_ID", bundle.getString("ids"))
            this.data = Uri.parse(getString(R.string.market_scheme) + "://tab/weather")
            // Payload extras are added last, so a payload key named NWS_ALERT_ID would overwrite
            // the value set above.
            putExtras(bundle)
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, a later alert updates the extras of an
        // existing matching PendingIntent instead of creating a new one.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notifTitle = getString(applicationInfo.labelRes);

        val builder =
            NotificationCompat.Builder(baseContext, packageName).apply {
                setSmallIcon(R.drawable.status_notification_icon)
                setContentTitle(notifTitle)
                setContentText(message)
                setStyle(NotificationCompat.BigTextStyle().bigText(message))
                setContentIntent(pendingIntent)
                setAutoCancel(true)
                setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                color = baseContext.getColor(R.color.notification_text_color)
            }

        val notification = builder.build()
        // The fixed id 28193 with a null tag makes each new alert replace the previous
        // notification instead of adding another.
        NotificationManagerCompat.from(this).notify(null, 28193, notification)
    }
}
