/*
 * Records an overlay interaction as an analytics metric. The one-argument constructor stores an
 * onboarding name unchanged as the overlay. The two-argument constructor passes a name and a value
 * to Overlay.setOverlay, which puts the result of AnalyticsUtils.format under the same overlay
 * key. The two StringDef annotations only let Android lint check which constants each constructor
 * receives, so any string still compiles and runs. The action property is an empty string.
 */
package com.cylara.news.analytics.overlays

import androidx.annotation.StringDef
import com.cylara.news.analytics.Actionable

class OverlayAction : Overlay, Actionable {
    // region Overlay actions

    // onboarding overlay actions
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(ON_BOARDING_GET_STARTED, ON_BOARDING_SET_UP_ALERTS, ON_BOARDING_WEATHER_LOCATION_SETTING, ON_BOARDING_PERSONALIZE_ALERTS_SETTING)
    private annotation class OverlayActionDef

    // all other overlay actions
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(START_SCREEN_PROMPT_WEATHER, INTERACTIVE_RADAR_LAYERS, TRENDING_OVERLAY, MODULE_BREAKING_NEWS_BAR, ALERT_SEGMENTATION, WEATHER_MAPS, BOTTOM_NAVIGATION_BAR, WEATHER_SETTINGS_PREFERENCES, WEATHER_SETTINGS_LOCATION, LIVE_TV, WATCH_LIVE_TV_NOW, GENERAL_SETTINGS, DATA_ERROR, DATA_ERROR_HOMEPAGE, NO_INTERNET_DATA_ERROR, NO_INTERNET_ERROR, UGC_SUBMIT_FORM, UGC_SUBMIT_SUCCESS, UGC_SUBMIT_ERROR, UGC_UPLOAD_FAILED)
    private annotation class ParametrizedOverlayActionDef;

    // endregion
    constructor(@OverlayActionDef overlay: String) : super() {
        // Goes through the protected setter inherited from Overlay, so the name is put exactly as
        // passed.
        this.overlay = overlay
    }

    constructor(@ParametrizedOverlayActionDef overlay: String, value: String) : super() {
        // Only the formatted result of both arguments is put. For example, TRENDING_OVERLAY with a
        // value is never stored as the bare name by this constructor.
        setOverlay(overlay, value)
    }

    // region Static params

    override val action: String get() {
        // Returns an empty string for every instance, whichever constructor built it.
        return ""
    }

    companion object {
        // region Onboarding related static params
        const val ON_BOARDING_GET_STARTED: String = "Get Started"
        const val ON_BOARDING_SET_UP_ALERTS: String = "Onboarding Set Up Alerts"
        const val ON_BOARDING_WEATHER_LOCATION_SETTING: String = "Onboarding Weather Location Setting"
        const val ON_BOARDING_PERSONALIZE_ALERTS_SETTING: String = "Onboarding Personalize Alerts Setting"
        // endregion

        const val START_SCREEN_PROMPT_WEATHER: String = "Start Screen Prompt - Weather"
        /**
         * This constant and every one after it are listed only in ParametrizedOverlayActionDef, so
         * lint expects them to reach the two-argument constructor.
         */
        const val INTERACTIVE_RADAR_LAYERS: String = "Interactive Radar Layers"
        const val TRENDING_OVERLAY: String = "trending overlay"
        /**
         * Has the same text as HomePageView.BREAKING_NEWS_BAR, but the two constants are declared
         * separately, so changing one leaves the other as it is.
         */
        const val MODULE_BREAKING_NEWS_BAR: String = "breaking news bar"
        const val ALERT_SEGMENTATION: String = "alerts segmentation"
        /**
         * The bracketed part is literal text in the constant, and nothing in this class replaces
         * it.
         */
        const val WEATHER_MAPS: String = "Weather Maps: [map name]"
        const val BOTTOM_NAVIGATION_BAR: String = "Bottom Navigation Bar"
        const val WEATHER_SETTINGS_PREFERENCES: String = "Weather Settings: Preferences"
        const val WEATHER_SETTINGS_LOCATION: String = "Weather Settings: Locations"
        const val LIVE_TV: String = "Live TV Overlay"
        const val GENERAL_SETTINGS: String = "General Settings"

        const val WATCH_LIVE_TV_NOW : String =  "Watch Live TV Now"

        const val NO_INTERNET_ERROR : String = "no internet error"
        const val NO_INTERNET_DATA_ERROR : String = "data error - no internet"
        const val DATA_ERROR : String = "data error"
        const val DATA_ERROR_HOMEPAGE : String = "data error homepage"

        const val UGC_SUBMIT_FORM : String = "UGC: Submit Form"
        const val UGC_SUBMIT_SUCCESS : String = "UGC: Submit Success"
        const val UGC_SUBMIT_ERROR : String = "UGC: Submit Error"
        const val UGC_UPLOAD_FAILED : String = "UGC: Upload Failed"
    }
    // endregion
}
