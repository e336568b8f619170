/*
 * The activity observes sectionLiveData. Because the ViewModel outlives configuration changes and
 * LiveData replays its latest value to a new observer, a re-created activity shows the same
 * section.
 */
package com.cylara.news.newnav.section

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylara.news.model.NavigationMenu
import com.cylara.news.utils.SharedPreferences

/**
 * Holds the section shown by SectionActivity, so a new intent or a re-created activity goes
 * through the same observer.
 */
class SectionActivityViewModel : ViewModel() {
    val sectionLiveData: MutableLiveData<NavigationMenu> = MutableLiveData()

    /**
     * The app title of the current section, or null before a section is set.
     */
    val title: String?
        get() = sectionLiveData.value?.appTitle

    /**
     * The bar is used while its display time has not elapsed; the flag defaults to elapsed, as
     * in the home screen.
     */
    fun shouldShowBreakingNewsBar(): Boolean {
        // Example: a stored IS_TIME_ELAPSED of false returns true, so the bar is used. A missing
        // key defaults to true and returns false.
        return !SharedPreferences.getInstance().getBoolean("IS_TIME_ELAPSED", true)
    }
}
