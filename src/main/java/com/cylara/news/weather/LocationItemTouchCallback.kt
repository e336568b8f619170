/*
 * ItemTouchHelper calls into this class. getSwipeDirs decides for each row whether a left swipe
 * may start. The selection, draw and clear overrides act on the row's foregroundView root instead
 * of the whole item. A finished swipe goes to the listener along with the row's adapter position.
 * Holders of any other type get the default drawing and clearing.
 */
package com.cylara.news.weather

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.viewholder.LocationViewHolder

/**
 * Swipe-to-delete for the saved location rows of Manage Locations. Only the row's foreground
 * moves, uncovering the background layout underneath; the deletion itself is left to the
 * listener. Rows that cannot be deleted (the current location, the market location, the add and
 * alert rows) do not swipe, and nothing can be dragged.
 */
class LocationItemTouchCallback(private val listener: RecyclerItemTouchHelperListener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Only a LocationViewHolder whose isNotMarketLocation() is true keeps the LEFT direction set
     * in the constructor; any other holder gets 0, so ItemTouchHelper never starts a swipe on it.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder is LocationViewHolder && viewHolder.isNotMarketLocation()) {
            super.getSwipeDirs(recyclerView, viewHolder)
        } else 0
    }

    /**
     * Drag directions are 0 in the constructor, so no drag starts and moving a row is always
     * refused.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }

    /**
     * viewHolder is null when the selection ends, and the type check skips that case too.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder is LocationViewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewHolder.binding.foregroundView.root)
        }
    }

    /**
     * dX is the horizontal swipe offset in pixels, negative going left. Moving only the foreground
     * by it keeps the background in place, so a dX of -200 uncovers a 200 px strip at the row's
     * right edge.
     */
    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        if (viewHolder is LocationViewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
                c, recyclerView, viewHolder.binding.foregroundView.root,
                dX, dY, actionState, isCurrentlyActive
            )
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onChildDrawOver(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        if (viewHolder is LocationViewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(
                c, recyclerView, viewHolder.binding.foregroundView.root,
                dX, dY, actionState, isCurrentlyActive
            )
        } else {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    /**
     * Resets the foreground's translation when the swipe ends or is cancelled, so a recycled
     * holder does not come back half-swiped.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is LocationViewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(viewHolder.binding.foregroundView.root)
        } else {
            super.clearView(recyclerView, viewHolder)
        }
    }

    interface RecyclerItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }
}
