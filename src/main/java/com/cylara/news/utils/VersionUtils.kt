/*
 * Compares dotted version strings part by part as integers, and saves and reads back a single
 * version name under one preferences key. A caller can save the running version and later read
 * what was saved before.
 */
package com.cylara.news.utils

import kotlin.jvm.JvmStatic

/**
 * Version-name helpers: dotted version comparison and the version name saved on the way to the
 * home screen.
 */
object VersionUtils {

    /**
     * setVersionName and getPreviousVersionName both use this key, so renaming it hides every name
     * saved earlier.
     */
    private const val KEY_VERSION_NAME = "app_version_name"

    /**
     * True when latestVersion is a higher dotted version than currentVersion, comparing the parts
     * as numbers ("6.17" < "6.18" < "6.18.1"; "6.9" < "6.17"). Missing parts count as 0 and
     * non-numeric parts as 0; an empty or null latest version never counts as newer.
     */
    @JvmStatic
    fun isNewVersionAvailable(currentVersion: String?, latestVersion: String?): Boolean {
        if (latestVersion.isNullOrBlank()) return false
        val current = parts(currentVersion)
        val latest = parts(latestVersion)
        // Loops to the longer list's length, and the first differing part decides. For "6.18"
        // against "6.18.1", 6 equals 6 and 18 equals 18, then the padded 0 meets 1, so the latter
        // is newer.
        for (i in 0 until maxOf(current.size, latest.size)) {
            val c = current.getOrElse(i) { 0 }
            val l = latest.getOrElse(i) { 0 }
            if (l != c) return l > c
        }
        return false
    }

    /**
     * A null current version gives an empty list, so every latest part is compared with 0. Null
     * against "1.0" counts as newer, and null against "0.0" does not.
     */
    private fun parts(version: String?): List<Int> =
        version?.trim()?.split(".")?.map { it.trim().toIntOrNull() ?: 0 } ?: emptyList()

    @JvmStatic
    fun setVersionName(versionName: String?) {
        SharedPreferences.getInstance().put(KEY_VERSION_NAME, versionName)
    }

    /**
     * The version name saved by an earlier setVersionName, or null if none was saved.
     */
    @JvmStatic
    fun getPreviousVersionName(): String? {
        return SharedPreferences.getInstance().getString(KEY_VERSION_NAME, null)
    }
}
