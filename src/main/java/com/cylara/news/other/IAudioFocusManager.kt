/*
 * Declares requesting and releasing audio focus for a change listener; a request returns an
 * integer result.
 */
package com.cylara.news.other

import android.media.AudioManager

interface IAudioFocusManager {
    fun requestAudioFocus(focusChangeListener: AudioManager.OnAudioFocusChangeListener): Int
    fun abandonAudioFocus(focusChangeListener: AudioManager.OnAudioFocusChangeListener)
}
