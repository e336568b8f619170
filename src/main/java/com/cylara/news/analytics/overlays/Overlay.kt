/*
 * Base for overlay analytics metrics: it stores an overlay name and an app id through the
 * inherited put, and reads the overlay back through get. Subclasses set the overlay either
 * unchanged or formatted together with a value.
 */
package com.cylara.news.analytics.overlays

import com.cylara.news.analytics.AnalyticsMetric
import com.cylara.news.analytics.AnalyticsUtils

abstract class Overlay : AnalyticsMetric() {

    var overlay: String
        get() = get(OVERLAY) as String
        protected set(overlay) {
            put(OVERLAY, overlay)
        }

    protected fun setOverlay(overlay: String, value: String) {
        put(OVERLAY, AnalyticsUtils.format(overlay, value))
    }

    fun setAppId(appId: String) {
        put(APP_ID, appId)
    }

    companion object {
        private const val OVERLAY = "nbcuots.overlay"
        private const val APP_ID = "nbcuots.appId"
    }

}
