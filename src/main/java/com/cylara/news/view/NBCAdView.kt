/*
 * Builds each ad request from state that the chained setters store beforehand. The unit id joins
 * the manifest's level-1 unit with the setter's unit, and a relative content url is resolved
 * against the station base url. Targeting pairs come from a module and article, or from a weather
 * observation. Load results and request-time exceptions reach the same listener, and an attached
 * lifecycle owner drives pause, resume and destroy.
 */
package com.cylara.news.view

import android.content.Context
import android.view.Gravity
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.data.room.model.weather.CurrentObservation
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.AdUtils
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * A display ad slot: a FrameLayout holding one Google Ad Manager banner. Configure it with the
 * chained setters, then call loadAd (or loadWeatherAd). The listener hears onAdLoaded(this) when
 * an ad arrives and onAdFailed() when none can be shown; the slot itself stays empty then.
 */
class NBCAdView(context: Context) : FrameLayout(context) {

    interface NBCAdListener {
        fun onAdLoaded(adView: NBCAdView)
        fun onAdFailed()
    }

    /**
     * setAdSize replaces this only when at least one size is passed, so an empty vararg call keeps
     * the previous sizes.
     */
    private var adSizes: Array<out AdSize> = arrayOf(AdSize.BANNER)
    private var adUnit: String? = null
    private var contentUrl: String? = null
    private var adListener: NBCAdListener? = null

    /**
     * The wrapped Google Ad Manager view.
     */
    val adView: PublisherAdView = PublisherAdView(context)

    init {
        // Installed once, this forwards to whatever adListener is current when the callback fires.
        // So setAdListener can be called after construction.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adListener?.onAdLoaded(this@NBCAdView)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Log.d(LOG_TAG, "Ad failed to load, error $errorCode")
                adListener?.onAdFailed()
            }
        }
        addView(adView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Takes effect only after setLifeCycleOwner registers it. ON_DESTROY calls destroy(), which
     * also removes the wrapped view from this layout.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> adView.resume()
            Lifecycle.Event.ON_PAUSE -> adView.pause()
            Lifecycle.Event.ON_DESTROY -> destroy()
            else -> Unit
        }
    }

    fun setAdSize(vararg sizes: AdSize): NBCAdView {
        if (sizes.isNotEmpty()) adSizes = sizes
        return this
    }

    /**
     * The ad unit below the station's level-1 unit, e.g. "news" or "weather".
     */
    fun setAdUnit(adUnit: String?): NBCAdView {
        this.adUnit = adUnit
        return this
    }

    /**
     * The page path or url the ad is shown with; a path is taken relative to the station site.
     */
    fun setContentUrl(contentUrl: String?): NBCAdView {
        this.contentUrl = contentUrl
        return this
    }

    fun setAdListener(listener: NBCAdListener?): NBCAdView {
        adListener = listener
        return this
    }

    /**
     * Pauses and resumes the ad with the owner and destroys it when the owner is destroyed.
     */
    fun setLifeCycleOwner(owner: LifecycleOwner): NBCAdView {
        owner.lifecycle.addObserver(lifecycleObserver)
        return this
    }

    /**
     * Requests an ad; a module and article add their section and content id as targeting.
     */
    @JvmOverloads
    fun loadAd(itemModule: ItemModule? = null, article: Article? = null) {
        val targeting = LinkedHashMap<String, String>()
        // Empty section paths are left out of the targeting, while any non-null content id is sent
        // as it is.
        itemModule?.section?.path?.takeIf { it.isNotEmpty() }?.let { targeting[KEY_SECTION] = it }
        article?.contentID?.let { targeting[KEY_CONTENT_ID] = it }
        request(targeting)
    }

    /**
     * Requests a weather ad targeted with the current temperature and conditions.
     */
    fun loadWeatherAd(currentObservation: CurrentObservation?) {
        val targeting = LinkedHashMap<String, String>()
        if (currentObservation != null) {
            // Reading tempF inside runCatching means an exception there just omits the
            // temperature. The condition is sent only when iconCode is non-empty.
            runCatching { currentObservation.tempF }.getOrNull()?.let { targeting[KEY_TEMPERATURE] = it }
            currentObservation.iconCode.takeIf { it.isNotEmpty() }?.let { targeting[KEY_CONDITION] = it }
        }
        request(targeting)
    }

    fun destroy() {
        adView.destroy()
        removeAllViews()
    }

    private fun request(targeting: Map<String, String>) {
        val builder = PublisherAdRequest.Builder()
        fullContentUrl()?.let { builder.setContentUrl(it) }
        for ((key, value) in targeting) {
            builder.addCustomTargeting(key, value)
        }
        try {
            // Unlike the unit id, the sizes are reapplied on every request, so a setAdSize call
            // between loads applies to the next ad.
            adView.setAdSizes(*adSizes)
            // The unit can be set only once per Google ad view; later loads reuse it.
            if (adView.adUnitId.isNullOrEmpty()) {
                adView.adUnitId = fullAdUnitId()
            }
            adView.loadAd(builder.build())
        } catch (e: RuntimeException) {
            // Without a working ad service the slot stays empty and the page shows without it.
            Log.e(LOG_TAG, e.message)
            // An exception while requesting is reported through the same onAdFailed as a failed
            // load.
            adListener?.onAdFailed()
        }
    }

    /**
     * Joins the levels with exactly one slash. A level-1 of "/123/site/" and a unit of "/news/"
     * give "/123/site/news". With no unit, level-1 is used alone, and without a manifest a unit
     * "news" becomes "/news".
     */
    private fun fullAdUnitId(): String {
        val level1 = ManifestUtils.getInstance().manifest?.advertising?.adUnitLevel1.orEmpty().trimEnd('/')
        val unit = adUnit.orEmpty().trim('/')
        return if (unit.isEmpty()) level1 else "$level1/$unit"
    }

    /**
     * http and https urls pass through unchanged. Anything else is joined to the base url with a
     * single slash, so base "B/" and path "/weather" give "B/weather". A null or blank value sends
     * no content url.
     */
    private fun fullContentUrl(): String? {
        val url = contentUrl?.takeIf { it.isNotBlank() } ?: return null
        return if (URLUtil.isNetworkUrl(url)) url else UrlHelper.getBaseUrl().trimEnd('/') + "/" + url.trimStart('/')
    }

    companion object {
        private const val LOG_TAG = "NBCAdView"
        private const val KEY_SECTION = "section"
        private const val KEY_CONTENT_ID = "contentid"
        private const val KEY_TEMPERATURE = "temp"
        private const val KEY_CONDITION = "wxcond"

        /** Ad unit of the weather pages ("weather", "el-tiempo" for Telemundo). */
        val WEATHER_CATEGORY: String = AdUtils.adUnitLevel2ForWeather.trimStart('/')

        /** Content path of the weather pages. */
        val WEATHER_PATH: String = AdUtils.adUnitLevel2ForWeather

        /**
         * Like the weather pair, the category is the unit name without a slash and the path is the
         * same name with a leading slash.
         */
        val TRAFFIC_CATEGORY: String = "traffic"
        val TRAFFIC_PATH: String = "/traffic"

        /**
         * The custom weather unit size for this device (see AdUtils.getCustomWeatherAdSizes).
         */
        @JvmStatic
        fun weatherAdSize(context: Context): AdSize = AdUtils.getCustomWeatherAdSizes(context)[0]
    }
}
