/*
 * Hosts a weather screen made of two child fragments, an interactive radar and a weather list,
 * plus a map-layer settings panel that slides in and out. It passes each weather result from the
 * activity-scoped WeatherViewModel to both children. Location rows come from Room LiveData queries
 * observed here. Writes to the shared preference key "LOCATION_CHANGE" start delayed one-shot
 * checks that decide whether the view model switches location. In onViewCreated, the view models
 * are set up and the radar child is added before the list child, and restoring saved state is
 * posted to run later; visibility, menu and back-press events are passed on to the children.
 */
package com.cylara.news.weather.forecast

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayState
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.WeatherFragmentContainerBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.newnav.section.RefreshableFragment
import com.cylara.news.other.AppConstants
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.LocationUtils
import com.cylara.news.view.ProgressiveFrameLayout
import com.cylara.news.weather.MapEventViewModel
import com.cylara.news.weather.WeatherViewModel
import com.cylara.news.weather.interactiveradar.InteractiveRadarFragment
import com.cylara.news.weather.interactiveradar.settings.MapLayerSettingsFragment

/**
 * Serves as the retry listener for the progressive layout and as a shared-preference listener,
 * both registered in onViewCreated.
 */
class WeatherFragment : RefreshableFragment(),
    ProgressiveFrameLayout.OnRetryListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    private lateinit var binding: WeatherFragmentContainerBinding
    internal lateinit var viewModel: WeatherViewModel
    private lateinit var mapEventViewModel: MapEventViewModel
    /**
     * True while the panel's slide-down exit animation runs; removeFragment returns early during
     * that time, so only one removal animation and one remove transaction run at once.
     */
    var isLayerAnimating: Boolean = false
    private lateinit var mapLayerSettingsFragment: MapLayerSettingsFragment
    private lateinit var interactiveRadarFragment: InteractiveRadarFragment
    /**
     * Stays null until addWeatherListFragment runs in onViewCreated, so other methods reach it
     * through safe calls or null checks.
     */
    internal var weatherListFragment: WeatherListFragment? = null
    private val locationDao: LocationDao = NbcRoomDatabase.getInstance().locationDao()
    /**
     * Mirrors the Room current-location row; currentLocationObserver compares it with the
     * user-selected location and may make it the selection.
     */
    private var currentLocation: TwcLocation? = null
    /**
     * Mirrors the Room market-location row, kept up to date from onCreate onward.
     */
    private var marketLocation: TwcLocation? = null
    private var selectedLocation: TwcLocation? = null
    /**
     * Last non-null city passed to updateFragments, saved under "CITY" so restoreSavedState can
     * reuse it.
     */
    private var currentCityWeather: City? = null
    /**
     * Set by refresh and cleared after the next successful update, so the radar's
     * onWeatherUpdateSuccess can tell whether that update followed a refresh.
     */
    private var isRefreshing: Boolean = false

    override fun isRefreshableWhenInvisible() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment, not its view, as owner, so these fields keep updating across
        // view recreation.
        locationDao.findCurrentLocationLiveData().observe(this, currentLocationLiveData)
        locationDao.findMarketLocationLiveData().observe(this, marketLocationLiveData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.weather_fragment_container, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        binding.progressiveLayout.setOnRetryListener(this)
        // Loading stays visible until the posted restoreSavedState switches to content.
        binding.progressiveLayout.showLoading()

        // Registration lets LOCATION_CHANGE writes reach onSharedPreferenceChanged.
        com.cylara.news.utils.SharedPreferences.getInstance().preference.registerOnSharedPreferenceChangeListener(this)
        // The radar must be added first, because addWeatherListFragment reads
        // interactiveRadarFragment.settingsListener and the lateinit field would throw if it were
        // still unset.
        addInteractiveRadarFragment()
        addWeatherListFragment()

        // Reuses an instance found by tag after recreation, or else creates one that is not added;
        // it is added only when the layer panel opens.
        mapLayerSettingsFragment = childFragmentManager.findFragmentByTag(
            MapLayerSettingsFragment::class.java.simpleName
        ) as MapLayerSettingsFragment?
            ?: MapLayerSettingsFragment.getInstance()

        // Posted to the view's message queue so it runs after onViewCreated returns rather than
        // inside it.
        view.post {
            restoreSavedState(savedInstanceState)
        }
    }

    /**
     * With no saved state it always fetches. With saved state, the stored LOCATION_CHANGE value
     * decides. After an add or select, the saved city is reused only when its name equals
     * viewModel.effectiveLocation's locationName, for example saved "Boston" with effective
     * "Boston"; saved "Boston" with effective "Denver" triggers a reload. Any other value shows
     * the saved city directly; if that city is null, updateFragments takes its failure path.
     */
    private fun restoreSavedState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            //Retrieving current city weather data on save instance state.
            val city: City? = savedInstanceState.getParcelable("CITY")
            //Grabbing last location change made by the user.
            val changedLocation = com.cylara.news.utils.SharedPreferences.getInstance().getString("LOCATION_CHANGE")

            when(changedLocation) {
                "LOCATION_ADD", "LOCATION_SELECT" -> {
                    if (city != null && city.name == viewModel.effectiveLocation?.locationName) { //Checks if both city and location has the same values
                        updateFragments(city) // Updates the UI with the saved city data if both match
                    } else {
                        viewModel.loadWeatherData() // Else load location weather details from backend
                    }
                }
                else -> updateFragments(city) // Simply updating ui with current city data
            }
        } else {
            viewModel.loadWeatherData() // Loading weather data from backend.
        }

        // Content is shown in every branch; a later null city brings up the error screen only when
        // the container is not visible.
        binding.progressiveLayout.showContent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May store null when no weather has loaded yet; restoreSavedState then passes null to
        // updateFragments.
        outState.putParcelable("CITY", currentCityWeather)
    }

    private fun initViewModel() {
        // Requires the fragment to be attached, otherwise this throws.
        val activity = activity!!
        // Both view models are scoped to the activity, so other fragments of the same activity get
        // the same instances.
        viewModel = ViewModelProvider(activity).get(WeatherViewModel::class.java)
        mapEventViewModel = ViewModelProvider(activity).get(MapEventViewModel::class.java)
        mapEventViewModel.isLayerOpen.observe(viewLifecycleOwner, layerOpenObserver)
        mapEventViewModel.isMapOpen.observe(viewLifecycleOwner, mapOpenedObserver)
        mapEventViewModel.isCurrentLocationSelected.observe(viewLifecycleOwner, currentLocationObserver)
        viewModel.weatherData.observe(viewLifecycleOwner, weatherDataObserver)
        // Room queries are observed with the fragment as owner and the map events with
        // viewLifecycleOwner, so the map-event observers stop when the view is destroyed.
        locationDao.allSortedLocationLiveData.observe(this, allSortedLocationLiveData)
        locationDao.findSelectedLocationLiveData().observe(this, findSelectedLocationLiveData)
    }

    private fun addWeatherListFragment() {
        weatherListFragment = childFragmentManager.findFragmentByTag(
            WeatherListFragment::class.java.simpleName
        ) as WeatherListFragment?
            ?: WeatherListFragment.newInstance()
        // A new or restored child copies this container's current visibility and menu state,
        // because setUserVisibleHint and setMenuVisibility only pass on later changes.
        weatherListFragment!!.userVisibleHint = userVisibleHint
        weatherListFragment!!.setMenuVisibility(getMenuVisibility())
        // Settings changes from the list reach the radar through the radar's listener.
        weatherListFragment!!.setListener(interactiveRadarFragment.settingsListener)
        // addFragment skips a restored child that is already added.
        addFragment(weatherListFragment!!, false, WeatherListFragment::class.java.simpleName)
    }

    /*
        Adds interactive radar fragment.
     */
    private fun addInteractiveRadarFragment() {
        interactiveRadarFragment = childFragmentManager.findFragmentByTag(
            InteractiveRadarFragment::class.java.simpleName
        ) as InteractiveRadarFragment?
            ?: InteractiveRadarFragment.newInstance()
        interactiveRadarFragment.userVisibleHint = userVisibleHint
        interactiveRadarFragment.setMenuVisibility(getMenuVisibility())
        addFragment(interactiveRadarFragment, false, InteractiveRadarFragment::class.java.simpleName)
    }

    /*
        Observe to check if location is selected in location menu is same as the location displayed
     */
    private fun isSameLocation() {
        val liveData = NbcRoomDatabase.getInstance().locationDao().findSelectedLocationLiveData()
        // observeForever takes no lifecycle owner, so the self-removal on first delivery is the
        // only thing that ends the observation.
        liveData.observeForever(object : Observer<TwcLocation> {

            override fun onChanged(location: TwcLocation?) {
                liveData.removeObserver(this)

                val userSelectedLocation = LocationUtils.getInstance().getUserSelectedLocation()
                // isCurrentLocation is true when either the name or the type enum differs.
                val isCurrentLocation = userSelectedLocation?.getLocationName() != location?.getLocationName() || userSelectedLocation?.getLocationTypeEnum() != location?.getLocationTypeEnum()

                if (userSelectedLocation != null && !isCurrentLocation) {
                    return
                }

                // Updates the user selected location
                viewModel.updateLocation(location)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Result of the request to enable location settings
        if (requestCode == AppConstants.REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                interactiveRadarFragment.getUserCurrentLocation(true)
            } else {
                interactiveRadarFragment.showCurrentLocationLoading(false)
            }
        } else if (requestCode == AppConstants.REQUEST_LOCATION_SETTINGS) {
            // Returning from the device settings screen
            interactiveRadarFragment.getUserCurrentLocation(true)
        }
    }

    /*
        Updates the list of weather data.
     */
    override fun refresh() {
        // Set before the list refresh so the weather update that follows is flagged as a refresh.
        isRefreshing = true
        weatherListFragment?.onRefresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isAdded guards the lateinit interactiveRadarFragment, which is unset before
        // onViewCreated and would throw if read.
        if (isAdded()) {
            // Sets the change to both the fragments.
            if (weatherListFragment != null) {
                weatherListFragment!!.setUserVisibleHint(isVisibleToUser)
            }
            interactiveRadarFragment.setUserVisibleHint(isVisibleToUser)
        }

        // When the fragment becomes visible, closes the map if it is opened/expanded.
        if (isAdded() && isVisibleToUser) {
            // Becoming visible collapses an open map.
            if (mapEventViewModel.isMapOpen.value == true) {
                mapEventViewModel.setIsMapOpen(false)
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (isAdded()) {
            // Sets the change to both the fragments.
            if (weatherListFragment != null) {
                weatherListFragment!!.setMenuVisibility(menuVisible)
            }
            interactiveRadarFragment.setMenuVisibility(menuVisible)
        }
    }

    private fun addFragment(fragment: NbcFragment, isAnimate: Boolean, tag: String) {
        // FragmentManager rejects adding a fragment twice, so already-added fragments are skipped.
        if (fragment.isAdded) return

        val transaction = childFragmentManager.beginTransaction()
        if (isAnimate) {
            // Only the layer panel is added with animation: slide_up on enter and slide_down on
            // exit.
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
        }
        transaction.add(R.id.weather_fragment_container, fragment, tag).commit()
    }

    private val currentLocationLiveData = Observer<TwcLocation?> { location ->
        currentLocation = location
    }

    private val marketLocationLiveData = Observer<TwcLocation?> { location ->
        marketLocation = location
    }

    /**
     * sorted() relies on TwcLocation being Comparable; the result is cached in the view model for
     * isLocationDeleted.
     */
    private val allSortedLocationLiveData = Observer<List<TwcLocation>> { localTwcLocations ->
        viewModel.sortedLocations = localTwcLocations.sorted()
    }

    private val findSelectedLocationLiveData = Observer<TwcLocation> { location ->
        selectedLocation = location
        // The view model gets a copy of each new Room selection.
        viewModel.selectedLocation = selectedLocation
    }

    private val layerOpenObserver = Observer<Boolean> { open ->
        if (open == true) {
            // The listener is set after the add transaction is committed, so the panel uses the
            // radar's settingsListener.
            addFragment(mapLayerSettingsFragment, true, MapLayerSettingsFragment::class.java.simpleName)
            mapLayerSettingsFragment.setListener(interactiveRadarFragment.settingsListener)
        } else {
            // The overlay state is tracked even when removeFragment returns early because an
            // animation is running.
            removeFragment()
            val orientation =
                if (DeviceInfo.isDeviceInLandscapeOrientation()) "landscape" else "portrait"

            AnalyticsManager.getInstance()
                .trackOverlayAsState(OverlayState("Interactive Radar").apply {
                    setOrientation(orientation)
                })
        }
    }

    /**
     * Runs only for true. If the user-selected name equals currentLocation's name, only the map is
     * recentred, with isCurrent true when currentLocation's type equals CURRENT_LOCATION's value.
     * For example, selected "Chicago" and current "Chicago" of that type gives
     * updateMapCenterPoint(true). Otherwise currentLocation becomes both the stored user selection
     * and the view model's location.
     */
    private val currentLocationObserver = Observer<Boolean> { isCurrentLocationSelected ->
        if (isCurrentLocationSelected == true) {
            // If the user selected location is the current location, only the map center is updated; otherwise the current location gets selected
            if (LocationUtils.getInstance()
                    .getUserSelectedLocation() != null && LocationUtils.getInstance()
                    .getUserSelectedLocation().getLocationName() == currentLocation?.getLocationName()
            ) {
                if (LocationUtils.getInstance().getUserSelectedLocation().getLocationName() ==
                    currentLocation?.getLocationName()
                ) {
                    val isCurrent = currentLocation != null && currentLocation!!.getLocationType() == TwcLocationType.CURRENT_LOCATION.value
                    interactiveRadarFragment.updateMapCenterPoint(isCurrent)
                }
                return@Observer
            }
            LocationUtils.getInstance().setUserSelectedLocation(currentLocation)
            viewModel.updateLocation(currentLocation)
        }
    }

    private val mapOpenedObserver = Observer<Boolean> {
        // Rebuilds the options menu on every map open or close; the null check skips this while
        // detached.
        if (activity != null) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    private val weatherDataObserver = Observer<City> { city ->
        updateFragments(city)
    }

    /**
     * A non-null city is stored and sent to both children, then the refresh flag is cleared and
     * content is shown. A null city reports failure to both children, and the full error screen
     * appears only when the container is not visible, so content already on screen stays.
     */
    private fun updateFragments(city: City?) {
        if (city != null) {
            currentCityWeather = city
            interactiveRadarFragment.onWeatherUpdateSuccess(isRefreshing, city)
            weatherListFragment?.onWeatherUpdateSuccess(city)
            isRefreshing = false
            binding.progressiveLayout.showContent()

        } else {
            interactiveRadarFragment.onWeatherUpdateFailure()
            weatherListFragment?.onWeatherUpdateFailure()

            if (binding.weatherFragmentContainer.visibility != View.VISIBLE) {
                binding.progressiveLayout.showErrorMessage("")
            }
        }
    }

    /**
     * Every child receives the back press, even after one has consumed it. The method returns true
     * if any child consumed it and otherwise defers to the superclass. The cast requires each
     * child to be an NbcFragment.
     */
    override fun onBackPressed(): Boolean {
        var isBackPressed = false
        val fragments = childFragmentManager.fragments

        if (fragments.isEmpty().not()) {
            for (fragment in fragments) {
                if ((fragment as NbcFragment).onBackPressed()) {
                    isBackPressed = true
                }
            }
        }

        return if (!isBackPressed) super.onBackPressed()
        else {
            isBackPressed
        }
    }

    private fun removeFragment() {
        if (isLayerAnimating) {
            return
        }

        // Slide distance is 500 dp converted to pixels, for example 1500 px at density 3.0,
        // covered in 450 ms.
        val height = 500 * resources.displayMetrics.density
        val animation = TranslateAnimation(0f, 0f, 0f, height)
        animation.duration = 450
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isLayerAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                // The fragment is removed only after the animation ends, so the slide is visible
                // before the view disappears.
                childFragmentManager.beginTransaction().remove(mapLayerSettingsFragment).commit()
                isLayerAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        // When the panel has no view, no animation starts and the fragment stays added.
        mapLayerSettingsFragment.view?.startAnimation(animation)
    }

    /**
     * Called from the progressive layout's error view; loading stays until weatherDataObserver
     * delivers a result.
     */
    override fun onRetry() {
        binding.progressiveLayout.showLoading()
        viewModel.loadWeatherData()
    }

    /**
     * Starts only when the list adapter has a selected location, and looks that location up by id
     * once. If its row is gone, the view model switches to Room's selected location or, if there
     * is none, to the first default location flagged as selected. If the row still exists, the
     * cached sorted list is published again to the view model and the header animator.
     */
    private fun isLocationDeleted() {
        weatherListFragment?.adapter?.selectedLocation?.let {
            val dao = NbcRoomDatabase.getInstance().locationDao()
            val liveData = dao.findByIdLiveData(it.id)

            liveData.observeForever(object : Observer<TwcLocation?> {
                override fun onChanged(location: TwcLocation?) {

                    liveData.removeObserver(this)
                    if (location == null) {//Location is deleted
                        val selectedLocationLive = dao.findSelectedLocationLiveData()
                        selectedLocationLive.observeForever(object : Observer<TwcLocation?> {
                            override fun onChanged(loc: TwcLocation?) {
                                selectedLocationLive.removeObserver(this)
                                if (loc == null) { //No selected location is left, so the default selected location is used
                                    val locations: List<TwcLocation> =
                                        LocationUtils.getInstance().createDefaultTwcLocations()
                                    for (location in locations) {
                                        if (location.isSelectedLocation) {
                                            viewModel.updateLocation(location)
                                            // Exits onChanged at the first flagged default; when
                                            // none is flagged, no update happens.
                                            return
                                        }
                                    }
                                } else { //Another location is still selected
                                    viewModel.updateLocation(loc)
                                }
                            }
                        })
                    } else {
                        val sortedLocations = viewModel.sortedLocations
                        if (sortedLocations != null) {
                            // Setting value requires the main thread, which is where LiveData
                            // delivers onChanged.
                            viewModel.locations.value = sortedLocations
                            weatherListFragment
                                ?.locationHeaderAnimator
                                ?.setLocations(sortedLocations)

                        }
                    }
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = WeatherFragment()
    }

    /**
     * Only the "LOCATION_CHANGE" key matters, and null or empty values are ignored. Select and add
     * run isSameLocation, while update and remove run isLocationDeleted. Each check runs 250 ms
     * later on the main looper.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        when (key) {
            "LOCATION_CHANGE" -> {
                val changedLocation = com.cylara.news.utils.SharedPreferences.getInstance().getString(key)
                if(changedLocation.isNullOrEmpty()) return

                when(changedLocation) {
                    "LOCATION_SELECT", "LOCATION_ADD" -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            isSameLocation()
                        }, 250)
                    }
                    "LOCATION_UPDATE", "LOCATION_REMOVE" -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            isLocationDeleted()
                        }, 250)
                    }
                    else -> return
                }
            }
            else -> return
        }
    }

    override fun track() {
        //no-op
    }
}
