/*
 * Builds a recycler list of weather sections for one city and binds them. setData fills
 * dataIndexes, an ordered list of view-type ids, and getItemViewType, onCreateHolder and
 * onBindHolder turn each id into a holder filled from the shared city, alerts, gallery and
 * location fields. Each ad row has a one-shot request flag that setData and refreshAds raise and
 * binding lowers, so a plain rebind keeps the ad already shown; a failed ad row removes itself,
 * and refreshAds puts it back at a fixed index. The tablet overview layout, the phone video holder
 * and the handheld overview holder are kept through weak references, so video control,
 * location-text measurement and map-slide animation can reach live views. setData must run before
 * rows bind, and setOnItemClickListener must run before daily or map rows are created, because
 * both are read with !!.
 */
package com.cylara.news.weather.forecast

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Application
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.WeatherCurrentConditionsLayoutBinding
import com.cylara.news.databinding.WeatherVideoForecastLayoutBinding
import com.cylara.news.model.Gallery
import com.cylara.news.model.weather.AlertSummary
import com.cylara.news.model.weather.Alerts
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.Log
import com.cylara.news.view.CurrentConditionsLayout
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.WeatherOverviewViewModel
import com.cylara.news.weather.LayerHeaderView
import com.cylara.news.weather.WeatherViewModel
import com.cylara.news.weather.forecast.daily.DailyForecastViewHolder
import com.cylara.news.weather.forecast.hourly.WeatherHourlyForecastViewHolder
import com.cylara.news.weather.forecast.mapsandradar.MapAndRadarViewHolder
import com.cylara.news.weather.forecast.video.WeatherVideoForecastViewHolder
import com.cylara.news.weather.interactiveradar.settings.MapSettingsAdapter

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Row order lives only in dataIndexes, so the adapter position of a row equals its index there; on
 * tablets the overview row also carries the video and the map gallery.
 */
