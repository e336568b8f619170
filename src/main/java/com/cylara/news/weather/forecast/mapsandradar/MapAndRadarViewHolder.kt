/*
 * Shows a horizontally scrolling strip of radar map images for one gallery inside a row of an
 * outer list. setGallery only stores the gallery, so it must be called before updateContent, which
 * either hides the strip or hands the gallery to an inner WeatherRadarMapAdapter. Taps on the
 * share-photos text go to the listener supplied at construction.
 */
package com.cylara.news.weather.forecast.mapsandradar

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.R
import com.cylara.news.databinding.MapHorizontalListLayoutBinding
import com.cylara.news.model.Gallery
import com.cylara.news.view.NbcRecyclerView

class MapAndRadarViewHolder(viewDataBinding: ViewDataBinding, private val onItemClickListener: NbcRecyclerView.Adapter.OnItemClickListener) : NbcRecyclerView.ViewHolder(viewDataBinding), View.OnClickListener {
    private val binding: MapHorizontalListLayoutBinding

    private val adapter: WeatherRadarMapAdapter
    private var gallery: Gallery? = null

    init {
        // The cast requires the holder to be built from the map horizontal list layout; any other
        // binding type throws here.
        binding = viewDataBinding as MapHorizontalListLayoutBinding
        adapter = WeatherRadarMapAdapter()
        // With nested scrolling off, this inner horizontal list does not pass its scroll events to
        // enclosing scrolling parents.
        binding.mapRecyclerView.isNestedScrollingEnabled = false
        binding.mapRecyclerView.adapter = adapter
        binding.mapRecyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.sharePhotosText.setOnClickListener(this)
    }

    /**
     * Update Children contents with our attributes
     * @param position
     */
    override fun updateContent(position: Int) {
        // With no gallery set, the whole child layout is removed from layout instead of showing an
        // empty strip.
        if (gallery == null) {
            binding.mapsRadarChildLayout.visibility = View.GONE
        } else {
            binding.mapsRadarChildLayout.visibility = View.VISIBLE
            adapter.setSourceItem(gallery!!)
        }
    }

    /**
     * Storing the gallery does not redraw anything; the new value appears only on the next
     * updateContent call.
     */
    fun setGallery(gallery: Gallery?) {
        this.gallery = gallery
    }

    /**
     * on Item click
     * @param v
     */
    override fun onClick(v: View) {
        if (v.id == R.id.share_photos_text) {
            // 99 identifies the share-photos action to the listener
            onItemClickListener.onItemClick(99)
        }
    }
}
