/*
 * Reads the key as a long for SharedPreferencesLiveData, so observers get the stored value or the
 * supplied default.
 */
package com.cylara.news.settings

import android.content.SharedPreferences

@Suppress("unused")
class SharedPreferenceLongLiveData (
    private val sharedPrefs: SharedPreferences,
    key: String,
    defValue: Long
) : SharedPreferencesLiveData<Long>(sharedPrefs, key, defValue) {

    override fun getValueFromPreferences (key: String, defaultValue: Long): Long {
        return sharedPrefs.getLong(key, defaultValue)
    }
}
