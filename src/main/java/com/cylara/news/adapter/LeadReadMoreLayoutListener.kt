/*
 * Runs once on a lead content holder's description after the setup listener hands it over: it
 * trims the text, and if it wraps past maxLines, applies the read-more form, wires a
 * LeadReadMoreClickListener holding the full text and shows the button; otherwise the button is
 * hidden.
 */
package com.cylara.news.adapter

import android.view.View
import android.view.ViewTreeObserver
import com.cylara.news.R
import com.cylara.news.extensions.toNonNull

class LeadReadMoreLayoutListener (val outer: LeadReadMoreSetupListener) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistered first so later layout passes do not rerun this check.
        outer.holder.videoDescriptionTextView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        // Strips leading and trailing characters at or below a space, which covers whitespace and
        // control characters.
        outer.holder.videoDescriptionTextView.text = outer.holder.videoDescriptionTextView.text.toString().trim { it <= ' ' }.toNonNull()
        if (outer.holder.videoDescriptionTextView.lineCount > outer.holder.maxLines) {
            val text = outer.holder.videoDescriptionTextView.text.toString().trim { it <= ' ' }
            outer.holder.videoDescriptionTextView.enableReadMore(
                outer.holder.adapter.getString(
                    R.string.read_more
                ), outer.holder.maxLines
            )
            outer.holder.videoDescriptionReadMore.setOnClickListener(
                LeadReadMoreClickListener(
                    this,
                    text
                )
            )
            outer.holder.videoDescriptionReadMore.text =
                outer.holder.videoDescriptionReadMore.appendLineBreaks(
                    outer.holder.maxLines,
                    outer.holder.adapter.context.getString(R.string.read_more)
                )
            outer.holder.videoDescriptionReadMore.visibility = View.VISIBLE
            outer.holder.videoDescriptionReadMore.bringToFront()
        } else {
            outer.holder.videoDescriptionReadMore.visibility = View.GONE
        }
    }
}
