/*
 * Exposes TveFragment's audioFocusManager as a mutable property reference: get reads the field
 * through the receiver, and set casts the value and writes it back.
 */
package com.cylara.news.tve

import com.cylara.news.other.AudioFocusManager
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TveFragmentHasAudioFocusReference(fragment: TveFragment) : MutablePropertyReference0Impl(fragment, TveFragment::class.java, "audioFocusManager", "getAudioFocusManager()Lcom/cylara/news/other/AudioFocusManager;", 0) {

    override fun get(): Any? = (this.receiver as TveFragment).audioFocusManager

    /**
     * A null or non-AudioFocusManager value makes the cast throw.
     */
    override fun set(value: Any?) {
        (this.receiver as TveFragment).audioFocusManager = value as AudioFocusManager
    }
}
