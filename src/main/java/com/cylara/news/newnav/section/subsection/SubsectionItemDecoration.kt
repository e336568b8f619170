/*
 * Reserves and paints a horizontal divider under each row of the list except the last.
 * getItemOffsets adds the divider's intrinsic height to the bottom of each such row. onDraw then
 * paints the drawable into that strip. Both use the same hasDivider rule, so they must stay in
 * step.
 */
package com.cylara.news.newnav.section.subsection

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Draws the given divider below every item of a phone subsection list except the last one.
 */
class SubsectionItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    /**
     * Reused for every child to avoid allocating a Rect per frame.
     */
    private val bounds: Rect = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        canvas.save()
        val width = parent.width
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the divider with its row while the row animates: with a
            // bounds bottom of 300 and a translation of 12.4, the divider ends at 312.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.intrinsicHeight
            // Horizontally the divider spans the parent's width, inset by the child's start and
            // end padding.
            divider.setBounds(child.paddingStart, top, width - child.paddingEnd, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Same rule as onDraw, so the divider always lies in the space reserved for it.
        outRect.set(0, 0, 0, if (hasDivider(parent, view)) divider.intrinsicHeight else 0)
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Rows with no adapter position, such as rows being removed, get no divider, and neither
        // does the final row. With 5 items, positions 0 to 3 get one.
        return position != RecyclerView.NO_POSITION && position < count - 1
    }
}
