/*
 * Binds one saved-location row, whose foreground view holds a delete button and an alert switch.
 * The adapter stores row state with updateLocation, and updateContent then copies it into the view
 * model and sets the top padding. Clicks toggle the alert, select the location (except in delete
 * mode), or remove it unless its type is MARKET. isNotMarketLocation lets callers ask the same
 * type question, and it treats a missing location as MARKET.
 */
package com.cylara.news.viewholder

import android.view.View
import android.widget.CompoundButton
import com.cylara.news.R
import com.cylara.news.adapter.LocationListAdapter
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.LocationLayoutBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.utils.LocationUtils
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.LocationViewModel

class LocationViewHolder(
    val binding: LocationLayoutBinding,
    val listener: LocationListAdapter.OnAlertClickListener, val handler: RoomHandler
) : NbcRecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    private var viewModel: LocationViewModel = LocationViewModel()
    /**
     * Stays 1 until updateLocation supplies the real count, which the view model receives as the
     * total.
     */
    private var locationCount = 1
    private var isInDeleteMode: Boolean = false
    private var isCurrentLocationEnabled: Boolean = true

    private val locationUtils: LocationUtils by lazy {
        LocationUtils.getInstance()
    }

    var location: TwcLocation? = null

    init {
        binding.viewModel = viewModel
        binding.foregroundView.delete.setOnClickListener(this)
        binding.foregroundView.root.setOnClickListener(this)
        binding.foregroundView.currentLocationAlert.setOnClickListener(this)
    }

    fun updateLocation(
        isDelete: Boolean, location: TwcLocation?, locationCount: Int,
        currentLocationEnabled: Boolean
    ) {
        this.isInDeleteMode = isDelete
        this.locationCount = locationCount
        this.location = location
        this.isCurrentLocationEnabled = currentLocationEnabled
    }

    override fun updateContent(position: Int) {
        viewModel.location = location
        viewModel.setDelete(isInDeleteMode)
        viewModel.setTotalCount(locationCount)
        // The 36-pixel top padding applies only to the first row while in delete mode with current
        // location disabled. Any other case, such as position 1, resets it to 0 so a recycled row
        // does not keep stale padding.
        if(position == 0 && !isCurrentLocationEnabled && isInDeleteMode){
            binding.container.setPaddingRelative(0, 36, 0, 0)
        }else {
            binding.container.setPaddingRelative(0, 0, 0, 0)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.currentLocationAlert -> {
                if (v is CompoundButton) {
                    // This works as in the current-location row but writes no preference: a true
                    // answer resets the switch and skips saving.
                    if (listener.canShowAlert(location)) {
                        v.isChecked = false
                        return
                    }
                    location?.isAlertOn = v.isChecked
                    locationUtils.updateLocation(location)
                }
            }
            R.id.foregroundView -> {
                if(isInDeleteMode){
                    // Ignore clicks while in delete mode.
                    return
                }
                // Selection receives location.clone(), or null when the row has no location.
                locationUtils.updateSelectedLocation(location?.clone(), handler)
            }
            R.id.delete -> {
                // This compares the raw type value with MARKET's value. A null location does not
                // match, so removeLocation is called with null.
                if(location?.locationType == TwcLocationType.MARKET.value){
                    // The location is not allowed to be deleted
                }else{
                    locationUtils.removeLocation(location, handler)
                }
            }
        }
    }

    /**
     * Returns false both for a null location and for a MARKET one, so only a present non-MARKET
     * location gives true.
     */
    fun isNotMarketLocation():Boolean{
        val locationType = location?.locationTypeEnum ?: TwcLocationType.MARKET
        return locationType != TwcLocationType.MARKET
    }
}