class WeatherAdapter(val lifecycleOwner: LifecycleOwner, val viewModel: WeatherViewModel, private val gestureDetector: WeatherGestureDetector,
                     val layerIconSelectedListener: LayerHeaderView.LayerIconSelectionCallBack) :
    NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {
    /**
     * Set by setData; hourly, daily and handheld overview binds read it with !!, so a bind before
     * setData throws.
     */
    private var weatherData: City? = null
    private var gallery: Gallery? = null
    private var isMapOpened = false
    /**
     * Set through setWeatherAlert and handed only to the handheld overview's view model.
     */
    private var alerts: Alerts? = null
    /**
     * Passed to every ad holder at bind time; changing it through setCurrentLocation has no effect
     * until the next bind.
     */
    private var currentLocation: TwcLocation? = null
    private var onItemClickListener: NbcRecyclerView.Adapter.OnItemClickListener? = null

    /**
     * Each flag is raised by setRequestNewAds and cleared by the first bind of its row, so later
     * rebinds from scrolling or notifyItemChanged do not request another ad.
     */
    private var requestNewCustomAd: Boolean = true
    private var requestNewBannerAd: Boolean = true
    private var requestNewBoxAd: Boolean = true

    /**
     * Weak references let the recycler drop these views freely; every reader goes through get()
     * with ?., so a cleared reference just turns the call into a no-op.
     */
    private var overViewLayoutRef = WeakReference<WeatherOverviewLayout>(null)
    private var videoForecastHolderRef = WeakReference<WeatherVideoForecastViewHolder>(null)

    /**
     * Replaced on every handheld overview bind, so it points at the most recently bound overview
     * row.
     */
    private var handHeldOverviewHolderRef = WeakReference<HandheldOverviewHolder>(null)
    /**
     * Written only by updateViewPositions; a type missing from dataIndexes leaves its position at
     * its earlier value, 0 at first.
     */
    var videoPosition = 0
        private set
    var hourlyForecastPosition = 0
        private set
    var dayForecastPosition = 0
        private set
    /**
     * Read by onViewDetachedFromWindow to decide whether a row leaving the window should stop its
     * video.
     */
    var isActivityPaused = false
    /**
     * Consumed by onViewAttachedToWindow, which clears it after applying the orientation.
     */
    var isConfigChanged = false

    var mapLayerListener: MapSettingsAdapter.OnSettingsUpdateListener? = null

    var selectedLocation: TwcLocation? = null

    /**
     * Tablets ask the overview layout, phones the video row; no live view gives false.
     */
    val isVideoPlaying: Boolean
        get() = if (DeviceInfo.isDeviceATablet(context)) {
            overViewLayoutRef.get()?.isPlaying ?: false
        } else videoForecastHolderRef.get()?.isPlaying() ?: false

    val isFullScreen: Boolean
        get() = videoForecastHolderRef.get()?.isFullScreen ?: false

    /**
     * Window y of the location text plus a third of its height; top at 400 and height 90 give 430.
     * Only tablets set overViewLayoutRef, so without a tablet overview layout or its text view the
     * result is 0.
     */
    val locationTextTop: Int
        get() {
            val overviewLayout = overViewLayoutRef.get()
            overviewLayout?.locationTextView?.let { locationText ->
                val locationWindow = IntArray(2)
                locationText.getLocationInWindow(locationWindow)
                return locationWindow[1] + locationText.height / 3
            } ?: return 0
        }

    /**
     * Window y plus height, minus the compound drawable padding; top 400, height 90 and padding 12
     * give 478, and 0 when there is no layout.
     */
    val locationTextBottom: Int
        get() {
            val overviewLayout = overViewLayoutRef.get()
            overviewLayout?.locationTextView?.let { locationText ->
                val locationWindow = IntArray(2)
                locationText.getLocationInWindow(locationWindow)
                val padding = locationText.compoundDrawablePadding
                return locationWindow[1] + locationText.height - padding
            } ?: return 0
        }

    /**
     * One view-type id per row, in display order; the constants in the companion object are the
     * only values added.
     */
    private val dataIndexes = ArrayList<Int>()

    /**
     * A non-marketing phone gets seven rows: overview, hourly, banner, daily, box, video, maps; a
     * marketing build drops both ad rows and a tablet drops video and maps. Positions are
     * recomputed and ad flags raised before notifyDataSetChanged so the rebinds see the new state.
     */
    fun setData(location: TwcLocation?, weatherData: City, mapOpened: Boolean) {
        this.selectedLocation = location
        this.weatherData = weatherData
        this.isMapOpened = mapOpened
        dataIndexes.clear()
        dataIndexes.add(OVERVIEW)
        dataIndexes.add(HOURLY_FORECAST)
        if (!DevSettings.isMarketingBuildEnabled()) {
            dataIndexes.add(BANNER_AD)
        }
        dataIndexes.add(DAILY_FORECAST)
        if (!DevSettings.isMarketingBuildEnabled()) {
            dataIndexes.add(BOX_AD)
        }
        if (DeviceInfo.isDeviceAPhone(context)) {
            dataIndexes.add(FORECAST_VIDEO)
            dataIndexes.add(MAPS_AND_RADAR)
        }
        updateViewPositions()
        setRequestNewAds()
        notifyDataSetChanged()
    }

    /**
     * Row 0 is always the overview; only phones refresh it, because only the handheld overview
     * reads alerts.
     */
    fun setWeatherAlert(weatherAlerts: Alerts?) {
        alerts = weatherAlerts
        if (DeviceInfo.isDeviceAPhone(context)) {
            notifyItemChanged(0)
        }
    }

    /**
     * Phones show the gallery in the maps row and tablets in the overview row; if that type is not
     * in the list, nothing is notified.
     */
    fun setMapAndRadarData(gallery: Gallery) {
        this.gallery = gallery
        val position = if (DeviceInfo.isDeviceAPhone(context))
            dataIndexes.indexOf(MAPS_AND_RADAR)
        else dataIndexes.indexOf(OVERVIEW)
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    /**
     * Builds a holder for one view-type id; tablet overview layouts and video holders are recorded
     * in the weak references as they are created.
     */
    override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            OVERVIEW -> {
                if (DeviceInfo.isDeviceATablet(context)) {
                    val layout = WeatherOverviewLayout(context, gestureDetector = gestureDetector)
                    overViewLayoutRef = WeakReference(layout)
                    TabletOverviewHolder(layout, onItemClickListener)
                } else {
                    val binding = WeatherCurrentConditionsLayoutBinding.inflate(inflater, viewGroup, false)
                    HandheldOverviewHolder(binding)
                }
            }
            DAILY_FORECAST -> {
                val view = inflater.inflate(R.layout.recycler_view, viewGroup, false)
                DailyForecastViewHolder(view, onItemClickListener!!)
            }
            HOURLY_FORECAST -> {
                val view = inflater.inflate(R.layout.hourly_forecast_layout, viewGroup, false)
                WeatherHourlyForecastViewHolder(view)
            }
            BANNER_AD -> {
                val view = LinearLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    gravity = Gravity.CENTER
                }
                // The banner listener does nothing on load; it only reacts to failure.
                val adListener = object : NBCAdView.NBCAdListener {
                    override fun onAdLoaded(adView: NBCAdView) {
                    }

                    // Removes the banner row and recomputes positions; with the seven-row phone
                    // list, daily moves from 3 to 2 and video from 5 to 4.
                    override fun onAdFailed() {
                        val index = dataIndexes.indexOfFirst { it == BANNER_AD }
                        if (index != -1) {
                            dataIndexes.removeAt(index)
                            notifyItemRemoved(index)
                        }
                        updateViewPositions()
                    }
                }
                WeatherBannerAdViewHolder(view, adListener)
            }
            BOX_AD -> {
                val view = LinearLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    gravity = Gravity.CENTER
                }
                val adListener = object : NBCAdView.NBCAdListener {

                    override fun onAdLoaded(adView: NBCAdView) {
                    }

                    // Same as for the banner; removing the box at index 4 moves video from 5 to 4
                    // and maps from 6 to 5.
                    override fun onAdFailed() {
                        val index = dataIndexes.indexOfFirst { it == BOX_AD }
                        if (index != -1) {
                            dataIndexes.removeAt(index)
                            notifyItemRemoved(index)
                        }
                        updateViewPositions()
                    }
                }
                WeatherBoxAdViewHolder(view, adListener)
            }
            FORECAST_VIDEO -> {
                val binding = WeatherVideoForecastLayoutBinding.inflate((LayoutInflater.from(context)), viewGroup, false)
                WeatherVideoForecastViewHolder(binding, viewGroup).also {
                    videoForecastHolderRef = WeakReference(it)
                }
            }
            MAPS_AND_RADAR -> {
                val binding: ViewDataBinding =
                    DataBindingUtil.inflate(inflater, R.layout.map_horizontal_list_layout, viewGroup, false)
                MapAndRadarViewHolder(binding, onItemClickListener!!)
            }
            else -> {
                val binding: ViewDataBinding =
                    DataBindingUtil.inflate(inflater, R.layout.map_horizontal_list_layout, viewGroup, false)
                MapAndRadarViewHolder(binding, onItemClickListener!!)
            }
        }
    }

    /**
     * Type-specific data is handed over first and updateContent runs last, so updateContent sees
     * the ad flag and data set here. The handheld overview gets the custom-ad flag here; the
     * tablet overview reads it itself in updateContent.
     */
    override fun onBindHolder(viewHolder: NbcRecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            OVERVIEW -> {
                if (viewHolder is HandheldOverviewHolder) {
                    handHeldOverviewHolderRef = WeakReference(viewHolder)
                    viewHolder.setRequestNewAd(currentLocation, requestNewCustomAd)
                    requestNewCustomAd = false
                }
            }
            // The casts hold because onCreateHolder builds the holder class for the same view
            // type.
            HOURLY_FORECAST -> (viewHolder as WeatherHourlyForecastViewHolder).setCurrentWeather(weatherData!!)
            DAILY_FORECAST -> (viewHolder as DailyForecastViewHolder).setCurrentWeather(weatherData!!)
            MAPS_AND_RADAR -> (viewHolder as MapAndRadarViewHolder).setGallery(gallery)
            BOX_AD -> {
                (viewHolder as WeatherBoxAdViewHolder).setRequestNewAd(currentLocation, requestNewBoxAd)
                requestNewBoxAd = false
            }
            BANNER_AD -> {
                (viewHolder as WeatherBannerAdViewHolder).setRequestNewAd(currentLocation, requestNewBannerAd)
                requestNewBannerAd = false
            }
        }
        viewHolder.updateContent(position)
    }

    override fun getItemCount() = dataIndexes.size

    override fun getItemViewType(position: Int): Int {
        return dataIndexes[position]
    }

    /**
     * Positions past the end give false instead of indexing out of range.
     */
    fun isVideo(position: Int): Boolean {
        if (position < dataIndexes.size) {
            return getItemViewType(position) == FORECAST_VIDEO
        }
        return false
    }

    fun setOnItemClickListener(listener: NbcRecyclerView.Adapter.OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun exitFullScreen() {
        videoForecastHolderRef.get()?.exitFullScreen()
    }

    /**
     * Tablets pause the overview layout and phones the video row; the result is true only when
     * that pause call returned true.
     */
    fun pauseVideo(): Boolean {
        isActivityPaused = false
        val isVideoPlaying: Boolean? = if (DeviceInfo.isDeviceATablet(context)) {
            overViewLayoutRef.get()?.pauseVideo()
        } else {
            videoForecastHolderRef.get()?.pauseVideo()
        }
        // null when there is no layout or holder to pause
        return isVideoPlaying == true
    }

    fun resumeVideo() {
        if (DeviceInfo.isDeviceATablet(context)) overViewLayoutRef.get()?.resumeVideo()
        else videoForecastHolderRef.get()?.resumeVideo()
    }

    fun stopVideo() {
        if (DeviceInfo.isDeviceATablet(context)) overViewLayoutRef.get()?.stopVideo()
        else videoForecastHolderRef.get()?.stopVideo()
    }

    override fun onViewAttachedToWindow(holder: NbcRecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Applies the current orientation to the tablet overview once after a configuration change.
        if (DeviceInfo.isDeviceATablet(context) && isConfigChanged && holder is TabletOverviewHolder) {
            val weatherLayout = holder.itemView as WeatherOverviewLayout
            weatherLayout.updateOrientationChanges(DeviceInfo.isDeviceInLandscapeOrientation())
            isConfigChanged = false
        }
    }

    /**
     * Video is stopped on detach only while the activity is paused; a video scrolled off-screen
     * otherwise is left to its holder.
     */
    override fun onViewDetachedFromWindow(holder: NbcRecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is TabletOverviewHolder -> {
                if (isActivityPaused) {
                    (holder.itemView as WeatherOverviewLayout).stopVideo()
                    isConfigChanged = false
                }
            }
            is WeatherVideoForecastViewHolder -> {
                if (isActivityPaused) holder.stopVideo()
            }
        }
    }

    /**
     * Temperature taps send "SCROLL_TO_DAY_FORECAST" and taps on the share-photos text send 99 to
     * the listener; with no listener both do nothing.
     */
    private inner class TabletOverviewHolder(val overviewLayout: WeatherOverviewLayout,
                                             val listener: NbcRecyclerView.Adapter.OnItemClickListener? = null) :
        NbcRecyclerView.ViewHolder(overviewLayout), View.OnClickListener {
        private val submitPhotosVideosText: TextView = overviewLayout.findViewById(R.id.share_photos_text)

        init {
            overviewLayout.setOnTemperatureClickListener(object : WeatherOverviewLayout.OnTemperatureClickListener {
                override fun onTemperatureClick() {
                    listener?.onItemClick("SCROLL_TO_DAY_FORECAST")
                }
            })
            submitPhotosVideosText.setOnClickListener(this)
        }

        /**
         * Passes weatherData without !!, unlike the phone rows, then clears the custom-ad flag so
         * only the first bind after setData or refreshAds asks for an ad.
         */
        override fun updateContent(position: Int) {
            overviewLayout.setWeatherData(selectedLocation, weatherData, requestNewCustomAd)
            requestNewCustomAd = false
            overviewLayout.setMapGalleryData(gallery)
        }

        override fun onClick(v: View) {
            if (v.id == R.id.share_photos_text) {
                listener?.onItemClick(99)
            }
        }
    }

    /**
     * Phone overview row that switches between current conditions and the map layer chip and hosts
     * the custom ad.
     */
    inner class HandheldOverviewHolder(var binding: WeatherCurrentConditionsLayoutBinding) :
        NbcRecyclerView.ViewHolder(binding) {
        /**
         * Own copies of the location and ad flag, written by setRequestNewAd from onBindHolder
         * just before updateContent runs.
         */
        private var currentLocation: TwcLocation? = null
        private var shouldRequestNewAd = true

        /**
         * Built once per holder with the click listener current at creation time.
         */
        val overviewViewModel = WeatherOverviewViewModel(binding.root.context.applicationContext as Application,
            onItemClickListener)

        /**
         * Whichever of the layer chip or current conditions matches the map state is raised so it
         * draws over the other.
         */
        init {
            (if (isMapOpened) binding.layerChip else binding.currentCondition)?.bringToFront()
            binding.layerChip?.layerIconSelectedListener = layerIconSelectedListener
            binding.layerChip?.mapLayerListener = mapLayerListener
        }

        fun setRequestNewAd(currentLocation: TwcLocation?, requestNewAd: Boolean) {
            this.currentLocation = currentLocation
            this.shouldRequestNewAd = requestNewAd
        }

        /**
         * Opacity 1 and 0 swap the layer chip and current conditions depending on isMapOpened, and
         * the same view is raised again after the ad is handled.
         */
        override fun updateContent(position: Int) {
            overviewViewModel.setCurrentCityWeather(weatherData!!)
            overviewViewModel.alerts = alerts
            binding.viewModel = overviewViewModel

            binding.layerChip?.alpha = if (isMapOpened) 1f else 0f
            binding.currentCondition?.alpha = if (isMapOpened) 0f else 1f
            loadAd()
            (if (isMapOpened) binding.layerChip else binding.currentCondition)?.bringToFront()
            binding.layerChip?.prepareLayers()
        }

        /**
         * Each call with the flag set adds a new ad view to the container and requests an ad from
         * the current observation; the flag is then cleared so the next updateContent skips this.
         */
        private fun loadAd() {
            if (!shouldRequestNewAd) return
            binding.adView.visibility = View.VISIBLE
            val adView = NBCAdView(context).also { binding.adView.addView(it) }
            adView.setAdSize(NBCAdView.weatherAdSize(context))
                .setAdUnit(NBCAdView.WEATHER_CATEGORY)
                .setContentUrl(NBCAdView.WEATHER_PATH)
                .setLifeCycleOwner(lifecycleOwner)
                .setAdListener(adListener)
                .loadWeatherAd(weatherData!!.currentObservation)
            shouldRequestNewAd = false
        }

        /**
         * Acts on the second child of the container: a conditions view fades out as the offset
         * grows and any other view fades in; offset 0.25 gives 0.75 and 0.25.
         */
        fun mapLayerSlide(positionOffset: Float) {
            binding.currentConditionContainer?.getChildAt(1)?.let {
                val isConditionView = it is CurrentConditionsLayout
                it.alpha = if (isConditionView) (1 - positionOffset) else positionOffset
            }
        }

        /**
         * Offset exactly 1 fades the layer chip to full opacity, any other value fades current
         * conditions; the animated view is raised only when the animation ends.
         */
        fun animateView(positionOffset: Float) {
            val viewToAnimate = if (positionOffset == 1f) binding.layerChip else binding.currentCondition
            ObjectAnimator.ofFloat(viewToAnimate, "alpha", 1f).apply {
                interpolator = AccelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewToAnimate?.bringToFront()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }.start()
        }

        /**
         * On load, waits for a layout pass with a non-zero width, then scales the ad to screen
         * width: screen 1080 and ad 320 by 50 give factor 3.375 and layout 1080 by 168. Until that
         * width appears, the listener stays and reapplies the transparent background and isAdSold
         * on every pass.
         */
        private val adListener = object : NBCAdView.NBCAdListener {

            override fun onAdLoaded(adView: NBCAdView) {
                Log.d("ad-issue", "Custom ad request success")
                adView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        Log.d("ad-issue", "measuredWidth = ${adView.measuredWidth}")
                        if (adView.measuredWidth != 0) {
                            val screenWidth = DeviceInfo.getDeviceWidth()
                            val adjustScaleFactor = screenWidth / adView.measuredWidth.toFloat()
                            adView.scaleX = adjustScaleFactor
                            adView.scaleY = adjustScaleFactor
                            adView.layoutParams.height = (adView.measuredHeight * adjustScaleFactor).toInt()
                            adView.layoutParams.width = (adView.measuredWidth * adjustScaleFactor).toInt()
                            adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        adView.setBackgroundColor(getColor(R.color.transparent))
                        overviewViewModel.isAdSold = true
                    }
                })
                AnalyticsManager.getInstance().trackAction("sold", "ad section")
            }

            override fun onAdFailed() {
                Log.d("ad-issue", "Custom ad requested failed")
            }
        }
    }

    /**
     * Gives 15 school alerts and 8 weather alerts when the matching developer toggles are on, 0
     * for a toggle that is off, and null when both are off.
     */
    private fun getDebugAlerts(): Alerts? {
        if (DevSettings.isWeatherAlertsEnabled() || DevSettings.isSchoolAlertsEnabled()) {
            return Alerts().apply {
                schoolAlertSummary = AlertSummary()
                generalWeatherAlertsSummary = AlertSummary()
                schoolAlertSummary.count = if (DevSettings.isSchoolAlertsEnabled()) 15 else 0
                generalWeatherAlertsSummary.count = if (DevSettings.isWeatherAlertsEnabled()) 8 else 0
            }
        }
        return null
    }

    /**
     * Scans the whole list so each tracked position matches the current index of its type after
     * rows are added or removed.
     */
    private fun updateViewPositions() {
        dataIndexes.forEachIndexed { index, id ->
            when (id) {
                HOURLY_FORECAST -> hourlyForecastPosition = index
                DAILY_FORECAST -> dayForecastPosition = index
                FORECAST_VIDEO -> videoPosition = index
            }
        }
    }

    /**
     * Re-adds any ad row that failed, then notifies an insert or a change at indexes 2 and 4 and
     * refreshes the overview at 0. After a banner failure on a phone the six-row list gets the
     * banner back at 2, and the box at 4 is just rebound.
     */
    fun refreshAds() {
        setRequestNewAds()
        val isBannerAdAdded = addBannerAd()
        val isBoxAdAdded = addBoxAd()
        if (isBannerAdAdded) notifyItemInserted(BANNER_AD_POSITION) else notifyItemChanged(BANNER_AD_POSITION)
        if (isBoxAdAdded) notifyItemInserted(BOX_AD_POSITION) else notifyItemChanged(BOX_AD_POSITION)
        notifyItemChanged(0)
    }

    private fun setRequestNewAds() {
        requestNewCustomAd = true
        requestNewBannerAd = true
        requestNewBoxAd = true
    }

    /**
     * More than two rows means the overview and hourly rows are already before index 2.
     */
    private fun addBannerAd(): Boolean {
        if ((dataIndexes.size > 2) && !hasAdOfType(BANNER_AD)) {
            dataIndexes.add(BANNER_AD_POSITION, BANNER_AD)
            return true
        }
        return false
    }

    private fun addBoxAd(): Boolean {
        // Checked after addBannerAd, so with the banner back in place the list holds OVERVIEW,
        // HOURLY, banner and DAILY before index 4 is used; with fewer than four items the box is
        // not re-added.
        if ((dataIndexes.size >= 4) && !hasAdOfType(BOX_AD)) {
            dataIndexes.add(BOX_AD_POSITION, BOX_AD)
            return true
        }
        return false
    }

    private fun hasAdOfType(type: Int): Boolean {
        return dataIndexes.contains(type)
    }

    /**
     * Stored for the next ad binds; no row is notified.
     */
    fun setCurrentLocation(currentLocation: TwcLocation?) {
        this.currentLocation = currentLocation
    }

    /**
     * Only an offset of exactly 1 marks the map as open; later handheld binds use that state.
     */
    fun animateViews(positionOffset: Float) {
        isMapOpened = positionOffset == 1f
        handHeldOverviewHolderRef.get()?.animateView(positionOffset)
    }

    /**
     * Negative offsets are clamped to 0 before the fade is applied.
     */
    fun animateOnSlide(positionOffset: Float) {
        handHeldOverviewHolderRef.get()?.mapLayerSlide(Math.max(positionOffset, 0f))
    }

    fun updateLayers() {
        val holder = handHeldOverviewHolderRef.get()
        holder?.binding?.layerChip?.prepareLayers()
    }

    /**
     * Values 301 to 307 are the view-type ids kept in dataIndexes; 2 and 4 are the indexes where
     * refreshAds puts the banner and box rows back.
     */
    companion object {
        private const val OVERVIEW = 301
        private const val HOURLY_FORECAST = 302
        private const val BANNER_AD = 303
        private const val DAILY_FORECAST = 304
        private const val BOX_AD = 305
        private const val FORECAST_VIDEO = 306
        private const val MAPS_AND_RADAR = 307
        private const val OVERVIEW_POSITION = 0
        private const val BANNER_AD_POSITION = 2
        private const val BOX_AD_POSITION = 4
    }
}
