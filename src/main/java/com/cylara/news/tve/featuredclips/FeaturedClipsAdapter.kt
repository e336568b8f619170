/*
 * Feeds a RecyclerView from one ItemModule in one of two modes fixed at construction. Full mode
 * shows one clip row per article, while preview mode puts at most four clips between a title row
 * and a view-all row. getItemCount and getItemViewType lay out the rows, and onBindViewHolder maps
 * row positions back to article indices. setFeaturedClips must be called before any clip row can
 * bind.
 */
package com.cylara.news.tve.featuredclips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.R
import com.cylara.news.databinding.FeaturedClipsItemBinding
import com.cylara.news.model.ItemModule

class FeaturedClipsAdapter(private val showAllFeatureClips: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setFeaturedClips is called; while it is null the item count is zero, so no row
     * ever binds against it.
     */
    private var itemModule: ItemModule? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.featured_clips_title_item, parent, false)
                FeaturedClipsTitleViewHolder(view)
            }
            VIEW_FEATURED_CLIP -> {
                val binding = DataBindingUtil.inflate<FeaturedClipsItemBinding>(LayoutInflater.from(parent.context),
                        R.layout.featured_clips_item, parent, false)
                FeaturedClipsItemViewHolder(binding)
            }
            VIEW_VIEW_ALL -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.featured_clips_view_all_item, parent, false)
                FeaturedClipsViewAllViewHolder(view)
            }
            else -> {
                val binding = DataBindingUtil.inflate<FeaturedClipsItemBinding>(LayoutInflater.from(parent.context),
                        R.layout.featured_clips_item, parent, false)
                FeaturedClipsItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Title and view-all rows carry no per-item data, so only clip rows are bound here.
        when (getItemViewType(position)) {
            VIEW_FEATURED_CLIP -> {
                var modifiedPosition = position
                // The title row occupies position 0 when only a preview is shown
                if (!showAllFeatureClips) {
                    modifiedPosition--
                }
                (holder as FeaturedClipsItemViewHolder).bind(itemModule!!, itemModule!!.getArticle(modifiedPosition))
            }
        }
    }

    fun setFeaturedClips(itemModule: ItemModule) {
        this.itemModule = itemModule
        // Every row is rebuilt because both the count and the row types depend on the module.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (showAllFeatureClips) {
            VIEW_FEATURED_CLIP
        } else {
            // Example: with 10 articles the count is 6, giving the title at 0, clips for articles
            // 0 to 3 at positions 1 to 4, and view-all at 5.
            when (position) {
                0 -> VIEW_TITLE
                itemCount - 1 -> VIEW_VIEW_ALL
                else -> VIEW_FEATURED_CLIP
            }
        }
    }

    override fun getItemCount(): Int {
        val size = itemModule?.allArticles?.size ?: 0
        if (size == 0) return 0

        // Preview mode: title row, up to four clips, and a "view all" row
        return if (showAllFeatureClips) {
            size
        } else {
            // Example: 2 articles give 4 rows and 10 articles give 6, since clip rows are capped
            // at four.
            Math.min(4, size) + 2
        }
    }

    companion object {
        private const val VIEW_TITLE = 100
        private const val VIEW_FEATURED_CLIP = 101
        private const val VIEW_VIEW_ALL = 102
    }
}
