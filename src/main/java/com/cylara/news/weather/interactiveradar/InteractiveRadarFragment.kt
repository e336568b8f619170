/*
 * Hosts an expandable interactive radar map with time controls, layer legends, a current-location
 * button and a banner ad. Shared activity-scoped view models drive it. MapEventViewModel publishes
 * open state, slide offsets and viewport height, and the observers here turn them into view
 * positions and delegate calls. WeatherViewModel supplies the location to center on. The map view
 * is built in initMap and reports readiness through onMapReady. From then on, layer, map type and
 * overlay choices are restored from SharedPreferences and written back to it. Most map work is
 * guarded by wsiMapView.isReady, and camera placement is handed to a lazily built IRDelegate.
 */
package com.cylara.news.weather.interactiveradar

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.AdSize
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.TwcLocationRepository
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.InteractiveFragmentBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.extensions.startCurrentLocationService
import com.cylara.news.extensions.stopLocationService
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.other.Launcher
import com.cylara.news.other.LocationHelper
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.utils.AdUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcToolBar
import com.cylara.news.weather.MapEventViewModel
import com.cylara.news.weather.WeatherViewModel
import com.cylara.news.weather.forecast.WeatherFragment
import com.cylara.news.weather.interactiveradar.delegates.IRDelegate
import com.cylara.news.weather.interactiveradar.settings.MapSettingsAdapter
import com.weather.pangea.event.CameraChangedEvent
import com.wsi.mapsdk.log.MapConfigInfo
import com.wsi.mapsdk.map.OnWSIMapCameraMoveListener
import com.wsi.mapsdk.map.OnWSIMapViewReadyCallback
import com.wsi.mapsdk.map.WSIMapDelegate
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.markers.WSIMarkerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Acts as the map's ready callback, as its camera-move listener and as the click handler for the
 * maximize and current-location buttons, so one instance receives all three kinds of events.
 */
