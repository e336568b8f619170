/*
 * Turns each notification broadcast into one SplashActivity launch. The action decides which
 * extras are copied across, and an unknown action starts nothing.
 */
package com.cylara.news.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cylara.news.activity.SplashActivity
import com.cylara.news.activity.TwcNotificationActivity
import com.cylara.news.other.AppConstants

/**
 * Receives the explicit broadcasts of a tapped notification and opens the app through
 * SplashActivity, which loads the manifest first and then routes: an Airship news push
 * (URBAN_NOTIFICATION_ACTION) carries its push bundle to the deep-link handling; a TWC weather
 * alert (TWC_NOTIFICATION_ACTION) carries the alert fields and ALERT_MESSAGE, flagged with
 * TwcNotificationActivity.ALERT, which Splash forwards to HomeActivity, where HomeFragment shows
 * the weather alert dialog.
 */
class PushNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val splashIntent = Intent(context, SplashActivity::class.java).apply {
            // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
            // removes any activities above an existing SplashActivity in its task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        when (intent.action) {
            AppConstants.URBAN_NOTIFICATION_ACTION -> {
                // Only the push bundle is forwarded; if the broadcast carries none, the extra is
                // stored as null.
                splashIntent.putExtra(AppConstants.PUSH_NOTIFICATION_CONTENT,
                        intent.getBundleExtra(AppConstants.PUSH_NOTIFICATION_CONTENT))
            }
            AppConstants.TWC_NOTIFICATION_ACTION -> {
                // The alert fields (typ, locKey ...) travel as plain extras, from which
                // HomeFragment parses the alert text again.
                intent.extras?.let { splashIntent.putExtras(it) }
                splashIntent.putExtra(TwcNotificationActivity.ALERT, true)
            }
            else -> return
        }
        context.startActivity(splashIntent)
    }
}
