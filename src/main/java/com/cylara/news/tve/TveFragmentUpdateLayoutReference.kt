/*
 * Gives TveFragment's binding field the form of a mutable property reference; set assigns only
 * after a cast that rejects null or other types.
 */
package com.cylara.news.tve

import com.cylara.news.databinding.FragmentTveBinding
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TveFragmentUpdateLayoutReference(fragment: TveFragment) : MutablePropertyReference0Impl(fragment, TveFragment::class.java, "binding", "getBinding()Lcom/cylara/news/databinding/FragmentTveBinding;", 0) {
    override fun get(): Any? = (this.receiver as TveFragment).binding
    override fun set(value: Any?) {
        (this.receiver as TveFragment).binding = value as FragmentTveBinding
    }
}
