/*
 * Reads the key as a boolean for SharedPreferencesLiveData, so observers get the stored value or
 * the supplied default.
 */
package com.cylara.news.settings

import android.content.SharedPreferences

class SharedPreferenceBooleanLiveData(
    private val sharedPrefs: SharedPreferences,
    key: String,
    defValue: Boolean
) : SharedPreferencesLiveData<Boolean>(sharedPrefs, key, defValue) {

    override fun getValueFromPreferences (key: String, defaultValue: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, defaultValue)
    }
}
