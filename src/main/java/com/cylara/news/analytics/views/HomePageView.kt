/*
 * Page view for the home screen that adds one overlay field, using the same key text as Overlay.
 */
package com.cylara.news.analytics.views

class HomePageView : PageView() {
    fun setOverlay(overlay: String) {
        put(OVERLAY, overlay)
    }

    companion object {
        private const val OVERLAY = "nbcuots.overlay"

        // region Overlays
        const val BREAKING_NEWS_BAR = "breaking news bar"
        // endregion
    }
}
