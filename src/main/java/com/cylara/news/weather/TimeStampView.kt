/*
 * Overlay that shows a time label floating above a seek bar's thumb. init inflates time_stamp_view
 * and keeps its text view for setTimeText. setX needs the view to sit in a ConstraintLayout,
 * because it casts its layoutParams to ConstraintLayout.LayoutParams.
 */
package com.cylara.news.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.news.R

class TimeStampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    private var timeTextView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.time_stamp_view, this, true)
        timeTextView = findViewById(R.id.time_text)
    }

    fun setTimeText(time: String) {
        timeTextView?.text = time
    }

    /**
     * Sets the bottom margin to half the thumb's height. Before the first layout, width is 0, so
     * the offset is thumbOffset plus paddingStart; after that it is half of thumbOffset plus half
     * this view's width. Example: centerX 100, thumbOffset 20 and width 60 give x = 100 + 10 + 30
     * = 140.
     */
    fun setX(timeSeekBar: SeekBar) {
        val thumbDrawable = timeSeekBar.thumb
        val thumbDrawableRect = thumbDrawable.bounds
        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = thumbDrawableRect.height() / 2
        this.layoutParams = layoutParams
        val sizeOfThumb = if (this.width == 0) {
            timeSeekBar.thumbOffset + timeSeekBar.paddingStart
        } else {
            timeSeekBar.thumbOffset / 2
        }

        x = (thumbDrawableRect.centerX().toFloat() + sizeOfThumb) + this.width / 2
        bringToFront()
        visibility = View.VISIBLE
    }
}
