/*
 * Names the video player controls module and its actions: play, pause, entering or leaving full
 * screen, and turning audio on or off.
 */
package com.cylara.news.analytics.actions

object VideoPlayerControlAction {

    // Video Player Control Module
    const val MODULE_VIDEO_PLAYER_CONTROLS = "nbcuots.videoplayercontrols"

    // Video Player Controls Actions
    const val PLAY = "play content"
    const val PAUSE = "pause content"
    const val FULL_SCREEN = "full screen"
    const val SMALL_SCREEN = "small screen"
    const val AUDIO_ON = "audio on"
    const val AUDIO_OFF = "audio off"
}
