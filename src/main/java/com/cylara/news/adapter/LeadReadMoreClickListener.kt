/*
 * Toggles a lead video description between its full text and the collapsed form when the read-more
 * button is tapped, choosing the branch from the button's current label; it reaches the holder
 * through the layout listener that created it.
 */
package com.cylara.news.adapter

import android.view.View
import com.cylara.news.R

class LeadReadMoreClickListener(
    private val outer: LeadReadMoreLayoutListener,
    private val text: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        val buttonText = outer.outer.holder.videoDescriptionReadMore.text.toString()
        val readLess = outer.outer.holder.adapter.context.getString(R.string.read_more)
        // A label containing the read_more string means the text is collapsed, so the full text is
        // shown and the read_less label is padded by the description's current line count.
        if (buttonText.contains(readLess)) {
            outer.outer.holder.videoDescriptionTextView.text = text
            outer.outer.holder.videoDescriptionReadMore.text = outer.outer.holder.videoDescriptionReadMore.appendLineBreaks(
                outer.outer.holder.videoDescriptionTextView.lineCount,
                outer.outer.holder.adapter.context.getString(R.string.read_less)
            )
        } else {
            outer.outer.holder.videoDescriptionTextView.enableReadMore(
                outer.outer.holder.adapter.getString(R.string.read_more),
                outer.outer.holder.maxLines
            )
            outer.outer.holder.videoDescriptionReadMore.text = outer.outer.holder.videoDescriptionReadMore.appendLineBreaks(
                outer.outer.holder.maxLines,
                outer.outer.holder.adapter.context.getString(R.string.read_more)
            )
        }
    }
}
