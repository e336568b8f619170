/*
 * Reads the flag once per call, so a changed setting takes effect only when this runs again.
 */
package com.cylara.news.core.extension

import android.content.Context
import com.cylara.news.PreferenceStorage
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.extensions.stopOngoingNotification

/**
 * Puts the stored ongoing-notification setting into effect: schedules the ongoing notification job
 * when it is on, cancels the job and its notification when it is off.
 */
fun storePreferences(context: Context, preferenceStorage: PreferenceStorage) {
    // Every call issues a start or a stop, even when the current state already matches.
    if (preferenceStorage.isOnGoingNotificationEnabled) {
        context.startOngoingNotification()
    } else {
        context.stopOngoingNotification()
    }
}
