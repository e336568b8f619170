/*
 * getSize widens the line's font metrics so the drawable fits centred on the text, and draw paints
 * it around that same centre. The two must keep using the same centre formula.
 */
package com.cylara.news.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * ImageSpan that draws its drawable centred on the line's text instead of on the baseline.
 */
class CenteredImageSpan(context: Context, @DrawableRes resourceId: Int) : ImageSpan(context, resourceId) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val paintFm = paint.fontMetricsInt
            val fontHeight = paintFm.descent - paintFm.ascent
            val drawableHeight = rect.bottom - rect.top
            // Ascent is negative. With an ascent of -20 and a descent of 6, the font is 26 high
            // and the centre is at -7. A drawable 30 high then gives an ascent of -22 and a
            // descent of 8.
            val centerY = paintFm.ascent + fontHeight / 2
            fm.ascent = centerY - drawableHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + drawableHeight / 2
            fm.bottom = fm.descent
        }
        // The span's width is the drawable's right bound, which equals its width only when its
        // bounds start at 0.
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // Middle of the text on this line, then up by half the drawable's height.
        val transY = y + (fm.descent + fm.ascent) / 2 - (b.bounds.bottom - b.bounds.top) / 2
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
}
