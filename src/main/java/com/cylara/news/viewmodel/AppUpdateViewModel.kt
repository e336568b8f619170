/*
 * Exposes an update screen's manifest settings to a layout, turning missing image and text values
 * into empty strings and deciding whether the skip button shows.
 */
package com.cylara.news.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import com.cylara.news.model.manifest.UpdateScreen

class AppUpdateViewModel(val updateScreen: UpdateScreen) : ViewModel() {

    fun getImageUrl(): String {
        return updateScreen.image ?: ""
    }

    /**
     * Hidden only when the screen is enabled, forced and not skippable; any other mix of flags
     * leaves skip visible.
     */
    fun getSkipButtonVisibility(): Int {
        return if (updateScreen.enabled && updateScreen.forcedUpdate && !updateScreen.forcedUpdateSkippable)
            View.GONE
        else
            View.VISIBLE
    }

    fun getTitleText(): String {
        return updateScreen.titleText ?: ""
    }

    fun getDescriptionText(): String {
        return updateScreen.descriptionText ?: ""
    }

    fun getPlayStoreUrl(): String{
        return updateScreen.playStoreURL
    }
}
