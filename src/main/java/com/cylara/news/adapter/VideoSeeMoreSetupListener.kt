/*
 * Defers by one layout pass: on the first global layout of a recommended video description it
 * removes itself and registers a VideoSeeMoreLayoutListener.
 */
package com.cylara.news.adapter

import android.view.ViewTreeObserver

class VideoSeeMoreSetupListener (val holder: ArticleDetailAdapter.RecommendedVideosViewHolder) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        holder.videoDescriptionTextView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        holder.videoDescriptionTextView.viewTreeObserver?.addOnGlobalLayoutListener(VideoSeeMoreLayoutListener(this))
    }
}
