/*
 * Builds the device and app diagnostic lines shown in the settings dialog and appended to feedback
 * emails. Each lazy property reads one value from the platform or an app singleton, substitutes
 * "(Unknown)" when that value is null or empty, and formats it through a string resource. Each
 * value is computed once per instance, on first read. The companion helpers each create a fresh
 * instance and join a fixed subset of these lines, using newlines for the dialog and HTML breaks
 * for emails.
 */
package com.cylara.news.utils

import android.content.Context
import android.os.Build
import com.cylara.news.BuildConfig
import com.cylara.news.R
import com.cylara.news.other.CPCHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.twcalerts.TwcAlertsManager
import com.urbanairship.UAirship
import kotlin.jvm.JvmStatic

class ReportingUtils(private val context: Context, private val mPageName: String?) {

    /**
     * Assigned in init. Only callSignKey reads it, and its lazy body runs after construction, so
     * the field is always set by then.
     */
    private lateinit var mSettings: AppSettings

    /**
     * Example: an empty Build.VERSION.RELEASE becomes "(Unknown)", which fills the format argument
     * of feedback_os_version.
     */
    val androidVersion by lazy {
        (Build.VERSION.RELEASE.takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_os_version, this) }
    }

    val deviceName by lazy {
        (Build.MODEL.takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_device_name, this) }
    }

    val urbanAirshipId by lazy {
        (UAirship.shared().channel.id
            .takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_urban_airship, this) }
    }

    /**
     * Reads the same "AAID" preference entry as advertId, so both lines carry the same value. It
     * throws RuntimeException if SharedPreferences.init has not run.
     */
    val crashlytics by lazy {
        (SharedPreferences.getInstance().getString("AAID", "")
            .takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_crashlytics, this) }
    }

    val twcId by lazy {
        (TwcAlertsManager.getInstance(context).uniqueDeviceId
            .takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_twc_id, this) }
    }

    /**
     * If the manifest, its weather section or the site code is null, the safe-call chain yields
     * null and the elvis operator turns it into "(Unknown)".
     */
    val siteCode by lazy {
        (ManifestUtils.getInstance().manifest
            ?.weather
            ?.twcAndroidSiteCode.takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_twc_sitecode, this) }
    }

    val advertId by lazy {
        (SharedPreferences.getInstance().getString("AAID", "")
            .takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_google_advert_id, this) }
    }

    val connectionName by lazy {
        (NetworkUtils.getNetworkName(context)
            .takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_connection_type, this) }
    }

    val callSignKey by lazy {
        (mSettings.tveCallSign
            .takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_call_sign, this) }
    }

    /**
     * Falls back to "N/A" rather than "(Unknown)" when no MVPD is selected or its name is empty.
     */
    val selectedMvpd by lazy {
        (CPCHelper.getInstance().selectedMvpd?.name
            .takeUnless { it.isNullOrEmpty() } ?: "N/A")
            .run { context.getString(R.string.feedback_mvpd, this) }
    }

    val pageName by lazy {
        (mPageName.takeUnless { it.isNullOrEmpty() } ?: NULL_VALUE)
            .run { context.getString(R.string.feedback_page_name, this) }
    }

    /**
     * Used where no page name applies, so pageName then renders as "(Unknown)".
     */
    constructor(context: Context) : this(context, null)

    init {
        mSettings = AppSettings(context)
    }

    fun getAppVersion(): String {
        return context.getString(R.string.feedback_app_version, BuildConfig.VERSION_NAME)
    }

    companion object {
        /**
         * Fallback text for missing values; the companion helpers also return it on its own when
         * the context is null.
         */
        private const val NULL_VALUE = "(Unknown)"

        @JvmStatic
        fun getSettingsDialogText(context: Context?): String {
            if (context == null) {
                return NULL_VALUE
            }
            val reportingUtils = ReportingUtils(context)
            return reportingUtils.getAppVersion().toString() + "\n\n" +
                    reportingUtils.androidVersion + "\n" +
                    reportingUtils.deviceName + "\n" +
                    reportingUtils.crashlytics + "\n" +
                    reportingUtils.urbanAirshipId + "\n" +
                    reportingUtils.twcId + "\n" +
                    reportingUtils.siteCode + "\n" +
                    reportingUtils.advertId
        }

        @JvmStatic
        fun getLikeUsFeedbackEmailText(context: Context?, pageName: String?): String {
            if (context == null) {
                return NULL_VALUE
            }
            val reportingUtils = ReportingUtils(context, pageName)
            return "<br/><br/><br/><br/> --------- <br/><br/>" + reportingUtils.getAppVersion().toString() + "<br/>" +
                    reportingUtils.androidVersion + "<br/>" +
                    reportingUtils.deviceName + "<br/>" +
                    reportingUtils.crashlytics + "<br/>" +
                    reportingUtils.urbanAirshipId + "<br/>" +
                    reportingUtils.twcId + "<br/>" +
                    reportingUtils.siteCode + "<br/>" +
                    reportingUtils.advertId + "<br/>" +
                    reportingUtils.connectionName + "<br/>" +
                    reportingUtils.pageName
        }

        @JvmStatic
        fun getLiveStreamingFeedbackEmailText(context: Context?): String {
            if (context == null) {
                return NULL_VALUE
            }
            val reportingUtils = ReportingUtils(context)
            return context.getString(R.string.streaming_feedback_body) + "<br/><br/><br/><br/> --------- <br/>" +
                    reportingUtils.getAppVersion().toString() + "<br/>" +
                    reportingUtils.androidVersion + "<br/>" +
                    reportingUtils.deviceName + "<br/>" +
                    reportingUtils.crashlytics + "<br/>" +
                    reportingUtils.urbanAirshipId + "<br/>" +
                    reportingUtils.twcId + "<br/>" +
                    reportingUtils.siteCode + "<br/>" +
                    reportingUtils.advertId + "<br/>" +
                    reportingUtils.connectionName + "<br/>" +
                    reportingUtils.callSignKey + "<br/>" +
                    reportingUtils.selectedMvpd
        }
    }
}
