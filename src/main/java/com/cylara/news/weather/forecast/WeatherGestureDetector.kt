/*
 * Touch events take two paths: onTouchEvent of the base GestureDetector for taps, scrolls and
 * flings, and onCustomMouseEvent for the endings. The same GestureListener receives both.
 */
package com.cylara.news.weather.forecast

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * GestureDetector that also reports the end of a gesture. The plain detector has no callback for
 * a finger lifted after a scroll or for a cancelled gesture, which the map drag needs to settle;
 * callers pass ACTION_UP and ACTION_CANCEL events to [onCustomMouseEvent] as well.
 */
class WeatherGestureDetector(context: Context, private val listener: GestureListener) :
    GestureDetector(context, listener) {

    /**
     * Forwards ACTION_UP to [GestureListener.onUp] and ACTION_CANCEL to
     * [GestureListener.onCancel]; other events are not handled.
     */
    fun onCustomMouseEvent(event: MotionEvent): Boolean {
        // actionMasked drops the pointer index, so multi-touch events match too; the listener's
        // return value is passed back as the result.
        return when (event.actionMasked) {
            MotionEvent.ACTION_UP -> listener.onUp(event)
            MotionEvent.ACTION_CANCEL -> listener.onCancel(event)
            else -> false
        }
    }

    /**
     * onUp and onCancel return false unless overridden, so a subclass overrides only the endings
     * it needs.
     */
    open class GestureListener : GestureDetector.SimpleOnGestureListener() {

        open fun onUp(e: MotionEvent): Boolean {
            return false
        }

        open fun onCancel(e: MotionEvent): Boolean {
            return false
        }
    }
}
