/*
 * Implements the phone layout of the interactive radar. updateMapCenter works out the camera
 * target and zoom from whether the map is open, the location type and string resources. It then
 * moves the camera at once and records the map height that getTargetPoint later uses. The other
 * overrides fade the toolbar, slide the map view and show or hide the ad view as the map panel
 * moves or the screen rotates.
 */
package com.cylara.news.weather.interactiveradar.delegates

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.databinding.InteractiveFragmentBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.newnav.home.HomeActivity
import com.cylara.news.utils.DeviceInfo
import com.weather.pangea.map.camera.CameraPosition
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng

/**
 * Interactive radar functionality for Handheld
 */
class IRDelegateHandheld(val binding: InteractiveFragmentBinding) : IRDelegate(binding.root.context) {

    /**
     * Height saved by updateMapCenter. It stays 0 until that method runs, so until then
     * getTargetPoint returns a y of 0 while the map is closed.
     */
    private var mapHeight = 0

    override fun updateMapCenter(wsiMapView: WSIMapView, mapHeight : Int, honorZoomLevel: Boolean) {
        isMapAnimating = true
        this.mapHeight = mapHeight
        val context: Context = wsiMapView.context

        // The open map uses the max zoom resource and the closed map the min one. Both pass
        // through getZoom, which adds 4, unless honorZoomLevel keeps the current zoom.
        val zoomLevel: Float =
            if (mapEventViewModel.isMapOpen.value == true) {
                context.getString(R.string.max_zoom_level).toFloat()
            } else {
                context.getString(R.string.min_zoom_level).toFloat()
            }
        //If type is Market
        val weatherLocation = viewModel.effectiveLocation
        transparentTmpLatLong = selectedLocation

        // For a market location each axis whose resource text is not "0.0" is replaced outright:
        // with latitude 40 and a resource of 41.5, valueLat is 1.5 and the new latitude is 41.5.
        if (weatherLocation != null && weatherLocation.locationType == TwcLocationType.MARKET.value) {
            var valueLat = 0.0
            var valueLon = 0.0
            if (!context.getString(R.string.small_radar_lat_diff).equals("0.0", true)) {
                valueLat = context.getString(R.string.small_radar_lat_diff).toDouble() - transparentTmpLatLong.latitude
            }
            if (!context.getString(R.string.small_radar_lng_diff).equals("0.0", true)) {
                valueLon = context.getString(R.string.small_radar_lng_diff).toDouble() - transparentTmpLatLong.longitude
            }
            transparentTmpLatLong = LatLng(
                transparentTmpLatLong.latitude + valueLat,
                transparentTmpLatLong.longitude + valueLon
            )
        } else {
            transparentTmpLatLong
        }
        // With honorZoomLevel the user's current zoom is kept and only the target changes.
        val position : CameraPosition = if (honorZoomLevel) {
            WCameraPosition.newLatLngZoom(
                WLatLng(transparentTmpLatLong),
                wsiMapView.wsiMap.cameraPosition.zoom,
            )
        } else {
            WCameraPosition.newLatLngZoom(
                WLatLng(transparentTmpLatLong),
                getZoom(zoomLevel),
            )
        }
        // moveCamera jumps straight to the position, with no animation.
        wsiMapView.wsiMap.moveCamera(position)
    }

    override fun getTargetPoint(wsiMapView: WSIMapView): PointF {
        // Uses the full view height when the map is open, otherwise the saved closed-map height.
        // The x coordinate is always half the device width.
        val h = if (mapEventViewModel.isMapOpen.value == true) wsiMapView.height else mapHeight
        return PointF(DeviceInfo.getDeviceWidth() / 2.toFloat(), h / 2.toFloat())
    }

    override fun animateToolbar(slideOffset: Float, activity: NbcActivity?) {
        // The activity must be a HomeActivity, or the cast throws. The drawer is disabled only
        // when slideOffset is exactly 1.
        if (activity == null) return
        (activity as HomeActivity).updateNavigationDrawerEnabled(slideOffset != 1f)
        // Example: a slideOffset of 0.25 gives an alpha of 0.75.
        val alpha = (1 - slideOffset)
        val toolbar = activity.toolbar
        if (toolbar != null) {
            toolbar.alpha = alpha
            // When fully transparent, the toolbar is moved up by its own height. Any other alpha
            // puts it back at 0.
            if (alpha == 0f) {
                toolbar.translationY = -toolbar.height.toFloat()
            } else if (toolbar.translationY != 0f) {
                toolbar.translationY = 0f
            }
        }
    }

    override fun getCurrentLatLng(): LatLng {
        return transparentTmpLatLong
    }

    override fun updateMapMove(wsiMapView: WSIMapView, value: Float) {
        wsiMapView.translationY = value
    }

    override fun onConfigurationChanged(newConfig: Configuration, wsiMapView: WSIMapView?) {

        if (wsiMapView == null) {
            return
        }
        // In landscape the ad is always hidden. In portrait it is shown again only when it has
        // loaded and the map is open.
        if (DeviceInfo.isDeviceInLandscapeOrientation()) {
            if (mAdView != null) {
                mAdView!!.visibility = View.GONE
            }
        } else {
            if (mAdView != null && mIsAdLoaded && mIsMapOpened) {
                mAdView!!.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Does nothing on handheld.
     */
    override fun closeMap(wsiMapView: WSIMapView) {

    }

    /**
     * Does nothing on handheld.
     */
    override fun openMap(wsiMapView: WSIMapView, isMarket: Boolean) {

    }

}
