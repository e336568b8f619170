/*
 * Works out which weather alert push registrations to send for the user's saved locations, using
 * stored alert preferences and the manifest's weather config. registerTwcAlerts reads the sorted
 * locations once from Room and keeps those with alerts on, or uses default locations when fewer
 * than two are stored. It then hands the list to registerTwcAlertsInternal, which checks
 * notification permission and preferences. That method either unregisters all four alert types on
 * a precipitation type mismatch, or unregisters the disabled types and registers PushSetting
 * entries built from locations converted to TwcAlertLocation ids.
 */
package com.cylara.news.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import com.cylara.news.R
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.twcalerts.RequestType
import com.cylara.news.twcalerts.TwcAlertsManager
import com.cylara.news.twcalerts.models.PushSetting
import com.cylara.news.twcalerts.models.TwcAlertLocation

@Suppress("DEPRECATION")
class AlertUtils(private val context: Context){

    /**
     * One shared preferences store; every enable check below reads its alert flags from here with
     * the same defaults (NWS and precipitation true, lightning false).
     */
    private val preferences: SharedPreferences = SharedPreferences.getInstance()

    /**
     * Writes the same values the reads below use as defaults, so the effect is to make those
     * defaults explicit in storage.
     */
    fun enableTwcAlerts() {
        preferences.put(ALERT_NWS,true)
        preferences.put(ALERT_LIGHTNING,false)
        preferences.put(ALERT_PRECIPITATION,true)
    }

    /**
     * With empty preferences this is true, because the NWS and precipitation defaults are both
     * true.
     */
    fun hasCurrentLocationTwcAlerts() =
        preferences.getBoolean(ALERT_NWS,true) ||
                preferences.getBoolean(ALERT_LIGHTNING,false) ||
                preferences.getBoolean(ALERT_PRECIPITATION,true)

    /**
     * Only NWS counts here, since precipitation and lightning settings are built for the current
     * location alone.
     */
    fun hasLocationTwcAlerts() =
        preferences.getBoolean(ALERT_NWS,true)

    /**
     * observeForever is a LiveData call that must run on the main thread; the observer removes
     * itself on its first emission, so each call performs a single read of the location table.
     */
    fun registerTwcAlerts(){
        val liveData = NbcRoomDatabase.getInstance().locationDao().allSortedLocationLiveData
        val observer = object : Observer<List<TwcLocation>> {
            override fun onChanged(t: List<TwcLocation>?) {
                // Removing first keeps later database changes from re-running registration through
                // this observer.
                liveData.removeObserver(this)
                val list = ArrayList<TwcLocation>()
                val twcLocations = t?.sorted()
                val locationUtils = LocationUtils.getInstance()
                // A null result or fewer than two stored locations falls back to defaults, e.g. a
                // table holding only the current location is replaced by the default set.
                if(twcLocations == null || twcLocations.size < 2){
                    locationUtils.createDefaultTwcLocations()?.let {
                        for(loc in it){
                            // From the defaults only market and current location entries can be
                            // kept, and the current location also needs isAlertsAllowed.
                            if(loc.locationType == TwcLocationType.MARKET.value && loc.isAlertOn){
                                list.add(loc)
                            }
                            if(loc.locationType == TwcLocationType.CURRENT_LOCATION.value && loc.isAlertOn
                                && loc.isAlertsAllowed){
                                list.add(loc)
                            }
                        }
                    }
                }else{
                    for(loc in twcLocations){
                        // Fills a missing country name from the coordinates; the change is made on
                        // the in-memory object only.
                        if(loc.countryName.isNullOrEmpty()){
                            loc.countryName = locationUtils
                                .getNonNullCountryName(loc.latitude.toDouble(), loc.longitude.toDouble())
                        }
                        if(loc.isAlertOn){
                            list.add(loc)
                        }
                    }
                }
                registerTwcAlertsInternal(list)
            }
        }
        liveData.observeForever(observer)
    }

