/*
 * Holds the weather screen's state: the active location, the list used for arrow navigation, and
 * LiveData outputs for the title, the city's weather and the location lists. setLocation resolves
 * a null argument to the stored selected location or a default, then hands it to updateLocation,
 * which calls loadWeatherData. A successful load records userSelectedLocation, posts the City and
 * sets the title, which also overwrites location. The constructor registers LocationReceiver,
 * which calls back into setLocation and reads location, and onCleared unregisters it. Arrow
 * switching does nothing until a caller assigns sortedLocations.
 */
package com.cylara.news.weather

import android.app.Application
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.TwcLocationRepository
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.extensions.observeOnce
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.WeatherLookUpHelper
import com.cylara.news.receiver.GpsLocationReceiver
import com.cylara.news.utils.LocationUtils
import com.cylara.news.viewmodel.NbcAndroidViewModel
import com.cylara.news.weather.forecast.WeatherAdapter
import com.weather.pangea.model.overlay.Anchor
import com.weather.pangea.model.overlay.IconBuilder
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.markers.WSIMarkerView
import com.wsi.mapsdk.markers.WSIMarkerViewOptions
import com.wsi.mapsdk.utils.WLatLng

class WeatherViewModel(application: Application) : NbcAndroidViewModel(application) {
    val locationTitle = MutableLiveData<String>()
    val weatherData = MutableLiveData<City>()
    val locations = MutableLiveData<List<TwcLocation>>()
    val currentLocation = MutableLiveData<TwcLocation>()
    private val currentSelectedLocation = MutableLiveData<TwcLocation>()

    /**
     * The location whose weather is loaded or being loaded; LocationReceiver reads it directly to
     * decide whether to follow GPS updates.
     */
    @JvmField
    internal var location: TwcLocation? = null
    var selectedLocation: TwcLocation? = null
    val onLocationSwitch = MutableLiveData<Boolean>()
    private val weatherLookUpHelper = WeatherLookUpHelper()
    private val locationDao = NbcRoomDatabase.getInstance().locationDao()
    internal val locationUtils = LocationUtils.getInstance()
    private val mLocationReceiver = LocationReceiver(this)
    private val gpsLocationReceiver = GpsLocationReceiver()
    /**
     * Assigned from outside this class; while null, switchToPreviousLocation and
     * switchToNextLocation do nothing.
     */
    var sortedLocations: List<TwcLocation>? = null


    /**
     * When true, LocationReceiver resets through setLocation(null) instead of following the new
     * position.
     */
    var isCurrentLocationSearching: Boolean = false
    var sevenDayPvFired = false
    var hourlyPvFired = false


    /**
     * True only when both locations are non-null and their locationName values differ; the id is
     * not compared.
     */
    val isLocationChange:Boolean
        get() = selectedLocation != null && locationUtils.userSelectedLocation != null
                && selectedLocation!!.locationName != this.locationUtils.userSelectedLocation!!.locationName

    /**
     * Falls back to selectedLocation when location is null or its preferredZipCode equals "00000",
     * compared case-insensitively.
     */
    val effectiveLocation: TwcLocation?
        get() = if (location == null || location!!.preferredZipCode.equals("00000", ignoreCase = true)) {
            selectedLocation
        } else location


    init {
        // Both filters go to the same receiver; broadcasts with the WeatherAdapter action fail
        // LocationReceiver's action check and so trigger setLocation(null).
        LocalBroadcastManager.getInstance(application).registerReceiver(mLocationReceiver, IntentFilter("com.cylara.news.LocationUpdateUtils_RECEIVER_NAME"))
        LocalBroadcastManager.getInstance(application).registerReceiver(mLocationReceiver, IntentFilter(WeatherAdapter::class.java.name))
        // Registered only on API 26 and above, and onCleared repeats the same check when
        // unregistering.
        if (Build.VERSION.SDK_INT >= 26) {
            getApplication<Application>().registerReceiver(gpsLocationReceiver, IntentFilter("android.location.PROVIDERS_CHANGED"))
        }
    }

