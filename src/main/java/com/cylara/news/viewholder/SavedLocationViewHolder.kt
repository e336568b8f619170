/*
 * Binds one saved-location result row, where a tap forwards that row's location to the listener
 * supplied by the owner. Setting searchResults also pushes the value into the view model that the
 * layout is bound to.
 */
package com.cylara.news.viewholder

import android.view.View
import com.cylara.news.R
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.LayoutSavedLocationItemBinding
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.SavedLocationViewModel

class SavedLocationViewHolder(val binding : LayoutSavedLocationItemBinding,
    private val clickListener: LocationClickListener):
    NbcRecyclerView.ViewHolder(binding.root), View.OnClickListener{

    init {
        binding.root.setOnClickListener(this)
    }

    private val viewModel: SavedLocationViewModel by lazy {
        SavedLocationViewModel()
    }

    var searchResults: TwcLocation? = null
        set(value) {
            field = value
            viewModel.location = value
        }

    /**
     * Reading viewModel here creates the lazy instance during construction, so the binding and the
     * searchResults setter share it.
     */
    init {
        binding.viewModel = viewModel
    }

    override fun onClick(v: View) {
        when(v.id){
            // The listener is set on binding.root, so a click is forwarded only if the root's id
            // is item_layout; any other id is ignored, and a null searchResults is passed through
            // as is.
            R.id.item_layout -> {
                clickListener.onSavedLocationClick(searchResults)
            }
        }
    }


    /**
     * Implemented by the owner of the list; it receives the tapped row's location, which may be
     * null.
     */
    interface LocationClickListener {
        fun onSavedLocationClick(searchResults: TwcLocation?)
    }

}
