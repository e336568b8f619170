/*
 * A stateless singleton with an empty callback, so one instance can serve every bottom bar. The
 * reselect event is consumed and nothing else happens.
 */
package com.cylara.news.newnav.home

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Tapping the tab that is already selected does nothing; without this listener the bottom bar
 * would report it as a new selection and the tab's fragment would be replaced again.
 */
internal object BottomNavReselectListener : BottomNavigationView.OnNavigationItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
    }
}