    /**
     * A null argument reads the stored selected location once and asynchronously; if none is
     * stored, the first default location flagged as selected is stored through locationUtils and
     * the ongoing notification is started.
     */
    fun setLocation(location: TwcLocation?) {
        if (location == null) {
            observeOnce(locationDao.findSelectedLocationLiveData()) { selectedLocation ->
                var selectedLocation: TwcLocation? = selectedLocation
                if (selectedLocation == null) {
                    var defaultLocations = locationUtils.createDefaultTwcLocations()
                    selectedLocation = defaultLocations.firstOrNull { it.isSelectedLocation }
                    if (selectedLocation != null) {
                        locationUtils.setSelectedLocation(selectedLocation)
                        getApplication<Application>().startOngoingNotification()
                    }
                }

                // If no default is flagged as selected, updateLocation returns false without
                // loading, and null is posted.
                updateLocation(selectedLocation)
                currentSelectedLocation.postValue(selectedLocation)
            }
        } else {
            currentSelectedLocation.postValue(location)
            updateLocation(location)
        }
    }

    fun fetchAllLocations() {
        // Sorting uses TwcLocation's natural ordering; a null list from the DAO posts null.
        observeOnce(locationDao.allSortedLocationLiveData) { twcLocations -> locations.postValue(twcLocations?.sorted()) }
    }

    fun fetchCurrentLocation() {
        observeOnce(TwcLocationRepository().getCurrentLocation()) { twcLocation -> currentLocation.postValue(twcLocation) }
    }

    fun switchToPreviousLocation() {
        var currentLocation = effectiveLocation
        var entries = sortedLocations
        if (entries != null) {
            var location = previousLocation(entries,currentLocation)
            if (location != null) {
                // Set with value rather than postValue, so this method must run on the main
                // thread.
                onLocationSwitch.value = true
                switchLocation(currentLocation, location)
                AnalyticsManager.getInstance().trackAction("Left Arrow Click", "weather select cities")
            }
        }
    }

    fun switchToNextLocation() {
        var currentLocation = effectiveLocation
        var entries = sortedLocations
        if(entries != null) {
            var location = nextLocation(entries, currentLocation)
            if (location != null) {
                onLocationSwitch.value = true
                switchLocation(currentLocation, location)
                AnalyticsManager.getInstance().trackAction("Right Arrow Click", "weather select cities")
            }
        }
    }

    /**
     * Returns the entry just before the current one, matched by id and type. Given [A, B, C] and
     * current B, it returns A; with current A, getOrNull(-1) gives null. It also returns null when
     * the current location is not in the list or the neighbour is an invalid current-location
     * entry.
     */
    fun previousLocation(entries: List<TwcLocation>, currentLocation: TwcLocation?): TwcLocation? {
        var currentIndex = findLocationIndex(entries,currentLocation)
        if (currentIndex != -1) {
            val previousLocation = entries.getOrNull(--currentIndex)
            if (previousLocation != null && !(!previousLocation.isValidLocation && isCurrentLocation(previousLocation))) {
                // Skip a current-location entry that is not a valid location
                return previousLocation
            }
        }
        return null
    }

    /**
     * Mirrors previousLocation one step forward: with [A, B, C] and current C, index 3 is out of
     * range and null is returned.
     */
    fun nextLocation(entries: List<TwcLocation>, currentLocation: TwcLocation?): TwcLocation? {
        var currentIndex = findLocationIndex(entries,currentLocation)
        if (currentIndex != -1) {
            val nextLocation = entries.getOrNull(++currentIndex)
            if (nextLocation != null && !(!nextLocation.isValidLocation && isCurrentLocation(nextLocation))) {
                // Skip a current-location entry that is not a valid location
                return nextLocation
            }
        }

        return null
    }

    /**
     * The first entry matching both id and locationType wins; a null current location, or no
     * match, gives -1.
     */
    private fun findLocationIndex(entries: List<TwcLocation>, currentLocation: TwcLocation?): Int {
        if (currentLocation != null) {
            entries.forEachIndexed { index, twcLocation ->
                if (twcLocation.id == currentLocation.id &&
                    twcLocation.locationType == currentLocation.locationType
                ) {
                    return index
                }
            }
        }
        return -1
    }

