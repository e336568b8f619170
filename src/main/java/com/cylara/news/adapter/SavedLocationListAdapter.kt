/*
 * Lists saved weather locations, binding each one to a SavedLocationViewHolder that receives the
 * shared click listener. Rows are drawn from a private copy of the locations. setNewData replaces
 * that copy and redraws all rows.
 */
package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.LayoutSavedLocationItemBinding
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewholder.SavedLocationViewHolder

import java.util.ArrayList

class SavedLocationListAdapter(
    private val addLocationClickListener: SavedLocationViewHolder.LocationClickListener,
    var locations: List<TwcLocation>
) : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    /**
     * Set in init and replaced only by setNewData, so it is never null when the !! reads run.
     */
    private var searchResults: ArrayList<TwcLocation>? = null

    init {
        searchResults = ArrayList<TwcLocation>(locations)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val viewHolderBinding = LayoutSavedLocationItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return SavedLocationViewHolder(viewHolderBinding, addLocationClickListener)
    }

    override fun getItemCount(): Int {
        return searchResults!!.size
    }

    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        (holder as SavedLocationViewHolder).searchResults = searchResults!![position]
    }

    /**
     * Afterwards the rows show the given locations in order. The public locations property keeps
     * its earlier value.
     */
    fun setNewData(locations: List<TwcLocation>) {
        searchResults = ArrayList<TwcLocation>(locations)
        searchResults!!.clear()
        searchResults!!.addAll(locations)
        notifyDataSetChanged()
    }
}
