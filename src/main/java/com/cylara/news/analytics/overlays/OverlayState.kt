/*
 * Records that an overlay is being viewed. The constructor takes one of two state names, and the
 * init block stores that name through Overlay's protected setter. setOrientation adds an optional
 * orientation entry, and pageName is an empty string.
 */
package com.cylara.news.analytics.overlays

import androidx.annotation.StringDef
import com.cylara.news.analytics.Viewable

class OverlayState(@OverlayStateDef overlay: String) : Overlay(), Viewable {
    // region Interior mechanism
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(INTERACTIVE_RADAR, DAY_FORECAST_DAILY_DETAIL)
    private annotation class OverlayStateDef

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(LANDSCAPE, PORTRAIT)
    private annotation class Orientation

    /**
     * Writes under the plain key "orientation", not the key PageView.setOrientation uses, so these
     * are two separate fields.
     */
    fun setOrientation(@Orientation orientation: String) {
        put(ORIENTATION, orientation)
    }

    init {
        this.overlay = overlay
    }

    // endregion

    // region Viewable interface
    override val pageName: String get() {
        return ""
    }

    // endregion

    companion object {

        const val DAY_FORECAST_DAILY_DETAIL: String = "7 Day Forecast Daily Detail"

        // region Overlay states
        const val INTERACTIVE_RADAR: String = "Interactive Radar"
        // endregion

        // region Orientations
        const val LANDSCAPE: String = "landscape"
        const val PORTRAIT: String = "portrait"

        // endregion

        // region Static variables
        private const val ORIENTATION = "orientation"

        // endregion
    }
}
