/*
 * Extends FragmentStatePagerAdapter to keep a position-to-fragment map of the NbcFragment pages it
 * has created, and to remember the page currently shown. instantiateItem adds each page to
 * cachedFragments, destroyItem removes it, and restoreState refills the map from the saved bundle.
 * Subclasses supply the pages themselves. When updatedPosition names a cached page,
 * getItemPosition reports that page as gone once, so the pager recreates it.
 */
package com.cylara.news.adapter

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.cylara.news.fragment.NbcFragment

abstract class NbcViewPagerAdapter(private val fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager,
    BEHAVIOR_SET_USER_VISIBLE_HINT) {
    var primaryItem: NbcFragment? = null
        private set
    val cachedFragments: HashMap<Int, NbcFragment> = HashMap()
    /**
     * -1 means no page is waiting to be recreated.
     */
    private var updatedPosition = -1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return (super.instantiateItem(container, position) as NbcFragment).apply {
            cachedFragments[position] = this
        }
    }

    /**
     * primaryItem changes only when a different NbcFragment becomes primary; the superclass call
     * still runs every time.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is NbcFragment && `object` != primaryItem) {
            primaryItem = `object`
        }
        super.setPrimaryItem(container, position, `object`)
    }

    /**
     * updatedPosition is reset before POSITION_NONE is returned, so only one lookup is affected.
     */
    override fun getItemPosition(`object`: Any): Int {
        return if (updatedPosition != -1 && cachedFragments[updatedPosition] == `object`) {
            updatedPosition = -1
            PagerAdapter.POSITION_NONE
        } else super.getItemPosition(`object`)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        cachedFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state is Bundle) {
            // Rebuilds the map from the saved fragment keys, each of which carries its pager
            // position.
            state.classLoader = loader
            // Keys that are not "f" followed by digits, and saved fragments that are not
            // NbcFragment, are skipped.
            state.keySet().forEach { key ->
                val position = if (key.startsWith("f")) key.substring(1).toIntOrNull() else null
                val fragment = position?.let { fragmentManager.getFragment(state, key) }
                if (position != null && fragment is NbcFragment) {
                    cachedFragments[position] = fragment
                }
            }
        }
        super.restoreState(state, loader)
    }
}
