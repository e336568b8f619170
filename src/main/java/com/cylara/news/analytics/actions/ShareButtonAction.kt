package com.cylara.news.analytics.actions

/**
 * Module and action labels for the share button.
 */
object ShareButtonAction {
    // MODULE
    const val MODULE_SHARE_BUTTON: String = "share"

    // ACTIONS
    const val SHARE: String = "share"
}
