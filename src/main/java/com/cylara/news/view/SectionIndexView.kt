/*
 * Draws a vertical strip of index characters, one per row, and reports which row a touch lands on.
 * Rows are spaced by the measured character height plus padding, and onMeasure, onDraw and
 * onTouchEvent all use that same spacing. charHeight is only set in onMeasure, so draw and touch
 * positions depend on a measure pass having run. The list starts as '#' and A to Z and can be
 * replaced through updateIndexValues.
 */
package com.cylara.news.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.cylara.news.R
import com.cylara.news.utils.DeviceInfo

class SectionIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
    ) : View(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private val DEFAULT_INDEX_LIST: Array<Char> = arrayOf('#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J'
            , 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z')
    }

    /**
     * Both values are used as pixel sizes: padding is the gap added to each row, and textSize
     * feeds the paint.
     */
    private val padding = DeviceInfo.getValuesInPixel(3)
    private val textSize = DeviceInfo.getValuesInPixelFromSp(10)

    private val paint: Paint = Paint()
    private val characters: ArrayList<Char> = ArrayList()
    private var charHeight: Int = 0

    private var listener: OnSectionIndexSelectionListener? = null
    private val rect: Rect = Rect()

    init {
        characters.addAll(DEFAULT_INDEX_LIST)
        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor(context, R.color.tve_text_color)
        paint.textSize = textSize.toFloat()
        paint.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // charHeight is the bounding-box height of the first characters.size chars of the list's
        // string form. The let just returns the filled rect's height.
        charHeight = paint.getTextBounds(characters.toString(), 0, characters.size, rect).let {
            rect.height()
        }
        // Each row is charHeight plus padding tall, so 27 chars with charHeight 10 and padding 3
        // give 351.
        val contentHeight = (charHeight + padding) * characters.size

        val measureSpecWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureSpecHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val measureSpecHeight = MeasureSpec.getSize(heightMeasureSpec)

        val width =
            when (measureSpecWidthMode) {
                MeasureSpec.EXACTLY -> measureSpecWidth
                MeasureSpec.AT_MOST -> Math.min(0, measureSpecWidth)
                else -> 0
            }

        val height =
            when (measureSpecHeightMode) {
                MeasureSpec.EXACTLY -> measureSpecHeight
                // AT_MOST caps the content height at the offered size, and UNSPECIFIED takes the
                // full content height.
                MeasureSpec.AT_MOST -> Math.min(contentHeight, measureSpecHeight)
                else -> contentHeight
            }

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each char is centered horizontally and drawn with its baseline at (charHeight + padding)
        // * (index + 1). With 10 and 3, the baselines are 13, 26 and 39.
        characters.forEachIndexed { index, char ->
            canvas.drawText(char.toString(), (width / 2 - paint.measureText(char.toString()) / 2), ((charHeight + padding) * (index + 1)).toFloat(), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        for( i in characters.indices ) {
            val charY = ((charHeight + padding) * (i + 1))
            // The hit band is charHeight / 2 on either side of the baseline, exclusive. With 10
            // and 3, row 0 covers y 8 to 18 and row 1 covers 21 to 31, so touches in the gaps fall
            // through to super.
            if( event.y < charY + charHeight / 2 && event.y > charY - charHeight / 2 ) {
                // Fires for every received event inside a band, not just the first down.
                listener?.onSectionIndexSelected(i)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun updateIndexValues(characterList: ArrayList<Char>) {
        this.characters.clear()
        this.characters.addAll(characterList)
        // The height depends on the number of chars, so a new measure is requested along with a
        // redraw.
        requestLayout()
        invalidate()
    }

    fun setOnSectionSelectionListener(listener: OnSectionIndexSelectionListener?) {
        this.listener = listener
    }

    interface OnSectionIndexSelectionListener {
        fun onSectionIndexSelected(sectionPosition: Int)
    }
}
