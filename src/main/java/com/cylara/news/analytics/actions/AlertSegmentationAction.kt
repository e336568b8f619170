package com.cylara.news.analytics.actions

/**
 * Module and action labels for toggling alert segments.
 */
object AlertSegmentationAction {
    // MODULE
    const val MODULE_ALERTS_SEGMENT_TOGGLE: String = "alerts segment toggle"

    // ACTIONS
    const val ALERTS_SEGMENT_TOGGLE_ON: String = "toggle on"
    const val ALERTS_SEGMENT_TOGGLE_OFF: String = "toggle off"
}
