/*
 * Plain holder for the static title row shown in preview mode.
 */
package com.cylara.news.tve.featuredclips

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeaturedClipsTitleViewHolder(val view: View) : RecyclerView.ViewHolder(view)
