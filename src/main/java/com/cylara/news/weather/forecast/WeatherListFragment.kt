/*
 * Shows the weather landing list and ties it to a radar map. On phones the list sits in a bottom
 * sheet whose half-expanded, expanded and collapsed states close or open the map. On tablets a map
 * button, a transparent overlay and list animations do the same job. State is shared through three
 * activity-scoped view models: WeatherViewModel (titles, locations), WeatherFragmentViewModel
 * (gallery, alerts) and MapEventViewModel (map open, layer open, sliding offset, map slide,
 * viewport). Setup must run in lifecycle order: onViewCreated sets the device type, registers
 * observers and builds the list, then onActivityCreated builds the bottom sheet or the tablet
 * controls.
 */
package com.cylara.news.weather.forecast

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.news.R
import com.cylara.news.activity.SubmitMediaActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.Day
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.WeatherLayoutBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.feedback.EnjoyAppDialog
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.model.Gallery
import com.cylara.news.model.weather.Alerts
import com.cylara.news.other.Launcher
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.view.BreakingNewsView
import com.cylara.news.view.CustomLinearLayoutManager
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.NbcToolBar
import com.cylara.news.weather.LayerHeaderView
import com.cylara.news.weather.MapEventViewModel
import com.cylara.news.weather.WeatherViewModel
import com.cylara.news.weather.forecast.daily.DailyForecastViewHolder
import com.cylara.news.weather.forecast.daily.DayForecastDetailActivity
import com.cylara.news.weather.forecast.hourly.WeatherHourlyForecastViewHolder
import com.cylara.news.weather.interactiveradar.settings.MapSettingsAdapter
import com.wsi.mapsdk.map.WSIMapView

/**
 * Acts as the list adapter's item-click target, the click handler for the add-location icon and
 * the transparent view, and the layer header's selection callback, so all three kinds of events
 * are routed through the methods below.
 */
