/*
 * Holds the analytics strings for the live TV feature: the home screen watch-live button, live TV
 * login, schedule, clip and location prompts, on-demand clip taps, and one module name.
 */
package com.cylara.news.analytics.actions

object TveAction {

    const val HOME_SCREEN_CTA_TAP = "watch live call to action button on homescreen"
    const val LOGIN = "live tv:login"
    const val MODULE_APP_TV_EVERYWHERE = "app tv everywhere"
    const val FULL_TV_SCHEDULE = "live tv: full tv schedule"
    const val VIEW_ALL_CLIPS = "live tv: view all clips"
    const val ALLOW_LOCATION_ACCESS = "live tv: allow location access"
    const val ON_DEMAND_CLIP_TAP = "on demand: clip tap"

    /**
     * Live player control actions; the strings must be sent exactly as written, including the
     * "live: " prefix.
     */
    const val CHROMECAST = "live: chromecast"
    const val FULL_SCREEN = "live: full screen"
    const val MUTE = "live: mute"
    const val PLAY = "live: play"
    const val PAUSE = "live: pause"
    const val SMALL_SCREEN = "live: small screen"
    const val UNMUTE = "live: unmute"

    /**
     * Caption state is reported as two separate actions, one for each direction.
     */
    const val CLOSE_CAPTIONING_ON = "live: close captioning on"
    const val CLOSE_CAPTIONING_OFF = "live: close captioning off"
}