    private fun switchLocation(oldLocation: TwcLocation?, newLocation: TwcLocation?) {
        // A neighbour is found only when the current location matched an entry, so oldLocation is
        // non-null on both callers' paths. The switch is skipped when id and preferredZipCode are
        // both unchanged.
        if (newLocation != null && (oldLocation!!.id != newLocation.id || oldLocation.preferredZipCode != newLocation.preferredZipCode)) {
            setLocation(newLocation)
        }
    }


    fun loadWeatherData() {
        loadWeatherData(effectiveLocation)
    }


    /**
     * On failure, location and the title keep their previous values, and null is posted to
     * weatherData.
     */
    private fun loadWeatherData(location: TwcLocation?) {
        weatherLookUpHelper.getWeatherReportForLocation(getApplication(), location, object : WeatherLookUpHelper.OnWeatherUpdate {
            override fun onWeatherUpdateSuccess(city: City?) {
                locationUtils.userSelectedLocation = location
                weatherData.postValue(city)
                setLocationTitle(location)
            }

            override fun onWeatherUpdateFailure(url: String?, th: Throwable?) {
                NbcErrorResponseCaller.logError(url, th)
                weatherData.postValue(null)
            }
        })
    }

    private fun setLocationTitle(location: TwcLocation?) {
        // Overwrites the location field with the one whose weather just loaded.
        this.location = location
        locationTitle.setValue(weatherLookUpHelper.getWeatherForecastTitle(getApplication(), location))
    }

    /**
     * Always reloads weather for a non-null location. Returns true only when location is null,
     * invalid or of a different locationType and is replaced at once. For example, a saved city
     * arriving while a current-location entry is held gives true. A same-type change returns false
     * and updates userSelectedLocation before loading, leaving location to be replaced on success.
     */
    fun updateLocation(newLocation: TwcLocation?): Boolean {
        if (newLocation == null) {
            return false
        }

        if (location == null || !location!!.isValidLocation || location!!.locationType != newLocation.locationType) {
            // No valid location of the same type yet: take the new one as the current location
            location = newLocation
            loadWeatherData(newLocation)
            return true

        } else {
            locationUtils.userSelectedLocation = newLocation
            loadWeatherData(newLocation)
            return false
        }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // A single unregister on LocalBroadcastManager removes the receiver from both filters
            // it was registered with.
            LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(mLocationReceiver)
            if (Build.VERSION.SDK_INT >= 26) {
                // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered, which the catch below absorbs.
                getApplication<Application>().unregisterReceiver(gpsLocationReceiver)
            }
        } catch (e: IllegalArgumentException) {
        }

    }

    /**
     * Removes the previous marker and adds a new one for twcLocation, returning it so the caller
     * can pass it back next time. A null location returns null before the old marker is removed; a
     * missing drawable returns null after removal.
     */
    fun setSelectedLocationMarker(mapView: WSIMapView, selectLocationMarker: WSIMarkerView?, twcLocation: TwcLocation?): WSIMarkerView? {
        twcLocation?: return null
        selectLocationMarker?.let {
            mapView.wsiMap.removeMarker(it)
        }
        val markerImageResId: Int =
            if(isCurrentLocation(twcLocation)){
                R.drawable.current_location_marker
            }else{
                R.drawable.current_location_pin_icon
            }

        val selectPin = ContextCompat.getDrawable(mapView.context, markerImageResId)

        selectPin?.let {
            val selectionIcon = IconBuilder(selectPin)
            // Only the current-location icon is centred on the point; other pins keep the
            // builder's default anchor.
            if(isCurrentLocation(twcLocation)){
                selectionIcon.setAnchor(Anchor.CENTER)
            }

            val lat = twcLocation.latitude.toDouble()
            val lon = twcLocation.longitude.toDouble()

            val latLng = LatLng(lat, lon)

            val options = WSIMarkerViewOptions()
                .position(WLatLng(latLng))
                .icon(selectionIcon.build())
            return mapView.wsiMap.addMarker(options)
        }

        return null
    }


   /**
    * Compares the raw locationType against the CURRENT_LOCATION enum's value.
    */
   internal fun isCurrentLocation(twcLocation : TwcLocation):Boolean{
        return twcLocation.locationType == TwcLocationType.CURRENT_LOCATION.value
    }



}
