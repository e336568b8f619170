/*
 * Positions the radar map for a tablet in portrait. While the map is closed, the selected location
 * is kept at the centre of an area as wide as the device and as tall as the transparent view; when
 * the map opens, the camera zooms to the maximum level. openMap records the opened centre in
 * openLatLng, while closeMap and updateMapCenter store the offset closed centre in
 * transparentTmpLatLong, and getCurrentLatLng picks one of them by mIsMapOpened. The
 * isMapAnimating flag blocks a recentre while a camera move is running.
 */
package com.cylara.news.weather.interactiveradar.delegates

import android.content.res.Configuration
import android.graphics.PointF
import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.databinding.InteractiveFragmentBinding
import com.cylara.news.utils.DeviceInfo
import com.weather.pangea.map.camera.CancelableCallback
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng
import kotlin.math.abs

class IRDelegateTabletPort(var binding: InteractiveFragmentBinding) : IRDelegate(binding.root.context) {

    init {
        minZoomFactor = (binding.root.context.getString(R.string.min_zoom_level)).toFloat()
    }

    /**
     * Only openMap assigns this field, so getCurrentLatLng throws
     * UninitializedPropertyAccessException if mIsMapOpened is true before openMap has run.
     */
    private lateinit var openLatLng : WLatLng

    override fun openMap(wsiMapView: WSIMapView, isMarket: Boolean) {
        mIsMapOpened = true
        isMapAnimating = true
        val maxZoom = wsiMapView.context.getString(R.string.max_zoom_level).toFloat()
        // The centre, including any market offset, is kept so getCurrentLatLng can report the
        // opened position.
        openLatLng = if (isMarket) {
            WLatLng(selectedLocation.latitude + wsiMapView.context.getString(R.string.flavour_latitude_adjustfor_center_point).toDouble(),
                    selectedLocation.longitude + wsiMapView.context.getString(R.string.flavour_longitude_adjustfor_center_point).toDouble())
        } else WLatLng(selectedLocation)
        wsiMapView.wsiMap.animateCamera(WCameraPosition.newLatLngZoom(openLatLng, getZoom(maxZoom)), 100, animateCallback)
    }

    override fun closeMap(wsiMapView: WSIMapView) {
        mIsMapOpened = false
        isMapAnimating = true
        // The camera zooms out on selectedLocation first, and onFinish then recomputes the offset
        // centre at the zoom this stage produced.
        wsiMapView.wsiMap.animateCamera(WCameraPosition.newLatLngZoom(WLatLng(selectedLocation), getZoom(minZoomFactor)), 100, object : CancelableCallback {
            override fun onFinish() {
                transparentTmpLatLong = wsiMapView.putLatLngAtScreenCoords(selectedLocation, getTargetPoint(wsiMapView))
                // The current camera zoom is kept, and a duration of 1 makes the shift almost
                // instant.
                wsiMapView.wsiMap.animateCamera(WCameraPosition.newLatLngZoom(WLatLng(transparentTmpLatLong), wsiMapView.wsiMap.cameraPosition.zoom), 1, animateCallback)
            }

            // A cancel clears isMapAnimating so updateMapCenter can recentre the map again.
            override fun onCancel() {
                isMapAnimating = false
            }
        })
    }

    override fun updateMapCenter(wsiMapView: WSIMapView, mapHeight: Int, honorZoomLevel: Boolean) {
        // Returning while a move is running stops a recentre from starting on top of an animation;
        // a cancelled closeMap clears the flag.
        if (isMapAnimating) {
            return
        }

        isMapAnimating = true
        minZoomFactor = (binding.root.context.getString(R.string.min_zoom_level)).toFloat()
        // This finds the camera centre that puts selectedLocation on the target point, and the
        // result becomes what getCurrentLatLng returns while the map is closed.
        transparentTmpLatLong = wsiMapView.putLatLngAtScreenCoords(selectedLocation, getTargetPoint(wsiMapView))
        val screenLocation = if (honorZoomLevel)
            WCameraPosition.newLatLngZoom(WLatLng(transparentTmpLatLong), wsiMapView.wsiMap.cameraPosition.zoom)
        else WCameraPosition.newLatLngZoom(WLatLng(transparentTmpLatLong), getZoom(minZoomFactor))
        wsiMapView.wsiMap.animateCamera(screenLocation, 1, animateCallback)
    }

    /**
     * The opened centre is converted to LatLng; while the map is closed, the result is the centre
     * last computed by updateMapCenter or closeMap.
     */
    override fun getCurrentLatLng() = if (mIsMapOpened) LatLng(openLatLng.latitude, openLatLng.longitude)
    else transparentTmpLatLong

    override fun getTargetPoint(wsiMapView: WSIMapView): PointF {
        // The horizontal target uses the device width rather than the map view's width, so the pin
        // is centred across the screen.
        val width = DeviceInfo.getDeviceWidth()
        val height: Int
        if (mapEventViewModel.isMapOpen.value == true) {
            height = wsiMapView.height
        } else {
            // While the map is closed, center on the transparent view rather than the whole map view.
            height = wsiMapView.context.resources.getDimension(R.dimen.transparent_view_height).toInt()
        }
        // Float division keeps half pixels: a width of 1200 and a height of 501 give (600.0,
        // 250.5).
        return PointF(width / 2.toFloat(), height / 2.toFloat())
    }

    override fun onConfigurationChanged(newConfig: Configuration, wsiMapView: WSIMapView?) {
        // The minimum zoom is refreshed on every configuration change, even when there is no map
        // view or the map is open.
        minZoomFactor = (binding.root.context.getString(R.string.min_zoom_level)).toFloat()
        if (wsiMapView != null && mapEventViewModel.isMapOpen.value != true) {
            if (viewModel.isLocationChange) {
                // The closed map is recentred at the minimum zoom when the location changed;
                // otherwise closeMap replays the zoom-out and recentre.
                updateMapCenter(wsiMapView, wsiMapView.context?.resources?.getDimension(R.dimen.transparent_view_width)?.toInt() ?: 0, false)
            } else {
                closeMap(wsiMapView)
            }
            // With the map closed and an ad loaded, the ad view is shown again after
            // repositioning.
            if (mAdView != null && mIsAdLoaded) {
                mAdView!!.visibility = View.VISIBLE
            }
        }
    }

    override fun animateToolbar(offset: Float, toolbar: NbcActivity?) {
        // no-op
    }

    override fun updateMapMove(wsiMapView: WSIMapView, value: Float) {
        isMapAnimating = true
        // Any leftover vertical offset is animated back to 0 before the drag is applied.
        if (wsiMapView.translationY != 0f) {
            wsiMapView.animate().translationY(0f).start()
        }
        wsiMapView.wsiMap.projection?.let {
            val screenTmp = it.toScreenLocation(transparentTmpLatLong)
            // The tracked centre moves up by the drag truncated to whole pixels: a y of 300 with a
            // value of 25.9 gives 275.
            val screenUp = PointF(screenTmp.x, screenTmp.y - value.toInt())
            val newLatLng = wsiMapView.wsiMap.projection.fromScreenLocation(screenUp)
            // A drag that would put the latitude further from 0 than selectedLocation's ends here
            // without moving, although isMapAnimating stays true.
            if (abs(newLatLng.latitude) > abs(selectedLocation.latitude)) {
                return
            }
            moveMap(wsiMapView, newLatLng, minZoomFactor)
        }
    }
}
