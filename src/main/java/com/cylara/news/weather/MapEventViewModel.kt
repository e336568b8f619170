/*
 * Holds map-screen state for observers as LiveData fields, each set through a setter that assigns
 * value, so calls belong on the main thread. setSlidingOffset and setMapReady skip values equal to
 * the current one, so observers are not notified again for repeats; the other setters notify every
 * time. The bottom navigation bar height is a plain int, not observable.
 */
package com.cylara.news.weather

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.wsi.mapsdk.map.WSIMapType

class MapEventViewModel(application: Application) : AndroidViewModel(application) {
    var isMapOpen = MutableLiveData<Boolean>()
    var isCurrentLocationSelected = MutableLiveData<Boolean>()
    var isLayerOpen = MutableLiveData<Boolean>()
    var mapViewPort = MutableLiveData<Int>()
    var mapSlide = MutableLiveData<Float>()
    var isMapButtonClicked = MutableLiveData<View>()
    var mapButtonVisibility = MutableLiveData<Int>()
    var slidingOffset = MutableLiveData<Float>()
    var isMapReady = MutableLiveData<Boolean>()
    private var bottomNavigationBarHeight = 0

    fun getBottomNavigationBarHeight() = bottomNavigationBarHeight

    fun setBottomNavigationBarHeight(height: Int) {
        this.bottomNavigationBarHeight = height
    }

    fun setIsMapOpen(isMapOpen: Boolean) {
        this.isMapOpen.value = isMapOpen
    }

    fun setCurrentLocationSelected(isCurrentSelected: Boolean) {
        this.isCurrentLocationSelected.value = isCurrentSelected
    }

    fun setIsLayerOpen(isLayerOpen: Boolean) {
        this.isLayerOpen.value = isLayerOpen
    }

    fun setMapViewPort(mapViewPort: Int) {
        this.mapViewPort.value = mapViewPort
    }

    fun setIsMapButtonClicked(view: View?) {
        this.isMapButtonClicked.value = view
    }

    fun setMapButtonVisibility(visibility: Int) {
        this.mapButtonVisibility.value = visibility
    }

    fun setSlidingOffset(slideOffset: Float) {
        if (this.slidingOffset.value != slideOffset) {
            this.slidingOffset.value = slideOffset
        }
    }

    fun setMapReady(mapReady: Boolean) {
        if (this.isMapReady.value != mapReady) {
            this.isMapReady.value = mapReady
        }
    }

    companion object {
        /**
         * Matches the given string against each map type's title, ignoring case; null or an
         * unknown title returns DARK.
         */
        fun getMapType(mapType: String?): WSIMapType {
            WSIMapType.values().forEach {
                if (it.title.equals(mapType, true)) {
                    return it
                }
            }
            return WSIMapType.DARK
        }
    }
}
