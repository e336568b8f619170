/*
 * Builds observers for the radar screen's current location stream. An invalid location restarts
 * the location service. A valid or null location ends the searching state and hides the loading
 * indicator. Each invoke returns a new observer instance.
 */
package com.cylara.news.weather.interactiveradar

import androidx.lifecycle.Observer
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.extensions.startCurrentLocationService

class CurrentLocationObserverProvider(private val fragment: InteractiveRadarFragment) :
    () -> Observer<TwcLocation> {

    override fun invoke(): Observer<TwcLocation> {
        return object : Observer<TwcLocation> {
            override fun onChanged(location: TwcLocation?) {
                // The safe call turns a null location into a null result, which falls through to
                // the else branch rather than either boolean case.
                when (location?.isValidLocation()) {
                    false -> {
                        fragment.activity?.let { activity ->
                            activity.startCurrentLocationService(true)
                        }
                    }
                    true -> {
                        fragment.weatherViewModel.setCurrentLocationSearching(false)
                        // The loading state is read before it is hidden below, so a valid fix
                        // marks the location selected only if the indicator was still showing.
                        if (fragment.isShowCurrentLocationLoading()) {
                            fragment.mapEventViewModel.setCurrentLocationSelected(true)
                        }
                        fragment.showCurrentLocationLoading(false)
                    }
                    else -> {
                        fragment.weatherViewModel.setCurrentLocationSearching(false)
                        fragment.showCurrentLocationLoading(false)
                    }
                }
            }
        }
    }
}
