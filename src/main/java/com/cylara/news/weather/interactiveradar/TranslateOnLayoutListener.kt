package com.cylara.news.weather.interactiveradar

import android.view.ViewTreeObserver
import android.widget.ImageView

/**
 * Moves the given view up by its own height once it has been laid out, then
 * removes itself from the ViewTreeObserver.
 */
class TranslateOnLayoutListener(private val view: ImageView) :
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Removing the listener first means the shift is applied only once, even if layout runs again.
     */
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // A view 48 px tall ends up at translationY -48, just above its laid-out position.
        view.translationY = -view.height.toFloat()
    }

}
