/*
 * Builds the weather overview screen: a current-conditions panel with an ad slot and alert
 * buttons, a forecast video card, a horizontal radar map gallery, and a transparent strip plus
 * button that open a map. The constructor inflates the binding, gets the shared map and weather
 * view models from the hosting activity, wires listeners, starts the forecast video download, and
 * sizes the ad and overview once on the first pre-draw. The host then pushes content in through
 * setWeatherData and setMapGalleryData. Map-open changes from MapEventViewModel and configuration
 * changes both lead to updateOrientationChanges, which re-applies visibility and heights. Going
 * fullscreen moves the video container out of the card into the root view, and leaving fullscreen
 * moves it back.
 */
package com.cylara.news.weather.forecast

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.BuildConfig
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.api.ApiClient
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.WeatherOverviewLayoutBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.home.HomeActivityCallback
import com.cylara.news.model.Article
import com.cylara.news.model.Gallery
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.Video
import com.cylara.news.model.weather.AlertSummary
import com.cylara.news.model.weather.Alerts
import com.cylara.news.other.ImageHelper
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.WeatherLookUpHelper
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.utils.AdUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.utils.Toast
import com.cylara.news.view.BreakingNewsView
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcVideoLayout
import com.cylara.news.viewmodel.WeatherOverviewViewModel
import com.cylara.news.weather.MapEventViewModel
import com.cylara.news.weather.WeatherViewModel
import com.cylara.news.weather.forecast.mapsandradar.WeatherRadarMapAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context passed in must be an Activity that is also a FragmentActivity, a ViewModelStoreOwner
 * and an NbcActivity, because the constructor and several methods cast it to each of these. The
 * optional gestureDetector receives every touch on the map open button.
 */
class WeatherOverviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val gestureDetector: WeatherGestureDetector? = null
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener,
    NbcVideoLayout.OnVideoModeChangeListener {
    /**
     * Inflated and attached to this layout at the start of init, so every later step can read it.
     */
    private lateinit var binding: WeatherOverviewLayoutBinding
    /**
     * Assigned only in setWeatherData and read there for the DMA comparison; reading it earlier
     * throws.
     */
    private lateinit var city: City
    private var temperatureClickListener: OnTemperatureClickListener? = null
    private lateinit var viewModel: WeatherOverviewViewModel
    private lateinit var weatherViewModel: WeatherViewModel
    private lateinit var mapEventViewModel: MapEventViewModel
    /**
     * The first item of the first module in the forecast video response. It stays null until that
     * response arrives, so tapping the thumbnail before then does nothing.
     */
    private var videoArticle: Article? = null
    /**
     * A new player is created on each thumbnail tap and replaces the previous one. stopVideo sets
     * this to null.
     */
    private var nbcVideoLayout: NbcVideoLayout? = null
    /**
     * Written by onVideoModeChange; read by updateOrientationChanges and dispatchKeyEventPreIme.
     */
    private var isVideoFullScreen = false
    private var radarMapAdapter: WeatherRadarMapAdapter? = null
    /**
     * Keeps the exact LiveData that was observed, so onDetachedFromWindow removes the observer
     * from that same instance.
     */
    private var mapOpenObserver: LiveData<Boolean>? = null
    /**
     * Reused as the output of Display.getRealSize, which reports the full display including system
     * bars.
     */
    private val realDisplaySize = Point()

    /**
     * Ignores the emitted value and lays the screen out again for the current orientation, so
     * opening or closing the map re-runs the sizing.
     */
    private val mapObserver = Observer<Boolean> { isMapOpen ->
        updateOrientationChanges(DeviceInfo.isDeviceInLandscapeOrientation(context))
    }
    /**
     * One visibility value from the view model is applied to both map control buttons, so they
     * always show or hide together.
     */
    private val mapButtonVisibilityObserver = Observer<Int> { visibility ->
        binding.maximizeMinimizeImageButton.visibility = visibility
        binding.currentLocationButton.visibility = visibility
    }
    /**
     * Both map buttons share this listener and pass the clicked view to the view model, which
     * tells them apart.
     */
    private val mapButtonClickListener = View.OnClickListener { view ->
        mapEventViewModel.setIsMapButtonClicked(view)
    }

    /**
     * Makes weatherInfoLayout fill the screen below the bars (and above the map strip in
     * portrait), falling back to the fixed dimen when the pieces don't fit. Example in portrait
     * with display 2400, status bar 80, action bar 168, bottom bar 0, strip 300, button 120, dimen
     * 1500 and a nav bar height of 0: the sum is 2168, which is not above 2400, so the height
     * becomes 2400 − (248 + 300 + 120 + 0) = 1732.
     */
    fun updateOverviewHeight() {
        val statusBarHeight = DeviceInfo.getStatusBarHeight(resources)
        // Requires the host to be an NbcActivity; any other context throws ClassCastException
        // here.
        val actionBarHeight = (context as NbcActivity).getActionBarHeight()
        val bottomBarHeight = DeviceInfo.getBottomBarHeight(context)
        (context as Activity).windowManager.defaultDisplay.getRealSize(realDisplaySize)
        val height = realDisplaySize.y
        // The first custom weather ad size is given in dp and converted to pixels. Both branches
        // below apply it unchanged.
        val adSize = DeviceInfo.getValuesInPixel(
            AdUtils.getCustomWeatherAdSizes(context)[0].height
        )
        val weatherOverviewHeight =
            context.resources.getDimensionPixelSize(R.dimen.weather_overview_view_height)
        // Calculate the total height of the top and bottom bars combined
        val totalBarsHeight = statusBarHeight + actionBarHeight
        val totalTopAndBottomBarsHeight = totalBarsHeight + bottomBarHeight

        // Uses the no-argument orientation check, while the map observer passes the context to its
        // own check.
        if (!DeviceInfo.isDeviceInLandscapeOrientation()) {
            //handle portrait orientation
            val transparentViewHeight =
                context.resources.getDimensionPixelSize(R.dimen.transparent_view_height)
            val mapOpenButtonHeight =
                resources.getDimensionPixelSize(R.dimen.map_open_button_height)

            // Resets the strip height from its dimen on every pass; in landscape the strip is
            // hidden through visibility instead.
            binding.transparentView.layoutParams.height = transparentViewHeight

            // Check if top and bottom bars, transparent view, map open button, and weather overview exceed the screen
            if (totalTopAndBottomBarsHeight + transparentViewHeight + mapOpenButtonHeight + weatherOverviewHeight > height) {
                binding.weatherInfoLayout.layoutParams.height = weatherOverviewHeight
                binding.currentConditionsLayout.adView.layoutParams.height = adSize
            } else {
                val adjustedHeight = height - (totalBarsHeight + transparentViewHeight
                        + mapOpenButtonHeight + mapEventViewModel.getBottomNavigationBarHeight())
                binding.weatherInfoLayout.layoutParams.height = adjustedHeight
                binding.currentConditionsLayout.adView.layoutParams.height = adSize
            }
        } else if (DeviceInfo.isDeviceInLandscapeOrientation()) {
            // Handle landscape orientation
            if (totalTopAndBottomBarsHeight + weatherOverviewHeight > height) {
                binding.weatherInfoLayout.layoutParams.height = weatherOverviewHeight
                binding.currentConditionsLayout.adView.layoutParams.height = adSize
            } else {
                binding.weatherInfoLayout.layoutParams.height =
                    height - totalTopAndBottomBarsHeight
                binding.currentConditionsLayout.adView.layoutParams.height = adSize
            }
        }
        // Runs after the new heights are set. The padding check inside it waits for the layout
        // pass that the requestLayout below starts.
        updateAdPosition()
        binding.weatherInfoLayout.requestLayout()
    }

    /**
     * Finds the lowest visible view above the ad. After the next layout, if that view leaves less
     * than 20dp of gap above the ad, it pads the bottom of the conditions group.
     */
    private fun updateAdPosition() {
        val currentConditionsLayout = binding.currentConditionsLayout
        // Only the view reference is taken here. Its bottom is read inside the posted block, after
        // the new layout has run.
        val lastVisibleViewBeforeAd = findVisiblePenultimateView(currentConditionsLayout.root as ViewGroup)
        val adTopPadding = DeviceInfo.getValuesInPixel(20)

        // Posting delays the measurement until the pending layout has placed the children, so top
        // and bottom reflect the new heights.
        post {
            // The !! requires at least one visible child other than the last; otherwise this
            // throws on the UI thread.
            if (!hasEnoughVerticalPadding(lastVisibleViewBeforeAd!!, binding.currentConditionsLayout.adView, 20)) {
                val weatherOverviewHeight = context.resources.getDimensionPixelSize(R.dimen.weather_overview_view_height)
                val adSize = DeviceInfo.getValuesInPixel(
                    AdUtils.getCustomWeatherAdSizes(context)[0].height)
                // Calculate remaining space and apply bottom padding
                val remainingSpace = weatherOverviewHeight - (lastVisibleViewBeforeAd.bottom + adSize + adTopPadding)
                binding.currentConditionsLayout.currentConditionsGroup?.setPaddingRelative(0, 0, 0, remainingSpace)
            }
            binding.weatherInfoLayout.requestLayout()
        }
    }

    // Helper function to find the lowest visible view, ignoring the last child of the layout
    private fun findVisiblePenultimateView(viewGroup: ViewGroup): View? {
        var penultimateView: View? = null
        // Iterate backwards over all children except the last one
        for (i in viewGroup.childCount - 2 downTo 0) {
            val child = viewGroup.getChildAt(i)
            if (child.visibility != View.GONE) {
                // If penultimateView is null or this child is lower, update penultimateView
                if (penultimateView == null || child.bottom > penultimateView.bottom) {
                    penultimateView = child
                }
            }
        }

        return penultimateView
    }

    // Helper function to check if there is enough vertical padding between two views
    private fun hasEnoughVerticalPadding(view1: View, view2: View, paddingInDp: Int): Boolean {
        val paddingInPx = DeviceInfo.getValuesInPixel(paddingInDp)
        return (view2.top - view1.bottom) >= paddingInPx
    }

    /**
     * Exposed to the host and assigned in init from the binding. The !! means the inflated layout
     * must contain the location name view.
     */
    var locationTextView: TextView

    init {
        binding = WeatherOverviewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Built directly rather than through ViewModelProvider, so each layout instance has its
        // own instance that is not shared with other components.
        viewModel = WeatherOverviewViewModel(context.applicationContext as Application, null)
        // These two come from the activity's ViewModelStore, so they are shared with other
        // components of the same activity.
        weatherViewModel = ViewModelProvider(context as FragmentActivity)[WeatherViewModel::class.java]
        mapEventViewModel = ViewModelProvider((context as ViewModelStoreOwner)).get(
            MapEventViewModel::class.java)
        locationTextView = binding.currentConditionsLayout.locationName!!

        // Sets the starting landscape state; updateOrientationChanges handles later switches.
        if (DeviceInfo.isDeviceInLandscapeOrientation()) {
            binding.transparentView.visibility = View.GONE
            binding.mapOpenButtonWeather.visibility = View.GONE
        }
        // One-shot pre-draw hook that runs once sizes are known. It removes itself first so its
        // own requestLayout doesn't trigger it again.
        binding.weatherParentLayout.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.weatherParentLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    binding.currentConditionsLayout.adView.layoutParams.height =
                        DeviceInfo.getValuesInPixel(
                            AdUtils.getCustomWeatherAdSizes(context)[0].height
                        )
                    binding.currentConditionsLayout.adView.layoutParams.width =
                        DeviceInfo.getValuesInPixel(
                            AdUtils.getCustomWeatherAdSizes(context)[0].width
                        )
                    updateOverviewHeight()
                    binding.weatherParentLayout.requestLayout()
                    // Returning false cancels this frame, so the first frame actually drawn
                    // already uses the new ad and overview sizes.
                    return false
                }
            })

        binding.foreCastCardLayout.articleImage.setOnClickListener(this)
        // 1.82 is the width-to-height ratio used for the forecast thumbnail and the video
        // container throughout this class.
        binding.foreCastCardLayout.articleImage.aspectRatio = 1.82f
        setAspectImageViewAspectRatio(binding.foreCastCardLayout.weatherForecastVideoLayout)

        binding.currentConditionsLayout.schoolClosingAlerts.setOnClickListener(this)
        binding.currentConditionsLayout.severeAlerts.setOnClickListener(this)
        binding.currentConditionsLayout.temperature.setOnClickListener(this)
        // Opens the location picker and records the overlay action in analytics.
        binding.currentConditionsLayout.locationName?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    Launcher.launchLocationActivity(context as NbcActivity, true)
                    AnalyticsManager.getInstance()
                        .trackOverlayAsAction(OverlayAction("Weather Settings: Locations"))
                }
            }
        )
        // Blocks ancestors from intercepting, so a scrolling parent can't take over the drag.
        // Every event goes to the detector, and UP or CANCEL also goes to the custom handler.
        // Returning true consumes all events, so this button's own click listener never fires.
        binding.mapOpenButtonWeather.setOnTouchListener { view, event ->
            requestDisallowInterceptTouchEvent(true)
            gestureDetector?.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    gestureDetector?.onCustomMouseEvent(event)
            }
            true
        }
        // Opens the map through the shared view model; mapObserver then lays the screen out again.
        binding.transparentView.setOnClickListener {
            mapEventViewModel.setIsMapOpen(true)
        }
        // The forecast video request starts at construction and does not depend on setWeatherData.
        downloadForecastVideo()
        requestLayout()
        binding.maximizeMinimizeImageButton.setOnClickListener(mapButtonClickListener)
        binding.currentLocationButton.setOnClickListener(mapButtonClickListener)
    }

    /**
     * Observers are bound to the activity's lifecycle but registered on every attach. Only the
     * map-open observer is removed in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mapOpenObserver = mapEventViewModel.isMapOpen
        mapOpenObserver!!.observe(context as FragmentActivity, mapObserver)
        mapEventViewModel.mapButtonVisibility.observe(
            context as FragmentActivity, mapButtonVisibilityObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The !! relies on onAttachedToWindow having set mapOpenObserver.
        mapOpenObserver!!.removeObserver(mapObserver)
    }

    /**
     * Re-applies orientation-dependent visibility and sizes. It runs on configuration changes, on
     * map-open changes and after returning to fullscreen in a new orientation.
     */
    fun updateOrientationChanges(isLandscape: Boolean) {
        // Rebinds the radar items so they pick up the new width.
        if (radarMapAdapter != null) {
            radarMapAdapter!!.notifyDataSetChanged()
        }

        if (isLandscape) {
            binding.transparentView.visibility = View.GONE
            binding.mapOpenButtonWeather.visibility = View.GONE
        } else {
            // Portrait also forces the maps and radar section visible.
            binding.foreCastCardLayout.mapsRadarLayout.visibility = View.VISIBLE
            binding.transparentView.visibility = View.VISIBLE
            binding.mapOpenButtonWeather.visibility = View.VISIBLE
        }
        if (isVideoFullScreen) {
            (context as Activity).windowManager.defaultDisplay.getRealSize(realDisplaySize)
            val layoutParams = binding.foreCastCardLayout.weatherForecastVideoLayout.layoutParams
            layoutParams.width = realDisplaySize.x
            layoutParams.height = realDisplaySize.y
            binding.foreCastCardLayout.weatherForecastVideoLayout.requestLayout()
        } else {
            // Restore the aspect ratio of the video container and the player
            setAspectImageViewAspectRatio(binding.foreCastCardLayout.weatherForecastVideoLayout)

            if (nbcVideoLayout != null) {
                setAspectImageViewAspectRatio(nbcVideoLayout!!)
            }
        }
        // Runs last because the visibility changes above affect the height calculation.
        updateOverviewHeight()
        binding.weatherInfoLayout.requestLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Takes the orientation from the new configuration rather than from DeviceInfo.
        val isDeviceInLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        updateOrientationChanges(isDeviceInLandscape)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.article_image -> {
                // Each tap swaps in a fresh player: it is sized, given the article and listener,
                // and shows progress. Offline, the player gets null and a toast is shown. Online,
                // the video is fetched by extId, and every failure path also passes null to the
                // player.
                if (videoArticle != null) {
                    binding.foreCastCardLayout.weatherForecastVideoLayout.removeView(nbcVideoLayout)
                    nbcVideoLayout = NbcVideoLayout(context)
                    setAspectImageViewAspectRatio(nbcVideoLayout!!)
                    nbcVideoLayout!!.setVideoModeChangeListener(this)
                    nbcVideoLayout!!.setArticle(videoArticle)
                    nbcVideoLayout!!.setIsFromWeatherForecast(true)
                    binding.foreCastCardLayout.weatherForecastVideoLayout.addView(nbcVideoLayout)
                    nbcVideoLayout!!.showProgress()
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        nbcVideoLayout?.playVideo(null)
                        Toast.makeToast(view.context, resources.getString(R.string.no_internet_connection))
                        return
                    }
                    // The callbacks read the field when the response arrives. If stopVideo has
                    // cleared it, the result is dropped; if a newer tap has replaced it, the newer
                    // player receives the result.
                    ApiClient.videoApiService.getVideo(videoArticle!!.extId).enqueue(object : Callback<Video?> {
                        override fun onFailure(call: Call<Video?>, t: Throwable) {
                            NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                            nbcVideoLayout?.playVideo(null)
                        }

                        override fun onResponse(call: Call<Video?>, response: Response<Video?>) {
                            if (response.isSuccessful && response.body() != null) {
                                nbcVideoLayout?.playVideo(response.body())
                            } else {
                                NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                                nbcVideoLayout?.playVideo(null)
                            }
                        }
                    })
                }
            }

            // Both alert buttons open a browser with the manifest web link whose type key comes
            // from string resources.
            R.id.school_closing_alerts -> {
                Launcher.launchBrowserActivity(
                    context as NbcActivity,
                    ManifestUtils.getInstance().manifest.webLinks
                        .getWebLinkUrl(resources.getString(R.string.type_weather_school_closings)))
            }

            R.id.severe_alerts -> {
                Launcher.launchBrowserActivity(
                    context as NbcActivity,
                    ManifestUtils.getInstance().manifest.webLinks
                        .getWebLinkUrl(resources.getString(R.string.type_weather_alerts)))
            }

            R.id.temperature -> {
                // Does nothing until the host registers a listener.
                temperatureClickListener?.onTemperatureClick()
            }

        }
    }

    /**
     * Posts the work so measuredWidth is available, then sets height to width / 1.82, truncated.
     * Example: width 1080 gives 593.
     */
    private fun setAspectImageViewAspectRatio(imageView: View) {
        imageView.post(Runnable {
            val originalWidth: Int = imageView.measuredWidth
            val currentHeight: Int = (originalWidth / 1.82).toInt()

            imageView.layoutParams.height = currentHeight
            imageView.requestLayout()
        })
    }

    private fun downloadForecastVideo() {
        // The endpoint URL comes from the app manifest, not from a constant.
        val url = ManifestUtils.getInstance().manifest.appUrls.weatherForecastVideo
        ApiClient.nbcApiService.getWeatherForecastVideo(url)
            .enqueue(object : Callback<NavigationMenuModule?> {
                override fun onFailure(call: Call<NavigationMenuModule?>, t: Throwable) {
                    NbcErrorResponseCaller.logError(call.request().url
                        .toString(), t)
                }

                override fun onResponse(
                    call: Call<NavigationMenuModule?>,
                    response: Response<NavigationMenuModule?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val navigationMenuModule = response.body()
                        // getOrNull keeps an empty module or item list from throwing; the result
                        // is then null.
                        val article = navigationMenuModule!!.getModules()
                            ?.getOrNull(0)?.items?.getOrNull(0)
                        if (article != null) {
                            videoArticle = article
                            with(binding.foreCastCardLayout.videoTitle) {
                                text = article.title
                                // Title and summary are hidden when they are null or empty, so an
                                // empty line takes no space.
                                visibility = if (!article.title.isNullOrEmpty()) View.VISIBLE else View.GONE
                            }
                            with(binding.foreCastCardLayout.videoSummary) {
                                text = article.summary
                                visibility = if (!article.summary.isNullOrEmpty()) View.VISIBLE else View.GONE
                            }
                            binding.foreCastCardLayout.articleImage.setImageURI(article.thumbnailImageURL)
                        } else {
                            with(binding.foreCastCardLayout.videoTitle) {
                                visibility = View.GONE
                            }
                            with(binding.foreCastCardLayout.videoSummary) {
                                visibility = View.GONE
                            }
                        }
                    } else {
                        NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                    }
                }
            })
    }

    /**
     * With a location, names longer than 20 characters become their first 20 characters plus
     * "...", so a 25-character name shows as 23 characters, and the location-type icon goes on the
     * left. Without a location, the section title is shown with no left icon, because 0 means no
     * drawable. The add-location selector is always on the right.
     */
    private fun setLocationTextWithEllipsize() {
        var rightDrawable = 0
        val selectedLocation = weatherViewModel.effectiveLocation
        var locationName: String
        if (selectedLocation != null) {
            val weatherLookUpHelper = WeatherLookUpHelper()
            locationName = weatherLookUpHelper.getWeatherForecastTitle(context, selectedLocation)
            val maxLength = 20
            if (locationName.length > maxLength) {
                val firstTwentyCharacters = locationName.substring(0, maxLength)
                locationName = "$firstTwentyCharacters..."
            }
            rightDrawable = WeatherOverviewViewModel.getLocationTypeIcon(selectedLocation, context)
        } else {
            locationName = context.getString(R.string.section_weather)
        }
        binding.currentConditionsLayout.locationName?.text = locationName
        binding.currentConditionsLayout.locationName?.setCompoundDrawablesWithIntrinsicBounds(
            rightDrawable,
            0,
            R.drawable.add_location_selector,
            0
        )
    }

    private fun showAds(currentCityWeather: City?) {
        // Clears the previous ad first, so repeated calls don't stack ad views.
        binding.currentConditionsLayout.adView.removeAllViews()
        showCustomAds(currentCityWeather)
        binding.foreCastCardLayout.articleImage.aspectRatio = 1.82f
        setAspectImageViewAspectRatio(binding.foreCastCardLayout.weatherForecastVideoLayout)
    }

    /**
     * Ignores a null city entirely and changes no state. Otherwise it applies ads, stores the
     * city, sets the title and view model, and loads alerts only for the primary market. The
     * background image is set on the next pre-draw.
     */
    fun setWeatherData(
        selectedLocation: TwcLocation?,
        currentCityWeather: City?,
        canShowAd: Boolean
    ) {
        if (currentCityWeather == null) return
        if (canShowAd) {
            showAds(currentCityWeather)
        }
        city = currentCityWeather
        val currentObservation = currentCityWeather.currentObservation
        setLocationTextWithEllipsize()
        viewModel.setCurrentCityWeather(currentCityWeather)
        binding.currentConditionsLayout.viewModel = viewModel
        val defaultDMA = ManifestUtils.getInstance().manifest.weather.defaultDma
        // True only for a MARKET location in one specific build flavor when the manifest's default
        // DMA is 0.
        val isPrimaryLa =
            (selectedLocation != null && selectedLocation.locationTypeEnum == TwcLocationType.MARKET)
                    && BuildConfig.FLAVOR.equals("telemundopr", ignoreCase = true)
                    && defaultDMA == 0
        // Compares the city's DMA string with the default DMA number written as text, ignoring
        // case.
        val isPrimaryDMA: Boolean = city.dma != null && city.dma.equals("$defaultDMA", true)

        if (isPrimaryLa || isPrimaryDMA) {
            getWeatherAlertSummary()
        } else {
            // Clears the alerts, unless developer settings replace them with sample counts.
            setAlertsView(null)
        }

        val weatherBackgroundImageView = binding.weatherInfoBackground
        // Waits for pre-draw so the view's width is known. The bitmap is loaded at that width and
        // at the device height, using a software layer. Returning true lets the frame draw.
        weatherBackgroundImageView.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    weatherBackgroundImageView.viewTreeObserver.removeOnPreDrawListener(this)
                    weatherBackgroundImageView.setLayerType(LAYER_TYPE_SOFTWARE, null)
                    weatherBackgroundImageView.requestLayout()
                    ImageHelper.loadBitmap(
                        weatherBackgroundImageView,
                        WeatherBgUtils.getWeatherBackgroundDrawable(
                            weatherBackgroundImageView.context,
                            currentObservation.weatherText,
                            currentObservation.isNight
                        ),
                        weatherBackgroundImageView.width,
                        DeviceInfo.getDeviceHeight()
                    )
                    return true
                }
            })
    }

    /**
     * A null gallery hides the radar section. Otherwise each call creates a new adapter and a
     * horizontal layout manager.
     */
    fun setMapGalleryData(gallery: Gallery?) {
        if (gallery != null) {
            binding.foreCastCardLayout.mapsRadarChildLayout.visibility = View.VISIBLE
            radarMapAdapter = WeatherRadarMapAdapter()
            radarMapAdapter!!.setSourceItem(gallery)
            val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.foreCastCardLayout.mapRecyclerView.adapter = radarMapAdapter
            binding.foreCastCardLayout.mapRecyclerView.layoutManager = linearLayoutManager
        } else {
            binding.foreCastCardLayout.mapsRadarChildLayout.visibility = View.GONE
        }
    }

    fun setOnTemperatureClickListener(listener: OnTemperatureClickListener) {
        this.temperatureClickListener = listener
    }

    interface OnTemperatureClickListener {
        fun onTemperatureClick()
    }

    private fun setBreakingNewsEnable(isEnable: Boolean) {
        // Notifies the host only if it implements the breaking-news visibility listener.
        if (context is BreakingNewsView.OnBreakingNewsVisibilityChangeListener) {
            (context as BreakingNewsView.OnBreakingNewsVisibilityChangeListener)
                .onBreakingNewsVisibilityChanged(isEnable)
        }
    }

    /**
     * True when a player exists and is playing either an ad or content.
     */
    val isPlaying: Boolean
        get() = (nbcVideoLayout != null && nbcVideoLayout!!.isAdPlaying)
                || (nbcVideoLayout != null && nbcVideoLayout!!.isPlaying)

    /**
     * Stores the flag, then toggles the action bar, breaking news and drawer. When leaving
     * fullscreen, it re-shows the map strip in portrait. If a player exists, it moves the video
     * container between the card and the root view. The parent identity checks make each move
     * happen only once, even if this is called repeatedly.
     */
    override fun onVideoModeChange(isFullScreen: Boolean) {
        isVideoFullScreen = isFullScreen
        if (isFullScreen) {
            setBreakingNewsEnable(false)
            (context as NbcActivity).hideActionBar()
            if (context is HomeActivityCallback) {
                (context as HomeActivityCallback).disableDrawer(true)
            }
        } else {
            if (!DeviceInfo.isDeviceInLandscapeOrientation()) {
                binding.transparentView.visibility = View.VISIBLE
                binding.mapOpenButtonWeather.visibility = View.VISIBLE
            }
            setBreakingNewsEnable(true)
            (context as NbcActivity).showActionBar()
            if (context is HomeActivityCallback) {
                (context as HomeActivityCallback).disableDrawer(false)
            }
        }
        if (nbcVideoLayout == null) {
            return
        }
        // rootView is the topmost view of this hierarchy; the fullscreen container is added there
        // so it can cover the whole window.
        val decorView = rootView as ViewGroup
        if (isFullScreen) {
            if (binding.foreCastCardLayout.weatherForecastVideoLayout.parent
                === binding.foreCastCardLayout.weatherForecastVideoAndMeteorologistLayout
            ) {
                val weatherVideoParams =
                    binding.foreCastCardLayout.weatherForecastVideoLayout.layoutParams
                binding.foreCastCardLayout.weatherForecastVideoAndMeteorologistLayout
                    .removeView(binding.foreCastCardLayout.weatherForecastVideoLayout)
                val display = (context as Activity).windowManager.defaultDisplay
                display.getRealSize(realDisplaySize)
                // Sized to the real display, so the video also covers the system bar areas.
                weatherVideoParams.width = realDisplaySize.x
                weatherVideoParams.height = realDisplaySize.y
                decorView.addView(
                    binding.foreCastCardLayout.weatherForecastVideoLayout,
                    weatherVideoParams
                )
                Log.e(
                    "find is fullscreen", ">>>"
                            + binding.foreCastCardLayout.weatherForecastVideoAndMeteorologistLayout.height
                )
            }
        } else {
            if (binding.foreCastCardLayout.weatherForecastVideoLayout.parent === decorView) {
                decorView.removeView(binding.foreCastCardLayout.weatherForecastVideoLayout)
                val weatherVideoParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT / 1.82.toInt())
                // Placed below the headline inside the RelativeLayout, restoring its position in
                // the card.
                weatherVideoParams.addRule(BELOW, R.id.weather_forecast_video_headline)
                binding.foreCastCardLayout.weatherForecastVideoAndMeteorologistLayout.addView(
                    binding.foreCastCardLayout.weatherForecastVideoLayout,
                    weatherVideoParams
                )
                Log.e(
                    "find not fullscreen", ">>>"
                            + binding.foreCastCardLayout.weatherForecastVideoAndMeteorologistLayout.height
                )
                setAspectImageViewAspectRatio(binding.foreCastCardLayout.weatherForecastVideoLayout)
                setAspectImageViewAspectRatio(nbcVideoLayout!!)
            }
        }
    }

    fun stopVideo() {
        nbcVideoLayout?.stopVideo()
        // Dropping the reference makes the next thumbnail tap build a new player.
        nbcVideoLayout = null
    }

    /**
     * Returns true only if a player existed; it then calls both onPause and pauseVideo on it.
     */
    fun pauseVideo(): Boolean {
        var video = false
        if (nbcVideoLayout != null) {
            video = true
            nbcVideoLayout!!.onPause()
            nbcVideoLayout!!.pauseVideo()
        }
        return video
    }

    fun resumeVideo() {
        nbcVideoLayout?.resumeVideo()
    }

    private fun showCustomAds(city: City?) {
        // Each call adds a new ad view to the container; showAds clears the old one first.
        val nbcAdView: NBCAdView = NBCAdView(context)
        binding.currentConditionsLayout.adView.addView(nbcAdView)
        nbcAdView
            .setAdSize(NBCAdView.weatherAdSize(context))
            .setAdUnit(NBCAdView.WEATHER_CATEGORY)
            .setContentUrl(NBCAdView.WEATHER_PATH)
            .setAdListener(object : NBCAdView.NBCAdListener {
                override fun onAdLoaded(adView: NBCAdView) {
                    binding.currentConditionsLayout.adView.visibility = VISIBLE
                    AnalyticsManager.getInstance().trackAction("sold", "ad section")
                }

                override fun onAdFailed() {
                    // INVISIBLE keeps the ad slot's space, so the layout doesn't jump when no ad
                    // is sold.
                    binding.currentConditionsLayout.adView.visibility = INVISIBLE
                    AnalyticsManager.getInstance().trackAction("not sold", "ad section")
                }
            })
            .loadWeatherAd(city!!.currentObservation)
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        // In fullscreen, every pre-IME key event goes to the player and is reported as consumed
        // whatever the player returns, so it never reaches normal dispatch.
        return if (isVideoFullScreen) {
            nbcVideoLayout?.dispatchKeyEventPreIme(event)
            true
        } else {
            super.dispatchKeyEventPreIme(event)
        }
    }

    private fun getWeatherAlertSummary() {
        val url = ManifestUtils.getInstance().manifest.appUrls.weatherAlerts
        ApiClient.nbcApiService.getWeatherAlerts(url).enqueue(object : Callback<Alerts?> {
            override fun onResponse(call: Call<Alerts?>, response: Response<Alerts?>) {
                // A successful response with an empty body passes null to setAlertsView. Failures
                // only log, leaving the existing alerts unchanged.
                if (response.isSuccessful) {
                    val alerts: Alerts? = response.body()
                    setAlertsView(alerts)
                } else {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                }
            }

            override fun onFailure(call: Call<Alerts?>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
            }
        })
    }

    private fun setAlertsView(alerts: Alerts?) {
        // When either developer toggle is on, the argument is ignored and fixed sample counts are
        // used: a non-zero count for each enabled type and 0 for the other.
        if (DevSettings.isWeatherAlertsEnabled() || DevSettings.isSchoolAlertsEnabled()) {
            val response = Alerts()
            response.schoolAlertSummary = AlertSummary()
            response.generalWeatherAlertsSummary = AlertSummary()
            response.schoolAlertSummary.count =
                if (DevSettings.isSchoolAlertsEnabled()) 15 else 0
            response.generalWeatherAlertsSummary.count =
                if (DevSettings.isWeatherAlertsEnabled()) 8 else 0
            viewModel.alerts = response
        } else {
            viewModel.alerts = alerts
        }
    }
}
