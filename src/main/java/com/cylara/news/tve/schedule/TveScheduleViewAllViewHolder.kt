/*
 * Handles the compact schedule's last row, where a tap logs an analytics action and opens
 * TveScheduleActivity.
 */
package com.cylara.news.tve.schedule

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.analytics.AnalyticsManager

/**
 * Last ViewHolder to show full TV Schedule screen
 */
class TveScheduleViewAllViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    init {
        // The whole row is the tap target.
        view.setOnClickListener(this)
    }
    override fun onClick(view: View) {
        AnalyticsManager.getInstance().trackAction("live tv: full tv schedule", "app tv everywhere")

        // The new screen is started from the view's own context.
        view.context.startActivity(TveScheduleActivity.getIntent(view.context))
    }
}
