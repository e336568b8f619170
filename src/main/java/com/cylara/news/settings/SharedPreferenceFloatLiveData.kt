/*
 * Reads the key as a float for SharedPreferencesLiveData, so observers see the stored float or the
 * supplied default.
 */
package com.cylara.news.settings

import android.content.SharedPreferences

@Suppress("unused")
class SharedPreferenceFloatLiveData (
    private val sharedPrefs: SharedPreferences,
    key: String,
    defValue: Float
) : SharedPreferencesLiveData<Float>(sharedPrefs, key, defValue) {

    override fun getValueFromPreferences (key: String, defaultValue: Float): Float {
        return sharedPrefs.getFloat(key, defaultValue)
    }
}
