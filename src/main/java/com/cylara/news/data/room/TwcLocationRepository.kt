/*
 * Serves saved weather locations and a one-shot capacity check. The list comes from the location
 * DAO, while the current location comes from LocationUtils rather than the database.
 */
package com.cylara.news.data.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils

class TwcLocationRepository {
    private val locationDao = NbcRoomDatabase.instance.locationDao()

    fun getAllLocations(): LiveData<List<TwcLocation>> {
        return locationDao.getAllLiveData()
    }

    fun getCurrentLocation(): LiveData<TwcLocation> {
        return LocationUtils.getInstance().currentLocationLiveData
    }

    val isStoredLocationsFull: LiveData<Boolean>
        get() {
            val isFull: MutableLiveData<Boolean> = MutableLiveData()
            val manifestFile: Manifest? = ManifestUtils.getInstance().manifest
            // With no manifest the limit falls back to 25, so 25 stored rows already count as
            // full.
            val maxLimit: Int = manifestFile?.maxStoredLocations ?: 25
            val dataCountLiveData: LiveData<Int> = locationDao.dataCountLiveData
            dataCountLiveData.observeForever(object : Observer<Int> {
                override fun onChanged(count: Int?) {
                    // The observer removes itself on its first value, so the result reflects a
                    // single count and never updates afterwards; observeForever must be called on
                    // the main thread.
                    dataCountLiveData.removeObserver(this)
                    isFull.value = count == null || count >= maxLimit
                }
            })
            return isFull
        }

}
