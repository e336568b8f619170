package com.cylara.news.analytics.actions

/**
 * Module and action labels for the live context bar.
 */
object LiveContextBarAction {
    // MODULE
    const val MODULE_LIVE_CONTEXT_BAR: String = "live context bar"

    // ACTIONS
    const val NEWS: String = "news"
    const val WEATHER: String = "weather"
}
