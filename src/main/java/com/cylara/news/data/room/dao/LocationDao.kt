/*
 * Provides Room data access for the twclocations table, mixing generated queries with open methods
 * that compose them to keep the selected, home, work and market flags consistent. LiveData queries
 * re-emit whenever the table changes, while plain-return queries and every write block, so they
 * must run off the main thread, as InsertTask does. The composed methods read, reset flags, then
 * update, in that order. deleteCurrentLocation returns values matching RoomHandler's message
 * codes.
 */
package com.cylara.news.data.room.dao

import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType

/**
 * simple database interface for DAO
 */
@Dao
abstract class LocationDao {
    @get:Query("SELECT * FROM twclocations ORDER BY location_name")
    abstract val all: List<TwcLocation>

    @get:Query("SELECT * FROM twclocations ORDER BY location_name")
    abstract val sortedLocations: LiveData<List<TwcLocation>?>

    /**
     * Rows with a larger is_sort_order come first, and ties are broken by added_when ascending, so
     * older additions lead.
     */
    @get:Query("SELECT * FROM twclocations ORDER BY is_sort_order desc,added_when")
    abstract val allSortedLocationLiveData: LiveData<List<TwcLocation>>

    /**
     * Matches the exact name and can yield several rows, unlike findByCityNameLiveData, which
     * takes one.
     */
    @Query("SELECT * FROM twclocations where location_name = :city ")
    abstract fun getSavedLocation(city: String?): LiveData<List<TwcLocation>?>

    @Query("SELECT * FROM twclocations WHERE NOT is_home OR NOT is_work")
    abstract fun getSavedLocationExceptHomeWork(excludeType: Int): LiveData<List<TwcLocation>>

    @get:Query("SELECT * FROM twclocations WHERE twc_location_type = 0 OR is_home")
    abstract val homeLocation: LiveData<TwcLocation>

    /**
     * Null when no row is flagged home.
     */
    @get:Query("SELECT * FROM twclocations WHERE is_home LIMIT 1")
    abstract val home: TwcLocation?

    @get:Query("SELECT * FROM twclocations WHERE twc_location_type = 1 OR is_work")
    abstract val workLocation: LiveData<TwcLocation>

    /**
     * Emits null while no row has type 0.
     */
    @Query("SELECT * FROM twclocations WHERE twc_location_type = 0 LIMIT 1")
    abstract fun findCurrentLocationLiveData(): LiveData<TwcLocation>

    @Query("SELECT * FROM twclocations WHERE twc_id = :twcId LIMIT 1")
    abstract fun findByIdLiveData(twcId: String?): LiveData<TwcLocation?>

    @Query("SELECT * FROM twclocations WHERE twc_id = :twcId LIMIT 1")
    abstract fun findById(twcId: String?): TwcLocation

    @Query("SELECT * FROM twclocations WHERE zip_code = :zipCode LIMIT 1")
    abstract fun findByZipLiveData(zipCode: String?): LiveData<TwcLocation>

    @Query("SELECT * FROM twclocations WHERE location_name = :cityName LIMIT 1")
    abstract fun findByCityNameLiveData(cityName: String?): LiveData<TwcLocation>

    @Query("SELECT * FROM twclocations WHERE twc_location_type = 0 LIMIT 1")
    abstract fun findCurrentLocation(): TwcLocation

    @Query("SELECT * FROM twclocations WHERE twc_location_type = 2 LIMIT 1")
    abstract fun findMarketLocation(): TwcLocation?

    @Query("SELECT * FROM twclocations where is_sort_order= 1")
    abstract fun getFirstSavedLocation(): TwcLocation?

    @Query("SELECT * FROM twclocations WHERE twc_location_type = 2 LIMIT 1")
    abstract fun findMarketLocationLiveData(): LiveData<TwcLocation>

    @Query("SELECT * FROM twclocations WHERE is_selected_location = 1 LIMIT 1")
    abstract fun findSelectedLocation(): TwcLocation?

    @Query("SELECT * FROM twclocations WHERE is_selected_location = 1 LIMIT 1")
    abstract fun findSelectedLocationLiveData(): LiveData<TwcLocation>

    @Query("SELECT * FROM twclocations ORDER BY location_name")
    abstract fun getAllLiveData(): LiveData<List<TwcLocation>>

    /**
     * Gets data count as live data.
     *
     * @return the data count live data
     */
    @get:Query("SELECT count(*) FROM twclocations")
    abstract val dataCountLiveData: LiveData<Int>

    /**
     * Clears the selected flag on every row; setSelectedLocation and setHomeLocation call it
     * before flagging their own row.
     */
    @Query("UPDATE twclocations SET is_selected_location = 0 where is_selected_location = 1")
    abstract fun resetSelectedLocation()

    @Query("UPDATE twclocations SET is_home = 0 where is_home = 1")
    abstract fun resetHome()

    @Query("UPDATE twclocations SET is_work = 0 where is_work = 1")
    abstract fun resetWork()

    /**
     * Matches rows by primary key; objects with no stored row change nothing.
     */
    @Update
    abstract fun updateLocation(vararg location: TwcLocation)

