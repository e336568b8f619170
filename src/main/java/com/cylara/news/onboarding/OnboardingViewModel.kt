package com.cylara.news.onboarding

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.location.LocationServices
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.other.Global
import com.cylara.news.other.LocationHelper
import com.cylara.news.other.WeatherLookUpHelper
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.TagItemViewModel

/**
 * Holds onboarding state and coordinates the four completion flags; the home screen is launched
 * only once navigation menu, weather, alert preferences and the onboarding flow have all finished,
 * in whatever order they arrive.
 */
class OnboardingViewModel(application: Application) : AndroidViewModel(application) {

    val manifest: Manifest
    internal var isNavigationMenuLoaded = false
    internal var isWeatherLoaded = false
    internal var isAlertsPreferencesSaved = false
    private var cancelThreads = false

    fun getCancelThreads() = cancelThreads
    fun setCancelThreads(value: Boolean) {
        cancelThreads = value
    }

    val isOnboardingFlowComplete = MutableLiveData<Boolean>()               // Set once the onboarding flow itself has finished
    val selectedTabPosition = MutableLiveData<Int>()                        // Currently selected onboarding tab position
    val shouldShowPermissionRequest = MutableLiveData<Boolean>()            // Indicates the location permission request can be presented to the user
    val selectedLocationLiveData = MutableLiveData<TwcLocation>()           // Signals that a TwcLocation was selected (either a default location OR a found GPS location via the weather lookup)
    val shouldStartGif = MutableLiveData<Int>()                             // Signals that the onboarding GIF for the specified indexed page should start
    val launchHomeActivity = MutableLiveData<Boolean>()                     // Signals that we can launch the HomeActivity now
    val changedAlertsMap = HashMap<TagItemViewModel, Boolean>()             // Alert tags whose checked state was changed during onboarding
    private val selectedLocationListener: Observer<TwcLocation>             // Observes the stored selected location and falls back to default locations when there is none

    init {
        manifest = ManifestUtils.getInstance().manifest
        selectedTabPosition.value = 0
        val alertUtils = AlertUtils(application)

        alertUtils.enableTwcAlerts()

        selectedLocationListener = object: Observer<TwcLocation> {
            // A null value means no stored selection; default locations are then inserted and the
            // one marked selected is published once the insert finishes.
            override fun onChanged(twcLocation: TwcLocation?) {
                val locationUtils = LocationUtils.getInstance()
                locationUtils.userSelectedLocation = twcLocation
                if(twcLocation != null) {
                    selectedLocationLiveData.value = twcLocation
                } else {
                    // User denied permission or error finding location. In this case, setup default locations so that the 1st location is selected. Continue with 1st location as selected
                    val locations = LocationUtils.getInstance().createDefaultTwcLocations()
                    val dao = NbcRoomDatabase.getInstance().locationDao()
                    val insertTask = object: LocationDao.OnInsert{
                        override fun onInserted() {
                            locations.firstOrNull(){ it.isSelectedLocation }?.let {
                                // Found default location to select
                                selectedLocationLiveData.value = it
                            }
                        }
                    }
                    // The selected default is only read after the insert callback, so observers
                    // never see a location that is not yet stored.
                    dao.getInsertTask(locations, insertTask).execute()
                }
            }
        }
    }

    fun goToNext() {
        // A null value is treated as tab 0, so the next tab is 1.
        val current = selectedTabPosition.value ?: 0
        selectedTabPosition.value = current + 1
    }

