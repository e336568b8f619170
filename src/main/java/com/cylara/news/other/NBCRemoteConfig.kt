/*
 * Sets up Firebase Remote Config and turns its feature_flags JSON string into four boolean
 * preferences. setFirebaseRemoteConfig must run first: it stores the instance that
 * updateTestValues later reads, sets a twelve-hour minimum fetch interval and loads the XML
 * defaults. updateTestValues takes a finished Boolean task and logs whether it succeeded. It
 * writes the flags in either case, so a failed fetch still stores whatever value the instance
 * currently returns.
 */
package com.cylara.news.other

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.cylara.news.R
import com.cylara.news.model.FeatureFlagsTest
import com.cylara.news.utils.Log
import java.util.concurrent.TimeUnit

object NBCRemoteConfig {

    private var remoteConfig: FirebaseRemoteConfig? = null

    private val TAG: String = NBCRemoteConfig::class.java.simpleName

    /*
     * Method to setup Firebase Remote configuration.
     */
    fun setFirebaseRemoteConfig(): FirebaseRemoteConfig? {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12))
                .build()
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.setDefaultsAsync(R.xml.default_remote_config)
        return remoteConfig
    }

    /**
     * Method to call when a remote configuration is fetched. This will update the local
     * feature flag preferences.
     */
    fun updateTestValues(context: Context, testResult: Task<Boolean>) {
        if (testResult.isSuccessful) {
            Log.d(TAG, "Config Params updated: " + testResult.result)
            Log.d(TAG, "Fetch and activate succeeded")
        } else {
            Log.d(TAG, "Fetch failed")
        }
        // If setFirebaseRemoteConfig was never called, remoteConfig is null and null is passed on.
        // Gson then yields null, so all four flags are stored as false.
        setFeatureValues(context, remoteConfig?.getString(TEST_KEY))
    }

    /*
     * Utility method to store the feature flag values into application preferences.
     */
    private fun setFeatureValues(context: Context?, featureFlags: String?) {
        // Writes to the preference file named by the database_name string resource, and throws if
        // context is null.
        val prefs = context!!.getSharedPreferences(context.getString(R.string.database_name), Context.MODE_PRIVATE)
        // A flag the JSON leaves out is stored as false.
        val featureFlagsTest = Gson().fromJson(featureFlags, FeatureFlagsTest::class.java)
        // apply makes the new values visible in memory at once but writes them to disk later.
        prefs.edit()
                .putBoolean(PREF_DEV_MARKETING_BUILD, featureFlagsTest?.debug?.enableMarketingBuild == true)
                .putBoolean(PREF_DEV_BREAKING_NEWS, featureFlagsTest?.debug?.enableBreakingNews == true)
                .putBoolean(PREF_DEV_WEATHER_ALERTS, featureFlagsTest?.debug?.enabledWeatherAlerts == true)
                .putBoolean(PREF_DEV_SCHOOL_ALERTS, featureFlagsTest?.debug?.enableSchoolAlerts == true)
                .apply()
    }

    // Keys for accessing remote config values.
    private const val TEST_KEY = "feature_flags"

    /**
     * Preference keys the flags are stored under, so any code that reads them must use the same
     * strings.
     */
    private const val PREF_DEV_MARKETING_BUILD = "pref_dev_marketing_build"
    private const val PREF_DEV_SCHOOL_ALERTS = "pref_dev_school_alerts"
    private const val PREF_DEV_WEATHER_ALERTS = "pref_dev_weather_alerts"
    private const val PREF_DEV_BREAKING_NEWS = "pref_dev_breaking_news"
}
