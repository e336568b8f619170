/*
 * Shows recent search entries as tappable rows of search text. The owning fragment replaces the
 * contents of items and then notifies the adapter, so rows reflect the list only after that
 * notification. A tap hands the row's text to the shared SearchViewModel.
 */
package com.cylara.news.news.discover.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.data.room.model.RecentSearch
import com.cylara.news.home.databinding.RecentSearchItemsBinding

class RecentSearchAdapter(private val searchViewModel: SearchViewModel) :
    RecyclerView.Adapter<RecentSearchAdapter.RecentSearchItemViewHolder>() {
    /**
     * Public and mutable so the observer can clear and refill it; changing it without a notify
     * call leaves the displayed rows stale.
     */
    val items: MutableList<RecentSearch> = mutableListOf()

    inner class RecentSearchItemViewHolder(val binding: RecentSearchItemsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecentSearchItemViewHolder, position: Int) {
        val binding = holder.binding
        val item = items.get(position)
        val searchText = item.searchedText
        binding.searchedText.text = searchText

        // set the listener to view
        binding.layout.setOnClickListener {
            searchViewModel.addAndClick(searchText)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentSearchItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RecentSearchItemsBinding.inflate(inflater, parent, false)
        return RecentSearchItemViewHolder(binding)
    }
}
