package com.cylara.news.analytics.actions

/**
 * Module and action labels for general settings.
 */
object GeneralSettingsAction {
    // MODULE
    const val MODULE_GENERAL_SETTINGS: String = "general settings"

    // ACTION
    const val AUTO_PLAY_ON: String = "autoplay on"
    const val AUTO_PLAY_OFF: String = "autoplay off"
}
