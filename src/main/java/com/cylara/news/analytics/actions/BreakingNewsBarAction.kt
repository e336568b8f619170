package com.cylara.news.analytics.actions

object BreakingNewsBarAction {
    // MODULE
    const val MODULE_BREAKING_NEWS_BAR: String = "breaking news bar"
    /**
     * This value ends with a space, unlike the plain bar module.
     */
    const val MODULE_BLUE_BREAKING_NEWS_BAR: String = "breaking news bar blue "


    // ACTIONS
    const val ACTION_COPA_AMERICA: String = "copa america"
    const val ACTION_WOMENS_WORLD_CUP: String = "women wc"

    /**
     * Uses an underscore, unlike the other labels here.
     */
    const val ACTION_CLOSE: String = "close_icon"
}
