package com.cylara.news.analytics.actions

/**
 * Module and action labels for the onboarding flow.
 */
object OnboardingAction {
    // MODULE
    const val MODULE_ONBOARDING: String = "onboarding"

    // ACTIONS
    const val GET_STARTED: String = "get started"
    const val ALLOW_LOCATION_PERMISSION: String = "allow location permission"
    const val NO_LOCATION_PERMISSION: String = "no location permission"
    const val PERSONALIZE_ALERTS: String = "personalize alerts"
    /**
     * Value strings here are exact tracking labels; keep them as they are.
     */
    const val OFF_ONBORDING: String = "off - onboard"
    const val ON_ONBORDING: String = "on - onboard"
    const val NO_PERSONALIZE_ALERTS: String = "no personalize alerts"
    const val SAVE: String = "save"
}
