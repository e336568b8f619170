package com.cylara.news.analytics.actions

/**
 * Module and action labels for data error screens.
 */
object DataErrorAction {
    // MODULE
    const val MODULE_DATA_ERROR: String = "data error"

    // ACTIONS
    const val REFRESH_CONTENT: String = "content refresh"
}
