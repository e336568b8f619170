/*
 * Calls track() whenever the fragment resumes or its visibility hint changes, but only while it is
 * attached and the hint says it is visible.
 */
package com.cylara.news.newnav

import com.cylara.news.fragment.NbcFragment
import com.cylara.news.newnav.section.Trackable

abstract class TrackableFragment : NbcFragment(), Trackable {
    override fun shouldWaitForContentToLoad() = false

    override fun onResume() {
        super.onResume()
        trackIfVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        trackIfVisible()
    }

    private fun trackIfVisible() {
        if(isAdded) {
            if (userVisibleHint) {
                track()
            }
        }
    }
}
