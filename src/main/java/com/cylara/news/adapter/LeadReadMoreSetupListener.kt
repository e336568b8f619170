/*
 * Waits for one global layout of the lead description, then swaps itself for a
 * LeadReadMoreLayoutListener so the line check runs on a later pass.
 */
package com.cylara.news.adapter

import android.view.ViewTreeObserver

class LeadReadMoreSetupListener (val holder: ArticleDetailAdapter.LeadContentViewHolder) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        holder.videoDescriptionTextView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        holder.videoDescriptionTextView.viewTreeObserver?.addOnGlobalLayoutListener(LeadReadMoreLayoutListener(this))
    }
}
