/*
 * Binds the "add location" row of the location-management list, where three buttons open the
 * activity's search screen for an other, home or work slot. On construction the holder subscribes
 * to the DAO's home and work location streams, using the fragment as lifecycle owner. It caches
 * the latest value of each and mirrors whether it is set into the bound view model. On a click,
 * the cached value decides whether the search opens in edit mode, so that flag is only as fresh as
 * the last emission.
 */
package com.cylara.news.viewholder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.cylara.news.R
import com.cylara.news.activity.ManageLocationActivity
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.LocationDao
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.AddLocationLayoutBinding
import com.cylara.news.fragment.ManageLocationFragment
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.LocationViewModel

class AddLocationViewHolder(
    binding: AddLocationLayoutBinding,
    val fragment: ManageLocationFragment
) : NbcRecyclerView.ViewHolder(binding.root), View.OnClickListener {


    private var homeLocation: TwcLocation? = null
    private var workLocation: TwcLocation? = null

    private val viewModel: LocationViewModel by lazy {
        LocationViewModel()
    }

    private val locationDao: LocationDao by lazy {
        NbcRoomDatabase.getInstance().locationDao()
    }

    /**
     * Each emission replaces the cached home location, and a null emission clears it and turns the
     * home-set flag off; the work observer below does the same for work.
     */
    private val homeLocationObserver = Observer<TwcLocation> { location -> homeLocation = location
        viewModel.isHomeSet = (location != null)
    }

    private val workLocationObserver = Observer<TwcLocation?> { location -> workLocation = location
        viewModel.isWorkSet = (location != null)
    }

    init {
        binding.viewModel = viewModel
        binding.addLocation.setOnClickListener(this)
        binding.homeLocation.setOnClickListener(this)
        binding.workLocation.setOnClickListener(this)
        // Both subscriptions are tied to the fragment's lifecycle, not to this holder, and every
        // new holder registers its own pair of observers.
        locationDao.homeLocation.observe(fragment as LifecycleOwner, homeLocationObserver)
        locationDao.workLocation.observe(fragment as LifecycleOwner, workLocationObserver)
    }

    companion object {

        const val OTHER = "OTHER"
        const val HOME = "HOME"
        const val WORK = "WORK"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.addLocation -> {
                launchLocationSearch(OTHER)
            }
            R.id.homeLocation -> {
                launchLocationSearch(HOME)
            }
            R.id.workLocation -> {
                launchLocationSearch(WORK)
            }
        }
    }

    private fun launchLocationSearch(type: String) {
        // If the fragment is detached or is hosted by some other activity, the click does nothing.
        if (fragment.activity is ManageLocationActivity) {
            (fragment.activity as ManageLocationActivity).showSearchFragment(type, isEdit(type))
        }
    }

    /**
     * Edit mode is true only for HOME or WORK when that slot already holds a location. For
     * example, tapping work with no saved work location opens search with false, and OTHER is
     * always false.
     */
    private fun isEdit(type: String): Boolean {
        return when (type) {
            HOME -> {
                homeLocation != null
            }
            WORK -> {
                workLocation != null
            }
            else -> {
                false
            }
        }
    }
}