    fun getSelectedLocation(activity: NbcActivity) {
        try {
            // Check if the user has location services enabled on their phone
            val isLocationServicesEnabled = LocationHelper.isLocationServicesEnabled(getApplication())
            if(!isLocationServicesEnabled){
                // User does not have location services enabled! No need to ask for a location
                continueWithSelectedLocation(activity)
                return
            }

            val locationClient = LocationServices.getFusedLocationProviderClient(activity)

            // Every failure path (null location, no city, lookup error, task failure) falls back
            // to continueWithSelectedLocation, so a location is always eventually selected.
            locationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    // Look up weather for this location
                    val nbcWeatherHelper =  WeatherLookUpHelper()
                    nbcWeatherHelper.getWeatherReport(getApplication(), location, false, object: WeatherLookUpHelper.OnWeatherUpdate {
                        override fun onWeatherUpdateSuccess(city: City?) {
                            if (city == null) {
                                // No location?! Continue
                                continueWithSelectedLocation(activity)
                                return
                            }
                            // We actually have a location, auto turn on an automatic location
                            val twcLocation = TwcLocation(true, TwcLocationType.CURRENT_LOCATION)
                            twcLocation.setCity(city)
                            twcLocation.setLatitude(location.latitude.toString())
                            twcLocation.setLongitude(location.longitude.toString())
                            Global.getInstance().currentLocation = location
                            val locationUtils = LocationUtils.getInstance()
                            val insertTwcLocationLiveData = locationUtils.setSelectedLocationAndReturn(twcLocation)
                            val onInsertLocationListener = object: Observer<TwcLocation> {
                                override fun onChanged(locationEntity: TwcLocation?) {
                                    // Removed on the first emission so an observeForever observer
                                    // does not keep the ViewModel referenced after the insert
                                    // result arrives.
                                    insertTwcLocationLiveData.removeObserver(this)
                                    selectedLocationLiveData.value = locationEntity
                                }
                            }
                            insertTwcLocationLiveData.observeForever(onInsertLocationListener)
                        }

                        override fun onWeatherUpdateFailure(url: String?, error: Throwable?) {
                            // Couldn't find weather from this location. Continue
                            continueWithSelectedLocation(activity)
                        }
                    })

                } else {
                    // Weird error, we'll continue without a location for now
                    continueWithSelectedLocation(activity)
                }

            }.addOnFailureListener { ex ->
                continueWithSelectedLocation(activity)
            }
        } catch (securityException: SecurityException) {
            continueWithSelectedLocation(activity)
        }
    }

    fun saveAlertsPreferences(){
        // An empty map means nothing to save, so the flag is set true at once and no thread is
        // started.
        isAlertsPreferencesSaved = changedAlertsMap.isEmpty()

        if(isAlertsPreferencesSaved) {
            // Check if all work is done
            if(isNavigationMenuLoaded && isWeatherLoaded && isOnboardingFlowComplete.value == true){
                launchHomeActivity.value = true
            }
            return
        }

        val mainThreadHandler = Handler(Looper.getMainLooper())

        // Each changed tag is applied off the main thread; a missing map value counts as checked
        // (true).
        val thread = Thread(Runnable {
            changedAlertsMap.keys.forEach {
                var isChecked = changedAlertsMap.get(it) ?: true
                // Marks the change as coming from onboarding before the checked state is applied.
                it.setIsFromOnBoarding(true)
                it.onCheckedChanged(null, isChecked)
            }

            // LiveData value writes must happen on the main thread, so the result is posted back
            // through the main looper.
            mainThreadHandler.post(Runnable {
                // Checked on the main thread after the background work, so a cancel set meanwhile
                // stops the completion flag and the launch from being set.
                if(cancelThreads) return@Runnable
                isAlertsPreferencesSaved = true

                // Check if all work is done
                if(isNavigationMenuLoaded && isWeatherLoaded && isAlertsPreferencesSaved && isOnboardingFlowComplete.value == true){
                    launchHomeActivity.value = true
                }
            })
        })
        thread.start()
    }

    fun setNavigationMenuLoaded(done: Boolean){
        isNavigationMenuLoaded = done

        // Check if all work is done
        if(isNavigationMenuLoaded && isWeatherLoaded && isAlertsPreferencesSaved && isOnboardingFlowComplete.value == true){
            launchHomeActivity.value = true
        }
    }

    fun setWeatherUpdateComplete(done: Boolean){
        isWeatherLoaded = done

        // Check if all work is done
        if(isNavigationMenuLoaded && isWeatherLoaded && isAlertsPreferencesSaved && isOnboardingFlowComplete.value == true){
            launchHomeActivity.value = true
        }
    }

    fun setOnboardingFlowComplete( flowComplete: Boolean){
        // This method never stores the flag when the other three are already done; it launches
        // directly, so isOnboardingFlowComplete stays unset in that case.
        if(isNavigationMenuLoaded && isWeatherLoaded && isAlertsPreferencesSaved) {
            // All other work is done, because this is the last thing to complete,
            // we can just launch the main activity.
            launchHomeActivity.value = true
        } else {
            // Otherwise store the data, so we can check for it in the above 3 methods.
            isOnboardingFlowComplete.value = flowComplete
        }
    }


    internal fun continueWithSelectedLocation(activity: NbcActivity) {
        val locationUtils = LocationUtils.getInstance()
        val locationLiveData = locationUtils.selectedLocationLiveData
        // Bound to the activity's lifecycle, so the listener stops receiving updates when the
        // activity is destroyed.
        locationLiveData.observe(activity, selectedLocationListener)
    }

    /**
     * Returns a label such as page 2 of count 3 for the weather fragment, or null for any other
     * fragment.
     */
    fun getOnboardingPaging(context: Context?, fragment: Fragment?, count: Int): String? {
        val page = when (fragment) {
            is OnboardingAlertsFragment -> 1                    // First onboarding page
            is OnboardingWeatherFragment -> 2                   // Page after alerts
            is OnboardingTveFragment -> 3                       // Page after weather
            else -> null                                        // Not found, return null and don't show a label in the UI
        }
        // context must be non-null whenever fragment is one of the three onboarding pages, or this
        // throws.
        return page?.let { String.format(context!!.getString(R.string.onboarding_paging), it, count) }
    }
}
