/*
 * Expands a recommended video's description on tap: if the button still shows the see_more label,
 * the saved full text is set and the button hidden, leaving no way to collapse it again.
 */
package com.cylara.news.adapter

import android.view.View
import com.cylara.news.R

class VideoSeeMoreClickListener(
    private val outer: VideoSeeMoreLayoutListener,
    private val text: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        val buttonText = outer.outer.holder.videoDescriptionReadMore.text.toString()
        val readLess = outer.outer.holder.adapter.context.getString(R.string.see_more)
        if (buttonText.contains(readLess)) {
            outer.outer.holder.videoDescriptionTextView.text = text
            outer.outer.holder.videoDescriptionReadMore.visibility = View.GONE
        }
    }
}
