/*
 * Receives broadcasts with ACTION_PROCESS_UPDATES and passes them, extras included, to
 * LocationUpdateForegroundService, letting only every other matching broadcast through.
 */
package com.cylara.news.locationservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.cylara.news.ongoingnotification.LocationUpdateForegroundService

/**
 * Receiver for location updates broadcast.
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_PROCESS_UPDATES = "com.google.android.gms.location.sample.backgroundlocationupdates.action.PROCESS_UPDATES"

        /**
         * Process-wide and shared by every receiver instance; it starts false whenever the process
         * starts.
         */
        private var preventDuplicate = false

        fun getPreventDuplicate(): Boolean {
            return preventDuplicate
        }

        fun setPreventDuplicate(value: Boolean) {
            preventDuplicate = value
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (ACTION_PROCESS_UPDATES == intent?.action) {

            // Alternates on each matching broadcast: the first passes and sets the toggle, the
            // second clears it and is dropped, the third passes again, even when context turns out
            // to be null.
            if (preventDuplicate == false) {
                preventDuplicate = true
            } else {
                preventDuplicate = false
                return
            }

            context ?: return
            val foregroundIntent = Intent(context, LocationUpdateForegroundService::class.java)
            foregroundIntent.putExtras(intent)

            // From API 26 onward the service is started with startForegroundService.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(foregroundIntent)
            } else {
                context.startService(foregroundIntent)
            }

        }
    }
}
