/*
 * Sets up and positions the interactive radar map for each device layout, and keeps the two
 * coordinates that decide where the map is centred. The companion factory picks the handheld,
 * tablet-landscape or tablet-portrait subclass from device checks. Construction pulls the
 * map-event and weather view models from the hosting activity, and subclasses read them when they
 * centre or size the map. selectedLocation holds the chosen place and transparentTmpLatLong holds
 * the shifted point the camera actually targets. updateTmpLatLng turns the pair into zoom-out
 * coordinates and offsets, and the animation callback clears isMapAnimating when a camera move
 * ends.
 */
package com.cylara.news.weather.interactiveradar.delegates

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cylara.news.activity.NbcActivity
import com.cylara.news.databinding.InteractiveFragmentBinding
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.weather.MapEventViewModel
import com.cylara.news.weather.WeatherViewModel
import com.weather.pangea.map.camera.CancelableCallback
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng

/**
 * Generic class to handle Interactive Radar functionality, Handheld, Tablet, Tablet Port., and so on
 */
abstract class IRDelegate(val context: Context) {

    companion object {
        /**
         * A phone always gets the handheld delegate. Any other device gets the landscape tablet
         * delegate only when it is both a tablet and in landscape; everything else, including
         * non-phone devices that fail the tablet check, falls back to the portrait tablet
         * delegate.
         */
        fun create(context: Context, binding: InteractiveFragmentBinding): IRDelegate {
            return if (DeviceInfo.isDeviceAPhone(context)) {
                IRDelegateHandheld(binding)
            } else {
                if (DeviceInfo.isDeviceATablet(context) && DeviceInfo.isDeviceInLandscapeOrientation(context)) {
                    IRDelegateTabletLand(binding)
                } else {
                    IRDelegateTabletPort(binding)
                }
            }
        }
    }

    /**
     * These four values are filled only by updateTmpLatLng and stay 0.0 until it runs.
     */
    var mZoomOutLat = 0.0
    var mZoomOutLong = 0.0
    var mTempDifferenceLat = 0.0
    var mTempDifferenceLong = 0.0
    var minZoomFactor = 1f
    var root: View? = null
    protected var mIsMapOpened = false
    protected var mAdView: ViewGroup? = null
    protected var mIsAdLoaded = false
    protected var mapEventViewModel : MapEventViewModel
    protected var viewModel : WeatherViewModel
    /**
     * Starts true, so the map counts as animating until animateCallback reports a finished or
     * cancelled camera move.
     */
    var isMapAnimating = true

    /**
     * Both starting points come from the manifest's default weather location, so the map opens on
     * the same place before any location is chosen.
     */
    var selectedLocation = LatLng(
        ManifestUtils.getInstance().manifest.weather.defaultLatitude,
        ManifestUtils.getInstance().manifest.weather.defaultLongitude,
    )
    var transparentTmpLatLong = LatLng(
        selectedLocation.latitude!!,
        selectedLocation.longitude!!,
    )

    init {
        // The context must be an NbcActivity, or the cast throws. Scoping to the activity means
        // these are the same view model instances the activity's other screens get.
        mapEventViewModel = ViewModelProvider(context as NbcActivity).get(MapEventViewModel::class.java)
        viewModel = ViewModelProvider(context as NbcActivity).get(WeatherViewModel::class.java)
    }

    val animateCallback: CancelableCallback = object : CancelableCallback {
        override fun onFinish() {
            isMapAnimating = false
        }

        override fun onCancel() {
            isMapAnimating = false
        }
    }


    /**
     * Returns without doing anything when the map view is missing. The camera animates to latLng
     * at tmpZoomLevel as given, without the getZoom offset.
     */
    fun moveMap(wsiMapView: WSIMapView?, latLng: LatLng, tmpZoomLevel: Float) {
        if (wsiMapView == null) return
        CameraPosition.Builder().target(latLng).zoom(getZoom(tmpZoomLevel)).build()
        wsiMapView.wsiMap
            .animateCamera(
                WCameraPosition.newLatLngZoom(
                    WLatLng(latLng),
                    tmpZoomLevel
                ),
                1,
                animateCallback)
    }

    /**
     * Adds a fixed 4 to the level, so a factor of 3 gives a camera zoom of 7.0.
     */
    fun getZoom(factor: Float): Double {
        return factor + 4.0
    }

    /**
     * Example: with selectedLocation at (40, -74) and transparentTmpLatLong at (41, -73), both
     * differences come out as -1.0.
     */
    fun updateTmpLatLng() {
        mZoomOutLat = transparentTmpLatLong.latitude
        mZoomOutLong = transparentTmpLatLong.longitude
        mTempDifferenceLong = selectedLocation.longitude - transparentTmpLatLong.longitude
        mTempDifferenceLat = selectedLocation.latitude - transparentTmpLatLong.latitude
    }

    /**
     * Shifts loc so that it will appear at the screen point target instead of at the map centre,
     * and returns (0, 0) when there is no map view or camera position.
     */
    protected fun putLatLngAtScreenCoords(
        wsiMapView: WSIMapView?,
        loc: LatLng, target: PointF,
    ): LatLng {
        if (wsiMapView == null) return LatLng(0.0, 0.0)
        if (wsiMapView.wsiMap.cameraPosition == null) return LatLng(0.0, 0.0)

        val camera = wsiMapView.wsiMap.cameraPosition
        val cameraTarget = camera.target
        val projection = wsiMapView.wsiMap.projection
        val lat: Double
        val lon: Double

        // On tablets above 7 inches in landscape the correction is applied to longitude only; in
        // every other case it is applied to latitude only.
        if (DeviceInfo.isAbove7inchTablet() && DeviceInfo.isDeviceInLandscapeOrientation()) {
            val currentLon = projection.fromScreenLocation(target).longitude
            lon =
                if (cameraTarget.longitude == 0.0) {
                    loc.longitude
                } else {
                    // A camera target coordinate of exactly 0.0 is treated as not set, and loc is
                    // returned unchanged on that axis.
                    loc.longitude + (cameraTarget.longitude - currentLon)
                }
            lat = loc.latitude
        } else {
            val currentLat = projection.fromScreenLocation(target).latitude
            lon = loc.longitude
            lat =
                if (cameraTarget.latitude == 0.0) {
                    loc.latitude
                } else {
                    // Example: camera target latitude 40, target point at latitude 38, loc
                    // latitude 35 gives 35 + (40 - 38) = 37.
                    loc.latitude + (cameraTarget.latitude - currentLat)
                }
        }
        return LatLng(lat, lon)
    }

    /**
     * Moves the map to the current location. [mapHeight] is the height used for the target point
     * while the map is closed.
     */
    abstract fun updateMapCenter(wsiMapView: WSIMapView, mapHeight: Int, honorZoomLevel: Boolean)

    abstract fun getTargetPoint(wsiMapView: WSIMapView): PointF

    abstract fun animateToolbar(slideOffset: Float, activity: NbcActivity?)

    abstract fun getCurrentLatLng(): LatLng

    abstract fun updateMapMove(wsiMapView: WSIMapView, value: Float)

    abstract fun onConfigurationChanged(newConfig: Configuration, wsiMapView: WSIMapView?)

    abstract fun closeMap(wsiMapView: WSIMapView)

    abstract fun openMap(wsiMapView: WSIMapView, isMarket: Boolean)

}
