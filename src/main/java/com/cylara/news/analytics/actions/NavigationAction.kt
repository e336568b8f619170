package com.cylara.news.analytics.actions

/**
 * Labels for section navigation, bottom bar buttons and the top nav.
 */
object NavigationAction {
    // MODULE
    const val MODULE_SECTION_NAVIGATION: String = "section navigation"

    // ACTIONS
    const val STATION_LOGO: String = "station logo"

    const val BOTTOM_NAVIGATION_BUTTON: String = "bottom navigation bar buttons"

    /**
     * Tab labels sit under the bottom navigation button label.
     */
    const val BOTTOM_NAVIGATION_NEWS: String = "news"
    const val BOTTOM_NAVIGATION_ALERTS: String = "alerts"
    const val BOTTOM_NAVIGATION_WEATHER: String = "weather"

    const val BOTTOM_NAVIGATION_LIVE_TV: String = "livetv"
    const val BOTTOM_NAVIGATION_SETTINGS: String = "settings"

    const val INTERNAL_SEARCH_SUBMIT: String = "internal search submit"

    // MODULE TOP-NAV
    const val MODULE_TOP_NAVIGATION_SECTION: String = "top nav section"
    const val MODULE_TOP_NAVIGATION_NEWS: String = "top nav news"
}
