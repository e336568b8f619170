package com.cylara.news.alertsinbox

import androidx.appcompat.app.AppCompatActivity
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.urbanairship.UAirship
import com.urbanairship.richpush.RichPushInbox

/**
 * Reads the alerts inbox and prunes expired messages, reporting the result to an optional listener
 * on the main thread.
 */
object AlertsInboxUtils {
    fun fetchAlertInboxMessages(activity: AppCompatActivity, listener: AlertsInboxFetchListener?) {
        val manifestConfig = ManifestUtils.getInstance().manifest
        val inboxConfig = manifestConfig.alertsInbox

        // A missing inbox config counts as disabled, so the listener gets false without any fetch.
        if (inboxConfig?.isEnabled == true) {
            // The fetch runs on a new thread so the caller's thread is never blocked.
            Thread {
                val inbox = UAirship.shared().inbox
                inbox.fetchMessages(RichPushInbox.FetchMessagesCallback { success ->
                    if (success) {
                        val now = System.currentTimeMillis()
                        val expirationThresholdMillis = inboxConfig.getExpireTimeMillis()
                        // A message is pruned only when its age is strictly greater than the
                        // threshold; one exactly at the limit stays.
                        val messagesToDelete = inbox.messages.filter {
                            (now - it.sentDateMS) > expirationThresholdMillis
                        }

                        val ids = messagesToDelete.map { it.messageId }.toHashSet()
                        // Skips the delete call entirely when nothing has expired.
                        if (ids.isNotEmpty()) {
                            inbox.deleteMessages(ids)
                        }
                    }

                    // The listener is always called on the UI thread, even when the fetch failed.
                    activity.runOnUiThread {
                        listener?.onFetchComplete(success)
                    }
                })
            }.start()

        } else {
            listener?.onFetchComplete(false)
        }
    }

    /**
     * Counts unread messages sent after the stored last visit time; returns 0 when the inbox is
     * disabled or missing.
     */
    fun getUnreadAlertsSinceLastVisit(): Int {
        val manifestConfig = ManifestUtils.getInstance().manifest
        val inboxConfig = manifestConfig.alertsInbox

        return if (inboxConfig?.isEnabled == true) {
            // With no stored time the default of 0 makes every unread message count.
            val lastInboxMessageTime = SharedPreferences.getInstance().getLong("last_inbox_message_time", 0L)
            UAirship.shared().inbox.messages.count {
                it.sentDateMS > lastInboxMessageTime && !it.isRead
            }
        } else 0
    }
}