class InteractiveRadarFragment : NbcFragment(), OnWSIMapViewReadyCallback,
    OnWSIMapCameraMoveListener, View.OnClickListener {
    /**
     * Last value from the repository's current-location LiveData; while it is null,
     * isCurrentLocationCentered always returns false.
     */
    private var currentLocation: TwcLocation? = null
    internal lateinit var binding: InteractiveFragmentBinding
    /**
     * Set once in onCreate; it selects between the phone layout path (radar header, no options
     * menu) and the tablet path in most methods below.
     */
    internal var isDevicePhone: Boolean = false
    private var currentSelectedLocation: TwcLocation? = null
    /**
     * Becomes true only in the ad's onAdLoaded callback and false on failure; it decides ad
     * visibility on rotation and whether the ad height is added to the callout margin.
     */
    private var isAdLoaded = false
    /**
     * Holds the last non-refresh City so onMapReady can start the radar for a city that arrived
     * before the map was ready.
     */
    private var city: City? = null

    companion object {
        /**
         * Length in milliseconds of the alpha fade that hides the banner ad once the manifest's
         * fade-out delay has passed.
         */
        private const val FADEOUT_DURATION = 3000L
        private const val PREF_SET_DEFAULT_MAP_TYPE = "SET_DEFAULT_MAP_TYPE"
        private const val PREF_SELECTED_OVERLAYS = "SELECTED_OVERLAYS"
        internal val CURRENT_LOCATION_HEIGHT = DeviceInfo.getValuesInPixel(56)
        private const val RADAR_LEGEND = "legendsprecipitation4"

        @JvmField
        internal var isAdVisible = true
        private const val RADAR_OVER_SATELLITE = "RadarOverSatellite"
        private const val RADAR_PAST_FUTURE = "radar_PastToFuture"

        fun newInstance(): InteractiveRadarFragment {
            return InteractiveRadarFragment()
        }
    }

    internal lateinit var weatherViewModel: WeatherViewModel
    private lateinit var timeDisplayController: TimeDisplayController
    private lateinit var wsiMapView: WSIMapView
    internal lateinit var mapEventViewModel: MapEventViewModel
    /**
     * Set from the TimeDisplayController callback once a raster layer is reported; updateLayer
     * treats null as "no layer active yet" and falls back to the manifest default.
     */
    private var mapRasterLayer: WSIMapRasterLayer? = null
    private lateinit var mLocationReceiver: LocationUpdateReceiver
    /**
     * Kept between calls so weatherViewModel.setSelectedLocationMarker receives the existing
     * marker and can return the one to keep.
     */
    private var selectedLocationMarker: WSIMarkerView? = null

    /**
     * Handles location broadcasts registered in onCreateView. It always clears the searching flag.
     * Everything else runs only while the location spinner is showing, so broadcasts that arrive
     * when the user has not asked for a location change nothing else. Only a valid location of the
     * current-location type is pushed to the view model, and the location service is stopped
     * either way.
     */
    inner class LocationUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            weatherViewModel.isCurrentLocationSearching = false
            if (intent != null && isShowCurrentLocationLoading()) {
                showCurrentLocationLoading(false)
                val twcLocation = (intent.getParcelableExtra("location") as TwcLocation?)!!
                if (twcLocation.isValidLocation && twcLocation.locationType == TwcLocationType.CURRENT_LOCATION.value) {
                    weatherViewModel.setLocation(twcLocation)
                }
                activity?.let {
                    it.stopLocationService()
                }
            }
        }
    }

    /**
     * Lazy because resources need an attached fragment; isRasterLayerHasLegend checks context
     * first for that reason.
     */
    private val rasterLayersWithoutLegends: List<String> by lazy {
        resources.getStringArray(R.array.raster_layers_for_no_legends).toList()
    }

    /**
     * The icon and the spinner swap places: true hides the icon and shows the progress bar, false
     * does the reverse.
     */
    fun showCurrentLocationLoading(show: Boolean) {
        binding.currentLocationImage.visibility = if (show) View.GONE else View.VISIBLE
        binding.currentLocationProgressbar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The spinner's visibility doubles as the "a location request is in flight" flag read by
     * LocationUpdateReceiver.
     */
    internal fun isShowCurrentLocationLoading() = binding.currentLocationProgressbar.visibility == View.VISIBLE

    /**
     * Lazy because it needs binding, so it must not be touched before onCreateView has inflated
     * the layout.
     */
    private val wsiSmartRadar: WSISmartRadar by lazy {
        WSISmartRadar(binding)
    }

    private var menu: Menu? = null
    private var isLayerSelected = false
    /**
     * While true, every viewport change re-centers the map through mapViewPortObserver; other code
     * in the module can turn this off.
     */
    internal var isMapUpdateCenter = true
    private var adHeight = 0
    private val adDurationHandler = Handler(Looper.getMainLooper())
    private val sharedPreferences = SharedPreferences.getInstance()
    private val locationRepository: TwcLocationRepository by lazy {
        TwcLocationRepository()
    }
    /**
     * One lazily created observer instance, so repeated current-location taps register the same
     * object with the same lifecycle owner. It only pushes valid locations.
     */
    private val currentLocationObserver by lazy {
        Observer<TwcLocation> {
            if (it != null && it.isValidLocation) {
                weatherViewModel.isCurrentLocationSearching = false
                weatherViewModel.setLocation(it)
            }
        }
    }
    /**
     * Starts at the manifest's default coordinates; initRadarLayer replaces it with the effective
     * location and mirrors it into the delegate.
     */
    private var selectedLocation: LatLng =
        LatLng(
            ManifestUtils.getInstance().manifest.weather.defaultLatitude,
            ManifestUtils.getInstance().manifest.weather.defaultLongitude
        )
    private var transparentTmpLatLong: LatLng = LatLng(selectedLocation.latitude, selectedLocation.longitude)
    private var maxZoomFactor = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDevicePhone = DeviceInfo.isDeviceAPhone(context)
        // Tablets get an options menu with the layer toggle; phones get none.
        setHasOptionsMenu(!isDevicePhone)
        // The resource string must parse as a float, or toFloat throws during onCreate.
        maxZoomFactor = resources.getString(R.string.max_zoom_level).toFloat()
    }

    private var mDelegate: IRDelegate? = null

    /**
     * Builds the delegate on first use from the hosting activity and the binding.
     * handleConfigurationChange nulls mDelegate to force a rebuild, so callers must always go
     * through this getter.
     */
    private fun getDelegate(): IRDelegate {
        if (mDelegate == null) {
            mDelegate = IRDelegate.create(nbcActivity!!, binding)
        }
        return mDelegate as IRDelegate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The API key and pre-create init run before the layout holding radarMapView is inflated.
        // The receiver registered here is unregistered in onDestroyView.
        WSIMapView.setApiKey(requireContext(), ManifestUtils.getInstance().manifest.weather.wsiSdkKey)
        WSIMapView.initBeforeCreate(requireContext())
        mLocationReceiver = LocationUpdateReceiver()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                mLocationReceiver,
                IntentFilter("com.cylara.news.LocationUpdateUtils_CURRENT_LOCATION_UPDATE")
            )
        binding = DataBindingUtil.inflate(inflater, R.layout.interactive_fragment, container, false)
        return binding.root
    }

    /**
     * Two conditions must both hold for the new UI. The manifest must contain a test named
     * radar_PastToFuture whose value is that same string, and the device must be a phone. A
     * missing test yields null, which never equals the string, so it falls back to the old UI.
     */
    private fun isNewUi() = ManifestUtils.getInstance().manifest.tests
        .firstOrNull { it.testName == RADAR_PAST_FUTURE }?.testValue == RADAR_PAST_FUTURE && isDevicePhone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The trailing lambda receives the raster layer chosen by the time controls and refreshes
        // the radar name, smart-radar state, legend and provider text for it.
        timeDisplayController = TimeDisplayController(
            isNewUi(),
            binding.timeControlsLayout,
            binding.radarMapView,
            binding.timeStamp,
        ) {
            // Returns when the fragment is detached, because getString and resources are used
            // below.
            context ?: return@TimeDisplayController
            if (wsiMapView.isReady) {
                mapRasterLayer = it
                val isDefaultLayer = wsiMapView.hasSmartRadar() && wsiMapView.smartRadarManager!!.isDefaultRasterLayer(it)
                this.let { _ ->
                    val layerName =
                        if (isDefaultLayer) getString(R.string.current_local_radar_name) else it.name.substringBeforeLast(
                            "-"
                        ).trim()
                    binding.currentLocalRadarName?.let { radarName ->
                        radarName.text = layerName
                    }
                    val shouldEnableSmartRadar = sharedPreferences.getBoolean("IS_SMART_RADAR_ENABLE", true)
                    wsiMapView.smartRadarManager?.setEnabled(shouldEnableSmartRadar)
                    setupUIWidgets()
                    updateDataProvidedBy(layerName)
                }
            }
        }
        initMap(view, timeDisplayController, savedInstanceState)
        NbcRoomDatabase.getInstance().locationDao().findSelectedLocationLiveData()
            .observe(viewLifecycleOwner, currentSelectedLocationObserver)
        // The legend's height is only known after the first layout pass, so the listener waits for
        // it. It removes itself first, then hides the legend by moving it up by its own height.
        binding.currentLayerLegend?.let { currentLayerLegend ->
            currentLayerLegend.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        currentLayerLegend.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        currentLayerLegend.translationY = -currentLayerLegend.height.toFloat()
                    }
                }
            )
        }

        binding.currentLocationButton.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = view.height / 2
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view models are scoped to the activity and the delegate needs the hosting activity,
        // so both are set up here rather than in onViewCreated.
        initViewModel()
        getDelegate().root = view
        initClickListener()
    }

    private fun initClickListener() {
        binding.maximizeMinimizeImageButton.setOnClickListener(this)
        binding.currentLocationButton.setOnClickListener(this)
    }

    private fun initViewModel() {
        weatherViewModel = ViewModelProvider(activity!!).get(WeatherViewModel::class.java)
        weatherViewModel.locationTitle.observe(viewLifecycleOwner, locationTitleObserver)
        // Switching to another location restarts the time controls so the animation begins again
        // for the new place.
        weatherViewModel.onLocationSwitch.observe(viewLifecycleOwner, Observer {
            timeDisplayController.resetTimeControls()
        })
        mapEventViewModel = ViewModelProvider(activity!!).get(MapEventViewModel::class.java)
        mapEventViewModel.isMapOpen.observe(viewLifecycleOwner, mapObserver)
        mapEventViewModel.slidingOffset.observe(viewLifecycleOwner, slideObserver)
        mapEventViewModel.isLayerOpen.observe(viewLifecycleOwner, layerOpenObserver)
        mapEventViewModel.mapViewPort.observe(viewLifecycleOwner, mapViewPortObserver)
        mapEventViewModel.mapSlide.observe(viewLifecycleOwner, mapSlideObserver)
        mapEventViewModel.isMapButtonClicked.observe(viewLifecycleOwner, mapButtonClickObserver)
        mapEventViewModel.mapButtonVisibility.observe(viewLifecycleOwner, mapButtonVisibilityObserver)
        locationRepository.getCurrentLocation().observe(viewLifecycleOwner, Observer {
            currentLocation = it
        })
    }

    /**
     * Shows the spinner first, then either observes the repository's current location when
     * fine-location permission is granted, or asks for it with request code 12 when askPermission
     * is true. onRequestPermissionsResult handles that code.
     */
    fun getUserCurrentLocation(askPermission: Boolean) {
        if (context == null) return

        showCurrentLocationLoading(true)

        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationRepository.getCurrentLocation().observe(
                viewLifecycleOwner, currentLocationObserver
            )
        } else if (askPermission) {
            AnalyticsManager.getInstance().trackAction("current location permission prompt", "current location icon")
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                12
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (DeviceInfo.isDeviceATablet(context)) {
            inflater.inflate(R.menu.layer_weather, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.layer) {
            // The toggle is ignored while the parent WeatherFragment is animating its layer panel
            // or when the parent is not a WeatherFragment.
            val weatherFragment = parentFragment as? WeatherFragment

            if (weatherFragment != null && !weatherFragment.isLayerAnimating) {
                // The icon is set here from the state before the toggle; layerOpenObserver then
                // sets it again from the new value published through setIsLayerOpen.
                updateLayerIcon(item)
                isLayerSelected = !isLayerSelected
                mapEventViewModel.setIsLayerOpen(isLayerSelected)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun updateLayerIcon(menu: MenuItem?) {
        menu?.setIcon(if (isLayerSelected) R.drawable.ic_layers_on else R.drawable.ic_layers_off)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Kept so layerOpenObserver and onMapOpened can change menu items later; only the map-open
        // state decides which of the two items is shown.
        this.menu = menu
        menu.findItem(R.id.add_location_layer)?.isVisible = !isMapOpened()
        menu.findItem(R.id.layer)?.isVisible = isMapOpened()
        updateLayerIcon(menu.findItem(R.id.layer))
    }

    internal fun isMapOpened(): Boolean {
        // LiveData starts with no value, so null counts as closed.
        return mapEventViewModel.isMapOpen.value == true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.maximize_minimize_image_button -> {
                // The close analytics fire only when the map was open before this tap; the same
                // call then flips the state.
                if (isMapOpened()) {
                    AnalyticsManager.getInstance().trackAction("interactive radar close", "interactive radar")
                    AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("Bottom Navigation Bar"))
                    AnalyticsManager.getInstance().trackWeatherPageView("weather landing")
                }
                mapEventViewModel.setIsMapOpen(!isMapOpened())
            }
            R.id.current_location_button -> {
                if (activity == null) return
                // The image is selected while the map is centered on the current location (see
                // onCameraMove), so tapping when already centered does nothing.
                if (!binding.currentLocationImage.isSelected) {
                    weatherViewModel.isCurrentLocationSearching = true
                    timeDisplayController.reset()
                    showMapProviderLogo(false)
                    AnalyticsManager.getInstance().trackAction("current location icon click", "current location icon")
                    showCurrentLocationLoading(true)
                    getUserCurrentLocation(true)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array means the permission request was interrupted, so nothing changes
        // and the spinner stays as it is.
        if (grantResults.isEmpty()) {
            return
        }

        when (requestCode) {
            12, 13 -> {
                val context: Context = context ?: return
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // With permission granted but location services off, the location service is
                    // started and the method returns; a later broadcast handled by
                    // LocationUpdateReceiver then clears the spinner. A denial hides the spinner
                    // at once.
                    if (!LocationHelper.isLocationServicesEnabled(context)) {
                        activity?.let {
                            it.startCurrentLocationService(true)
                        }
                        return
                    }
                    getUserCurrentLocation(true)
                } else {
                    showCurrentLocationLoading(false)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()
        wsiMapView.onStart()
        // Registration lets onCameraChanged receive camera events; onStop unregisters it.
        wsiMapView.wsiMap.eventBus.register(this)

        // Smart radar is re-enabled only after a raster layer has been reported and the stored
        // preference is on; onStop turns it off again.
        if (mapRasterLayer != null && isSmartRadarEnabled()) {
            if (this.wsiMapView.isReady) {
                wsiSmartRadar.enableSmartRadar(wsiMapView, true)
            }
        }
    }

    override fun onMapReady(mapView: WSIMapView) {
        // Posted to the view so it runs on the main thread after the current frame and is skipped
        // when the view is gone. Only an authorized, ready map goes on to restore overlays, start
        // the time controls, set the map type and default radar, and center on a stored city.
        view?.post {
            if (mapView.isReady && WSIMapView.isAuthorized()) {
                mapEventViewModel.setMapReady(true)
                updateOverlays()
                timeDisplayController.onMapReady(mapView)
                initWsiMap(mapView)
            }
        }
    }

    private fun setupUIWidgets() {
        // A layer outside rasterLayersWithoutLegends gets its legend image, or the road index
        // image when getLegend returns -1. The legend shows on phones always and on tablets only
        // with the map open.
        if (isRasterLayerHasLegend(mapRasterLayer?.name)) {
            val legend = getLegend(mapRasterLayer)
            if (legend != -1) {
                binding.currentLayerLegend?.setImageResource(legend)
            } else {
                binding.currentLayerLegend?.setImageResource(R.drawable.legendsroadindex)
            }
            if (isDevicePhone) updateLegendImage(legend)
            setLegendVisible(isMapOpened() || isDevicePhone)
        } else {
            setLegendVisible(false)
        }

    }

    private fun updateLegendImage(legendImageResId: Int) {
        binding.radarHeader?.let {
            if (legendImageResId != -1) {
                it.currentLayerLegend?.setImageResource(legendImageResId)
            } else {
                it.currentLayerLegend?.setImageResource(R.drawable.legendsroadindex)
            }
        }
    }

    /**
     * Uses the precipitation legend for the radar-over-satellite layer or whenever smart radar is
     * enabled. Otherwise it asks the layer for its legend name in the current time display mode,
     * then looks up a drawable of that name. Returns -1 when no layer is given, the map isn't
     * ready or the name is empty.
     */
    private fun getLegend(rasterLayer: WSIMapRasterLayer?): Int {
        if (rasterLayer != null && wsiMapView.isReady) {
            val activeRasterLayerTimeDisplayMode = wsiMapView.wsiMap.activeRasterLayerTimeDisplayMode
            val legendName = when {
                rasterLayer.name == RADAR_OVER_SATELLITE || isSmartRadarEnabled() -> RADAR_LEGEND
                else -> rasterLayer.getLegendName(activeRasterLayerTimeDisplayMode, true)
            }

            if (!TextUtils.isEmpty(legendName)) {
                return resources.getIdentifier(legendName, "drawable", context!!.packageName)
            }
        }
        return -1
    }

    private fun initWsiMap(wsiMapView: WSIMapView) {
        wsiMapView.wsiMap.setOnCameraMoveListener(this)
        wsiMapView.smartRadarManager?.setOnSmartRadarListener(wsiSmartRadar)
        // The map type stored under MAP_TYPE wins. When none is stored, the manifest default's
        // title is used. setDefaultMapType may then override it once on first run.
        val mapTypeName = ManifestUtils.getInstance().manifest.weather.defaultMapType
        val mapType = sharedPreferences.getString(
            "MAP_TYPE",
            MapEventViewModel.getMapType(mapTypeName).title
        )
        wsiMapView.wsiMap.mapType = MapEventViewModel.getMapType(mapType)
        setDefaultMapType()
        setDefaultRadarFromManifest()
        city?.let {
            initRadar(it)
        }
    }

    /**
     * Refresh results are ignored. Otherwise the city is stored for onMapReady and applied at once
     * only if the map is already usable.
     */
    fun onWeatherUpdateSuccess(isRefreshing: Boolean, city: City) {
        if (!isRefreshing) {
            this.city = city
            if (wsiMapView.isReady && WSIMapView.isAuthorized()) {
                initRadar(city)
            }
        }
    }

    private fun initRadar(city: City) {
        val cityLat = city.latitude!!.toFloat()
        val cityLon = city.longitude!!.toFloat()
        // The radar is re-initialized only when the map is ready and authorized and both the
        // stored latitude and longitude differ from the city's.
        if (wsiMapView.isReady && WSIMapView.isAuthorized() &&
            selectedLocation.latitude != cityLat.toDouble() && selectedLocation.longitude != cityLon.toDouble()
        ) {
            initRadarLayer()
        }
    }

    fun onWeatherUpdateFailure() {}

    override fun onResume() {
        super.onResume()
        wsiMapView.onResume()
        updateLayer()
        updateOverlays()
        timeDisplayController.resetTimeControls()
        // The zoom and coordinate readout is a developer option; updateMapCoordinate fills it in
        // only when the same setting is on.
        binding.zoomLevel.visibility = if (DevSettings.isMapCoordinatesViewEnabled()) View.VISIBLE else View.GONE
    }

    private fun updateLayer() {
        if (wsiMapView.isReady) {
            // Restores the layer saved under SELECTED_LAYER. The name is cut at the first "(" and
            // its spaces are removed before matching, so "Radar Over Satellite (Live)" is looked
            // up as "RadarOverSatellite". When the exact match's name differs from the stored text
            // ignoring case, the cleaned name replaces the stored one.
            val selectedLayerName = sharedPreferences.getString("SELECTED_LAYER", "")
            val shouldEnableSmartRadar = sharedPreferences.getBoolean("IS_SMART_RADAR_ENABLE", true)
            if (!selectedLayerName.isNullOrEmpty()) {
                val trimmedName = selectedLayerName.split("(")[0]
                    .replace(" ", "")
                val selectedLayer = wsiMapView.wsiMap.availableRasterLayers.find { trimmedName == it.name }
                selectedLayer?.let { layer ->
                    if (!layer.name.equals(selectedLayerName, ignoreCase = true)) {
                        sharedPreferences.put("SELECTED_LAYER", layer.name)
                    }
                    val smartRadarManager = wsiMapView.smartRadarManager
                    if (smartRadarManager != null) {
                        // With smart radar off, the default raster is set to "none"; the order is
                        // set default raster, activate the layer, then enable or disable smart
                        // radar.
                        val layerName = if (shouldEnableSmartRadar) layer.layerIdentifier else "none"
                        smartRadarManager.setDefaultRaster(layerName)
                        wsiMapView.wsiMap.setActiveRasterLayer(layer, wsiMapView)
                        smartRadarManager.setEnabled(shouldEnableSmartRadar)
                    }
                }
                // If no layer has been reported yet, the saved name is dropped so
                // setDefaultRadarFromManifest, which skips when the key exists, can apply the
                // default instead.
                if (mapRasterLayer == null) {
                    sharedPreferences.clear("SELECTED_LAYER")
                    setDefaultRadarFromManifest()
                }
            }
        }
    }

    /**
     * Stores the names of the overlays that are on as a set. It is called from
     * onSaveInstanceState, and updateOverlays reads the set back.
     */
    private fun saveOverlays() {
        val overlays = wsiMapView.wsiMap.allGeoOverlays.filter {
            it.isTurnedOn(wsiMapView)
        }.map {
            it.name
        }.toSet()
        sharedPreferences.put(PREF_SELECTED_OVERLAYS, overlays)
    }

    /**
     * Only turns saved overlays on; overlays missing from the set are left as they are, and
     * nothing happens before anything was saved.
     */
    private fun updateOverlays() {
        val selectedOverlays = sharedPreferences.getStringSet(PREF_SELECTED_OVERLAYS)
        if (wsiMapView.isReady && selectedOverlays != null) {
            wsiMapView.wsiMap.allGeoOverlays.filter {
                selectedOverlays.contains(it.name)
            }.forEach { geoOverlay ->
                geoOverlay.turnOnOverlay(wsiMapView)
            }
        }
    }

    /**
     * Requires an attached activity. It restores the layer, points the map at the effective
     * location and copies that point into the delegate. It marks the current-location button,
     * places the marker, re-centers the map and opens it through the delegate when the map is
     * expanded and the layer panel is closed.
     */
    private fun initRadarLayer() {
        nbcActivity?.let {
            updateLayer()
            mapEventViewModel.setMapButtonVisibility(if (isLayerSelected) View.GONE else View.VISIBLE)
            weatherViewModel.effectiveLocation?.let { location ->
                selectedLocation = LatLng(
                    location.latitude.toDouble(),
                    location.longitude.toDouble()
                )
                transparentTmpLatLong = selectedLocation
                getDelegate().selectedLocation = selectedLocation
                getDelegate().transparentTmpLatLong = transparentTmpLatLong

                // Selected state here is what onClick checks to ignore taps on the
                // current-location button.
                binding.currentLocationImage.isSelected = location.locationType == TwcLocationType.CURRENT_LOCATION.value

                selectedLocationMarker = weatherViewModel.setSelectedLocationMarker(
                    wsiMapView, selectedLocationMarker, location
                )

                if (location.locationType == TwcLocationType.CURRENT_LOCATION.value) {
                    showCurrentLocationLoading(false)
                }

                updateMapCenterPoint(false)
                getDelegate().updateTmpLatLng()

                if (isMapOpened() && !isLayerSelected) {
                    showMapProviderLogo(false)
                    getDelegate().openMap(wsiMapView, location.locationType == TwcLocationType.MARKET.value)
                }
            }
        }
    }

    /**
     * Posted so layout heights are final. The usable height is the root height minus the viewport
     * value, with a missing value counted as 0, e.g. 1800 − 600 = 1200 px passed to the delegate.
     */
    fun updateMapCenterPoint(isHonorZoom: Boolean) {
        if (wsiMapView.isReady) {
            wsiMapView.post {
                context?.let {
                    getDelegate().updateMapCenter(
                        wsiMapView,
                        binding.root.height - (mapEventViewModel.mapViewPort.value ?: 0),
                        isHonorZoom
                    )
                    binding.currentLocationButton.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a visible, added fragment reacts. Phones only hide the action bar in landscape and
        // show it in portrait. Tablets redo the whole open or closed layout, rebuild the delegate
        // and reset the time control padding.
        if (userVisibleHint && isAdded) {
            isDevicePhone.let { isPhone ->
                if (isPhone) {
                    nbcActivity?.let { activity ->
                        if (DeviceInfo.isDeviceInLandscapeOrientation(activity)) {
                            activity.hideActionBar()
                        } else {
                            activity.showActionBar()
                        }
                    }
                } else {
                    updateMapCoordinate()
                    showMapProviderLogo(isMapOpened())
                    binding.adView.visibility = if (!isAdLoaded) View.GONE else View.VISIBLE
                    handleConfigurationChange(newConfig)

                    if (isMapOpened()) {
                        onMapOpened()
                        activity?.invalidateOptionsMenu()
                    } else {
                        onMapClosed()
                    }
                    binding.timeControlsLayout.timeControls.setPadding(
                        resources.getDimensionPixelSize(R.dimen.weather_time_control_padding_left),
                        0,
                        resources.getDimensionPixelSize(R.dimen.weather_time_control_padding_right),
                        0
                    )
                    AnalyticsManager.getInstance().trackWeatherPageView("weather interactive layer page")
                }
            }
        }
    }

    /**
     * The delegate is tied to the layout it was built from, so it is rebuilt here. Its selected
     * and temporary coordinates are copied out before mDelegate is cleared and copied into the new
     * one, or the map would lose its position.
     */
    private fun handleConfigurationChange(newConfig: Configuration) {
        selectedLocation = getDelegate().selectedLocation
        transparentTmpLatLong = getDelegate().transparentTmpLatLong
        mDelegate = null
        getDelegate().selectedLocation = selectedLocation
        getDelegate().transparentTmpLatLong = transparentTmpLatLong
        getDelegate().onConfigurationChanged(newConfig, wsiMapView)
    }

    /**
     * Only tablets with the map open show the location title in the toolbar.
     */
    private val locationTitleObserver = Observer<String> { _ ->
        if (!isMapOpened() || isDevicePhone) return@Observer
        setToolbarTitle()
    }

    private fun setToolbarTitle() {
        val title = weatherViewModel.locationTitle.value
        if (title.isNullOrEmpty()) {
            return
        }
        nbcActivity?.let {
            it.toolbar?.let { toolbar ->
                toolbar.setWeatherTitle(
                    if (title.contains(",")) {
                        // Only the text before the first comma is shown, so "Austin, TX" becomes
                        // "Austin".
                        title.split(",".toRegex()).dropLastWhile { item -> item.isEmpty() }.toTypedArray()[0]
                    } else {
                        title
                    }
                )
                toolbar.setOnTitleClickListener(object : NbcToolBar.OnTitleClickListener {
                    override fun onTitleClicked() {
                        // Title taps are ignored while the layer panel is open.
                        if (isLayerSelected) return

                        launchLocation()
                    }
                })
            }
        }
    }

    private fun launchLocation() {
        Launcher.launchLocationActivity(nbcActivity, true)
        AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("Weather Settings: Locations"))
    }

    override fun onCameraMove() {
        updateMapCoordinate()
        // Moving away from the current location resets the time controls. The selected state of
        // the current-location image is kept equal to whether the camera is centered on it.
        if (!isCurrentLocationCentered()) {
            timeDisplayController.reset()
        }
        if (binding.currentLocationImage.isSelected != isCurrentLocationCentered()) {
            binding.currentLocationImage.isSelected = isCurrentLocationCentered()
        }
    }

    /**
     * True only when the repository has a current location, the camera target equals the
     * delegate's current point, and the effective location is of the current-location type. The
     * point is converted to the map engine's own LatLng type for the comparison.
     */
    private fun isCurrentLocationCentered(): Boolean {
        return if (currentLocation != null) {
            val twcLocation = weatherViewModel.effectiveLocation
            LocationUtils.isLocationsEqual(
                wsiMapView.wsiMap.cameraPosition.target, getDelegate().getCurrentLatLng().let {
                    com.weather.pangea.geom.LatLng(it.latitude, it.longitude)
                }
            ) && twcLocation != null && twcLocation.locationType == TwcLocationType.CURRENT_LOCATION.value
        } else {
            false
        }
    }

    private fun updateMapCoordinate() {
        if (wsiMapView.isReady) {
            val cameraPosition = wsiMapView.wsiMap.cameraPosition.target
            // Projects the camera target to a screen point so the developer readout can show it in
            // dp next to the zoom and coordinates.
            val location = wsiMapView.wsiMap.projection.toScreenLocation(
                LatLng(
                    cameraPosition.latitude,
                    cameraPosition.longitude
                )
            )
            if (DevSettings.isMapCoordinatesViewEnabled()) {
                binding.zoomLevel.text =
                    "Zoom : " + DecimalFormat("##.###").format(
                        wsiMapView.wsiMap.cameraPosition.zoom.toDouble() - 4
                    ) +
                            "\n Lat:  " + DecimalFormat("##.###").format(
                        cameraPosition.latitude
                    ) + "\n Lng:  " + DecimalFormat("##.###").format(
                        cameraPosition.longitude
                    ) + "\n PointX: " + DeviceInfo.getValuesInDp(location.x.toInt()) + "\n PointY: " + DeviceInfo.getValuesInDp(
                        location.y.toInt()
                    )
            }
        }
    }

    private fun onMapOpened() {
        menu?.findItem(R.id.add_location_layer)?.isVisible = true
        // On phones the ad is shown and its fade-out is scheduled only while isAdVisible is set.
        if (isDevicePhone && isAdVisible) loadAdWithAnimation()
        updateView(0)
        showMapProviderLogo(false)
        if (isRasterLayerHasLegend(mapRasterLayer?.name)) {
            setLegendVisible(true)
        }
        // The delegate opens the map after a 200 ms delay and only if the map is still ready by
        // then.
        wsiMapView.postDelayed({
            if (wsiMapView.isReady) {
                getDelegate().openMap(wsiMapView, weatherViewModel.effectiveLocation?.locationType == TwcLocationType.MARKET.value)
            }
        }, 200)

        if (isDevicePhone) {
            binding.currentLocationButton.apply {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                // Moves the phone button to sit just above the time controls, e.g. 1500 − 16 − 56
                // − 900 = 528 px for top, bottom margin, button height and top margin.
                translationY =
                    (binding.timeControlsLayout.root.top - layoutParams.bottomMargin - binding.currentLocationButton.height - layoutParams.topMargin).toFloat()
            }
        } else {
            binding.timeControlsLayout.timeControls.animate().alpha(1.0f).setDuration(900).start()
            wsiMapView.translationX = 0f
            wsiMapView.translationY = 0f
        }

        // When no ad has loaded yet, the ad container is cleared and a new banner request starts
        // through showAds.
        if (!isAdLoaded && view != null) {
            mAdView = view!!.findViewById(com.nbcuni.telemundostation.telemundo51.R.id.ad_view)
            mAdView?.visibility = View.GONE
            mAdView?.removeAllViews()
            showAds(AdUtils.getBannerAdSizes(requireContext()))
        }
    }

    /**
     * The visibility argument applies only on tablets; phones instead update the radar header's
     * name visibility.
     */
    private fun updateView(visibility: Int) {
        if (isDevicePhone) updateRadarVisibility()
        else {
            binding.timeControlsLayout.timeControls.visibility = visibility
            binding.adView.visibility = visibility
        }

        binding.currentLocalRadarName?.visibility = if (isMapOpened() && isSmartRadarEnabled()) View.VISIBLE else View.GONE
        binding.maximizeMinimizeImageButton
            .setImageResource(if (isMapOpened()) R.drawable.radar_zoom_min else R.drawable.radar_zoom_max)
        mapEventViewModel.setMapButtonVisibility(View.VISIBLE)
    }

    private fun updateRadarVisibility() {
        binding.radarHeader?.currentLocalRadarName?.visibility = if (isSmartRadarEnabled()) View.VISIBLE else View.GONE
    }

    private fun onMapClosed() {
        // Cancels a pending ad fade so it cannot run on a closed map.
        adDurationHandler.removeCallbacks(runnable)
        binding.currentLayerLegend?.translationY = -binding.currentLayerLegend!!.height.toFloat()
        updateView(View.GONE)
        showMapProviderLogo(false)
        timeDisplayController.reset()

        if (isDevicePhone) binding.currentLocationButton.translationY = 0f
        if (wsiMapView.isReady) {
            getDelegate().closeMap(wsiMapView)
        }
    }

    private var mAdView: ViewGroup? = null

    /**
     * adHeight is taken from the first size in the array; showMapProviderLogo later adds it to the
     * callout margin once isAdLoaded is true.
     */
    private fun showAds(adSize: Array<AdSize>) {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.view_ad, binding.adView, false)
        view.setBackgroundColor(getColor(R.color.transparent))
        adHeight = adSize[0].getHeightInPixels(context)
        NBCAdView(requireContext()).apply {
            binding.adView.addView(this)
            setAdSize(AdSize.BANNER)
                .setAdUnit(NBCAdView.WEATHER_CATEGORY)
                .setContentUrl(NBCAdView.WEATHER_PATH)
                .setAdListener(object : NBCAdView.NBCAdListener {
                    override fun onAdLoaded(adView: NBCAdView) {
                        // The callback can arrive after the fragment is detached, so it returns
                        // before touching views or resources.
                        if (!isAdded) return
                        isAdLoaded = true
                        if (!isDevicePhone) binding.adView.setBackgroundColor(getColor(R.color.white))
                        if (isMapOpened()) {
                            if (isDevicePhone && isAdVisible) {
                                loadAdWithAnimation()
                            } else {
                                binding.adView.visibility = View.VISIBLE
                            }
                            showMapProviderLogo(true)
                        }
                    }

                    override fun onAdFailed() {
                        isAdLoaded = false
                    }
                })
                .setLifeCycleOwner(this@InteractiveRadarFragment)
                .loadAd()
        }
    }

    /**
     * The manifest delay is in seconds: 5 schedules the fade after 5000 ms, and 0 or less keeps
     * the ad visible with no fade.
     */
    private fun loadAdWithAnimation() {
        binding.adView.visibility = View.VISIBLE
        val fadeOutTime = ManifestUtils.getInstance().manifest.advertising.radarBannerAdFadeOutTime
        if (fadeOutTime > 0) {
            adDurationHandler.postDelayed(runnable, fadeOutTime * 1000L)
        }
    }

    /**
     * fillAfter holds the ad fully transparent until the animation ends, when GONE takes over and
     * the legend is moved back up by its height. The callbacks are removed in onMapClosed and
     * onDestroy.
     */
    private val runnable = Runnable {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = FADEOUT_DURATION
        alphaAnimation.fillAfter = true
        binding.adView.startAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                alphaAnimation.fillAfter = false
                binding.adView.visibility = View.GONE
                binding.currentLayerLegend?.translationY = -binding.currentLayerLegend!!.height.toFloat()
            }
        })
    }

    /**
     * Sets only the bottom margin of the map's callout dialog. When shown it is the time control
     * height plus the ad height, e.g. 48 + 50 = 98 px, with the ad part 0 on a landscape phone or
     * when no ad loaded. Hidden, it is 0.
     */
    private fun showMapProviderLogo(show: Boolean) {
        if (!wsiMapView.isReady) {
            return
        }

        val dimensionPixelSize = resources
            .getDimensionPixelSize(R.dimen.weather_time_control_height)
        val marginH = if (isDevicePhone && DeviceInfo.isDeviceInLandscapeOrientation(context)) {
            0
        } else if (isAdLoaded) {
            adHeight
        } else {
            0
        }

        wsiMapView.setCalloutDialogMargins(
            0,
            0,
            0,
            if (show) dimensionPixelSize + marginH else 0
        )
    }

    /**
     * Phones only. Builds the header text as the provider label, a space, then the layer name
     * colored with local_radar_name.
     */
    private fun updateDataProvidedBy(layerName: String) {
        if (!isDevicePhone) return

        val newLineSpan = SpannableStringBuilder()
        val label = SpannableString(getString(R.string.current_radar_provider))
            .also {
                it.setSpan(
                    ForegroundColorSpan(getColor(R.color.local_radar_provider)),
                    0,
                    it.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        newLineSpan.append("$label ")

        val name = SpannableString(layerName)
            .also {
                it.setSpan(
                    ForegroundColorSpan(getColor(R.color.local_radar_name)),
                    0,
                    it.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        newLineSpan.append(name)
        binding.radarHeader?.currentLocalRadarName?.text = newLineSpan
    }

    /**
     * Hides the map buttons while the layer panel is open and restores them when it closes.
     */
    private val layerOpenObserver = Observer<Boolean> {
        isLayerSelected = it == true
        updateLayerIcon(menu?.findItem(R.id.layer))
        mapEventViewModel.setMapButtonVisibility(if (isLayerSelected) View.GONE else View.VISIBLE)
    }

    /**
     * Smart radar is told about every open or close before the layout changes, and the
     * current-location button is shown in both cases.
     */
    private val mapObserver = Observer<Boolean> {
        wsiSmartRadar.setMapOpen(it)
        if (it == true) {
            onMapOpened()
            AnalyticsManager.getInstance().trackWeatherPageView("weather interactive layer page")
        } else {
            onMapClosed()
        }
        binding.currentLocationButton.visibility = View.VISIBLE
    }

    /**
     * The slide offset runs from 0 to 1. The legend and radar name slide up by the unrevealed
     * share of their combined height and fade to match. For example, an offset of 0.25 with
     * heights 80 and 40 px gives translationY −90 and alpha 0.25.
     */
    private val slideObserver = Observer<Float> {
        if (binding.currentLayerLegend != null && isRasterLayerHasLegend(mapRasterLayer?.name)) {
            binding.currentLayerLegend?.let { legendView ->
                legendView.translationY = -((1 - it!!) * (legendView.height + binding.currentLocalRadarName!!.height))
                legendView.alpha = it
            }
        }
        binding.currentLocalRadarName?.let { radarNameView ->
            radarNameView.translationY = -((1 - it!!) * (binding.currentLayerLegend!!.height + radarNameView.height))
            radarNameView.alpha = it
        }

        getDelegate().animateToolbar(it, nbcActivity)

        // Tablets always follow the slide with the ad; phones only when isAdVisible is set.
        if (!isDevicePhone || isDevicePhone && isAdVisible) {
            binding.adView.visibility = View.VISIBLE
            binding.adView.alpha = it
        }
    }

    // Re-centers the map when the visible map area changes
    private val mapViewPortObserver = Observer<Int> {
        if (isMapUpdateCenter) {
            updateMapCenterPoint(false)
        }
    }
    private val mapButtonVisibilityObserver = Observer<Int> {
        // The maximize button never shows on phones, whatever visibility is published.
        binding.maximizeMinimizeImageButton.visibility = if (isDevicePhone) View.GONE else it
        binding.currentLocationButton.visibility = it
    }

    /**
     * Lets other screens route a tapped view through this fragment's click handling; onDestroyView
     * publishes null to clear it.
     */
    private val mapButtonClickObserver = Observer<View> {
        onClick(it)
    }

    private val currentSelectedLocationObserver = Observer<TwcLocation> { location ->
        currentSelectedLocation = location
    }

    private val mapSlideObserver = Observer<Float> {
        // set currentLocationButton to the proper place
        if (isDevicePhone) {
            // Offset for the phone button is the viewport plus twice the slide, e.g. 400 + 2 ×
            // (−100) = 200 px. It is applied only while the button would still end above the time
            // controls.
            val marginSum = (mapEventViewModel.mapViewPort.value ?: 0) + 2 * (it ?: 0f)
            val currentLayoutParams = binding.currentLocationButton.layoutParams as ConstraintLayout.LayoutParams
            if (binding.timeControlsLayout.root.top > binding.currentLocationButton.bottom
                + marginSum + currentLayoutParams.bottomMargin
            ) {
                binding.currentLocationButton.translationY = marginSum
            }

            val halfMapViewPort = (mapEventViewModel.mapViewPort.value ?: 0) / 2
            // When the slide reaches half the viewport, e.g. 200 for a 400 px viewport, the ad is
            // hidden and the legend tucked up.
            if (halfMapViewPort == abs(it!!).toInt()) {
                binding.adView.alpha = 0f
                binding.adView.visibility = View.GONE
                binding.currentLayerLegend?.let { legendView ->
                    legendView.translationY = -legendView.height.toFloat()
                }
            }

            binding.radarName.translationY = it
        }
        // The delegate always receives the slide, with null treated as 0.
        getDelegate().updateMapMove(wsiMapView, it ?: 0f)
    }

    /**
     * Any name not in the resource list, including null, counts as having a legend, provided the
     * fragment is attached.
     */
    private fun isRasterLayerHasLegend(rasterLayer: String?): Boolean {
        return context != null && !rasterLayersWithoutLegends.contains(rasterLayer)
    }

    override fun onPause() {
        super.onPause()
        wsiMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        wsiMapView.onSaveInstanceState(outState)
        // Overlays are saved here, so the set reflects the map as the fragment is last saved.
        saveOverlays()
    }

    override fun onStop() {
        super.onStop()
        // The eventBus registration made in onStart is released here, and smart radar is paused
        // while stopped.
        wsiSmartRadar.enableSmartRadar(wsiMapView, false)
        wsiMapView.wsiMap.eventBus.unregister(this)
        wsiMapView.onStop()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared click event and ready flag so observers don't act on a map that no
        // longer exists. The stored city is dropped too.
        mapEventViewModel.setIsMapButtonClicked(null)
        mapEventViewModel.setMapReady(false)
        city = null
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mLocationReceiver)
        }
        // Teardown exceptions from the map view are printed rather than rethrown.
        try {
            wsiMapView.setDelegate(null)
            wsiMapView.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        wsiMapView.onLowMemory()
    }

    /**
     * Any camera change dismisses an open smart-radar info dialog; it is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraChanged(ignored: CameraChangedEvent) {
        wsiSmartRadar.removeInfoDialogIfDisplayed()
    }

    override fun onDestroy() {
        super.onDestroy()
        adDurationHandler.removeCallbacks(runnable)
    }

    /**
     * Runs once per install. The first ready map gets the manifest default type, which is also
     * stored under MAP_TYPE, and the flag is cleared so later launches keep the user's choice.
     */
    private fun setDefaultMapType() {
        val shouldSetDefaultMapType = sharedPreferences.getBoolean(PREF_SET_DEFAULT_MAP_TYPE, true)
        if (!wsiMapView.isReady || !shouldSetDefaultMapType) {
            return
        }

        val mapType = ManifestUtils.getInstance().manifest.weather.defaultMapType
        val defaultMapType = MapEventViewModel.getMapType(mapType)
        wsiMapView.wsiMap.mapType = defaultMapType
        sharedPreferences.put("MAP_TYPE", defaultMapType.title)
        sharedPreferences.put(PREF_SET_DEFAULT_MAP_TYPE, false)
    }

    /**
     * Skipped once SELECTED_LAYER exists. Otherwise it activates the layer named by the
     * default_layer resource, matched ignoring case. It stores whether updateRadar turned smart
     * radar on and records the layer name, so this runs only until a layer is saved.
     */
    private fun setDefaultRadarFromManifest() {
        if (context == null || sharedPreferences.contains("SELECTED_LAYER")) return
        if (wsiMapView.isReady) {
            val defaultLayerName = resources.getString(R.string.default_layer)
            val selectedLayer: WSIMapRasterLayer? =
                wsiMapView.wsiMap.availableRasterLayers.find { rasterLayer ->
                    rasterLayer.name.equals(defaultLayerName, ignoreCase = true)
                }
            wsiMapView.wsiMap.setActiveRasterLayer(selectedLayer, wsiMapView)
            val updateRadar = wsiSmartRadar.updateRadar(
                wsiMapView,
                ManifestUtils.getInstance().manifest.wsiMarketDefaultLayer
            )
            sharedPreferences.put("IS_SMART_RADAR_ENABLE", updateRadar)
            sharedPreferences.put("SELECTED_LAYER", defaultLayerName)
        }
    }

    /**
     * Defaults to false when unset, while the other reads of IS_SMART_RADAR_ENABLE default to
     * true.
     */
    private fun isSmartRadarEnabled(): Boolean {
        return sharedPreferences.getBoolean("IS_SMART_RADAR_ENABLE", false)
    }

    private fun initMap(
        content: View,
        delegate: WSIMapDelegate,
        savedInstanceState: Bundle?
    ) {
        // The map view must get onCreate before the callout delegate, the time controller as map
        // delegate and the ready callback are attached, and radars are added only after wsiMapView
        // is assigned.
        MapConfigInfo.updateDebugState(content.context, content.context.applicationInfo)
        wsiMapView = binding.radarMapView.apply {
            onCreate(savedInstanceState)
            setDelegate(NbcGeoCalloutView(binding.geoCallOut))
            wsiMap.setDelegate(delegate)
            setOnMapReadyCallback(this@InteractiveRadarFragment)
        }

        wsiSmartRadar.addRadars(wsiMapView)
    }

    /**
     * Called by the settings adapter when the user picks a layer. It applies the smart-radar
     * default raster ("none" when not live), activates the layer and sets smart radar, in that
     * order. It then persists the layer name and re-reads the active layer into mapRasterLayer.
     */
    val settingsListener = object : MapSettingsAdapter.OnSettingsUpdateListener {
        override fun onSettingsUpdate(rasterLayer: WSIMapRasterLayer, isLiveRadar: Boolean) {
            if (wsiMapView.isReady) {
                timeDisplayController.resetTimeControls()
                wsiMapView.smartRadarManager?.let { smartRadarManager ->
                    sharedPreferences.put("IS_SMART_RADAR_ENABLE", isLiveRadar)
                    smartRadarManager.setDefaultRaster(if (isLiveRadar) rasterLayer.layerIdentifier else "none")
                    wsiMapView.wsiMap.setActiveRasterLayer(rasterLayer, wsiMapView)
                    smartRadarManager.setEnabled(isLiveRadar)
                }

                sharedPreferences.put("SELECTED_LAYER", rasterLayer.name)
                mapRasterLayer = wsiMapView.wsiMap.activeRasterLayer
                if (!isDevicePhone) {
                    binding.currentLocalRadarName?.visibility = if (isSmartRadarEnabled()) View.VISIBLE else View.GONE
                } else updateRadarVisibility()
            }
        }
    }

    /**
     * Phones show or hide the whole radar header. The legend is slid into place or above the view
     * by its own height, and is never hidden by visibility.
     */
    private fun setLegendVisible(visible: Boolean) {
        if (isDevicePhone) {
            binding.radarHeader?.root?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        binding.currentLayerLegend?.let {
            it.translationY = if (visible) 0F else -it.height.toFloat()
        }
    }
}