    /**
     * Precipitation and lightning count only when a current location is in the list, and NWS only
     * when the list is non-empty.
     */
    private fun registerTwcAlertsInternal(locationsToRegister: ArrayList<TwcLocation>) {
        val client = TwcAlertsManager.getInstance(context)
        val currentLocationTwcLocation = locationsToRegister.find { item -> item.locationType == TwcLocationType.CURRENT_LOCATION.value  }
        val hasCurrentLocation = currentLocationTwcLocation != null
        val hasPrecipitation = preferences.getBoolean(ALERT_PRECIPITATION,true) && hasCurrentLocation
        val hasLightning = preferences.getBoolean(ALERT_LIGHTNING,false) && hasCurrentLocation
        val hasNws = preferences.getBoolean(ALERT_NWS,true) && locationsToRegister.isNotEmpty()
        // Flag read under a literal key. It lets the else branch clear registrations when nothing
        // may be registered now.
        val nbcInfo = preferences.getBoolean("HasSuccessfulRegistration",false)
        // Example: notifications on, list holding one market location, NWS unset so true, gives
        // hasNws true and takes this branch.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled() && locationsToRegister.isNotEmpty() && (hasNws || hasPrecipitation || hasLightning)) {
            val type5Overtype8 = preferences.getBoolean(
                PREF_ENABLE_TYPE_5_OVER_TYPE_8_ALERTS, true)
            val manifest = ManifestUtils.getInstance().manifest
            //check if app has changed config for type 5 over type 8 ALERTS
            if(type5Overtype8 != manifest.weather.twcEnableType5OverType8Alerts){
                client.unregisterAlerts(prepareOneTimeUnregisterSettings(),RequestType.PRECIP_TYPE_CHANGE)
            }else{
                // Types whose flag is false are unregistered first, then the enabled settings are
                // registered.
                client.unregisterAlerts(prepareUnregisterSettings(hasPrecipitation,hasLightning,hasNws),RequestType.DEFAULT)
                client.registerAlerts(prepareRegisterSettings(locationsToRegister))
            }
        }else if(nbcInfo){
            // All three flags false, so lightning, the preferred precipitation type and NWS are
            // each unregistered.
            client.unregisterAlerts(prepareUnregisterSettings(false,false,false),RequestType.DEFAULT)
        }
    }

    /**
     * Settings are added in the order lightning, precipitation, NWS; a type that is disabled or
     * has no current location is skipped.
     */
    private fun prepareRegisterSettings(locationsToRegister: ArrayList<TwcLocation>):  ArrayList<PushSetting> {
        val list = ArrayList<PushSetting>()
        val alertLocations = convertLocationsToAlertLocations(locationsToRegister)
        val manifest = ManifestUtils.getInstance().manifest
        val lightningAlertSetting = getLighteningAlertSetting(alertLocations,manifest)
        if(lightningAlertSetting != null) list.add(lightningAlertSetting)

        val precipAlertSetting = getPrecipitationAlertSetting(alertLocations,manifest)
        if(precipAlertSetting != null) list.add(precipAlertSetting)

        val nwsAlertSetting = getNWSAlertSetting(alertLocations,manifest)
        if(nwsAlertSetting != null) list.add(nwsAlertSetting)
        return list
    }

    /**
     * Unregisters both precipitation types, 5 and 8, whichever one is preferred.
     */
    fun prepareOneTimeUnregisterSettings(): ArrayList<PushSetting> {
        val list = ArrayList<PushSetting>()
        list.add(getUnregisterSetting(PushSetting.LIGHTNING)) //Type 3 for lightning
        list.add(getUnregisterSetting(PushSetting.PRECIPITATION_DISTANCE)) //Type 5 minutely update precipitation alerts
        list.add(getUnregisterSetting(PushSetting.NWS)) //Type 7 abv normal severe weather alerts
        list.add(getUnregisterSetting(PushSetting.PRECIPITATION_TIME)) //Type 8 daily update precipitation alerts
        return list
    }

    private fun prepareUnregisterSettings(currentLocationHasPrecipitation: Boolean, currentLocationHasLightning: Boolean, locationsHasNWS: Boolean): ArrayList<PushSetting> {
        val list = ArrayList<PushSetting>()
        // The precipitation type comes from the stored preference, not the manifest flag used by
        // getPrecipitationAlertSetting; unset means type 5.
        val precipType = if(preferences.getBoolean(PREF_ENABLE_TYPE_5_OVER_TYPE_8_ALERTS,true)) PushSetting.PRECIPITATION_DISTANCE else PushSetting.PRECIPITATION_TIME
        if(!currentLocationHasLightning)
            list.add(getUnregisterSetting(PushSetting.LIGHTNING)) //Type 3 for lightning
        if(!currentLocationHasPrecipitation)
            list.add(getUnregisterSetting(precipType)) //precipitation alerts
        if(!locationsHasNWS)
            list.add(getUnregisterSetting(PushSetting.NWS)) //severe weather alerts

        return list
    }

    /**
     * A setting carrying only its type, which is all the unregister calls above pass.
     */
    fun getUnregisterSetting(type: Int): PushSetting{
        return PushSetting.Builder().setType(type).build()
    }

    /**
     * All converted locations go into one NWS setting whose subtype is the manifest's type 7
     * bitmask.
     */
    fun getNWSAlertSetting(locationsToRegister: ArrayList<TwcAlertLocation>,
                                   manifest: Manifest): PushSetting?{
        // This default is true, matching the other NWS reads. An unset preference therefore
        // counts as enabled in the checks and produces a type 7 setting here.
        return if(preferences.getBoolean(ALERT_NWS,true)){
            PushSetting.Builder()
                .setType(PushSetting.NWS) //Type 7 for abv normal severe weather alerts
                .setLocations(locationsToRegister)
                .setSubType(manifest.weather.twcType7Bitmask)
                .build()
        }else{
            null
        }
    }

    /**
     * Returns a setting only for the first location whose id equals the current location type
     * value, which convertLocationsToAlertLocations assigns to a valid current location. The
     * manifest flag picks type 5 (range and dBz) or type 8 (frequency and start time). It returns
     * null when the preference is off or no such location exists.
     */
    fun getPrecipitationAlertSetting(locationsToRegister: ArrayList<TwcAlertLocation>,
                                             manifest: Manifest): PushSetting?{
        if(preferences.getBoolean(ALERT_PRECIPITATION,true)){
            //only pass in current location as a precipitation alert
            for(loc in locationsToRegister){
                if(loc.id == TwcLocationType.CURRENT_LOCATION.value.toString()){
                    val includeTheseLocations = ArrayList<TwcAlertLocation>()
                    includeTheseLocations.add(loc)
                    return if(manifest.weather.twcEnableType5OverType8Alerts){
                        PushSetting.Builder()
                            .setType(PushSetting.PRECIPITATION_DISTANCE) //Type 5 for Precipitation - Minutely Updated
                            .setLocations(includeTheseLocations)
                            .setMaxRange(manifest.weather.twcType5MaxRange)
                            .setMinDbz(manifest.weather.twcType5MinDbz)
                            .build()
                    }else{
                        PushSetting.Builder()
                            .setType(PushSetting.PRECIPITATION_TIME) //Type 8 for Precipitation
                            .setLocations(includeTheseLocations)
                            .setFrequency(manifest.weather.twcType8Frequency)
                            .setMaxStartTime(manifest.weather.twcType8MaxStartTime)
                            .build()
                    }
                }
            }

        }
        return null
    }

    /**
     * Same current-location match as precipitation, but the preference defaults to off, so
     * lightning needs an explicit true.
     */
    fun getLighteningAlertSetting(locationsToRegister: ArrayList<TwcAlertLocation>,
                                          manifest: Manifest): PushSetting?{
        if(preferences.getBoolean(ALERT_LIGHTNING,false)){
            //only pass in current location as a lightning alert
            for(loc in locationsToRegister){
                if(loc.id == TwcLocationType.CURRENT_LOCATION.value.toString()){
                    val includeTheseLocations = ArrayList<TwcAlertLocation>()
                    includeTheseLocations.add(loc)
                    return PushSetting.Builder()
                        .setType(PushSetting.LIGHTNING) //Type 3 for Lightning
                        .setLocations(includeTheseLocations)
                        .setMaxRange(manifest.weather.twcType3MaxRange)
                        .build()
                }
            }
        }
        return null
    }

    /**
     * Current location and market use their type value as id, and others get ids counting up from
     * 3. Example: [current, market, A, B] gives ids current value, market value, "3", "4". An
     * invalid current location is skipped before any id is used.
     */
    fun convertLocationsToAlertLocations(locationsToRegister: ArrayList<TwcLocation>): ArrayList<TwcAlertLocation> {
        val list = ArrayList<TwcAlertLocation>()
        var idCount = 3  // ids for locations other than current location and market start at 3
        for(location in locationsToRegister){
            if (location.locationType == TwcLocationType.CURRENT_LOCATION.value) {
                if (!location.isValidLocation)
                    continue
            }
            val newLocation = TwcAlertLocation()
            if(location.locationType == TwcLocationType.CURRENT_LOCATION.value ||
                location.locationType == TwcLocationType.MARKET.value){
                newLocation.id = location.locationType.toString()
            }else{
                newLocation.id = (idCount++).toString()
            }
            // The current location gets the fixed localized label; other locations use their own
            // context-based text.
            newLocation.alias = if(location.locationType == TwcLocationType.CURRENT_LOCATION.value){
                context.applicationContext.getString(R.string.current_location)
            }else{
                location.toString(context)
            }
            newLocation.lat = location.latitude.toDouble()
            newLocation.lng = location.longitude.toDouble()
            list.add(newLocation)
        }
        return list
    }

    /**
     * Alert keys are the full class name with a suffix appended directly, so renaming or moving
     * the class changes the stored keys.
     */
    companion object{
        const val PREF_ENABLE_TYPE_5_OVER_TYPE_8_ALERTS = "Enable_Type_5_Alerts_Over_Type_8_Alerts"
        val ALERT_MARKET = AlertUtils::class.java.name + "ALERT_MARKET"
        val ALERT_PRECIPITATION = AlertUtils::class.java.name + "ALERT_PRECIPITATION"
        val ALERT_LIGHTNING = AlertUtils::class.java.name + "ALERT_LIGHTNING"
        val ALERT_NWS = AlertUtils::class.java.name + "ALERT_NWS"
    }
}
