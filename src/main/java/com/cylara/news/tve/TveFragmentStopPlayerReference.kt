/*
 * Binds TveFragment's audioFocusManager to a mutable property reference: get reads it from the
 * stored receiver, and set casts the value and assigns it, throwing on null or a wrong type.
 */
package com.cylara.news.tve

import com.cylara.news.other.AudioFocusManager
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TveFragmentStopPlayerReference(fragment: TveFragment) : MutablePropertyReference0Impl(fragment, TveFragment::class.java, "audioFocusManager", "getAudioFocusManager()Lcom/cylara/news/other/AudioFocusManager;", 0) {

    override fun get(): Any? = (this.receiver as TveFragment).audioFocusManager

    override fun set(value: Any?) {
        (this.receiver as TveFragment).audioFocusManager = value as AudioFocusManager
    }
}
