/*
 * Draws horizontal dividers between the rows of the top-stories list and reserves matching space
 * for them. getItemOffsets and onDraw both ask getDivider which drawable belongs below a row, so
 * the gap left under each row equals the height of the divider painted there. The row at adapter
 * position 0 also gets module-divider space, and a module divider drawn, above it.
 */
package com.cylara.news.newnav.section.topstories

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.newnav.section.SectionAdapter
import kotlin.math.roundToInt

/**
 * Item decoration that draws a module divider above the first item, an item divider below every
 * secondary article and a module divider below every other item except lead articles and the load more item.
 */
class TopStoriesItemDecoration(
    private val moduleDivider: Drawable,
    private val itemDivider: Drawable
) : RecyclerView.ItemDecoration() {

    private val bounds: Rect = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        canvas.save()
        val width = parent.width

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)

            if (parent.getChildAdapterPosition(child) == 0) { // For the top module separator
                val top = bounds.top - child.translationY.roundToInt()
                val bottom = top + moduleDivider.intrinsicHeight
                // Dividers span the list width, inset by the child's start and end padding.
                moduleDivider.setBounds(0 + child.paddingStart, top, width - child.paddingEnd, bottom)
                moduleDivider.draw(canvas)
            }

            getDivider(parent, child)?.let { divider ->
                val bottom = bounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(0 + child.paddingStart, top, width - child.paddingEnd, bottom)
                divider.draw(canvas)
            }
        }

        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) == 0) moduleDivider.intrinsicHeight else 0
        val bottom = getDivider(parent, view)?.intrinsicHeight ?: 0
        outRect.set(0, top, 0, bottom)
    }

    /**
     * Secondary articles are tested first, so they get the item divider; lead articles and the
     * load-more row get none, and every other holder type gets the module divider.
     */
    private fun getDivider(parent: RecyclerView, view: View): Drawable? {
        val viewHolder = parent.getChildViewHolder(view)
        val isSecondaryArticle = viewHolder is SectionAdapter.SecondaryArticleViewHolder
        val isExemptViewType = viewHolder is SectionAdapter.LeadArticleViewHolder
                || viewHolder is SectionAdapter.LoadMoreViewHolder
        return when {
            isSecondaryArticle -> itemDivider
            isExemptViewType -> null
            else -> moduleDivider
        }
    }
}
