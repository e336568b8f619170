package com.cylara.news.viewmodel

import android.content.Context
import com.cylara.news.R

class TagHeaderViewModel(private val context: Context, private val itemViewType: Int) {

    // View type 1 is the news alert tag section
    val header: String
        get() = if (itemViewType == 1) {
            // Every other view type falls back to the weather alerts header.
            context.getString(R.string.news_alert)
        } else {
            context.getString(R.string.weather_alerts)
        }

}
