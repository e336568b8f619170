package com.cylara.news.analytics

/**
 * Base for tracking metrics; values live in one mutable map exposed read-only as context data.
 */
abstract class AnalyticsMetric {
    private val map: MutableMap<String, Any?> = HashMap()

    /**
     * Only string values can be added one at a time; putAll accepts any value, including null.
     */
    protected fun put(key: String, value: String?): Any? = map.put(key, value)

    protected operator fun get(key: String): Any? = map[key]

    protected fun remove(key: String): Any? = map.remove(key)

    protected fun putAll(m: Map<String, Any?>) {
        map.putAll(m)
    }

    /**
     * Returns the backing map itself, so later puts show up in it.
     */
    val contextData: Map<String, Any?>
        get() = map
}
