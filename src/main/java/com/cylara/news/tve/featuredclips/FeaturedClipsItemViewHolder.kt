/*
 * Shows one clip row through data binding and opens the video detail screen on tap. bind stores
 * the module and the article, so the click listener registered once in init always uses the latest
 * data after the row is recycled.
 */
package com.cylara.news.tve.featuredclips

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.activity.VideoDetailActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.databinding.FeaturedClipsItemBinding
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.utils.AdUtils

class FeaturedClipsItemViewHolder(val binding: FeaturedClipsItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    var itemModule: ItemModule? = null
    var article: Article? = null

    init {
        binding.root.setOnClickListener(this)
    }

    fun bind(itemModule: ItemModule, article: Article?) {
        this.itemModule = itemModule
        this.article = article
        binding.article = article
    }

    override fun onClick(v: View) {
        // The tap is tracked even when no article is bound, but navigation happens only when one
        // is.
        AnalyticsManager.getInstance().trackAction("on demand: clip tap", "app tv everywhere")
        if (article != null) {
            v.context.startActivity(VideoDetailActivity.getIntent(v.context, article!!, AdUtils.getFwSiteSectionId(v.context, itemModule), "tve-featured-clips", null))
        }
    }
}
