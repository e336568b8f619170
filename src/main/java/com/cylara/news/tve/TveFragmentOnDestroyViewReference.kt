/*
 * Wraps TveFragment's cpcEventManager as a mutable property reference bound to that fragment;
 * setting anything but a CpcEventManager fails the cast.
 */
package com.cylara.news.tve

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TveFragmentOnDestroyViewReference(tveFragment: TveFragment) : MutablePropertyReference0Impl(tveFragment, TveFragment::class.java, "cpcEventManager", "getCpcEventManager()Lcom/cylara/news/tve/CpcEventManager;", 0) {
    override fun get(): Any? = (this.receiver as TveFragment).cpcEventManager
    override fun set(value: Any?) {
        (this.receiver as TveFragment).cpcEventManager = value as CpcEventManager
    }
}
