package com.cylara.news.analytics.actions

/**
 * Action carrying module and labels for OS location opt in or out.
 */
class LocationPermissionAction(name: String, module: String) : Action(name, module) {

    companion object {
        // MODULE
        const val MODULE_LOCATION_OS_OPT: String = "location OS opt"

        // ACTIONS
        const val LOCATION_IN: String = "in"
        const val LOCATION_OUT: String = "out"
    }
}
