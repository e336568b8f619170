/*
 * Keeps developer toggles and an API sub-domain string in one private SharedPreferences file,
 * which init opens under the name in the database_name string resource. Each setter writes a
 * single key through the editor's asynchronous apply and returns the preferences object. Before
 * init has run, every setter returns null and writes nothing. resetAllPreferences makes one batch
 * of edits: it removes the boolean keys and stores a fixed sub-domain label. Two properties expose
 * the stage flag and sub-domain to callers that read them as properties.
 */
package com.cylara.news.settings.dev

import android.content.Context
import android.content.SharedPreferences

import com.cylara.news.R

object DevSettings {
    private const val PREF_DEV_MPS_TEST_MODE = "pref_dev_mps_test_mode"
    private const val PREF_DEV_MARKETING_BUILD = "pref_dev_marketing_build"
    private const val PREF_DEV_BREAKING_NEWS = "pref_dev_breaking_news"
    private const val PREF_DEV_MAP_COORDINATES = "pref_dev_map_coordinates"
    private const val PREF_DEV_WEATHER_ALERTS = "pref_dev_weather_alerts"
    private const val PREF_DEV_SCHOOL_ALERTS = "pref_dev_school_alerts"
    private const val PREF_DEV_API_SUB_DOMAIN = "pref_dev_api_sub_domain"

    /**
     * Stays null until init runs; every write path reaches the file through a safe call, so until
     * then setters and reset do nothing.
     */
    private var prefs: SharedPreferences? = null

    /**
     * The settings fragment gives its PreferenceManager the same resource name, so the screen and
     * this object read and write one file.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(context.getString(R.string.database_name), Context.MODE_PRIVATE)
    }

    fun isMpsTestModeEnabled(): Boolean {
        return false
    }

    /**
     * Kotlin's apply hands back its receiver, so callers get prefs itself, or null before init;
     * the editor's apply saves in the background.
     */
    fun setMpsTestModeEnabled(enable: Boolean): SharedPreferences? {
        return prefs?.apply {
            edit().putBoolean(PREF_DEV_MPS_TEST_MODE, enable).apply()
        }
    }

    fun isMarketingBuildEnabled(): Boolean {
        return false
    }

    fun setMarketingBuildEnabled(enable: Boolean): SharedPreferences? {
        return prefs?.apply {
            edit().putBoolean(PREF_DEV_MARKETING_BUILD, enable).apply()
        }
    }

    fun isBreakingNewsEnabled(): Boolean {
        return false
    }

    fun setBreakingNewsEnabled(enable: Boolean): SharedPreferences? {
        return prefs?.apply {
            edit().putBoolean(PREF_DEV_BREAKING_NEWS, enable).apply()
        }
    }

    fun isMapCoordinatesViewEnabled(): Boolean {
        return false
    }

    fun setMapCoordinatesViewEnabled(enable: Boolean): SharedPreferences? {
        return prefs?.apply {
            edit().putBoolean(PREF_DEV_MAP_COORDINATES, enable).apply()
        }
    }

    fun isWeatherAlertsEnabled(): Boolean = false

    fun setWeatherAlertsEnabled(enable: Boolean): SharedPreferences? {
        return prefs?.apply {
            edit().putBoolean(PREF_DEV_WEATHER_ALERTS, enable).apply()
        }
    }

    fun isSchoolAlertsEnabled(): Boolean = false

    fun setSchoolAlertsEnabled(enable: Boolean): SharedPreferences? {
        return prefs?.apply {
            edit().putBoolean(PREF_DEV_SCHOOL_ALERTS, enable).apply()
        }
    }

    fun isStageApiEnabled(): Boolean {
        return false
    }

    fun getSubDomain(): String {
        return ""
    }

    // Property forms for the callers that read these as properties.
    @get:JvmName("stageApiEnabled") val isStageApiEnabled: Boolean get() = isStageApiEnabled()
    /**
     * The JvmName overrides are needed because the default getters would be isStageApiEnabled()
     * and getSubDomain(), the same JVM signatures as the functions above.
     */
    @get:JvmName("subDomainValue") val subDomain: String get() = getSubDomain()

    /**
     * The value is stored exactly as given; an empty string is written as a value rather than
     * removing the key.
     */
    fun setSubDomain(subDomain: String): SharedPreferences? {
        return prefs?.apply {
            edit().putString(PREF_DEV_API_SUB_DOMAIN, subDomain).apply()
        }
    }

    /**
     * One editor holds all the changes and a single apply saves them, so the removals and the
     * sub-domain write land together. The sub-domain key is set to a fixed label rather than
     * removed.
     */
    fun resetAllPreferences() {
        prefs?.edit()
                ?.remove(PREF_DEV_MPS_TEST_MODE)
                ?.remove(PREF_DEV_MARKETING_BUILD)
                ?.remove(PREF_DEV_BREAKING_NEWS)
                ?.remove(PREF_DEV_MAP_COORDINATES)
                ?.remove(PREF_DEV_WEATHER_ALERTS)
                ?.remove(PREF_DEV_SCHOOL_ALERTS)
                ?.putString(PREF_DEV_API_SUB_DOMAIN, "Wordpress - Stage")
                ?.apply()
    }
}
