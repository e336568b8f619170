/*
 * Starts the ongoing notification and the location service after the device boots. It accepts the
 * standard boot-completed action and two quick-boot actions, all compared without regard to case.
 */
package com.cylara.news.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cylara.news.extensions.startLocationService
import com.cylara.news.extensions.startOngoingNotification

class BootUpReceiver : BroadcastReceiver() {

    companion object {
        private var isIntentHandled = false
        private const val ACTION_ANDROID_QUICK_BOOT = "android.intent.action.QUICKBOOT_POWERON"
        private const val ACTION_HTC_QUICK_BOOT = "com.htc.intent.action.QUICKBOOT_POWERON"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.action?.let { intentAction ->
            if (intentAction.equals(Intent.ACTION_BOOT_COMPLETED, true)
                || intentAction.equals(ACTION_ANDROID_QUICK_BOOT, true)
                || intentAction.equals(ACTION_HTC_QUICK_BOOT, true)
            ) {
                // The flag sits in the companion, so when several of these boot actions arrive in
                // one process, only the first one starts anything.
                if (!isIntentHandled) {
                    isIntentHandled = true
                    context.startOngoingNotification()
                    context.startLocationService()
                }
            }
        }
    }
}
