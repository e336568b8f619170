/*
 * Receives Airship channel, push and notification callbacks, and most of them only log. Opening a
 * notification forwards its push bundle as a broadcast to PushNotifyReceiver. It also records an
 * analytics action, whose category depends on whether the notification carries a big-picture
 * style. The context passed in is used both to build and to send that broadcast.
 */
package com.cylara.news.receiver

import android.content.Context
import android.content.Intent

import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.utils.Log
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage

import org.json.JSONException
import org.json.JSONObject

class NbcMessageReceiver(val context: Context) : NotificationListener, PushListener, AirshipChannelListener {

    companion object {
        private const val TAG = "Urban Airship"
        private const val UA_NOTIFICATION_STYLE_TYPE = "type"
        private const val UA_NOTIFICATION_STYLE_BIG_PICTURE = "big_picture"
    }

    override fun onChannelCreated(channelId: String) {
        Log.d(TAG, "onChannelCreated() - Channel Id:$channelId.")
    }

    override fun onChannelUpdated(channelId: String) {
        Log.d(TAG, "onChannelUpdated() - Channel Id:$channelId.")
    }

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        Log.d(TAG, "onPushReceived()")
    }

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
        Log.d(TAG, "onNotificationDismissed()")
    }

    override fun onNotificationForegroundAction(notificationInfo: NotificationInfo,
                                                actionButtonInfo: NotificationActionButtonInfo): Boolean {
        Log.d(TAG, "onNotificationForegroundAction() - Button ID: ${actionButtonInfo.buttonId}. " +
                "NotificationId: ${notificationInfo.notificationId}")
        // Returning false leaves the launch for this button to Airship instead of handling it
        // here.
        return false
    }

    override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo,
                                                actionButtonInfo: NotificationActionButtonInfo) {
        Log.d(TAG, "onNotificationBackgroundAction() - Button ID: ${actionButtonInfo.buttonId}. " +
                "NotificationId: ${notificationInfo.notificationId}")
    }

    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        val pushMessage = notificationInfo.message
        Log.d(TAG, "onNotificationOpened() - Alert: ${pushMessage.alert}. " +
                "NotificationId: ${notificationInfo.notificationId}")
        // Because the component is explicit, only PushNotifyReceiver receives this broadcast, and
        // it carries the full push bundle.
        val intent = Intent(context, PushNotifyReceiver::class.java).apply {
            action = "URBAN_NOTIFICATION_ACTION"
            putExtra("push_notification_content", pushMessage.pushBundle)
        }
        context.sendBroadcast(intent)
        // For example, a style payload with type BIG_PICTURE counts as media, because the match
        // ignores case. Any other type, or no style payload at all, gives the without-photo
        // category.
        val category = if (hasMedia(notificationInfo)) "click alert with photo video" else "click alert without photo video"
        AnalyticsManager.getInstance().trackAction(category, "news alert")
        // Returning true tells Airship that the open was handled here.
        return true
    }

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        val pushMessage = notificationInfo.message
        Log.d(TAG, "onNotificationPosted() - Alert: ${pushMessage.alert}. " +
                "NotificationId: ${notificationInfo.notificationId}")
    }

    /**
     * Returns true only when the style payload parses as JSON with a type of big_picture. A null
     * payload gives false. A missing type key or malformed JSON throws JSONException, which is
     * caught, so these also give false.
     */
    private fun hasMedia(notificationInfo: NotificationInfo): Boolean {
        try {
            val pushMessage = notificationInfo.message
            val stylePayload = pushMessage.stylePayload
            if (stylePayload != null) {
                val jsonObject = JSONObject(stylePayload)
                return jsonObject.getString(UA_NOTIFICATION_STYLE_TYPE).equals(UA_NOTIFICATION_STYLE_BIG_PICTURE, true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }
}
