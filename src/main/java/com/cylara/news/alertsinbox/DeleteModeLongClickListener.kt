/*
 * Turns on the adapter's delete check boxes when any row is long-pressed, then redraws the list
 * and the menu. The press is always consumed, and a press while delete mode is already on changes
 * nothing.
 */
package com.cylara.news.alertsinbox

import android.view.View
import android.widget.AdapterView

/**
 * Long Click listener to handle entering delete mode.
 */
internal class DeleteModeLongClickListener(private val fragment: AlertsInboxFragment) :
    AdapterView.OnItemLongClickListener {
    override fun onItemLongClick(
        parent: AdapterView<*>?, view: View?, position: Int,
        id: Long
    ): Boolean {
        if (!fragment.adapter.showDeleteCheckBoxes) {
            fragment.adapter.showDeleteCheckBoxes = true
            fragment.adapter.notifyDataSetChanged()
            fragment.activity?.invalidateOptionsMenu()
        }
        return true
    }
}
