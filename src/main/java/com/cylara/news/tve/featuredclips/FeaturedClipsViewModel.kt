/*
 * Holds one mutable flag without LiveData, so nothing is notified when it changes and readers must
 * query it.
 */
package com.cylara.news.tve.featuredclips

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state of the featured clips screens: whether the list shows every clip
 * (FeaturedClipsActivity) or the short preview inside the live TV screen.
 */
class FeaturedClipsViewModel : ViewModel() {
    var showAllFeatureClips: Boolean = false
}
