/*
 * Reads the key as an int for SharedPreferencesLiveData, so observers get the stored value or the
 * supplied default.
 */
package com.cylara.news.settings

import android.content.SharedPreferences

@Suppress("unused")
class SharedPreferenceIntLiveData(
    private val sharedPrefs: SharedPreferences,
    key: String,
    defValue: Int
) : SharedPreferencesLiveData<Int>(sharedPrefs, key, defValue) {

    override fun getValueFromPreferences(key: String, defaultValue: Int): Int {
        return sharedPrefs.getInt(key, defaultValue)
    }
}
