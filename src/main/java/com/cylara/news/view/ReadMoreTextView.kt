/*
 * A text view that can trim its text to fit a given number of lines, leaving room for a suffix
 * width. It also builds strings of leading line breaks and can stop its parent from intercepting
 * touches.
 */
package com.cylara.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var childTouchEventEnabled = false

    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        return if (childTouchEventEnabled) {
            // With child touch enabled, the security filter decides alone; onTouchEvent runs later
            // in normal dispatch.
            super.onFilterTouchEventForSecurity(event)
        } else {
            super.onFilterTouchEventForSecurity(event)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Sent on every event: true keeps the parent from taking over the gesture, and false
        // releases any earlier request.
        parent?.requestDisallowInterceptTouchEvent(childTouchEventEnabled)
        return super.onTouchEvent(ev)
    }

    fun enableReadMore(readChar: String, maxLine: Int) {
        try {
            // A maxLine past the layout's lines throws an IndexOutOfBoundsException, which is
            // caught below and leaves the text unchanged.
            val lineStart = layout.getLineStart(maxLine)
            val fullTextWidth = paint.measureText(text.toString(), 0, text.toString().length)
            val linesWidth = paint.measureText(text.toString(), 0, lineStart)
            val suffixWidth = paint.measureText(readChar, 0, readChar.length)
            if (fullTextWidth > linesWidth) {
                // Keeps as many leading chars as fit in the first maxLine lines' width minus the
                // suffix width. For example, lines of 600px and a 40px suffix keep what fits in
                // 560px. readChar itself is not appended here.
                val breakText = paint.breakText(text.toString(), true, linesWidth - suffixWidth, null)
                setText(text.toString().substring(0, breakText))
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    @JvmOverloads
    fun appendLineBreaks(lineCount: Int, value: String? = null): String {
        val stringBuilder = StringBuilder()

        // Appends lineCount - 1 breaks, so 3 gives two and 0 or 1 gives none.
        for (i in 1 until lineCount) {
            stringBuilder.append("\r\n")
        }
        if (!value.isNullOrEmpty()) {
            stringBuilder.append(value)
        }

        return stringBuilder.toString()
    }

    fun setChildTouchEvent(value: Boolean) { this.childTouchEventEnabled = value }
}
