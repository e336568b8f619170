/*
 * Does the read-more check for recommended video descriptions with the see_more label: once the
 * setup listener hands it over, it trims the text, and when it wraps past maxLines applies the
 * collapsed form, shows the button in front and attaches a VideoSeeMoreClickListener; otherwise it
 * hides the button.
 */
package com.cylara.news.adapter

import android.view.View
import android.view.ViewTreeObserver
import com.cylara.news.R
import com.cylara.news.extensions.toNonNull

class VideoSeeMoreLayoutListener (val outer: VideoSeeMoreSetupListener) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        outer.holder.videoDescriptionTextView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        outer.holder.videoDescriptionTextView.text = outer.holder.videoDescriptionTextView.text.toString().trim { it <= ' ' }.toNonNull()
        if (outer.holder.videoDescriptionTextView.lineCount > outer.holder.maxLines) {
            // Captured before enableReadMore runs, so the click listener restores this full string
            // rather than the collapsed text.
            val text = outer.holder.videoDescriptionTextView.text.toString().trim { it <= ' ' }
            outer.holder.videoDescriptionTextView.enableReadMore(
                outer.holder.adapter.getString(
                    R.string.see_more
                ), outer.holder.maxLines
            )
            outer.holder.videoDescriptionReadMore.text =
                outer.holder.videoDescriptionReadMore.appendLineBreaks(
                    outer.holder.maxLines,
                    outer.holder.adapter.context.getString(R.string.see_more)
                )
            outer.holder.videoDescriptionReadMore.visibility = View.VISIBLE
            // Raised above its siblings so it draws over the description.
            outer.holder.videoDescriptionReadMore.bringToFront()
            outer.holder.videoDescriptionReadMore.setOnClickListener(
                VideoSeeMoreClickListener(
                    this,
                    text
                )
            )
        } else {
            outer.holder.videoDescriptionReadMore.visibility = View.GONE
        }
    }
}
