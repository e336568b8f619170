/*
 * Shows an optional ad view inside a RelativeLayout row. updateContent adds the ad when it is set
 * but not yet attached, and empties the row once the ad is cleared.
 */
package com.cylara.news.home.viewholder

import android.view.View
import android.widget.RelativeLayout
import com.cylara.news.R
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView

class EchoAdViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
    var adView: NBCAdView? = null

    init {
        itemView.setBackgroundResource(R.color.divider_white)
    }

    override fun updateContent(position: Int) {
        val container: RelativeLayout = itemView as RelativeLayout

        if (null != adView) {
            // The ad is added only when it has no parent and the container is empty, which keeps
            // rebinds from adding it again.
            if (null == adView!!.parent && 0 == container.getChildCount()) {
                container.addView(adView)
            }
        } else {
            if (container.childCount > 0) {
                container.removeAllViews()
            }
        }
    }
}
