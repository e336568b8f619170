/*
 * Builds a fingerprint string of key:value pairs in sorted key order from the map as returned by
 * a("", this), skipping null and empty-string values, and hashes it with FNV-1a into a
 * non-negative Long.
 */
package com.adobe.marketing.mobile.internal.util

import java.nio.charset.Charset
import java.util.TreeMap

/**
 * Returns -1 for a null map and 0 for a blank fingerprint; when keys are given, only those keys
 * are read and empty keys are dropped.
 */
internal fun Map<String, Any?>?.a(keys: Array<String>?): Long {
    this ?: return -1L

    val filteredMap = a("", this)
    val fingerprintBuilder = StringBuilder()

    if (keys.isNullOrEmpty()) {
        // sort map entries and concatenate key value pair using TreeMap.
        TreeMap(filteredMap).forEach { entry ->
            val value = entry.value
            if (value != null && (value !is String || value.isNotEmpty())) {
                fingerprintBuilder.append(entry.key).append(":").append(value.toString())
            }
        }
    } else {
        keys.sorted().forEach { key ->
            val value = filteredMap[key]
            if (key.isNotEmpty() && value != null && (value !is String || value.isNotEmpty())) {
                fingerprintBuilder.append(key).append(":").append(filteredMap[key].toString())
            }
        }
    }

    // generate Hash value using FNV_1a aka Fowler-Noll-Vo hash algorithm
    val fingerprint = fingerprintBuilder.toString()
    var hash = if (fingerprint.trim { it <= ' ' }.isEmpty()) 0 else -2128831035
    for (byte in fingerprint.toByteArray(Charset.defaultCharset())) {
        hash = (hash xor (byte.toInt() and 0xff)) * 16777619
    }
    // The hex round trip reads the Int as unsigned, so a hash of -1 gives "ffffffff" and then
    // 4294967295.
    return Integer.toHexString(hash).toLong(16)
}
