/*
 * Exposes one preference key as LiveData. The typed subclasses decide how the value is read. The
 * change listener is registered only while the LiveData has active observers.
 */
package com.cylara.news.settings

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

abstract class SharedPreferencesLiveData<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : LiveData<T>() {

    override fun onActive() {
        super.onActive()
        // The value is reloaded on every activation because changes made while inactive are never
        // delivered.
        value = getValueFromPreferences(key, defaultValue)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        super.onInactive()
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    abstract fun getValueFromPreferences(key: String, defaultValue: T): T

    private val listener = object: SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(prefs: SharedPreferences, changedKey: String?) {
            // Changes to other keys are ignored. A null key, sent on clear() in newer Android
            // versions, never matches, so it does not trigger a refresh.
            if (changedKey == key) {
                value = getValueFromPreferences(key, defaultValue)
            }
        }
    }
}
