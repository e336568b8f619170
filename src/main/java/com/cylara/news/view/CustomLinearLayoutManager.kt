/*
 * Lets a RecyclerView's vertical scrolling be toggled at runtime. canScrollVertically answers
 * false while setScrollEnabled(false) is in force and otherwise defers to LinearLayoutManager.
 */
package com.cylara.news.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical LinearLayoutManager whose scrolling can be switched off, e.g. while a full-screen
 * video plays in one of the rows.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
