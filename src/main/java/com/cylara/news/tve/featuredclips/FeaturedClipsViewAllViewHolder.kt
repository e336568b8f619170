/*
 * Holds the last row of the preview list; a tap records an analytics action and opens
 * FeaturedClipsActivity, which shows every clip in full mode.
 */
package com.cylara.news.tve.featuredclips

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.analytics.AnalyticsManager

class FeaturedClipsViewAllViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    init {
        view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        AnalyticsManager.getInstance().trackAction("live tv: view all clips", "app tv everywhere")
        v.context.startActivity(FeaturedClipsActivity.getIntent(v.context))
    }
}
