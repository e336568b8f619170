/*
 * Reads the key as a nullable string for SharedPreferencesLiveData. Observers get the stored
 * string, the default, or null.
 */
package com.cylara.news.settings

import android.content.SharedPreferences

@Suppress("unused")
class SharedPreferenceStringLiveData(
    private val sharedPrefs: SharedPreferences,
    key: String,
    defValue: String?
) : SharedPreferencesLiveData<String?>(sharedPrefs, key, defValue) {

    override fun getValueFromPreferences(key: String, defaultValue: String?) : String? {
        return sharedPrefs.getString(key, defaultValue)
    }
}
