/*
 * Wraps one private Android preferences file, named by the database_name resource, as a
 * process-wide singleton. init must run before getInstance, which otherwise throws; later init
 * calls are ignored, so the first context wins. Writes go through a shared lock and apply, while
 * reads go straight to the underlying preferences. The article cache stores Gson JSON under keys
 * with the prefix "article_key_".
 */
package com.cylara.news.utils

import android.content.Context
import com.google.gson.Gson
import com.cylara.news.R
import com.cylara.news.model.NavigationMenuModule
import kotlin.jvm.JvmStatic

class SharedPreferences private constructor(context: Context) {

    companion object {
        private var instance: SharedPreferences? = null

        @JvmStatic
        fun getInstance(): SharedPreferences {
            return instance ?: throw RuntimeException("SharedPreferences must be initialized with context prior to use")
        }

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                instance = SharedPreferences(context)
            }
        }
    }

    /**
     * Lock shared by every write method, so that edits from different threads do not interleave.
     */
    private val tempObjectForSynchronization = arrayOfNulls<Any?>(1)
    val preference: android.content.SharedPreferences

    init {
        // Uses the application context, so the singleton does not keep the caller's context alive.
        preference = context.applicationContext.getSharedPreferences(context.getString(R.string.database_name), Context.MODE_PRIVATE)
    }

    fun put(key: String?, value: Boolean) {
        synchronized(tempObjectForSynchronization) {
            preference.edit().putBoolean(key, value).apply()
        }
    }

    fun put(key: String?, value: Int) {
        synchronized(tempObjectForSynchronization) {
            preference.edit().putInt(key, value).apply()
        }
    }

    fun put(key: String?, value: Long) {
        synchronized(tempObjectForSynchronization) {
            preference.edit().putLong(key, value).apply()
        }
    }

    fun put(key: String?, value: String?) {
        synchronized(tempObjectForSynchronization) {
            preference.edit().putString(key, value).apply()
        }
    }

    /**
     * Writes key[i] with value[i] in a single apply. A value array shorter than the key array
     * throws ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    fun put(key: Array<String?>, value: Array<String?>) {
        synchronized(tempObjectForSynchronization) {
            val editor = preference.edit()
            for (i in key.indices) {
                editor.putString(key[i], value[i])
            }
            editor.apply()
        }
    }

    fun put(key: String?, value: Set<String?>?) {
        synchronized(tempObjectForSynchronization) {
            preference.edit().putStringSet(key, value).apply()
        }
    }

    fun getString(key: String?): String? {
        return getString(key, null)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return preference.getString(key, defaultValue)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return preference.getInt(key, defaultValue)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return preference.getLong(key, defaultValue)
    }

    fun getBoolean(key: String?): Boolean {
        return preference.getBoolean(key, false)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return preference.getBoolean(key, defaultValue)
    }

    fun getStringSet(key: String?): Set<String?>? {
        return preference.getStringSet(key, null)
    }

    fun clear(key: String?) {
        synchronized(tempObjectForSynchronization) {
            preference.edit().remove(key).apply()
        }
    }

    /**
     * Lets callers write "key" in prefs.
     */
    operator fun contains(key: String?): Boolean {
        return preference.contains(key)
    }

    fun clearAll() {
        synchronized(tempObjectForSynchronization) {
            preference.edit().clear().apply()
        }
    }

    val all: Map<String, *>
        get() = preference.getAll()

    /**
     * Replaces the whole cache. A null map leaves stored entries untouched, and an empty map
     * removes every article entry. Example: key "home" is stored as "article_key_home" holding the
     * module's JSON, and a null module is written as "null".
     */
    fun putArticleCache(articleCache: Map<String, NavigationMenuModule?>?) {
        if (articleCache == null) {
            return
        }
        synchronized(tempObjectForSynchronization) {
            val editor = preference.edit()
            // Matches only the cache prefix, so other settings in the same file survive.
            val keysToRemove = preference.all.keys.asSequence().filter { it.startsWith("article_key_") }
            for (key in keysToRemove) {
                editor.remove(key)
            }
            editor.apply()
            val gson = Gson()
            for ((key, value) in articleCache.entries) {
                editor.putString("article_key_" + key, gson.toJson(value))
            }
            editor.apply()
        }
    }

    /**
     * Removes every "article_key_" entry and writes nothing back.
     */
    fun clearArticleCache() {
        synchronized(tempObjectForSynchronization) {
            val editor = preference.edit()
            val keysToRemove = preference.all.keys.asSequence().filter { it.startsWith("article_key_") }
            for (key in keysToRemove) {
                editor.remove(key)
            }
            editor.apply()
        }
    }
}
