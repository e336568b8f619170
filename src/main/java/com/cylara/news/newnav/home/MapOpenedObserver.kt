/*
 * A LiveData observer that reads and writes HomeFragment's isBottomBarAnimating flag, so only one
 * slide runs at a time. The target translation is the bar's height, pushing it below the screen,
 * only when the offset is exactly 1, and 0 otherwise. Example: offset 1.0 with a 56 px bar slides
 * to 56, while 0.99 slides back to 0.
 */
package com.cylara.news.newnav.home

import androidx.lifecycle.Observer

/**
 * Follows the weather map's sliding offset (1 = map fully open): the bottom bar slides out while
 * the map is fully open and back in as soon as the sheet moves away from that position.
 */
internal class MapOpenedObserver(private val fragment: HomeFragment) : Observer<Float> {

    override fun onChanged(slideOffset: Float?) {
        // fragment.binding needs the view, so null offsets and a fragment without a view are
        // ignored.
        if (slideOffset == null || fragment.view == null) return
        val bottomNavigation = fragment.binding.bottomNavigation
        val target = if (slideOffset == 1f) bottomNavigation.height.toFloat() else 0f
        // A running slide is left to finish; the next offset starts the one it still needs.
        if (fragment.isBottomBarAnimating || bottomNavigation.translationY == target) return
        fragment.isBottomBarAnimating = true
        bottomNavigation.animate()
            .translationY(target)
            .setDuration(ANIMATION_DURATION)
            .withEndAction { fragment.isBottomBarAnimating = false }
            .start()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
    }
}
