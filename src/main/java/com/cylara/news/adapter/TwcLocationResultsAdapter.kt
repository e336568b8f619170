/*
 * Lists city matches from a location search, one row per City, labelled with the name and, when
 * present, the state abbreviation. setNewData replaces the list and clear empties it, and both
 * refresh the whole list. A tapped row passes its City object to the registered listener.
 */
package com.cylara.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylara.news.R
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.view.NbcRecyclerView

class TwcLocationResultsAdapter : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    private val searchResults = ArrayList<City>()
    private var clickListener: LocationSearchResultClickListener? = null


    fun setResultClickListener(listener: LocationSearchResultClickListener?) {
        this.clickListener = listener
    }

    /**
     * The input list is copied into searchResults, so later changes to the caller's list don't
     * affect the rows.
     */
    fun setNewData(cities: List<City>) {
        searchResults.clear()
        searchResults.addAll(cities)
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /**
     * Skips the refresh when the list is already empty.
     */
    fun clear() {
        if (!searchResults.isEmpty()) {
            searchResults.clear()
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }
    }

    /**
     * Every row uses the same layout, whatever viewType is passed.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val articleView = inflater.inflate(R.layout.twc_search_location_item, parent, false)

        return SearchResultsViewHolder(articleView)
    }

    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        if (holder is SearchResultsViewHolder) {
            handleSearchResultView(holder, position)
        }
    }

    /**
     * Example: name "Springfield" with stateAbbr "IL" shows "Springfield, IL"; a null or empty
     * abbreviation shows the name alone.
     */
    private fun handleSearchResultView(holder: SearchResultsViewHolder, position: Int) {
        val city = searchResults[position]
        val builder = StringBuilder()
        builder.append(city.name)
        if (!city.stateAbbr.isNullOrEmpty()) {
            builder.append(", ").append(city.stateAbbr)
        }

        holder.locationText?.text = builder
        // Location Click Listener
        holder.itemView.setOnClickListener { clickListener?.onLocationClicked(city) }
    }

    override fun getItemCount(): Int {
        return searchResults.size
    }

    private inner class SearchResultsViewHolder constructor(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        internal var locationText: TextView? = null

        init {
            locationText = itemView.findViewById(R.id.location_search_result)
        }

        override fun updateContent(position: Int) {

        }
    }

    /**
     * Gives each row its own view type value; onCreateHolder ignores it and inflates the same
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface LocationSearchResultClickListener {
        fun onLocationClicked(selectedCity: City)
    }
}
