/*
 * Draws the standard drawer toggle icon and, when isEnabled is set, a filled anti-aliased circle
 * over it as a badge. Both setters redraw only when the value actually changes. draw() paints the
 * circle after the arrow, so the badge sits on top.
 */
package com.cylara.news.utils.hamburgerbadge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import com.cylara.news.R

class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {

    companion object {
        private const val SIZE_FACTOR = 0.12f
    }

    var isEnabled: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    var backgroundColor: Int
        get() = backgroundPaint.color
        set(color) {
            if (backgroundPaint.color != color) {
                backgroundPaint.color = color
                invalidateSelf()
            }
        }

    private val backgroundPaint = Paint()

    init {
        // This is only the starting color; the backgroundColor setter can replace it later.
        backgroundPaint.color = ContextCompat.getColor(context, R.color.alerts_inbox_red)
        backgroundPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (!isEnabled) {
            return
        }

        val bounds = bounds

        // Draw badge in the top-right corner of the bounds
        val cx = bounds.width() * 0.67f
        val cy = bounds.height() * 0.32999998f
        // The center and radius scale with the bounds, so for a 48-pixel square the circle sits at
        // (32.16, 15.84) with radius 5.76.
        val rad = bounds.width() * SIZE_FACTOR

        canvas.drawCircle(cx, cy, rad, backgroundPaint)
    }

}
