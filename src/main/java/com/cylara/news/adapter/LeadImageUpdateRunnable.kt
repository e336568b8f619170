/*
 * Positions a lead image's caption panel from the holder's open flag just before the next frame:
 * running it adds a pre-draw listener that slides a closed caption down by its measured height, or
 * resets an opened one to zero offset.
 */
package com.cylara.news.adapter

import android.view.ViewTreeObserver

class LeadImageUpdateRunnable(private val holder: ArticleDetailAdapter.LeadImageViewHolder): Runnable {

    override fun run() {
        holder.photoCaptionView.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                // Removed first so it acts on a single frame only.
                holder.photoCaptionView.viewTreeObserver?.removeOnPreDrawListener(this)
                if (!holder.isPhotoCaptionViewOpened) {
                    holder.captionViewHeight = holder.photoCaptionView.height.toFloat()
                    holder.photoCaptionView.translationY = holder.captionViewHeight
                } else {
                    if (holder.photoCaptionView.translationY != 0.0f) {
                        holder.photoCaptionView.translationY = 0.0f
                    }
                }
                return true
            }
        })
    }
}
