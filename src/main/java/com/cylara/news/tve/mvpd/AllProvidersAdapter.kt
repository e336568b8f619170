/*
 * Feeds a RecyclerView with the provider list, putting a letter header before each run of
 * providers that share a first character and leaving the headers out while a search is active.
 * setSourceItems rebuilds a flat list of DataIndex entries that maps each adapter position either
 * to a header in sections or to a provider in mvpds, and hands the section letters to the
 * SectionIndexView. ProvidersFilter keeps the full list, matches names against the typed query and
 * feeds its result back through setSourceItems.
 */
package com.cylara.news.tve.mvpd

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.cpc.core.model.MVPD
import com.cylara.news.R
import com.cylara.news.view.SectionIndexView

class AllProvidersAdapter(val context: Context, mvpds: ArrayList<MVPD>, private val indexView: SectionIndexView): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * type is TYPE_SECTION_HEADER or TYPE_PROVIDER; position indexes sections for a header and
     * mvpds for a provider.
     */
    private class DataIndex(val type: Int, val position: Int)

    private var mvpds: ArrayList<MVPD>? = null
    /**
     * Here mvpds names the constructor parameter, not the property declared above, so the filter
     * always searches the complete unfiltered list.
     */
    private val filter = ProvidersFilter(this, mvpds)

    private val sections = ArrayList<Char>()
    private val dataIndices = ArrayList<DataIndex>()
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Must stay below the sections and dataIndices declarations, since setSourceItems clears them
     * and they would not yet be initialized otherwise.
     */
    init { setSourceItems(mvpds, false) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        TYPE_SECTION_HEADER -> {
            val v = mInflater.inflate(R.layout.provider_list_item, parent, false)
            SectionHeaderViewHolder(v)
        }
        TYPE_PROVIDER -> {
            val v = mInflater.inflate(R.layout.provider_list_item, parent, false)
            ProviderViewHolder(v)
        }
        else -> {
            val v = mInflater.inflate(R.layout.provider_list_item, parent, false)
            ProviderViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataIndices[position]
        when (data.type) {
            TYPE_SECTION_HEADER -> (holder as SectionHeaderViewHolder).updateContent(sections[data.position])
            TYPE_PROVIDER -> (holder as ProviderViewHolder).updateContent(mvpds!![data.position])
            else -> (holder as ProviderViewHolder).updateContent(mvpds!![data.position])
        }
    }

    override fun getItemCount(): Int = dataIndices.size

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].type
    }

    fun setSourceItems(mvpds: ArrayList<MVPD>, fromSearchResults: Boolean) {
        this.mvpds = mvpds
        updateDataIndices(mvpds, fromSearchResults)
        notifyDataSetChanged()
    }

    private fun updateDataIndices(mvpds: ArrayList<MVPD>, fromSearchResults: Boolean) {
        sections.clear()
        dataIndices.clear()

        var lastSection: Char? = null
        var currentSection: Char

        for (idx in 0 until mvpds.size) {
            // Digits all share the '#' section and letters are upper-cased, so 'abc' and 'Acme'
            // fall under 'A'. A header is added only when the letter differs from the previous
            // item's, so the input must be sorted by name or a letter would get several headers.
            // For Acme, Astro, Bell this yields header A, Acme, Astro, header B, Bell, with
            // sections A and B.
            currentSection = mvpds[idx].name[0].let { if(it.isDigit()) '#' else it.toUpperCase() }
            if (currentSection != lastSection && !fromSearchResults) {
                sections.add(currentSection)
                dataIndices.add(DataIndex(TYPE_SECTION_HEADER, sections.size - 1))
                lastSection = currentSection
            }

            dataIndices.add(DataIndex(TYPE_PROVIDER, idx))
        }

        // During a search sections is empty, so the index view is cleared.
        indexView.updateIndexValues(sections)
    }

    /**
     * Maps a section index from the index view to the adapter position of its header; returns 0,
     * the top, when no header has that index, as during a search.
     */
    internal fun getSectionPosition(index: Int): Int {
        for (idx in dataIndices.indices) {
            val data = dataIndices[idx]
            if (data.type == TYPE_SECTION_HEADER && data.position == index)
                return idx
        }
        return 0
    }

    override fun getFilter(): Filter {
        return filter
    }

    private inner class ProviderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.provider_name)

        fun updateContent(mvpd: MVPD) {
            name.text = mvpd.name
            // The cast throws if the context does not implement OnProviderSelectionListener.
            itemView.setOnClickListener { (context as FavoriteProvidersFragment.OnProviderSelectionListener).onProviderSelected(mvpd) }
        }
    }

    private inner class SectionHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.provider_name)

        fun updateContent(sectionName: Char) {
            name.text = sectionName.toString()
        }
    }

    private class ProvidersFilter(private val adapter: AllProvidersAdapter, private val mvpds: ArrayList<MVPD>): Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filtered: ArrayList<MVPD> = ArrayList()
            val results = FilterResults()
            if (constraint.isNotEmpty()) {
                // lower-case and trim the search query
                val query = constraint.toString().toLowerCase()
                var start = 0
                var end = query.length - 1
                var startedTrimming = false
                // Strips characters at or below a space from both ends: start moves forward until
                // a visible character, then end moves back. For '  abc ' start stops at 2 and end
                // at 4, giving 'abc'; an all-space query leaves start past end, so the empty
                // result matches every provider.
                while (start <= end) {
                    val isSpace = query[if(!startedTrimming) start else end] <= ' '
                    if (!startedTrimming) {
                        if (!isSpace)
                            startedTrimming = true
                        else
                            start++
                    } else {
                        if (!isSpace)
                            break
                        else
                            end--
                    }
                }
                val searchQuery = query.subSequence(start, end + 1).toString()

                mvpds.forEach {
                    if (it.name.toLowerCase().contains(searchQuery))
                        filtered.add(it)
                }
            } else {
                filtered.addAll(mvpds)
            }

            results.values = filtered
            results.count = filtered.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Any non-empty constraint, even one of only spaces, counts as a search and drops the
            // headers; clearing the box restores them.
            adapter.setSourceItems(results.values as ArrayList<MVPD>, constraint.isNotEmpty())
        }
    }

    companion object {
        private const val TYPE_SECTION_HEADER = 100
        private const val TYPE_PROVIDER = 101
    }
}
