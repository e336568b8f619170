/*
 * Declares the operations only; implementations do the work, taking a Context to cancel and to
 * apply stored settings, and the NbcNews object to create the channel.
 */
package com.cylara.news.weather

import android.content.Context
import android.content.IntentFilter
import com.cylara.news.NbcNews
import com.cylara.news.PreferenceStorage
import com.cylara.news.receiver.GpsLocationReceiver

/**
 * The ongoing (pinned) weather notification: its channel, its settings, its cancelling and the
 * receiver that follows the location providers for it.
 */
interface OngoingNotification {
    fun getIntentFilter(): IntentFilter
    fun cancelNotification(context: Context)
    fun createOngoingChannel(news: NbcNews)
    fun applyPreferences(context: Context, preferenceStorage: PreferenceStorage)
    fun getGpsLocationReceiver(): GpsLocationReceiver
}
