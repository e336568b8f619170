/*
 * Turns taps and drags on the weather screen into opening or closing the map. In portrait the
 * weather list is dragged down. In landscape the overlay is dragged to the right. Either way the
 * drag distance is published as mapSlide and the dragged view fades. onDown resets the per-gesture
 * state, onScroll moves the view and records whether the drag is heading in the opening direction,
 * and onUp commits the map open or closed from that record. A single tap opens the map straight
 * away, and the next onUp skips its own logic.
 */
package com.cylara.news.weather.forecast

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.cylara.news.databinding.WeatherLayoutBinding
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.weather.MapEventViewModel
import kotlin.math.max

class TabletWeatherGestureListener(val binding: WeatherLayoutBinding, val mapEventViewModel: MapEventViewModel) :
    WeatherGestureDetector.GestureListener() {

    private var isScrollUp = false
    private var canOpenMap = false
    /**
     * Running landscape x offset. onDown seeds it from the list's translationX, and it is never
     * negative.
     */
    private var customTranslate = 0f
    /**
     * Once a drag qualifies for horizontal handling, this latches it for the rest of the gesture
     * even if the finger turns back.
     */
    private var isLeftSwipeStart = false
    /**
     * When set, the next onUp skips the open/close commit and clears the flag.
     */
    private var isSingleTapConsumed = false

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        isSingleTapConsumed = true
        mapEventViewModel.setIsMapOpen(true)
        mapEventViewModel.slidingOffset.value = 1f
        return true
    }

    override fun onUp(e: MotionEvent): Boolean {
        if (!isSingleTapConsumed){
            // Acts only if the flag disagrees with the map state, the state is unset, or a view is
            // still offset.
            if (canOpenMap != mapEventViewModel.isMapOpen.value || mapEventViewModel.isMapOpen.value == null
                || binding.weatherList.translationY != 0f || binding.overlayLayout?.translationX != 0f ) {
                if (canOpenMap) {
                    mapEventViewModel.setIsMapOpen(true)
                    mapEventViewModel.slidingOffset.value = 1f
                } else {
                    // Closing restores the list's opacity and slide at once, then reports the map
                    // closed 100 ms later.
                    binding.weatherList.alpha = 1f
                    mapEventViewModel.mapSlide.value = 0f
                    Handler(Looper.getMainLooper()).postDelayed({
                        mapEventViewModel.setIsMapOpen(false)
                        mapEventViewModel.slidingOffset.value = 0f
                    }, 100)
                }
            }
        }
        isSingleTapConsumed = false
        return super.onUp(e)
    }

    override fun onCancel(e: MotionEvent): Boolean {
        mapEventViewModel.setIsMapOpen(false)
        mapEventViewModel.slidingOffset.value = 0f
        return super.onCancel(e)
    }

    override fun onDown(e: MotionEvent): Boolean {
        canOpenMap = false
        isLeftSwipeStart = false
        customTranslate = binding.weatherList.translationX
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e1 == null) return false

        if (binding.root.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){

            //translate vertically on the y direction
            val translationYValue = max(binding.weatherList.translationY - distanceY, 0f)

            // sliding map offset
            if (translationYValue > 0) {
                mapEventViewModel.mapSlide.value = translationYValue
            }

             // The map opens on release if the finger ended at or below where it started.
             canOpenMap = e2.y - e1.y >= 0

            binding.weatherList.animate()
                .translationY(translationYValue)
                .setDuration(0)
                .start()

            // Example: an offset of 400 on a 2000 px tall device gives alpha 0.8.
            binding.weatherList.alpha = 1 - (translationYValue/DeviceInfo.getDeviceHeight())

        }else {

            // we need to make sure if there is only left swipping
            if (isLeftSwipeStart || e1.x <= e2.x) {
                isLeftSwipeStart = true
                binding.weatherList.requestDisallowInterceptTouchEvent(true)
                // Example: customTranslate 50 with distanceX -20 (finger moved right 20) gives 70.
                customTranslate = max(customTranslate - distanceX, 0f)
                canOpenMap = e2.x - e1.x >= 0
                // Precondition: the landscape layout must have overlayLayout, or this throws.
                binding.overlayLayout!!.animate().translationX(customTranslate).setDuration(0).start()
                binding.overlayLayout?.alpha = 1 - (customTranslate/DeviceInfo.getDeviceWidth())

                if (customTranslate > 0) {
                    mapEventViewModel.mapSlide.value = customTranslate
                }
            }else {
                isScrollUp = true
                // Any other drag is handed back to the list so it can scroll normally.
                binding.weatherList.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
