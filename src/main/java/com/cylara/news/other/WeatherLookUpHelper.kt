/*
 * Resolves a location to a weather report and builds display titles for weather locations.
 * getWeatherReportForLocation picks coordinates from a stored TwcLocation, from the device's
 * current location, or from the manifest's default location. getWeatherReport then builds four
 * request URLs from manifest settings and hands them to WeatherRepository, watching the returned
 * LiveData for one value and answering through OnWeatherUpdate. getCityFromLatLng reverse-geocodes
 * coordinates into a City, taking each field from the first address that has it, and
 * getWeatherForecastTitle uses it to name the current location. Results arrive asynchronously, so
 * nothing is ready when the public methods return.
 */
package com.cylara.news.other

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.util.Log
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylara.news.R
import com.cylara.news.data.Resource
import com.cylara.news.data.Status
import com.cylara.news.data.repository.WeatherRepository
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class WeatherLookUpHelper {

    /**
     * Callback for getWeatherReport: success gets the City from the repository; failure gets the
     * current-conditions URL, or the literal text "null" when the URLs could not be built, plus
     * the error.
     */
    interface OnWeatherUpdate {
        fun onWeatherUpdateSuccess(city: City?)
        fun onWeatherUpdateFailure(url: String?, error: Throwable?)
    }

    fun getWeatherReportForLocation(
        context: Context,
        twcLocation: TwcLocation?,
        onWeatherUpdate: OnWeatherUpdate
    ) {
        if (twcLocation != null && twcLocation.longitude != "0" && twcLocation.latitude != "0") {
            val location = Location("")
            location.latitude = twcLocation.latitude.toDouble()
            location.longitude = twcLocation.longitude.toDouble()
            // The stored flag is passed through, so only a selected stored location triggers the
            // update broadcast.
            getWeatherReport(context, location, twcLocation.isSelectedLocation, onWeatherUpdate)
        } else {
            // Read once, before observing, so the check reflects the moment of the call rather
            // than the moment the location arrives.
            val isLocationServicesEnabled = LocationHelper.isLocationServicesEnabled(context)
            val currentLocation =
                LocationUtils.getInstance().currentLocationLiveData
            // observeForever needs no lifecycle owner, so the observer removes itself on the first
            // value; without that it would fetch weather again on every later location change.
            currentLocation.observeForever(object : Observer<TwcLocation?> {
                override fun onChanged(location: TwcLocation?) {
                    currentLocation.removeObserver(this)
                    if (isLocationServicesEnabled && location != null && location.isValidLocation) {
                        val twcLocation = Location("")
                        twcLocation.latitude = location.latitude.toDouble()
                        twcLocation.longitude = location.longitude.toDouble()
                        // Device locations are never treated as the selected location, so no
                        // broadcast is sent for them.
                        getWeatherReport(context, twcLocation, false, onWeatherUpdate)
                    } else {
                        // Falls back to the manifest default when location services are off, no
                        // location arrived, or it is not valid.
                        getWeatherReport(
                            context,
                            ManifestUtils.getInstance().defaultLocation,
                            false,
                            onWeatherUpdate
                        )
                    }
                }
            })
        }
    }

    /**
     * Returns null unless the manifest, its weather block, the daily template, the client ID and
     * the API key are all present.
     */
    private fun getDailyForecastUrl(location: Location): String? {
        var url: String? = null
        val manifest = ManifestUtils.getInstance().manifest
        if (manifest != null) {
            val weather = manifest.weather
            if (weather != null) {
                val dailyForecast = weather.dailyForecastUrl
                val twcClientId = weather.twcClientID
                val twcApiKey = weather.twcApiKey
                if (dailyForecast != null && twcClientId != null && twcApiKey != null) {
                    // ".##" keeps at most two fractional digits and no forced integer digit, so
                    // 40.7128 becomes "40.71" and 0.5 becomes ".5". The separator is always a
                    // period, whatever the default locale.
                    val decimalFormat = DecimalFormat(".##", DecimalFormatSymbols(Locale.US))
                    // For example, latitude 51.5074 and longitude -0.1278 become "51.51" and
                    // "-.13".
                    val latitude =
                        decimalFormat.format(location.latitude).toString()
                    val longitude =
                        decimalFormat.format(location.longitude).toString()
                    // Values go in as template, latitude, longitude, language, client ID, API key;
                    // the template decides where each one lands.
                    url = UrlHelper.addParams(
                        dailyForecast,
                        latitude,
                        longitude,
                        UrlHelper.language,
                        twcClientId,
                        twcApiKey
                    )
                }
            }
        }
        return url
    }

    /**
     * Same rules and formatting as the daily URL, but built from the hourly template.
     */
    private fun getHourlyForecastUrl(location: Location): String? {
        var url: String? = null
        val manifest = ManifestUtils.getInstance().manifest
        if (manifest != null) {
            val weather = manifest.weather
            if (weather != null) {
                val hourlyForecastUrl = weather.hourlyForecastUrl
                val twcClientId = weather.twcClientID
                val twcApiKey = weather.twcApiKey
                if (hourlyForecastUrl != null && twcClientId != null && twcApiKey != null) {
                    val decimalFormat = DecimalFormat(".##", DecimalFormatSymbols(Locale.US))
                    val latitude =
                        decimalFormat.format(location.latitude).toString()
                    val longitude =
                        decimalFormat.format(location.longitude).toString()
                    url = UrlHelper.addParams(
                        hourlyForecastUrl,
                        latitude,
                        longitude,
                        UrlHelper.language,
                        twcClientId,
                        twcApiKey
                    )
                }
            }
        }
        return url
    }

    /**
     * Unlike the forecast URLs, the city URL takes no client ID, only the API key.
     */
    private fun getCityUrl(location: Location): String? {
        var url: String? = null
        val manifest = ManifestUtils.getInstance().manifest
        if (manifest != null) {
            val weather = manifest.weather
            if (weather != null) {
                val cityUrl = weather.cityUrl
                val twcApiKey = weather.twcApiKey
                if (cityUrl != null && twcApiKey != null) {
                    val decimalFormat = DecimalFormat(".##", DecimalFormatSymbols(Locale.US))
                    val latitude =
                        decimalFormat.format(location.latitude).toString()
                    val longitude =
                        decimalFormat.format(location.longitude).toString()
                    url = UrlHelper.addParams(
                        cityUrl,
                        latitude,
                        longitude,
                        UrlHelper.language,
                        twcApiKey
                    )
                }
            }
        }
        return url
    }

    /**
     * The current-conditions template comes from the manifest's appUrls, not from its weather
     * block, so both sections must be present.
     */
    private fun getWeatherCurrentConditionUrl(location: Location): String? {
        var url: String? = null
        val manifest = ManifestUtils.getInstance().manifest
        if (manifest != null) {
            val urls = manifest.appUrls
            if (urls != null) {
                val geocodeUrl = urls.weatherGeocodeUrl
                val weather = manifest.weather
                if (weather != null) {
                    val twcApiKey = weather.twcApiKey
                    if (twcApiKey != null && geocodeUrl != null) {
                        val decimalFormat = DecimalFormat(".##", DecimalFormatSymbols(Locale.US))
                        val latitude =
                            decimalFormat.format(location.latitude).toString()
                        val longitude =
                            decimalFormat.format(location.longitude).toString()
                        url = UrlHelper.addParams(
                            geocodeUrl,
                            latitude,
                            longitude,
                            UrlHelper.language,
                            twcApiKey
                        )
                    }
                }
            }
        }
        return url
    }

    /**
     * All four URLs are built from the same coordinates, so the repository receives one consistent
     * location.
     */
    fun getWeatherReport(
        context: Context,
        location: Location,
        isSelectedLocation: Boolean,
        onWeatherUpdate: OnWeatherUpdate?
    ) {
        val url = getWeatherCurrentConditionUrl(location)
        val dailyForecastUrl = getDailyForecastUrl(location)
        val hourlyForecastUrl = getHourlyForecastUrl(location)
        val cityUrl = getCityUrl(location)
        // A single missing URL aborts the request and reports failure at once, without touching
        // the repository.
        if (url != null && dailyForecastUrl != null && hourlyForecastUrl != null && cityUrl != null) {
            val cityLiveData =
                WeatherRepository.getWeatherReport(url, dailyForecastUrl, hourlyForecastUrl, cityUrl)
            // Observed once, as above; the first value received decides the outcome.
            cityLiveData.observeForever(object : Observer<Resource<City>?> {
                override fun onChanged(cityResource: Resource<City>?) {
                    cityLiveData.removeObserver(this)
                    val cityResourceData: City? = cityResource?.data
                    // Success requires both SUCCESS status and non-null data.
                    if (cityResource?.status == Status.SUCCESS && cityResourceData != null) {
                        if (isSelectedLocation) {
                            LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(Intent(WEATHER_UPDATE_BROADCAST))
                        }
                        onWeatherUpdate?.onWeatherUpdateSuccess(cityResourceData)
                    } else if (cityResource != null && cityResource.status == Status.ERROR) {
                        Log.e(LOG_TAG, "Cities is null or empty")
                        onWeatherUpdate?.onWeatherUpdateFailure(url, cityResource.error)
                    }
                }
            })
        } else {
            // The literal "null" stands in for the URL argument of the failure callback.
            onWeatherUpdate?.onWeatherUpdateFailure("null", Throwable("Weather report url is null"))
        }
    }

    /**
     * Returns null when either coordinate is null or exactly 0.0, when the geocoder finds nothing,
     * or when it throws IOException. Geocoder.getFromLocation blocks the calling thread while it
     * looks the address up.
     */
    fun getCityFromLatLng(context: Context, lat: Double?, lng: Double?): City? {
        try {
            if (lat != null && lng != null && lat != 0.0 && lng != 0.0) {
                val geoCoder = Geocoder(context.applicationContext, Locale.getDefault())
                // Up to three addresses are requested so each field can fall back to a later
                // result when an earlier one lacks it.
                val addressArray = geoCoder.getFromLocation(lat, lng, 3)
                if (addressArray.isNullOrEmpty())
                    return null

                val city = City()
                // Coordinates are stored unrounded, via Double.toString, e.g. 40.7128 becomes
                // "40.7128".
                city.latitude = lat.toString()
                city.longitude = lng.toString()
                city.name = getCityName(addressArray)
                val state = getStateName(addressArray)
                // Values of up to two characters are treated as state abbreviations
                if (state.length > 2) {
                    city.stateName = state
                } else city.stateAbbr = state

                city.countryName = getCountryName(addressArray)
                city.preferredZipCode = getZipCode(addressArray)

                return city
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * firstOrNull is used only to stop at the first match; its return value is ignored and the
     * predicate copies the locality out. Returns an empty string when no address has a locality.
     * The three helpers below follow the same pattern for their fields.
     */
    private fun getCityName(addressArray: List<Address>): String {
        var cityName = ""
        addressArray.firstOrNull {
            if (!it.locality.isNullOrEmpty()) {
                cityName = it.locality
                true
            } else false
        }
        return cityName

    }

    /**
     * Takes adminArea from the first address that has one, or returns an empty string.
     */
    private fun getStateName(addressArray: List<Address>): String {
        var stateName = ""
        addressArray.firstOrNull {
            if (!it.adminArea.isNullOrEmpty()) {
                stateName = it.adminArea
                true
            } else false
        }
        return stateName
    }

    private fun getCountryName(addressArray: List<Address>): String {
        var countryName = ""
        addressArray.firstOrNull {
            if (!it.countryName.isNullOrEmpty()) {
                countryName = it.countryName
                true
            } else false
        }
        return countryName
    }

    /**
     * Returns an empty string when no address carries a postal code, so preferredZipCode is never
     * null.
     */
    private fun getZipCode(addressArray: List<Address>): String {
        var postalCode = ""
        addressArray.firstOrNull {
            if (!it.postalCode.isNullOrEmpty()) {
                postalCode = it.postalCode
                true
            } else false
        }
        return postalCode
    }

    /**
     * Returns a "name, state" title for a location, or the generic weather section title when none
     * can be built.
     */
    fun getWeatherForecastTitle(context: Context, location: TwcLocation?): String {
        try {
            if (location != null) {
                // Only a location named exactly like the current-location resource string,
                // ignoring case, is reverse-geocoded for a real place name.
                if (location.locationName.equals(context.getString(R.string.current_location), true)) {
                    val city = getCityFromLatLng(
                        context, location.latitude.toDouble(),
                        location.longitude.toDouble()
                    )
                    // The geocoded title is used only when both a city name and some state value
                    // exist; otherwise the stored name below is used.
                    if (city != null && !city.name.isNullOrEmpty() && (!city.stateAbbr.isNullOrEmpty() ||
                                !city.stateName.isNullOrEmpty())
                    ) {
                        // An abbreviation wins over a full state name, e.g. "Austin, TX" rather
                        // than "Austin, Texas".
                        var state = when {
                            !city.stateAbbr.isNullOrEmpty() -> {
                                city.stateAbbr
                            }
                            else -> {
                                city.stateName
                            }
                        }
                        return "${city.name}, $state"
                    }
                }
                // Builds the title from stored fields; the comma is added only when a name
                // precedes the state, so name "Springfield" with stateAbbr "IL" gives
                // "Springfield, IL" while a state alone gives "IL".
                val stringBuilder = StringBuilder()
                if (!location.locationName.isNullOrEmpty()) {
                    stringBuilder.append(location.locationName.trim())
                }
                when {
                    !location.stateAbbr.isNullOrEmpty() -> {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(location.stateAbbr!!.trim())
                    }
                    !location.stateName.isNullOrEmpty() -> {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(location.stateName!!.trim())
                    }
                }
                // With neither a name nor a state the builder stays empty and the generic title is
                // returned below.
                if (stringBuilder.isNotEmpty()) return stringBuilder.toString()
            }
        } catch (e: IllegalStateException) {
            // Both exception types give the same generic title as a null location.
            return context.getString(R.string.section_weather)
        } catch (e: IllegalArgumentException) {
            return context.getString(R.string.section_weather)
        }
        return context.getString(R.string.section_weather)
    }

    companion object {
        /**
         * Private, so any receiver must register for this same literal action string.
         */
        private const val WEATHER_UPDATE_BROADCAST = "WEATHER_UPDATE_BROADCAST"
        /**
         * Log tag shared by this class's error logging.
         */
        val LOG_TAG: String = WeatherLookUpHelper::class.java.simpleName
    }
}
