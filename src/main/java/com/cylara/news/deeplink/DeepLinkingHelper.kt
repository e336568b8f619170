/*
 * Routes push notifications and shared links into the app. handlePushNotification finds the bundle
 * key that the current manifest names as the URL key, marks the matching inbox message read and
 * passes the URL to UrlFilter.filter. The other functions check a host against the manifest domain
 * and extract a numeric content id from a URL path or query string.
 */
package com.cylara.news.deeplink

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.cylara.news.enums.PushFailureType
import com.cylara.news.model.PushResult
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.utils.ManifestUtils
import com.urbanairship.UAirship
import java.util.regex.Pattern

object DeepLinkingHelper {

    fun handlePushNotification(context: Context, pushNotificationContent: Bundle): Boolean? {
        // Stays false when no manifest is loaded or the bundle lacks the configured URL key;
        // otherwise it takes whatever UrlFilter.filter returns.
        var handled: Boolean? = false
        val manifest = ManifestUtils.getInstance().manifest
        if (manifest != null) {
            val pushNotificationUrlKey = getPushNotificationUrlKey(manifest, pushNotificationContent.keySet())
            if (pushNotificationUrlKey != null && pushNotificationContent.containsKey(pushNotificationUrlKey)) {
                val url = pushNotificationContent.getString(pushNotificationUrlKey)
                val canonicalId = pushNotificationContent.getString("com.urbanairship.push.CANONICAL_PUSH_ID")
                val messageId = pushNotificationContent.getString("_uamid")
                // The inbox message is found by the "_uamid" extra, and when one exists it is
                // marked read before the URL is filtered.
                val message = UAirship.shared().inbox.getMessage(messageId)
                message?.markRead()

                handled = UrlFilter.filter(context, url, false, canonicalId)
            }
        }
        return handled
    }

    fun isCurrentDomain(host: String?): Boolean {
        // A null or empty host counts as the current domain, while a missing manifest or domain
        // gives false.
        if (host.isNullOrEmpty()) {
            return true
        }
        val manifest = ManifestUtils.getInstance().manifest
        return manifest?.domain?.equals(host, true) ?: false
    }

    fun getContentIdFromShareURL(path: String?, queryString: String?): String? {
        var contentId: String? = null
        // A null or empty path returns null, even when queryString holds a contentId.
        if (!path.isNullOrEmpty()) {
            // Matches the last run of digits in the path, because the lookahead rejects any match
            // followed later by a digit. Example: "/news/2019/story-12345" yields "12345".
            var pattern = Pattern.compile("(?:(\\d+)(?!.*\\d))")
            var matcher = pattern.matcher(path)
            if (matcher.find()) {
                contentId = matcher.group()
            } else if (!queryString.isNullOrEmpty()) {
                // group(1) returns only the digits, so "contentId=77" gives "77".
                pattern = Pattern.compile("(?:contentId=)(\\d+)(?!.*\\d)")
                // This branch runs only when the path contains no digit at all, since any digit in
                // the path produces a match above.
                matcher = pattern.matcher(queryString)
                if (matcher.find()) {
                    contentId = matcher.group(1)
                }
            }

            if (contentId == null) {
                contentId = getContentIdFromWP(path)
            }
        }
        return contentId
    }


    /**
     * This function retrieves the last all-digit path segment of the URI
     */
    @JvmStatic
    fun getContentIdFromWP(path: String?): String? {
        if (path == null) {
            return null
        }
        var contentId: String? = null
        // Example: "/news/123/slug/" splits into "", "news", "123", "slug", ""; walking backwards
        // skips the empty and non-digit parts and returns "123".
        val splittedUrl = path.split("/")

        val iterate = splittedUrl.listIterator(splittedUrl.size)
        while (iterate.hasPrevious()) {
            val element = iterate.previous()
            // Empty segments from leading, trailing or doubled slashes are skipped.
            if (element.isNotEmpty() && TextUtils.isDigitsOnly(element)) {
                contentId = element
                break
            }
        }
        return contentId
    }

    /**
     * find corresponding key from manifest setting
     */
    fun getPushNotificationUrlKey(manifest: Manifest?, keys: Set<String>?): String? {
        // Returns the bundle's own spelling of the key, matched case-insensitively, so the caller
        // can use it for Bundle lookups; the first match in set iteration order wins.
        var urlKey: String? = null
        if (manifest != null && keys != null) {
            for (key in keys) {
                if (manifest.pushNotificationUrlKey.equals(key, true)) {
                    urlKey = key
                    break
                }
            }
        }
        return urlKey
    }

    /**
     * One callback reports success with a PushResult, and the other reports failure with a
     * PushFailureType and an optional content id.
     */
    interface Listener {
        fun onSuccess(pushResult: PushResult)
        fun onFailure(type: PushFailureType, contentId: String?)
    }

}
