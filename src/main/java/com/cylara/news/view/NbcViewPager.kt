/*
 * A ViewPager whose swipe paging can be turned off: with isPagingEnabled false it neither
 * intercepts nor consumes touches, so they reach its children instead.
 */
package com.cylara.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NbcViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var isPagingEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The && short-circuits, so a disabled pager never passes the event to super and never
        // starts a drag.
        return this.isPagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val intercepted = try {
            super.onInterceptTouchEvent(event)
        } catch (e: Exception) {
            // Errors from the pager's touch handling are treated as "not intercepted"
            false
        }
        return this.isPagingEnabled && intercepted
    }
}
