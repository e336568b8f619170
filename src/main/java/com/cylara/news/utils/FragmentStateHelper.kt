/*
 * Keeps Fragment.SavedState objects in a map by caller key, so a fragment can be swapped out and a
 * fresh instance rebuilt later with the old state. Call saveState before the old fragment is
 * removed, and restoreState on the new one before it is added.
 */
package com.cylara.news.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps the saved state of fragments that are removed from the manager, keyed by the caller, so
 * a new instance put back under the same key starts from where the old one was left.
 */
class FragmentStateHelper(private val fragmentManager: FragmentManager) {

    /**
     * An entry changes only when a later save uses the same key; nothing here removes entries.
     */
    private val savedStates = HashMap<String, Fragment.SavedState?>()

    /**
     * Only an added fragment has state to save; others leave the stored state as it is.
     */
    fun saveState(fragment: Fragment, key: String) {
        if (fragment.isAdded) {
            savedStates[key] = fragmentManager.saveFragmentInstanceState(fragment)
        }
    }

    /**
     * The initial state can only be given to a fragment that is not added yet.
     */
    fun restoreState(fragment: Fragment, key: String) {
        // When nothing, or a null state, is stored under the key, the fragment is left untouched.
        val savedState = savedStates[key] ?: return
        if (!fragment.isAdded) {
            // setInitialSavedState is allowed only before the fragment is added, hence this check.
            fragment.setInitialSavedState(savedState)
        }
    }
}
