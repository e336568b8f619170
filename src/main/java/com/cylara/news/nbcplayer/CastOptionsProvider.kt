/*
 * Supplies the Cast framework with its options: a receiver application ID and a media notification
 * with four transport buttons. The ID comes from the cast singleton when it has one, otherwise
 * from the value stored by an earlier call. It is written back to preferences on every call, so a
 * later call can still find it when the singleton has none.
 */
package com.cylara.news.nbcplayer

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.cylara.cpc.chromecast.CloudpathGoogleCast
import com.cylara.news.utils.SharedPreferences

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Falls back to the stored preference, so the result can be null if neither source has
        // ever held an ID.
        val applicationReceiverId =
            CloudpathGoogleCast.getInstance().applicationRecieverId ?: SharedPreferences.getInstance().getString(PREF_APP_RECEIVER_ID, null)
        SharedPreferences.getInstance().put(PREF_APP_RECEIVER_ID, applicationReceiverId)
        // Order matters: the compact-view indices below point into this list, from rewind at 0 to
        // stop casting at 3.
        val buttonActions: MutableList<String> = ArrayList()
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND)
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK)
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD)
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING)

        // indices of the actions shown in the compact notification view
        val compatButtonActions = intArrayOf(0, 1, 2, 3)

        // Add a notification action for each of the supported actions
        val notificationOptions = NotificationOptions.Builder()
            .setActions(buttonActions, compatButtonActions)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()

        // build cast options
        return CastOptions.Builder()
            .setReceiverApplicationId(applicationReceiverId)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Null adds no session types beyond Cast's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    companion object {
        private const val PREF_APP_RECEIVER_ID = "pref_app_receiver_id"
    }
}
