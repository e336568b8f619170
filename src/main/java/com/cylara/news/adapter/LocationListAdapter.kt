/*
 * Shows the user's weather locations as list rows, each wrapped in a DataIndex that carries a
 * stable id, a view type and the location. setSourceItem builds the rows from a location list and,
 * outside delete mode, puts an add-location row first and an alert-settings row last.
 * setDeleteMode removes or restores those two rows, and may hide an invalid current-location row.
 * Every change goes through updateList, which diffs the old and new rows with
 * LocationListDiffUtils, dispatches the result and only then stores the new rows, delete flag and
 * location count. The fragment, listener and handler are passed to the view holders.
 */
package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.AddLocationLayoutBinding
import com.cylara.news.databinding.AlertSettingsBinding
import com.cylara.news.databinding.CurrentLocationLayoutBinding
import com.cylara.news.databinding.LocationLayoutBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.fragment.ManageLocationFragment
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewholder.AddLocationViewHolder
import com.cylara.news.viewholder.AlertSettingsViewHolder
import com.cylara.news.viewholder.CurrentLocationItemViewHolder
import com.cylara.news.viewholder.LocationViewHolder

class LocationListAdapter(
    val fragment: ManageLocationFragment,
    val listener: OnAlertClickListener,
    val handler: RoomHandler
): NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    interface OnAlertClickListener {
        fun canShowAlert(location: TwcLocation?): Boolean
    }

    /**
     * Delete mode is tracked here; while it is on, the add-location and alert-settings rows are
     * absent.
     */
    private var isInDeleteMode: Boolean = false
    private var totalLocationCount: Int = 0
    /**
     * Replaced as a whole by updateList rather than edited in place, so the diff can still read
     * the previous list.
     */
    private var dataIndices: ArrayList<DataIndex> = ArrayList()
    /**
     * Set to false when delete mode hides an invalid current location; the hidden row is kept in
     * removingLocation so addLocationModule can put it back at index 1.
     */
    private var isCurrentLocationEnabled: Boolean = true
    private var removingLocation: DataIndex = DataIndex()

    /**
     * One list row. The diff uses id for identity and equals for content; fixed rows have no
     * location.
     */
    class DataIndex {
        var location: TwcLocation? = null
        var id: String = ""
        var type: Int = -1

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + type
            result = 31 * result + (location?.hashCode() ?: 0)
            return result
        }

        // Compares isSelectedLocation on its own as well as the locations, so rows that differ
        // only in selection are unequal even if TwcLocation's equals ignores that field.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as DataIndex

            return if(this.id == other.id
                && this.type == other.type
                && this.location == other.location
                && this.location?.isSelectedLocation == other.location?.isSelectedLocation
            ) {
                true
            } else {
                false
            }

        }
    }

    /**
     * Any view type other than the three named ones, ITEM included, gets a LocationViewHolder.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
       val inflater = LayoutInflater.from(context)

        val holder = when (viewType) {
            ADD_LOCATION -> {
                AddLocationViewHolder(AddLocationLayoutBinding.inflate(inflater, parent, false), fragment)
            }
            CURRENT_LOCATION -> {
                CurrentLocationItemViewHolder(CurrentLocationLayoutBinding.inflate(inflater, parent, false),
                    fragment, listener, handler)
            }
            ALERT_SETTINGS -> {
                AlertSettingsViewHolder(AlertSettingsBinding.inflate(inflater, parent, false))
            }
            else -> LocationViewHolder(LocationLayoutBinding.inflate(inflater, parent, false),
                    listener, handler)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return dataIndices.size
    }

    /**
     * Only current-location and item rows receive the delete-mode state; add-location and
     * alert-settings rows just get updateContent.
     */
    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        val dataIndex = dataIndices[position]

        when(getItemViewType(position)) {
            CURRENT_LOCATION -> {
                val currentLocation = holder as CurrentLocationItemViewHolder
                currentLocation.updatePosition(isInDeleteMode, dataIndex.location)
            }
            ITEM  -> {
                val locationHolder = holder as LocationViewHolder
                locationHolder.updateLocation(isInDeleteMode, dataIndex.location,
                    totalLocationCount, isCurrentLocationEnabled)
            }
        }

        holder.updateContent(position)
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].type
    }

    /**
     * Each location must have a non-null id, since the id is read with !!.
     */
    fun setSourceItem(locations: List<TwcLocation>) {
        val newDataIndices = ArrayList<DataIndex>()

        for(location in locations) {
            newDataIndices.add(
                DataIndex().apply {
                    this.id = location.id!!
                    this.type = if (location.locationTypeEnum == TwcLocationType.CURRENT_LOCATION)
                        CURRENT_LOCATION
                    else ITEM
                    this.location = location
                }
            )
        }

        // For example, three locations give five rows: add-location, the three locations, then
        // alert-settings.
        if(!isInDeleteMode) {
            newDataIndices.add(0, addLocationItem)
            newDataIndices.add(alertSettingsItem)
        }
        else if (isCurrentLocationEnabled.not()) {
            newDataIndices.remove(newDataIndices[0])
        }

        updateList(newDataIndices, isInDeleteMode, locations.size)
    }

    /**
     * Calling this with the mode already in effect does nothing.
     */
    fun setDeleteMode(deleteMode: Boolean) {
        if(isInDeleteMode != deleteMode) {
            if(deleteMode) {
                removeAddLocationModule()
            } else {
                addLocationModule()
            }
        }
    }

    fun isInDeleteMode(): Boolean {
        return isInDeleteMode
    }

    /**
     * Works on a copy so that updateList can diff it against the current rows. If the first
     * remaining row has no location, for example when only the alert-settings row is left,
     * isCurrentLocationEnabled keeps its old value.
     */
    private fun removeAddLocationModule() {
        val tempDataIndices = ArrayList(dataIndices)
        tempDataIndices.remove(addLocationItem)

        if(tempDataIndices[0].location != null) {
            if ((tempDataIndices[0].type == CURRENT_LOCATION)) {
                val location = tempDataIndices[0].location

                if(location!!.isValidLocation.not()) {
                    isCurrentLocationEnabled = false
                    removingLocation = tempDataIndices[0]
                    tempDataIndices.remove(tempDataIndices[0])
                } else {
                    isCurrentLocationEnabled = true
                }
            } else {
                isCurrentLocationEnabled = true
            }
        }

        tempDataIndices.remove(alertSettingsItem)

        updateList(tempDataIndices, true, tempDataIndices.size)
    }

    /**
     * Restores the rows that removeAddLocationModule took out. The count passed is three less than
     * the new row count.
     */
    private fun addLocationModule() {
        val tempDataIndices = ArrayList(dataIndices)
        tempDataIndices.add(0, addLocationItem)

        if (isCurrentLocationEnabled.not())
            tempDataIndices.add(1, removingLocation)

        tempDataIndices.add(alertSettingsItem)

        updateList(tempDataIndices, false, tempDataIndices.size - 3)
    }

    /**
     * The pairs are built before the fields change, because the callback needs both old and new
     * values. Only equality is tested on the delete and count pairs, so their new-then-old order
     * makes no difference.
     */
    private fun updateList(newDataIndices: ArrayList<DataIndex>,
                           newDeleteMode: Boolean,
                           newTotalLocationSize: Int) {
        val dataDiff = Pair(dataIndices, newDataIndices)
        val deleteDiff = Pair(newDeleteMode, isInDeleteMode)
        val totalLocationDiff = Pair(newTotalLocationSize, totalLocationCount)
        val locationListDiffUtils = LocationListDiffUtils(dataDiff, deleteDiff, totalLocationDiff)
        val diffUtils = DiffUtil.calculateDiff(locationListDiffUtils)
        diffUtils.dispatchUpdatesTo(this@LocationListAdapter)

        totalLocationCount = newTotalLocationSize
        dataIndices = newDataIndices
        isInDeleteMode = newDeleteMode
    }

    /**
     * A single lazy instance, so remove() finds it by equality and its id "id_0" matches across
     * lists.
     */
    private val addLocationItem by lazy {
        DataIndex().apply {
            this.id = "id_$ADD_LOCATION"
            this.type = ADD_LOCATION
        }
    }

    private val alertSettingsItem by lazy {
        DataIndex().apply {
            this.id = "id_$ALERT_SETTINGS"
            this.type = ALERT_SETTINGS
        }
    }


    /**
     * The ids of the fixed rows are built from these values, for example "id_4" for
     * alert-settings.
     */
    companion object {
        const val ADD_LOCATION = 0
        const val CURRENT_LOCATION = 1
        const val ITEM = 2
        const val ALERT_SETTINGS = 4
    }
}
