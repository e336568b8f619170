/*
 * Binds the current-location row, which holds an enabled container with an alert switch and a
 * disabled-state container that prompts for location. The adapter stores state through
 * updatePosition, and updateContent then pushes it into the view model, so both must run in that
 * order for the row to show fresh data. Clicks are dropped in delete mode. Otherwise the switch
 * saves the alert choice, a container tap selects the location, and the disabled state either
 * starts the location service or asks for permission.
 */
package com.cylara.news.viewholder

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import com.cylara.news.R
import com.cylara.news.adapter.LocationListAdapter
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.CurrentLocationLayoutBinding
import com.cylara.news.extensions.startCurrentLocationService
import com.cylara.news.fragment.ManageLocationFragment
import com.cylara.news.other.LocationHelper
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.LocationViewModel

class CurrentLocationItemViewHolder(
    itemView: CurrentLocationLayoutBinding, val fragment: ManageLocationFragment,
    val listener: LocationListAdapter.OnAlertClickListener, val handler: RoomHandler
) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

    private var viewModel: LocationViewModel = LocationViewModel()
    private var isInDeleteMode: Boolean = false
    private var currentLocation: TwcLocation? = null
    private val locationUtils: LocationUtils by lazy {
        LocationUtils.getInstance()
    }

    init {
        itemView.viewModel = viewModel
        itemView.currentLocationContainer.currentLocationAlert.setOnClickListener(this)
        itemView.currentLocationDisableStateContainer.root.setOnClickListener(this)
        itemView.currentLocationContainer.root.setOnClickListener(this)
        itemView.currentLocationDisableStateContainer.locationOffMessage.setOnClickListener(this)
    }

    override fun updateContent(position: Int) {
        super.updateContent(position)
        viewModel.setCurrentLocation(currentLocation)
        viewModel.setDelete(isInDeleteMode)
    }

    /**
     * This only stores the values, and nothing changes on screen until updateContent runs.
     */
    fun updatePosition(isInDeleteMode: Boolean, location: TwcLocation?) {
        this.isInDeleteMode = isInDeleteMode
        this.currentLocation = location
    }

    override fun onClick(v: View) {
        if(isInDeleteMode){
            // Ignore clicks while in delete mode.
            return
        }
        when (v.id) {
            R.id.currentLocationAlert -> {
                if(v is CompoundButton) {
                    // A true answer from the listener resets the switch to unchecked and stores
                    // the preference as false. It then returns without touching the location.
                    if (listener.canShowAlert(currentLocation)) {
                        v.isChecked = false
                        SharedPreferences.getInstance()
                            .put("isCurrentAlertOn", false)
                        return
                    } else {
                        // On this path the preference is stored as true whatever the switch's new
                        // state is; the location itself then takes the switch's actual checked
                        // value.
                        SharedPreferences.getInstance().put("isCurrentAlertOn", true)
                    }
                    currentLocation?.isAlertOn = v.isChecked
                    // With no current location, null is passed on to updateLocation.
                    locationUtils.updateLocation(currentLocation)
                }
            }
            R.id.currentLocationContainer -> {
                // The held instance itself, not a clone, is handed to selection here.
                locationUtils.updateSelectedLocation(currentLocation, handler)
            }
            R.id.currentLocationDisableStateContainer, R.id.locationOffMessage -> {
                // This branch acts only when there is no current location or it is not valid, so
                // taps on a valid location do nothing.
                if (currentLocation?.isValidLocation() != true){
                    // The `!!` throws if the fragment is not attached to an activity, so this path
                    // expects an attached fragment.
                    if (LocationHelper.hasLocationPermission(fragment.activity!!)) {
                        // When permission is already held the service is started directly; when it
                        // is not, the request below hands the answer to the fragment's callback
                        // instead.
                        fragment.activity?.startCurrentLocationService(true)
                    }else{
                        // Only on Android Q may background location be requested along with fine
                        // location; later versions ignore such a combined request. 12 is the
                        // request code the fragment's result callback sees.
                        fragment.requestPermissions(
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                )
                            } else {
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )
                            }, 12
                        )
                    }
                }
            }
        }
    }
}
