/*
 * Reacts to an integer viewport offset. When the map is closed it recenters the map. On phones it
 * also shifts the map, the radar label and the current-location button once the map view has a
 * real height. Most shifts move things up by half the offset. The layout work waits for a global
 * layout pass with a nonzero map height and then unregisters itself.
 */
package com.cylara.news.weather.interactiveradar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import android.view.ViewTreeObserver
import com.cylara.news.weather.forecast.WeatherListFragment

class MapViewPortObserver(private val fragment: InteractiveRadarFragment) :
    Observer<Int> {

    override fun onChanged(integer: Int?) {
        when (integer) {
            // A zero offset leaves the map, its center and its overlays untouched.
            0 -> return
            else -> {
                val mapOpened = fragment.isMapOpened()
                if (!mapOpened) {
                    fragment.updateMapCenterPoint(true)
                }
                // Records whether this change recentered the map, which is true only when the map
                // was closed.
                fragment.isMapUpdateCenter = !mapOpened
                if (fragment.isDevicePhone) {
                    fragment.wsiMapView.post(object : Runnable {
                        override fun run() {
                            fragment.wsiMapView.viewTreeObserver.addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    // Zero height means layout is not finished, so the listener
                                    // stays registered and retries on the next layout pass.
                                    if (fragment.wsiMapView.height != 0) {
                                        val actualMapHeight = fragment.wsiMapView.height
                                        fragment.wsiMapView.viewTreeObserver.removeOnGlobalLayoutListener(
                                            this
                                        )

                                        // An open map shifts up by half the fixed peek height,
                                        // otherwise by half the offset; for example, an offset of
                                        // 400 moves it up 200 pixels.
                                        fragment.wsiMapView.translationY = when {
                                            fragment.isMapOpened() -> -WeatherListFragment.PEEK_HEIGHT / 2f
                                            else -> -(integer!!.toFloat() / 2)
                                        }

                                        fragment.binding.radarName.translationY =
                                            -(integer!!.toFloat() / 2)

                                        val param =
                                            (fragment.binding.currentLocationButton.layoutParams as ConstraintLayout.LayoutParams)
                                        // With a map height of 1600, an offset of 400, a button
                                        // height constant of 100 and a bottom margin of 20, the
                                        // top margin becomes 1600 - 400 - 100 - 20 = 1080.
                                        param.topMargin =
                                            actualMapHeight - integer!! - InteractiveRadarFragment.CURRENT_LOCATION_HEIGHT - param.bottomMargin

                                        // This is the gap from the button's margin position down
                                        // to the top of the time controls, less its height and
                                        // bottom margin, and it is applied only while the map is
                                        // open.
                                        val translationY =
                                            fragment.binding.timeControlsLayout.root.top - param.bottomMargin - InteractiveRadarFragment.CURRENT_LOCATION_HEIGHT - param.topMargin

                                        fragment.binding.currentLocationButton.translationY = when {
                                            fragment.isMapOpened() -> translationY.toFloat()
                                            else -> 0f
                                        }
                                    }
                                }
                            })
                        }
                    })
                }
            }
        }
    }
}
