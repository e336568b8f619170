package com.urbanairship.android.layout.util

import com.urbanairship.android.layout.environment.State
import com.urbanairship.android.layout.info.ViewPropertyOverride
import com.urbanairship.json.g

/**
 * Iterates property `overrides` and returns the static `value` that should
 * be used based on the current layout state, if one exists. Otherwise,
 * the provided `defaultValue` is returned.
 *
 * Use [b] when a null `value` should fall back to `defaultValue`.
 *
 * @param overrides The property overrides to check.
 * @param defaultValue The default value if no override value matches the current
 * layout state.
 * @return The matching override `value` or `defaultValue` if no match is found.
 */
public fun State.Layout.a(
    overrides: ArrayList<ViewPropertyOverride>?,
    defaultValue: Any?
): Any? {
    if (overrides.isNullOrEmpty()) {
        return defaultValue
    }

    val state = this.a.g()
    // First match wins, so list order sets priority; an override whose condition is null always
    // matches.
    val match = overrides.firstOrNull { it.a?.apply(state) ?: true }

    // A matching override with a null value yields null, not defaultValue.
    return if (match != null) match.b else defaultValue
}

/**
 * Iterates property `overrides` and returns the static `value` that should
 * be used based on the current layout state, if one exists. Otherwise,
 * the provided `defaultValue` is returned. A non-null value must be present,
 * otherwise the fallback `defaultValue` is used.
 *
 * Use [a] when the `value` may be null.
 *
 * @param overrides The property overrides to check.
 * @param defaultValue The default value if no override value matches the current
 * layout state.
 * @return The matching override `value` or `defaultValue` if no match is found.
 */
public fun State.Layout.b(
    overrides: ArrayList<ViewPropertyOverride>?,
    defaultValue: Any?
): Any? {
    if (overrides.isNullOrEmpty()) {
        return defaultValue
    }

    val state = this.a.g()
    // Same rule as in [a]: first match wins and a null condition always matches.
    val match = overrides.firstOrNull { it.a?.apply(state) ?: true }

    // A null value, even from a matching override, falls back to defaultValue.
    return match?.b ?: defaultValue
}
