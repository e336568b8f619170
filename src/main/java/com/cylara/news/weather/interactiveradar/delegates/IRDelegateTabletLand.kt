/*
 * Positions the radar map for a tablet in landscape. While the map is closed, the selected
 * location is kept at the centre of the transparent view; when the map opens, the camera zooms to
 * the maximum level. Each recentre passes selectedLocation and getTargetPoint to
 * putLatLngAtScreenCoords and stores the resulting camera centre in transparentTmpLatLong, which
 * getCurrentLatLng returns. The isMapAnimating flag makes updateMapCenter skip while a move is
 * running, and closeMap chains a zoom-out with that recentre.
 */
package com.cylara.news.weather.interactiveradar.delegates

import android.content.res.Configuration
import android.graphics.PointF
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.databinding.InteractiveFragmentBinding
import com.weather.pangea.map.camera.CancelableCallback
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng
import kotlin.math.abs

class IRDelegateTabletLand(var binding: InteractiveFragmentBinding) : IRDelegate(binding.root.context) {

    init {
        minZoomFactor = (binding.root.context.getString(R.string.min_zoom_level)).toFloat()
    }

    override fun updateMapCenter(wsiMapView: WSIMapView, mapHeight: Int, honorZoomLevel: Boolean) {
        // The flag is set before the camera call, so calls that arrive while this animation runs
        // are ignored.
        if (isMapAnimating) {
            return
        }

        isMapAnimating = true
        minZoomFactor = binding.root.context.getString(R.string.min_zoom_level).toFloat()
        // The result is the camera centre at which selectedLocation lands on the target point, so
        // the pin sits mid-strip rather than mid-view.
        transparentTmpLatLong = wsiMapView.putLatLngAtScreenCoords(selectedLocation, getTargetPoint(wsiMapView))
        val screenLocation = if (honorZoomLevel)
            WCameraPosition.newLatLngZoom(WLatLng(transparentTmpLatLong), wsiMapView.wsiMap.cameraPosition.zoom)
        else WCameraPosition.newLatLngZoom(WLatLng(transparentTmpLatLong), getZoom(this.minZoomFactor))
        wsiMapView.wsiMap.animateCamera(screenLocation, 1, animateCallback)
    }

    override fun getTargetPoint(wsiMapView: WSIMapView): PointF {
        val height = wsiMapView.height
        val width: Int
        if (mapEventViewModel.isMapOpen.value == true) {
            width = wsiMapView.width
        } else {
            // While the map is closed, center on the transparent view rather than the whole map view.
            width = wsiMapView.context.resources.getDimension(R.dimen.transparent_view_width).toInt()
        }

        // An Int divided by a Float gives a Float, so half pixels are kept: a 601 by 800 area
        // gives (300.5, 400.0).
        return PointF(width / 2.toFloat(), height / 2.toFloat())
    }

    override fun getCurrentLatLng() = transparentTmpLatLong

    override fun openMap(wsiMapView: WSIMapView, isMarket: Boolean) {
        mIsMapOpened = true
        val maxZoom = wsiMapView.context.getString(R.string.max_zoom_level).toFloat()
        // For a market, the flavour latitude and longitude offsets read from resources shift the
        // centre away from selectedLocation.
        val location = if (isMarket) {
            WLatLng(selectedLocation.latitude + wsiMapView.context.getString(R.string.flavour_latitude_adjustfor_center_point).toDouble(),
                selectedLocation.longitude + wsiMapView.context.getString(R.string.flavour_longitude_adjustfor_center_point).toDouble())
        } else WLatLng(selectedLocation)
        val screenLocation = WCameraPosition.newLatLngZoom(location, getZoom(maxZoom))
        wsiMapView.wsiMap.animateCamera(screenLocation, 100, animateCallback)
    }

    override fun closeMap(wsiMapView: WSIMapView) {
        mIsMapOpened = false
        isMapAnimating = true
        // The first stage zooms out on selectedLocation, so the projection in onFinish is taken at
        // the final zoom.
        val screenLocation = WCameraPosition.newLatLngZoom(WLatLng(selectedLocation), getZoom(minZoomFactor))
        wsiMapView.wsiMap.animateCamera(screenLocation, 100, object : CancelableCallback {
            override fun onFinish() {
                // A duration of 1 makes this second move a near-instant shift to the offset
                // centre.
                transparentTmpLatLong = wsiMapView.putLatLngAtScreenCoords(selectedLocation, getTargetPoint(wsiMapView))
                wsiMapView.wsiMap.animateCamera(WCameraPosition.newLatLngZoom(WLatLng(transparentTmpLatLong), getZoom(minZoomFactor)), 1, animateCallback)
                updateTmpLatLng()
            }

            override fun onCancel() {
                isMapAnimating = false
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration, wsiMapView: WSIMapView?) {
            // Only a closed map is repositioned on a configuration change. If the location
            // changed, the map is recentred at the minimum zoom; otherwise closeMap replays its
            // two-stage return.
            if (wsiMapView != null && mapEventViewModel.isMapOpen.value != true) {
                minZoomFactor = (binding.root.context.getString(R.string.min_zoom_level)).toFloat()
            if (viewModel.isLocationChange) {
                updateMapCenter(wsiMapView, wsiMapView.context?.resources?.getDimension(R.dimen.transparent_view_width)?.toInt() ?: 0, false)
            } else {
                closeMap(wsiMapView)
            }
        }
    }

    override fun animateToolbar(offset: Float, toolbar: NbcActivity?) {
        // no-op
    }

    override fun updateMapMove(wsiMapView: WSIMapView, value: Float) {
        isMapAnimating = true
        // Any leftover vertical offset is animated back to 0 before the horizontal drag is
        // applied.
        if (wsiMapView.translationY != 0f) {
            wsiMapView.animate().translationY(0f).start()
        }
        wsiMapView.wsiMap.projection?.let {
            val screenTmp = it.toScreenLocation(transparentTmpLatLong)
            // The drag value is truncated to whole pixels and moves the point left: an x of 500
            // with a value of 40.7 gives 460.
            val screenUp = PointF(screenTmp.x - value.toInt(), screenTmp.y)
            val newLatLng = it.fromScreenLocation(screenUp)
            // The map moves only while the new longitude is further from 0 than
            // selectedLocation's, so a drag can pass the selected point in one direction only.
            if (abs(newLatLng.longitude) > abs(selectedLocation.longitude)) {
                moveMap(wsiMapView, newLatLng, minZoomFactor)
            }
        }
    }
}
