package com.cylara.news.analytics.actions

/**
 * Labels for the interactive radar; the location icon has its own module.
 */
object InteractiveRadarAction {
    // MODULE
    const val MODULE_INTERACTIVE_RADAR: String = "interactive radar"
    const val MODULE_CURRENT_LOCATION_ICON: String = "current location icon"

    // ACTIONS
    const val MAP_STANDARD_VIEW: String = "interactive radar settings standard view"
    const val MAP_SATELLITE_VIEW: String = "interactive radar settings satellite view"
    const val MAP_DARK_VIEW: String = "interactive radar settings dark view"

    /**
     * Permission prompt and button click both belong to the current location module.
     */
    const val CURRENT_LOCATION_PERMISSION_PROMPT: String = "current location permission prompt"
    const val CURRENT_LOCATION_BUTTON_CLICK: String = "current location icon click"

    const val PLAY: String = "interactive radar play"
    const val PAUSE: String = "interactive radar pause"

    const val PAST: String = "interactive radar past tap"
    const val FUTURE: String = "interactive radar future tap"

    const val CLOSE: String = "interactive radar close"
}
