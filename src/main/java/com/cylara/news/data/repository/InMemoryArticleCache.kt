/*
 * Holds navigation modules by string key in memory, seeded once from preferences. On first use,
 * init copies each preference whose key starts with article_key_ into the map and parses its value
 * as JSON. After that, put, get, remove and clear act only on the in-memory map.
 */
package com.cylara.news.data.repository

import com.google.gson.Gson
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.utils.SharedPreferences
import okhttp3.internal.toImmutableMap

object InMemoryArticleCache {
    private val cacheMap = HashMap<String, NavigationMenuModule>()
    const val KEY_REVERSE_CHRON = "ReverseChron"
    const val KEY_LIVE_CONTEXT = "LiveContext"
    const val KEY_BREAKING_NEWS = "breaking_news"
    const val KEY_PUSH_NOTIFICATION = "push_notification_content"

    init {
        val sharedPreferences = SharedPreferences.getInstance()
        if (cacheMap.isEmpty()) {
            try {
                val keyPrefix = "article_key_"
                val gson = Gson()
                val entries: Map<String, *> = sharedPreferences.all
                entries.filterKeys { it.startsWith(keyPrefix) }.forEach {
                    // The prefix is stripped, so article_key_ReverseChron is stored under
                    // ReverseChron.
                    cacheMap[it.key.substring(keyPrefix.length)] =
                        gson.fromJson(it.value.toString(), NavigationMenuModule::class.java)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Any failure while loading wipes the persisted article cache, but entries already
                // loaded stay in memory.
                sharedPreferences.clearArticleCache()
            }
        }
    }

    fun putArticles(key: String, module: NavigationMenuModule) {
        cacheMap[key] = module
    }

    fun getArticles(key: String): NavigationMenuModule? {
        return cacheMap[key]
    }

    fun removeArticles(key: String) = cacheMap.remove(key)

    fun clear() {
        cacheMap.clear()
    }

    fun getAll(): Map<String, NavigationMenuModule> {
        // Returns a read-only copy, so later changes to the cache do not appear in it.
        return cacheMap.toImmutableMap()
    }
}
