/*
 * Reads the key as a string set for SharedPreferencesLiveData. Android documents that the returned
 * set must not be modified by observers.
 */
package com.cylara.news.settings

import android.content.SharedPreferences

@Suppress("unused")
class SharedPreferenceStringSetLiveData(
    private val sharedPrefs: SharedPreferences,
    key: String,
    defValue: Set<String>?
) : SharedPreferencesLiveData<Set<String>?>(sharedPrefs, key, defValue) {

    override fun getValueFromPreferences(key: String, defaultValue: Set<String>?) : Set<String>? {
        return sharedPrefs.getStringSet(key, defaultValue)
    }
}
