/*
 * Holds ad configuration: video ad constants, banner and weather ad sizes chosen by device form
 * factor, and site section ID strings built from a manifest-supplied prefix. The public FW_ fields
 * are assigned once in init. Section IDs and interstitial positions read the manifest on every
 * call. They therefore need the manifest and its advertising block loaded first, or the !!
 * operators throw.
 */
package com.cylara.news.utils

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.cylara.news.NbcNews
import com.cylara.news.model.ItemModule

object AdUtils {

    private val LOG_TAG = AdUtils::class.java.simpleName

    private const val FW_PROD_NETWORK_ID: Int = 382114
    private const val FW_DEV_NETWORK_ID: Int = 382114

    const val FW_AD_REQUEST_TIMEOUT = 15
    /**
     * These flag-dependent strings are fixed once, when the object is first initialized; later
     * changes to the flag are not seen.
     */
    private val FW_PROD_PLAYER_PROFILE =
            if (!NbcNews.isTelemundo()) "382114:ots_android" else "382114:ots_telemundo_android"
    private val FW_DEV_PLAYER_PROFILE =
            if (NbcNews.isTelemundo()) "382114:ots_telemundo_android" else "382114:ots_android"
    private val FW_WEATHER_SITE_SECTION =
            if (NbcNews.isTelemundo()) "_el-tiempo_index" else "_weather_index"

    const val HOME_SCREEN_AD_POSITION = 4

    @JvmField
    val FW_PLAYER_PROFILE: String
    @JvmField
    val FW_NETWORK_ID: Int
    private const val FW_PROD_FALLBACK_ID = 75666126
    private const val FW_DEV_FALLBACK_ID = 74606048
    @JvmField
    val FW_FALLBACK_ID: Int
    private const val FW_PROD_NO_PRE_ROLL_FALLBACK_ID = 75666164
    private const val FW_DEV_NO_PRE_ROLL_FALLBACK_ID = 74605864
    @JvmField
    val FW_NO_PRE_ROLL_FALLBACK_ID: Int
    val adUnitLevel2ForWeather: String =
            if (NbcNews.isTelemundo()) "/el-tiempo" else "/weather"

    /** FreeWheel ad server URL.  */
    const val FW_AD_SERVER = "https://5D4A1.v.fwmrm.net/ad/p/1"

    val CUSTOM_WEATHER_UNIT_AD_TAB = AdSize(375, 152)
    val CUSTOM_WEATHER_UNIT_AD_PHONE = AdSize(320, 130)

    const val MAX_DISPLAY_TIME = 3 * 1000

    /**
     * Assigns the production constants to the public fields.
     */
    init {
        FW_PLAYER_PROFILE = FW_PROD_PLAYER_PROFILE
        FW_NETWORK_ID = FW_PROD_NETWORK_ID
        FW_FALLBACK_ID = FW_PROD_FALLBACK_ID
        FW_NO_PRE_ROLL_FALLBACK_ID = FW_PROD_NO_PRE_ROLL_FALLBACK_ID
    }

    /**
     * Suffix at the end of every section ID: phones get androidhh and everything else gets
     * androidtab.
     */
    private fun getDeviceType(context: Context): String {
        return if (DeviceInfo.isDeviceAPhone(context))
            "androidhh"
        else
            "androidtab"
    }

    /**
     * Phones and large tablets get the standard banner; other tablets get the leaderboard size.
     */
    fun getBannerAdSizes(context: Context): Array<AdSize> {
        // for small phones, use the 320x50 ad
        val adSizes: Array<AdSize>
        adSizes = if (DeviceInfo.isDeviceAPhone(context) || DeviceInfo.isLargeTablet()) {
            arrayOf(AdSize.BANNER)
        } else {
            arrayOf(AdSize.LEADERBOARD)
        }
        return adSizes
    }

    /**
     * The same split as the banner: only tablets that are not large get the 375x152 unit, while
     * phones and large tablets get 320x130.
     */
    fun getCustomWeatherAdSizes(context: Context): Array<AdSize> {
        var adSizes: Array<AdSize>? = null

        if (!DeviceInfo.isDeviceAPhone(context) && !DeviceInfo.isLargeTablet()) {
            adSizes = arrayOf(CUSTOM_WEATHER_UNIT_AD_TAB)
        } else {
            adSizes = arrayOf(CUSTOM_WEATHER_UNIT_AD_PHONE)
        }
        return adSizes
    }

    /**
     * Builds prefix, section part, underscore and device suffix. Feature sections use _feature and
     * /home becomes _home_index, compared ignoring case. /just-in returns prefix plus device with
     * no section part. Any other ad unit has each slash turned into an underscore, with an
     * underscore prepended when it lacks a leading slash. For example, with prefix P, /news/us on
     * a phone gives P_news_us_androidhh and local gives P_local_androidhh. A null item or section
     * returns an empty string.
     */
    @JvmStatic
    fun getFwSiteSectionId(context: Context, currentModuleItem: ItemModule?): String {
        if(currentModuleItem != null) {
            val currentSection = currentModuleItem.section
            if (currentSection != null) {
                val sectionId = StringBuilder(prefix)

                if (currentSection.feature) {
                    sectionId.append("_feature")
                } else {
                    var sectionAdUnit = currentSection.adUnitLevel2
                    if( "/home".equals(sectionAdUnit, ignoreCase = true) ) {
                        sectionId.append("_home_index")
                    } else if ( "/just-in".equals(sectionAdUnit, ignoreCase = true ) ) {
                        // Just-in sections skip the trailing section name
                        sectionId.append("_").append(getDeviceType(context))
                        Log.e(LOG_TAG, "SSID = $sectionId")
                        return sectionId.toString()
                    } else {
                        // A null or empty ad unit adds no section part, giving prefix_androidhh on
                        // a phone.
                        if (!sectionAdUnit.isNullOrEmpty() ) {
                            if (!sectionAdUnit.startsWith("/")) {
                                sectionId.append("_")
                            }
                            sectionId.append(sectionAdUnit.replace("/".toRegex(), "_"))
                        }
                    }

                }
                sectionId.append("_")
                sectionId.append(getDeviceType(context))
                Log.e(LOG_TAG, "SSID = $sectionId")
                return sectionId.toString()
            }
        }
        return ""
    }

    /**
     * Has the same shape as the section ID but uses a fixed weather section part, e.g.
     * P_weather_index_androidtab on a tablet.
     */
    @JvmStatic
    fun getFwSiteSectionIdForWeather(context: Context): String {
        var siteSectionId = prefix
        siteSectionId += FW_WEATHER_SITE_SECTION
        siteSectionId += "_" + getDeviceType(context)
        return siteSectionId
    }

    /**
     * Read fresh on every access; throws if the manifest or its advertising block is null.
     */
    private val prefix: String
        get() {
            val manifest = ManifestUtils.getInstance().manifest
            return manifest!!.advertising!!.freeWheelSSID
        }

    /**
     * Read from the manifest on each access, with the same null precondition as prefix.
     */
    val articleInterstitialPosition: Int
        get() {
            val manifest = ManifestUtils.getInstance().manifest
            return manifest!!.advertising!!.articleInterstitial
        }

    val galleryInterstitialPosition: Int
        get() {
            val manifest = ManifestUtils.getInstance().manifest
            return manifest!!.advertising!!.galleryInterstitial
        }
}
