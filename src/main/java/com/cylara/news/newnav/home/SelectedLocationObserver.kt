/*
 * Each change of the stored location is copied into the LocationUtils singleton. Null values, and
 * changes that arrive while the fragment is not added, are skipped, so the last non-null location
 * remains.
 */
package com.cylara.news.newnav.home

import androidx.lifecycle.Observer
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.utils.LocationUtils

/**
 * Keeps the in-memory user-selected location in step with the stored selected location while the
 * home screen is shown.
 */
internal class SelectedLocationObserver(private val fragment: HomeFragment) : Observer<TwcLocation> {

    override fun onChanged(location: TwcLocation?) {
        if (location == null || !fragment.isAdded) return
        LocationUtils.getInstance().userSelectedLocation = location
    }
}