class WeatherListFragment : NbcFragment(), NbcRecyclerView.Adapter.OnItemClickListener, View.OnClickListener,
    LayerHeaderView.LayerIconSelectionCallBack {
    /**
     * Set in onViewCreated before anything else reads it; phones get the bottom sheet and the
     * location header animator, and the toolbar location title is only set when this is false.
     */
    private var isDevicePhone: Boolean = false
    /**
     * Last city delivered by onWeatherUpdateSuccess; a day tap in onItemClick reads its daily
     * forecast with a non-null assertion, so an update must have arrived before such a tap.
     */
    private var city: City? = null
    /**
     * Assigned only by initBottomSheet, which runs only on non-tablet devices; on tablets it stays
     * null, so every use goes through a safe call or a null check.
     */
    internal var bottomSheetBehavior: WeatherBottomSheetBehaviour<View>? = null
    private var addLocationLayer: MenuItem? = null
    internal var menu: Menu? = null
    /**
     * Created only on phones in initViewModel; the other devices leave it null and its calls
     * become no-ops.
     */
    var locationHeaderAnimator: LocationHeaderAnimator? = null
    /**
     * Running sum of vertical scroll deltas from onScrolled; reset to zero when the first item
     * sits flush at the top, and used both for the tablet map translation and to decide whether
     * the title counts as scrolled.
     */
    private var listScrollY: Int = 0
    /**
     * Records whether the toolbar shows the location title, so setAppTitleInScroll runs its reveal
     * or hide animation once per crossing instead of on every scroll frame.
     */
    private var isLocationTitleAdded: Boolean = false

    internal lateinit var binding: WeatherLayoutBinding
    private var isCustomAdCalled = false
    /**
     * Guards the bottom navigation overlay event so it is tracked at most once; onStop also sets
     * it, so after the first stop no later resume tracks it.
     */
    private var bottomNavFired = false
    /**
     * Holds what adapter.pauseVideo() returned in onPause; onResume only calls resumeVideo when
     * that value is true.
     */
    private var isVideoPaused = false
    /**
     * Deferred scroll request: set when a forecast scroll is asked for while the phone sheet is
     * not expanded, then consumed by the sheet callback once the state reaches STATE_EXPANDED.
     */
    private var scrollToHourlyForecast = false
    /**
     * Read on phones only, where its live list of saved locations feeds the location header
     * animator.
     */
    private val dao: LocationDao = NbcRoomDatabase.getInstance().locationDao()
    /**
     * Stored by setListener and handed to the adapter in initRecyclerView, so it only reaches the
     * adapter when set before the view is created.
     */
    private var listener: MapSettingsAdapter.OnSettingsUpdateListener? = null

    /**
     * Scoped to the activity rather than the fragment, so the same instance is shared with
     * anything else in that activity asking for this view model.
     */
    private val viewModel: WeatherViewModel by lazy {
        ViewModelProvider(requireActivity())[WeatherViewModel::class.java]
    }
    private val weatherFragmentViewModel by lazy {
        ViewModelProvider(requireActivity())[WeatherFragmentViewModel::class.java]
    }

    internal val mapEventViewModel: MapEventViewModel by lazy {
        ViewModelProvider(requireActivity())[MapEventViewModel::class.java]
    }

    /**
     * Built on first access; that access also creates the gesture detector, which captures
     * binding, so the adapter must not be touched before onCreateView has inflated the layout.
     */
    val adapter: WeatherAdapter by lazy {
        WeatherAdapter(this, viewModel, gestureDetector, this)
    }


    /**
     * Lazy because it needs binding and a context; it is used by the adapter and by the tablet map
     * button's touch listener.
     */
    private val gestureDetector by lazy {
        WeatherGestureDetector(requireContext(),
            TabletWeatherGestureListener(
                binding,
                mapEventViewModel
            )
        )
    }

    /**
     * Turns every change of the map-open flag into the matching open or close handler, so the
     * handlers also run when other code flips the flag.
     */
    private val mapObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            if (value) {
                onMapOpened()
            } else {
                onMapClosed()
            }
        }
    }

    /**
     * Any title change recomputes the toolbar title; the emitted value is ignored because
     * updateTitle reads the view model again.
     */
    private val locationTitleObserver = object : Observer<String> {
        override fun onChanged(t: String?) {
            updateTitle()
        }
    }

    private val currentLocationObserver = object : Observer<TwcLocation> {
        override fun onChanged(location: TwcLocation?) {
            adapter.setCurrentLocation(location)
        }
    }

    private val locationsObserver = object : Observer<List<TwcLocation>> {
        override fun onChanged(locations: List<TwcLocation>?) {
            // Registered only on phones, together with the animator it feeds.
            locationHeaderAnimator?.setLocations(locations!!)
        }
    }

    /**
     * Null galleries are ignored, so the adapter keeps the previous map and radar data.
     */
    private val galleryObserver = object : Observer<Gallery> {
        override fun onChanged(gallery: Gallery?) {
            if (gallery != null) {
                adapter.setMapAndRadarData(gallery)
            }
        }
    }

    private val alertsObserver = object : Observer<Alerts> {
        override fun onChanged(weatherAlerts: Alerts?) {
            adapter.setWeatherAlert(weatherAlerts)
        }
    }

    val prefs: android.content.SharedPreferences =
        SharedPreferences.getInstance().preference

    /**
     * Refreshes the adapter's layer views only when the layer panel is closed; true and null leave
     * the layers unchanged.
     */
    private val layerOpenObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            if (it == false) {
                adapter.updateLayers()
            }
        }
    }

    /**
     * Layers are refreshed once the map reports ready; false and null are ignored.
     */
    private val isMapReady = object : Observer<Boolean> {
        override fun onChanged(mapReady: Boolean?) {
            if (mapReady == true) {
                adapter.updateLayers()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = WeatherListFragment()

        /**
         * The peek height is a fixed 113 dp converted to pixels, and the bottom-sheet slide math
         * in onSlide subtracts it.
         */
        val PEEK_HEIGHT = DeviceInfo.getValuesInPixel(113)
        /**
         * A var because initBottomSheet can overwrite it with 65% of the root height; being in the
         * companion, that value carries over to later instances.
         */
        var HALF_EXPANDED_HEIGHT = DeviceInfo.getValuesInPixel(415)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Data-binding inflation fills binding, which the lazy gesture detector and almost every
        // later method rely on.
        binding = DataBindingUtil.inflate(inflater, R.layout.weather_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initViewModel, which decides from it whether to create the phone-only
        // header animator.
        isDevicePhone = DeviceInfo.isDeviceAPhone(context)
        initViewModel()
        initRecyclerView()
        // Publishes the half-expanded height as the map viewport; translateMap and onSlide halve
        // this value to position the map.
        mapEventViewModel.setMapViewPort(HALF_EXPANDED_HEIGHT)
        // Paired with the unregister call in onDestroyView, so the listener is only active while a
        // view exists.
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the list and its observers already exist when the bottom
        // sheet or tablet controls are attached.
        initList()
        if (DeviceInfo.isDeviceATablet(activity)) {
            setAppTitle()
            // Tablets start with the map closed, and that emission drives onMapClosed through
            // mapObserver.
            mapEventViewModel.setIsMapOpen(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_new_weather, menu)
        this.menu = menu
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu item carries a custom action view; the icon inside it receives the clicks and
        // the show/hide translation.
        addLocationLayer = menu.findItem(R.id.add_location_layer)
        addLocationLayer?.actionView?.findViewById<ImageView>(R.id.add_location_icon)?.also {
            it.setOnClickListener(this)
            it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // One-shot listener that removes itself on the first layout, after which the
                    // icon's real width is known and can be handed to the toolbar.
                    v.removeOnLayoutChangeListener(this)
                    nbcActivity?.toolbar?.weatherMenuWidth = addLocationLayer?.actionView?.width ?: 0
                }
            })
            // On tablets, if the toolbar already covers the location text, the list is past its
            // first item and the map is closed, the icon is placed back in view so it matches a
            // title that is already revealed.
            if (!isDevicePhone && toolBarBottom >= adapter.locationTextBottom) {
                val mLayoutManager = binding.weatherList.layoutManager as CustomLinearLayoutManager
                if (mLayoutManager.findFirstCompletelyVisibleItemPosition() > 0 && !isMapOpened) {
                    it.translationY = 0F
                }
            }
        }


    }

    private fun updateTitle() {
        // Guards against running after detachment, since this is reached from observers and from a
        // runnable posted in onMapClosed.
        if (!isAdded) return
        // With the map open the title is set unconditionally; otherwise setAppTitle also decides
        // whether the title should be visible.
        if (isMapOpened) setToolbarTitle() else setAppTitle()
    }

    private val isMapOpened get() = mapEventViewModel.isMapOpen.value == true

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_location_icon -> launchLocation()
            // The tablet overlay toggles the map, which in turn fires mapObserver.
            R.id.transparent_view -> mapEventViewModel.setIsMapOpen(!isMapOpened)
        }
    }

    /**
     * With a toolbar_height of H pixels, hiding moves the icon H pixels down out of the toolbar,
     * and showing moves it back to 0.
     */
    private fun animateLocationMenu(show: Boolean) {
        addLocationLayer?.apply {
            val toY = if (show) 0F else resources.getDimensionPixelSize(R.dimen.toolbar_height).toFloat()
            actionView.findViewById<View>(R.id.add_location_icon).animate().translationY(toY).start()
        }
    }

    /**
     * Uses hysteresis: the title is revealed once the toolbar bottom reaches the location text's
     * bottom, and hidden only when it is at or above the text's top. Example: with the text at
     * 150..190 and the toolbar bottom at 200, the title is revealed; it is hidden only once the
     * text top moves to 200 or more. Between the two edges nothing changes, which avoids flicker.
     */
    fun setAppTitleInScroll() {
        if ((!isMapOpened && toolBarBottom < adapter.locationTextBottom) || isLocationTitleAdded) {
            // hiding location title
            if (toolBarBottom <= adapter.locationTextTop && isLocationTitleAdded && !isMapOpened) {
                nbcActivity?.toolbar?.animateToolbarTitle(
                    y1 = 0,
                    y2 = resources.getDimensionPixelSize(R.dimen.toolbar_height),
                    isWeather = true
                )
                animateLocationMenu(false)
                isLocationTitleAdded = false
            }
        } else {
            // revealing location title
            nbcActivity?.toolbar?.animateToolbarTitle(
                resources.getDimensionPixelSize(R.dimen.toolbar_height), 0, true
            )
            animateLocationMenu(true)
            isLocationTitleAdded = true
        }
    }

    private fun setAppTitle() {
        // Nothing happens until a non-empty title exists, so visibility is left untouched during
        // the first loads.
        val locationTitle = viewModel.locationTitle.value
        if (locationTitle.isNullOrEmpty()) return
        setToolbarTitle()
        // Visible only on non-phones, when the toolbar covers the location text and the list has
        // moved from its initial position.
        isLocationTitleAdded = !isDevicePhone && toolBarBottom >= adapter.locationTextBottom && listScrollY != 0
        nbcActivity?.toolbar?.titleVisibilityForWeather(isLocationTitleAdded)
    }

    private fun setToolbarTitle() {
        val locationTitle = viewModel.locationTitle.value
        if (!locationTitle.isNullOrEmpty() && !isDevicePhone)
            nbcActivity?.toolbar?.apply {
                // Keeps the text before the first comma, so a title "Springfield, IL" becomes
                // "Springfield"; a title without a comma is used whole.
                val title = if (locationTitle.contains(",")) locationTitle.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] else locationTitle
                setWeatherTitle(title)
                setOnTitleClickListener(object : NbcToolBar.OnTitleClickListener {
                    override fun onTitleClicked() {
                        // Taps on the title are ignored while the layer panel is open.
                        if (!isLayerOpen) launchLocation()
                    }
                })
            }
    }

    private fun launchLocation() {
        Launcher.launchLocationActivity(nbcActivity, true)
        AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("Weather Settings: Locations"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the list position; it is restored in onViewStateRestored only when the sheet was
        // saved expanded.
        outState.putParcelable("LIST_POSITION", binding.weatherList.layoutManager?.onSaveInstanceState())
        // Stores 6 in place of a live state while the sheet is dragging or settling, or when no
        // sheet exists.
        val scrollState =
            if (isBottomSheetScrolling) 6
            else if (bottomSheetBehavior != null) bottomSheetBehavior?.state
            else 6
        outState.putInt("SCROLL_STATE", scrollState!!)
    }

    private val isBottomSheetScrolling: Boolean
        get() {
            // True only for the two transient states, dragging or settling.
            return bottomSheetBehavior != null && (bottomSheetBehavior?.state == WeatherBottomSheetBehaviour.STATE_SETTLING || bottomSheetBehavior?.state == WeatherBottomSheetBehaviour.STATE_DRAGGING)
        }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Posted so the restore runs after the current layout pass, once initList has had the
        // chance to create the bottom sheet behavior.
        view?.post {
            if (savedInstanceState != null) {
                val scrollState = savedInstanceState.getInt("SCROLL_STATE")
                bottomSheetBehavior?.let {
                    it.state = scrollState
                    // The sliding offset is re-published to match the restored map state: 1 with
                    // the map open, 0 otherwise.
                    mapEventViewModel.slidingOffset.value = if (isMapOpened) 1F else 0F
                }
                // The list position is only reapplied when the sheet comes back fully expanded; in
                // other states the list is left at its default position.
                if (scrollState == WeatherBottomSheetBehaviour.STATE_EXPANDED) {
                    val savedRecyclerLayoutState = savedInstanceState.getParcelable<Parcelable>("LIST_POSITION")
                    if (savedRecyclerLayoutState != null) {
                        binding.weatherList.layoutManager?.onRestoreInstanceState(savedRecyclerLayoutState)
                    }
                }
            } else {
                // On a fresh start, phones open the sheet half-expanded; on tablets the behavior
                // is null and this does nothing.
                bottomSheetBehavior?.state = WeatherBottomSheetBehaviour.STATE_HALF_EXPANDED
            }
        }
    }

    private fun initList() {
        if (DeviceInfo.isDeviceATablet(activity)) {
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                binding.transparentView?.visibility = View.VISIBLE
                binding.mapOpenButton?.visibility = View.VISIBLE
            }
            // Every touch goes to the gesture detector, and up and cancel are also passed to
            // onCustomMouseEvent. Returning true consumes the event, so the button does not
            // receive its own clicks.
            binding.mapOpenButton?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(event)
                    when (event.action) {
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                            gestureDetector.onCustomMouseEvent(event)
                        }
                    }
                    return true
                }
            })
            binding.transparentView?.setOnClickListener(this)
        } else {
            initBottomSheet()
        }
    }

    private fun initBottomSheet() {
        val behaviour: WeatherBottomSheetBehaviour<View> =
            BottomSheetBehavior.from(binding.weatherBottomSheetContainer!!) as WeatherBottomSheetBehaviour<View>
        bottomSheetBehavior = behaviour
        // The Material half-expanded state is only used when fit-to-contents is off, and the
        // callback relies on that state.
        behaviour.isFitToContents = false
        behaviour.setPeekHeight(PEEK_HEIGHT, true)
        view?.let { rootView ->
            rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Waits for a layout that gives the root a real height, because the ratio
                    // below divides by it.
                    if (rootView.height == 0) return
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    try {
                        // Material rejects a ratio outside (0, 1). Example: 1000 px requested on
                        // an 800 px root gives 1.25, which throws; the fallback then uses 520 px
                        // (0.65 × 800) and republishes it as the map viewport.
                        behaviour.halfExpandedRatio = HALF_EXPANDED_HEIGHT.toFloat() / rootView.height
                    } catch (e: IllegalArgumentException) {
                        HALF_EXPANDED_HEIGHT = (rootView.height * 0.65f).toInt()
                        mapEventViewModel.setMapViewPort(HALF_EXPANDED_HEIGHT)
                        behaviour.halfExpandedRatio = .65f
                    }
                    // The callback is attached only after the ratio is settled, so onSlide always
                    // works with the final half-expanded ratio.
                    bottomSheetBehavior?.setBottomSheetCallback(WeatherBottomSheetCallback())
                }
            })
        }
    }

    private fun initRecyclerView() {
        nbcActivity?.let {
            val dividerItemDecoration = DividerItemDecoration(it, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(it.getDrawable(R.drawable.item_module_divider)!!)
            binding.weatherList.addItemDecoration(dividerItemDecoration)
            binding.weatherList.layoutManager = CustomLinearLayoutManager(it)
            binding.weatherList.addOnScrollListener(WeatherScrollListener())
            // After each removal animation finishes, a full rebind is posted, so positions cached
            // by the adapter are recalculated.
            binding.weatherList.itemAnimator = object : DefaultItemAnimator() {
                override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
                    super.onRemoveFinished(item)
                    binding.weatherList.post { adapter.notifyDataSetChanged() }
                }
            }
            // Passes whatever setListener stored; null if it was not called before this point.
            adapter.mapLayerListener = listener
            binding.weatherList.adapter = adapter
            adapter.setOnItemClickListener(this)
        }
    }

    private fun initViewModel() {
        if (isDevicePhone) {
            locationHeaderAnimator = LocationHeaderAnimator(binding, viewModel)
            // Observed with the view lifecycle, so the subscription ends in onDestroyView together
            // with the others below.
            dao.getAllLiveData().observe(viewLifecycleOwner, locationsObserver)
        }
        viewModel.locationTitle.observe(viewLifecycleOwner, locationTitleObserver)
        viewModel.currentLocation.observe(viewLifecycleOwner, currentLocationObserver)
        mapEventViewModel.isMapOpen.observe(viewLifecycleOwner, mapObserver)
        mapEventViewModel.isLayerOpen.observe(viewLifecycleOwner, layerOpenObserver)
        weatherFragmentViewModel.gallery.observe(viewLifecycleOwner, galleryObserver)
        weatherFragmentViewModel.alert.observe(viewLifecycleOwner, alertsObserver)
        mapEventViewModel.isMapReady.observe(viewLifecycleOwner, isMapReady)
        // Observers are registered before these loads start, so their first results reach the
        // adapter.
        weatherFragmentViewModel.loadMapGalleryData()
        viewModel.fetchAllLocations()
        viewModel.fetchCurrentLocation()
    }

    /**
     * Example: header top 300 in the window plus a graph bottom of 400 gives 700; on a 1600 px
     * tall device that is below 800, so the forecast counts as above the fold.
     */
    private fun isHourlyForecastAboveFold(viewHolder: WeatherHourlyForecastViewHolder): Boolean {
        val location = intArrayOf(0, 0)
        viewHolder.hourlyForecastHeader.getLocationInWindow(location)
        val viewTop = location[1]
        val bottomOfGraphInWindow = viewTop + viewHolder.forecastGraphView.bottom
        return bottomOfGraphInWindow < DeviceInfo.getDeviceHeight() / 2
    }

    private fun isDayForecastAboveFold(viewHolder: DailyForecastViewHolder): Boolean {
        val location = intArrayOf(0, 0)
        viewHolder.itemView.getLocationInWindow(location)
        // The day row counts only when its top lies between the toolbar bottom and the middle of
        // the screen.
        return toolBarBottom <= location[1] && location[1] < DeviceInfo.getDeviceHeight() / 2
    }

    /**
     * Gives the toolbar's bottom in window coordinates by adding the status bar height; it is 0
     * when there is no toolbar.
     */
    private val toolBarBottom get() = nbcActivity?.toolbar?.run { bottom + DeviceInfo.getStatusBarHeight(resources) } ?: 0

    override fun onRefresh() {
        super.onRefresh()
        viewModel.loadWeatherData()
        viewModel.fetchCurrentLocation()
        isCustomAdCalled = false
        // A gallery fetch already in flight blocks the ad refresh and a second fetch; the flag is
        // set here before starting a new load.
        if (weatherFragmentViewModel.isFetchingMapGallery) return
        adapter.refreshAds()
        weatherFragmentViewModel.isFetchingMapGallery = true
        weatherFragmentViewModel.loadMapGalleryData()
    }

    override fun onResume() {
        super.onResume()
        nbcActivity?.toolbar?.updateBrandingIcon(false)
        updateTitle()
        AnalyticsManager.getInstance().trackWeatherPageView("weather landing")
        // On phones this re-arms the hourly page view, so it can fire again after each resume.
        if (DeviceInfo.isDeviceAPhone(context)) viewModel.hourlyPvFired = false
        if (isVideoPaused) adapter.resumeVideo()
        if (isAdded) {
            if (!bottomNavFired) {
                AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("Bottom Navigation Bar"))
                bottomNavFired = true
            }
            // The feedback dialog is offered on each resume while the map is closed, using a fixed
            // tag.
            if (!isMapOpened && fragmentManager != null) {
                EnjoyAppDialog.newInstance("weather").show(
                 fragmentManager!!, "EnjoyAppDialogWeather"
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isVideoPaused = adapter.pauseVideo()
    }

    override fun onStop() {
        super.onStop()
        isCustomAdCalled = false
        // Marks the bottom navigation event as done, so it is not tracked again on later resumes.
        bottomNavFired = true
    }

    fun onWeatherUpdateSuccess(weatherData: City) {
        // Posted to the view's queue; if the view is gone the update is dropped.
        view?.post {
            this.city = weatherData
            val location = viewModel.effectiveLocation
            locationHeaderAnimator?.animate(location)
            adapter.setData(location, weatherData, isMapOpened)
            // Market-type locations are flagged for the alert rules in fetchAlerts.
            fetchAlerts(weatherData, location?.locationTypeEnum == TwcLocationType.MARKET)
        }
    }

    fun onWeatherUpdateFailure() {
    }

    private fun fetchAlerts(city: City, isMarketLocation: Boolean) {
        val manifest = ManifestUtils.getInstance().manifest
        val defaultDmaId = manifest.weather.defaultDma

        val doNotShowAlars = "telemundo51"
            .equals("telemundopr", ignoreCase = true)
            && isMarketLocation
            && defaultDmaId == 0

        // DMA is match with the default DMA market
        val isDmaMatch = city.dma != null
            && city.dma.equals(defaultDmaId.toString(), ignoreCase = true)

        // If either check holds, the alert summary is requested from the view model; otherwise
        // passing null clears any alert the adapter shows.
        if (doNotShowAlars || isDmaMatch) {
            weatherFragmentViewModel.getWeatherAlertSummary()
        } else {
            adapter.setWeatherAlert(null)
        }
    }

    /**
     * Values are sorted by type: strings are named commands, integers are view ids, a marker or a
     * day index, and floats are a map translation.
     */
    override fun onItemClick(value: Any?) {
        val activity = nbcActivity ?: return
        if (value is String) {
            if (value.equals("hourly forecast swipe", ignoreCase = true)) {
                AnalyticsManager.getInstance().trackAction("hourly forecast swipe", "forecast landing")
            } else if (value.equals("SCROLL_TO_DAY_FORECAST", ignoreCase = true)) {
                // Phones scroll at once only when the sheet is already expanded; otherwise the
                // sheet is expanded and the scroll waits for the callback.
                if (DeviceInfo.isDeviceAPhone(context)) {
                    if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == WeatherBottomSheetBehaviour.STATE_EXPANDED) {
                        scrollToHourlyForecast()
                    } else {
                        scrollToHourlyForecast = true
                        bottomSheetBehavior?.state = WeatherBottomSheetBehaviour.STATE_EXPANDED
                    }
                } else {
                    scrollToHourlyForecast()
                }

                AnalyticsManager.getInstance().trackAction("hourly toggle tap", "forecast landing")
            }
        } else if (value is Int) {
            if (value == R.id.school_closing_alerts) {
                val manifest = ManifestUtils.getInstance().manifest
                Launcher.launchBrowserActivity(activity, manifest.webLinks.getWebLinkUrl(getString(R.string.type_weather_school_closings)))
                AnalyticsManager.getInstance().trackAction("school closing module", "forecast landing")
            } else if (value == R.id.severe_alerts) {
                val manifest = ManifestUtils.getInstance().manifest
                Launcher.launchBrowserActivity(activity, manifest.webLinks.getWebLinkUrl(getString(R.string.type_weather_alerts)))
                AnalyticsManager.getInstance().trackAction("weather alert module", "forecast landing")
            } else if (value == 99) {
                startActivity(SubmitMediaActivity.getIntent(activity))
                AnalyticsManager.getInstance().trackAction("submit your weather photo|video", "forecast landing")
            } else {
                AnalyticsManager.getInstance().trackAction("7 day toggle tap", "forecast landing")
                val dailyForecast: ArrayList<Day> = city!!.dailyForecast
                activity.startActivity(
                    DayForecastDetailActivity.getIntent(
                        activity,
                        dailyForecast,
                        value
                    )
                )
            }
        } else if (value is Float) {
            // A float moves the radar map vertically to that translation, when the map view
            // exists.
            val mapView = activity.findViewById<WSIMapView>(R.id.radar_map_view)
            if (mapView != null)
                mapView.animate().translationY(value)

        }
    }


    private fun scrollToHourlyForecast() {
        // Position 0 or less means no hourly row is known, so no scroll happens.
        if (adapter.hourlyForecastPosition > 0) {
            val layoutManager = binding.weatherList.layoutManager as CustomLinearLayoutManager
            layoutManager.scrollToPositionWithOffset(adapter.hourlyForecastPosition, 0)
        }
    }

    private inner class WeatherScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Looked up once when the listener is created during onViewCreated; if the map is not
         * found, the tablet map-follow code is skipped.
         */
        val wsiMapView = activity?.findViewById<WSIMapView>(R.id.radar_map_view)


        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Stops the fling while the list is shifted sideways, so it does not scroll vertically
            // during a horizontal move.
            if (binding.weatherList.translationX != 0F) {
                binding.weatherList.stopScroll()
            }
            (recyclerView.adapter as WeatherAdapter).isActivityPaused = true
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listScrollY += dy
            val layoutManager = binding.weatherList.layoutManager as CustomLinearLayoutManager
            // True only when the first item is visible and its top is flush with the list, meaning
            // the list is at its very top.
            val topItemPosition =
                if (layoutManager.findFirstVisibleItemPosition() == 0) layoutManager.findViewByPosition(0) else null
            val isEndOfList = topItemPosition != null && topItemPosition.top == 0
            if (!isDevicePhone) {
                // On non-phones the title is updated only during active scrolling, not on
                // layout-driven scroll callbacks.
                if (isAdded && recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) setAppTitleInScroll()
                if (!DeviceInfo.isDeviceInLandscapeOrientation() && wsiMapView != null) {
                    // In tablet portrait with the map closed, the map follows the list: a dy of 20
                    // moves it 20 px up at once. It is skipped when the map's offset already
                    // equals the accumulated scroll.
                    if (listScrollY.toFloat() != Math.abs(wsiMapView.translationY)) {
                        if (!isMapOpened) wsiMapView.animate().translationYBy(-dy.toFloat()).setDuration(0).start()
                    }
                }
                // At the top of the list, the accumulated scroll resets and the map snaps back to
                // 0.
                if (isEndOfList) {
                    listScrollY = 0
                    if (wsiMapView?.translationY != 0F) wsiMapView?.animate()?.translationY(0F)?.start()
                }
            }

            // Page views fire only on tablets or when the phone sheet is fully expanded, and each
            // fires once until its view-model flag is cleared.
            if (isAdded && (DeviceInfo.isDeviceATablet(
                    activity
                ) || bottomSheetBehavior != null && bottomSheetBehavior!!.state == WeatherBottomSheetBehaviour.STATE_EXPANDED)
            ) {
                if (!viewModel.hourlyPvFired) {
                    val weatherHourlyForecastViewHolder =
                        binding.weatherList.findViewHolderForLayoutPosition(adapter.hourlyForecastPosition)
                    if (weatherHourlyForecastViewHolder is WeatherHourlyForecastViewHolder && isHourlyForecastAboveFold(
                            weatherHourlyForecastViewHolder
                        )
                    ) {
                        AnalyticsManager.getInstance().trackWeatherPageView("forecast details")
                        viewModel.hourlyPvFired = true
                    }
                }
                if (!viewModel.sevenDayPvFired) {
                    val viewHolder = binding.weatherList.findViewHolderForLayoutPosition(adapter.dayForecastPosition)
                    if (viewHolder is DailyForecastViewHolder && isDayForecastAboveFold(
                            viewHolder
                        )
                    ) {
                        AnalyticsManager.getInstance().trackWeatherPageView("7 day forecast")
                        viewModel.sevenDayPvFired = true
                    }
                }
            }
        }
    }

    /**
     * Maps the sheet's settled states onto the map-open flag and the sliding offset: half-expanded
     * and expanded close the map, collapsed opens it.
     */
    inner class WeatherBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                WeatherBottomSheetBehaviour.STATE_HALF_EXPANDED -> {
                    // The close and the adapter animation run only if the map is not already known
                    // to be closed; the offset reset and drag flag always run.
                    if (mapEventViewModel.isMapOpen.value != false) {
                        mapEventViewModel.setIsMapOpen(false)
                        adapter.animateViews(0F)
                    }
                    mapEventViewModel.setSlidingOffset(0F)
                    isDragging = false
                    // Centers the map for the half-expanded position using the published viewport.
                    translateMap()
                }
                WeatherBottomSheetBehaviour.STATE_EXPANDED -> {
                    // Runs the forecast scroll that onItemClick deferred until the sheet was fully
                    // expanded.
                    if (scrollToHourlyForecast) {
                        scrollToHourlyForecast = false
                        scrollToHourlyForecast()
                    }
                    if (mapEventViewModel.isMapOpen.value != false) {
                        mapEventViewModel.setIsMapOpen(false)
                        adapter.animateViews(0F)
                    }
                    mapEventViewModel.setSlidingOffset(0F)
                    isDragging = false
                }
                WeatherBottomSheetBehaviour.STATE_COLLAPSED -> {
                    // Collapsing with the map already open only sets the offset and the drag flag.
                    if (isMapOpened) {
                        mapEventViewModel.setSlidingOffset(1F)
                        isDragging = false
                        return
                    }
                    // Opens the map only if it is not already open, then animates the adapter
                    // views to the fully open position.
                    if (mapEventViewModel.isMapOpen.value != true) {
                        mapEventViewModel.setIsMapOpen(true)
                        adapter.animateViews(1F)
                    }
                    mapEventViewModel.setSlidingOffset(1F)
                    isDragging = false
                }
            }
        }

        /**
         * Set only by onSlide while the sheet is being dragged; every settled state clears it, so
         * offsets are published during drags but not during programmatic settling.
         */
        var isDragging: Boolean = false
        private fun translateMap() {
            // Example: a viewport of 1000 gives a map slide of -500; with no viewport the slide is
            // -1.
            val offset = (mapEventViewModel.mapViewPort.value?.toFloat() ?: 2F) / 2
            mapEventViewModel.mapSlide.value = -(offset)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (!viewModel.hourlyPvFired) {
                val weatherHourlyForecastViewHolder: WeatherHourlyForecastViewHolder? =
                    binding.weatherList.findViewHolderForLayoutPosition(adapter.hourlyForecastPosition) as? WeatherHourlyForecastViewHolder
                if (weatherHourlyForecastViewHolder != null && isHourlyForecastAboveFold(
                        weatherHourlyForecastViewHolder
                    )
                ) {
                    AnalyticsManager.getInstance().trackAction("scroll down", "ad section")
                    AnalyticsManager.getInstance().trackWeatherPageView("forecast details")
                    viewModel.hourlyPvFired = true
                }
            }

            // With a 2000 px sheet, ratio 0.5 and a 300 px peek, hidden is 1000 and the divisor is
            // 700. A top of 1000 gives an offset of 0 (half-expanded) and a top of 1700 gives 1
            // (collapsed).
            val collapsedRatio: Float = bottomSheetBehavior?.halfExpandedRatio ?: 0F
            val totalHiddenHeight: Float = bottomSheet.height * (1 - collapsedRatio)
            val halfExpandedSlideOffset =
                (bottomSheet.top - totalHiddenHeight) / (bottomSheet.height - PEEK_HEIGHT - totalHiddenHeight)
            if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == WeatherBottomSheetBehaviour.STATE_DRAGGING) {
                isDragging = true
            }
            // The offset is published only during a user drag, so observers are not fed values
            // from programmatic settling.
            if (isDragging) {
                mapEventViewModel.setSlidingOffset(halfExpandedSlideOffset)
            }
            // The map slide is half the distance the sheet lies below the half-expanded line,
            // minus half the viewport. Example: viewport 1000, hidden 1000, top 1700 gives 350 -
            // 500 = -150; at the half-expanded line it gives -500, matching translateMap.
            val middle: Int = (mapEventViewModel.mapViewPort.value ?: 2) / 2
            val diff = if (bottomSheet.top - totalHiddenHeight > 0) (bottomSheet.top - totalHiddenHeight) / 2 else 0f
            adapter.animateOnSlide(halfExpandedSlideOffset)
            mapEventViewModel.mapSlide.value = diff - middle
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mapView = activity?.findViewById<WSIMapView>(R.id.radar_map_view)
        // On phones, landscape hides the header and locks scrolling on the video item, or on the
        // item before it when that position is not a video. The 100 ms delay lets the new layout
        // settle first.
        if (DeviceInfo.isDeviceAPhone(context)) {
            val layoutManager = binding.weatherList.layoutManager as CustomLinearLayoutManager
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.weatherList.postDelayed({
                    binding.header?.visibility = View.GONE
                    val videoPosition =
                        if (adapter.isVideo(adapter.videoPosition)) adapter.videoPosition else adapter.videoPosition - 1
                    layoutManager.scrollToPositionWithOffset(videoPosition, 0)
                    layoutManager.setScrollEnabled(false)
                }, 100)
            } else {
                binding.header?.visibility = View.VISIBLE
                layoutManager.setScrollEnabled(true)
            }
        }
        // Lets the adapter know the configuration changed before it rebinds.
        adapter.isConfigChanged = true
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isMapOpened) {
                if (DeviceInfo.isDeviceATablet(activity)) {
                    binding.transparentView?.visibility = View.VISIBLE
                    binding.mapOpenButton?.visibility = View.VISIBLE
                    binding.mapOpenButton?.translationX = 0F
                }
                // With the map closed in landscape, the map is reset to no vertical offset.
                mapView?.translationY = 0F
            }
            setBreakingNewsEnable(!isMapOpened)
        } else {
            binding.transparentView?.visibility = View.GONE
            binding.mapOpenButton?.visibility = View.GONE
            // In portrait, breaking news is re-enabled only while no video is playing.
            if (!adapter.isVideoPlaying) setBreakingNewsEnable(!isMapOpened)
        }
    }

    private fun setBreakingNewsEnable(enable: Boolean) {
        activity?.also {
            // The call only happens when the host activity implements the breaking-news visibility
            // listener.
            if (it is BreakingNewsView.OnBreakingNewsVisibilityChangeListener) {
                it.onBreakingNewsVisibilityChanged(enable)
            }
        }
    }

    private fun onMapOpened() {
        // On phones the sheet collapses to reveal the map; on tablets the behavior is null and the
        // list is animated off-screen instead.
        bottomSheetBehavior?.state = WeatherBottomSheetBehaviour.STATE_COLLAPSED
        if (DeviceInfo.isDeviceATablet(activity)) {
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                // Tablet landscape slides the map button and overlay sideways by the device width;
                // portrait slides the list down by the device height.
                animateView(DeviceInfo.getDeviceWidth().toFloat())
            } else {
                binding.weatherList.animate().translationY(DeviceInfo.getDeviceHeight().toFloat()).setDuration(450)
                    .start()
            }
            binding.weatherList.animate().alpha(0f).start()
        }
        setBreakingNewsEnable(false)
        setToolbarTitle()
    }

    private fun onMapClosed() {
        // Posted so the title is computed after the list has laid out again.
        binding.weatherList.post { updateTitle() }

        setBreakingNewsEnable(true)
        // Closing the map also closes an open layer panel.
        if (isLayerOpen) mapEventViewModel.setIsLayerOpen(false)
        if (DeviceInfo.isDeviceATablet(activity)) {
            binding.weatherList.animate().alpha(1F).start()
            binding.overlayLayout?.alpha = 1f
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                binding.weatherList.translationY = 0F
                animateView(0f)
            } else {
                binding.weatherList.animate().translationY(0f).setDuration(450).start()
                binding.overlayLayout?.translationX = 0F
            }
            binding.weatherList.visibility = View.VISIBLE
            // The map button and overlay stay visible only in tablet landscape, matching initList.
            binding.transparentView?.visibility =
                if (DeviceInfo.isDeviceInLandscapeOrientation()) View.VISIBLE else View.GONE
            binding.mapOpenButton?.visibility =
                if (DeviceInfo.isDeviceInLandscapeOrientation()) View.VISIBLE else View.GONE
        }
        // Resets the published offset to fully closed on every device.
        mapEventViewModel.slidingOffset.value = 0F
    }

    private fun animateView(translationFloat: Float) {
        // Both views move together over 450 ms, matching the list animation in the portrait path.
        binding.mapOpenButton?.animate()?.translationX(translationFloat)?.setDuration(450)?.start()
        binding.overlayLayout?.animate()?.translationX(translationFloat)?.setDuration(450)?.start()
    }

    override fun onBackPressed(): Boolean {
        // Back is handled in order: first exit full-screen, then close the map (unless a layer
        // panel is open), and only then defer to the base class.
        if (adapter.isFullScreen) {
            adapter.exitFullScreen()
            return true
        }
        if (isMapOpened) {
            // With a layer panel open, back is consumed but the map stays open.
            if (!isLayerOpen) bottomSheetBehavior?.state = WeatherBottomSheetBehaviour.STATE_HALF_EXPANDED
            return true
        }
        return super.onBackPressed()
    }

    private val isLayerOpen get() = mapEventViewModel.isLayerOpen.value == true

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the menu items inflated in onCreateOptionsMenu along with the view.
        menu?.clear()
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    private val preferenceListener: android.content.SharedPreferences.OnSharedPreferenceChangeListener =
        object : android.content.SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(preferences: android.content.SharedPreferences?, key: String?) {
                // The key's hash is checked first and then the exact string; only
                // temperature_value triggers a full rebind, and all other keys are ignored.
                when (key?.hashCode()) {
                    -824126746 -> {
                        if (key == "temperature_value") {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

    override fun isLayerIconSelected(isSelected: Boolean) {
        // The layer header's selection becomes the shared layer-open flag, which drives
        // layerOpenObserver and the title-tap guard.
        mapEventViewModel.setIsLayerOpen(isSelected)
    }

    /**
     * Must be called before onViewCreated for the listener to be passed to the adapter.
     */
    fun setListener(listener: MapSettingsAdapter.OnSettingsUpdateListener) {
        this.listener = listener
    }

}