    @Insert
    abstract fun insert(vararg locations: TwcLocation)

    @Insert
    abstract fun insert(locations: List<TwcLocation>)

    @Insert
    abstract fun insert(location: TwcLocation)

    /**
     * Returns the number of rows removed, or 0 when the id is absent.
     */
    @Query("DELETE FROM twclocations WHERE twc_id = :twcId")
    abstract fun deleteLocationById(twcId: String?): Int

    open fun deleteLocation(location: TwcLocation): Int {
        // Deleting the selected row would leave nothing selected, so the market location takes the
        // flag before the delete.
        if (location.isSelectedLocation) {
            //we are now assigning the market location as selected again
            val location = findMarketLocation()
            if (null != location) {
                location.isSelectedLocation = true
                insert(location)
            }
        }
        return deleteLocationById(location.id)
    }

    open fun deleteCurrentLocation(): Int {
        val current: TwcLocation = findCurrentLocation()
        var id = -1
        // When the current location is not valid, nothing is written and -1 is returned.
        if (current.isValidLocation) {

            // remove current location
            // we don't pass curren location object to delete, since we are setting it here.
            insert(TwcLocation(current.isAlertOn, TwcLocationType.CURRENT_LOCATION))
            //we are erasing data from this current location, so we default the id.
            id = RoomHandler.REMOVE
            if (current.isSelectedLocation) {
                //we are now assigning the market location as selected again
                val location = findMarketLocation()
                if (null != location) {
                    location.isSelectedLocation = true
                    insert(location)
                    // Raised to UPDATE (113) only when the removed location was selected and a
                    // market location existed to take over.
                    id = RoomHandler.UPDATE
                }
            }
        }
        // For example, a valid, selected current location with a market row returns 113.
        return id
    }

    open fun setSelectedLocation(location: TwcLocation) {
        val previous = findSelectedLocation()
        // Returning early when the same location is already selected skips both writes; equality
        // uses TwcLocation's equals.
        if (null != previous && previous == location) {
            return
        }
        // Resetting must come first: run after the update, it would clear the flag just set.
        resetSelectedLocation()
        location.isSelectedLocation = true
        updateLocation(location)
    }

    open fun updateMarketLocation(location: TwcLocation) {
        val previous = findMarketLocation()
        // Only a new market location, or one with a different name, is written; the same name
        // means no change.
        if (null == previous || location.locationName != previous.locationName) {
            // Example: with no previous market row, the location gets alerts off, not selected,
            // and an addedWhen of now; otherwise it inherits all three from the previous row.
            location.isAlertOn = previous != null && previous.isAlertOn
            location.isSelectedLocation = previous != null && previous.isSelectedLocation
            location.addedWhen = if (null == previous) System.currentTimeMillis() else previous.addedWhen
            updateLocation(location)
        }
    }

    /**
     * Selects the given location and, when its type is HOME or WORK, first clears that flag on
     * every row, so the flags the caller set on it are written by the final update.
     */
    open fun setHomeLocation(location: TwcLocation) {
        resetSelectedLocation()
        // Other types, or a null type, reset no home or work flag.
        val current: TwcLocationType? = location.locationTypeEnum
        if (null != current) {
            when (current) {
                TwcLocationType.WORK -> resetWork()
                TwcLocationType.HOME -> resetHome()
                else -> {
                }
            }
        }
        location.isSelectedLocation = true
        updateLocation(location)
    }

    /**
     * AsyncTask for insert tasks.
     *
     *
     * Pass in an array of items, with an optional listener
     * for a callback after inserting is finished
     */
    class InsertTask(private val dao: LocationDao, private val listener: OnInsert? = null, vararg locations: TwcLocation) : AsyncTask<Void?, Void?, Void?>() {
        /**
         * Filled from the vararg in init, which runs after this declaration in constructor order.
         */
        private val twcLocations: Array<out TwcLocation>

        override fun doInBackground(vararg voids: Void?): Void? {
            // An empty array skips the DAO call, but onPostExecute still notifies the listener.
            if (twcLocations.size != 0) dao.insert(*twcLocations)
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            // Runs on the main thread after doInBackground, so the listener can touch the UI.
            listener?.onInserted()
        }

        init {
            twcLocations = locations
        }
    }

    /**
     * Returns an unstarted task; the caller must call execute for the insert to happen.
     */
    fun getInsertTask(twcLocation: TwcLocation, listener: OnInsert? = null): InsertTask {
        return InsertTask(this, listener, twcLocation)
    }

    fun getInsertTask(twcLocations: List<TwcLocation>, listener: OnInsert? = null): InsertTask {
        val locations: Array<TwcLocation> = twcLocations.toTypedArray()
        return InsertTask(this, listener, *locations)
    }

    /**
     * This overload takes no listener, so completion is not reported.
     */
    fun getInsertTask(vararg twcLocations: TwcLocation): InsertTask {
        return InsertTask(this, null, *twcLocations)
    }

    /**
     * Optional listener to be notified when insert task is finished
     */
    interface OnInsert {
        fun onInserted()
    }
}
