/*
 * onCreate builds the binding, the drawer toggle with its custom arrow drawable and the drawer
 * menus from NavigationManager. It also starts the breaking news load and adds HomeFragment only
 * on a first creation. A drawer choice of a home tab, or any new intent, replaces the activity's
 * intent and asks the shown HomeFragment to handle it. Other sections open through Launcher. Back
 * closes the drawer first, then lets the fragment consume it, and only then falls to the default.
 */
package com.cylara.news.newnav.home

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.activity.search.SearchActivity
import com.cylara.news.databinding.ActivityHomeBinding
import com.cylara.news.home.HomeActivityCallback
import com.cylara.news.model.NavigationMenu
import com.cylara.news.navigation.NavigationAdapter
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.other.Launcher
import com.cylara.news.settings.SettingsActivity
import com.cylara.news.utils.hamburgerbadge.BadgeDrawerArrowDrawable
import com.cylara.news.view.BreakingNewsView

/**
 * The main screen: HomeFragment with its bottom tabs under the toolbar and the breaking news bar,
 * and the navigation drawer (search and settings header, manifest sections with sub-sections).
 * Extras of the launching intent (section, GO_TO_WEATHER, TVE_WATCH_LIVE_TV_NOW, LCB_ARTICLE,
 * WEATHER_HOME_PUSH, isOngoing, the TWC alert) are read by HomeFragment.handleNavigation.
 */
class HomeActivity : NbcActivity(), HomeActivityCallback,
    BreakingNewsView.OnBreakingNewsVisibilityChangeListener,
    NavigationAdapter.OnNavigationItemSelectionListener {

    /**
     * The three lateinit fields are set in onCreate. Every later callback relies on that order.
     */
    private lateinit var binding: ActivityHomeBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var drawerArrow: BadgeDrawerArrowDrawable

    /**
     * True while a home page view is due; TopStoriesFragment sends it and clears the flag, and
     * sets it again when it pauses.
     */
    var trackHomePageView = true

    val breakingNewsView: BreakingNewsView
        get() = binding.breakingNewsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setContentViewBinding(R.layout.activity_home, FULL_TOOLBAR)
        setEmptyTitle()

        drawerArrow = BadgeDrawerArrowDrawable(this)
        drawerToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close
        )
        // The toggle draws through drawerArrow, so the colour set in updateActionBarDrawableToggle
        // shows on the indicator.
        drawerToggle.drawerArrowDrawable = drawerArrow
        // With the drawer indicator off (back button shown) the navigation icon goes back.
        drawerToggle.setToolbarNavigationClickListener { onBackPressed() }
        // As a drawer listener, the toggle animates its indicator with the drawer slide.
        binding.drawerLayout.addDrawerListener(drawerToggle)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // The selection may have changed in a tab since the menu was last drawn.
                binding.navigationLayout.refresh()
            }
        })
        // This matches the indicator to the drawer's current state. onPostCreate syncs it again
        // after the saved state is restored.
        drawerToggle.syncState()
        // Starts with the colour used by the tabs other than live TV.
        updateActionBarDrawableToggle(false)

        binding.navigationLayout.setNavigationMenus(NavigationManager.getInstance().navigationMenus)
        binding.navigationLayout.setOnNavigationItemSelectionListener(this)

        binding.breakingNewsView.setOnBreakingNewsVisibilityChangeListener(this)
        binding.breakingNewsView.getBreakingNewsData()

        // On re-creation the fragment manager restores the existing HomeFragment, so adding one
        // again would stack a second fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, HomeFragment.newInstance(), HomeFragment::class.java.simpleName)
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new extras replace the old ones and are handled by the fragment already shown.
        setIntent(intent)
        // When the container holds no HomeFragment yet, the call is skipped.
        homeFragment?.handleNavigation()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // After the state restore the drawer may come back open, so the indicator is synced once
        // more.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the new configuration to the toggle so it can update the indicator.
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle opens and closes the drawer from the navigation icon.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        // The weather tab closes its own panels (map, layers) first.
        if (homeFragment?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Looked up on every read instead of stored, so a restored or replaced fragment is still
     * found. as? gives null when the container is empty or holds another fragment.
     */
    private val homeFragment: HomeFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? HomeFragment

    /**
     * The back arrow replaces the drawer indicator while shown.
     */
    override fun showBackButton(show: Boolean) {
        drawerToggle.isDrawerIndicatorEnabled = !show
        // The up slot stays enabled in both modes, and the toggle chooses between hamburger and
        // arrow. With the indicator off, a tap reaches the navigation click listener set in
        // onCreate and goes back.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerToggle.syncState()
    }

    /**
     * Full-screen video locks the drawer closed.
     */
    override fun disableDrawer(disable: Boolean) {
        // LOCKED_CLOSED blocks the swipe and also closes a drawer that is already open.
        binding.drawerLayout.setDrawerLockMode(
            if (disable) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
        )
    }

    /**
     * The radar map opened over the whole screen takes the drawer's swipe.
     */
    fun updateNavigationDrawerEnabled(enabled: Boolean) {
        // The meaning is inverted: enabled true becomes disableDrawer(false), which unlocks the
        // drawer.
        disableDrawer(!enabled)
    }

    /**
     * The drawer indicator takes the text colour of the bar it sits on: the dark live TV bar or
     * the toolbar of the other tabs.
     */
    fun updateActionBarDrawableToggle(isLiveTVSelected: Boolean) {
        drawerArrow.color = ContextCompat.getColor(
            this, if (isLiveTVSelected) R.color.tve_text_color else R.color.white
        )
    }

    /**
     * A live TV deep link opened the app: the breaking bar does not announce itself over the live
     * TV tab until it is refreshed.
     */
    fun setBreakingBarVisibilityOnTVEDeepLinkAtLaunch() {
        binding.breakingNewsView.tveDeepLinkLaunchedApp = true
    }

    override fun onBreakingNewsVisibilityChanged(visible: Boolean) {
        if (visible) {
            binding.breakingNewsView.show(false)
        } else {
            binding.breakingNewsView.hide(false)
        }
    }

    /**
     * News, weather and live TV are tabs of this screen; every other section opens in its own
     * screen.
     */
    override fun onNavigationSectionSelected(section: NavigationMenu, subsection: NavigationMenu?) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        // A chosen subsection takes precedence over its parent section.
        val selected = subsection ?: section
        when (selected.getType()) {
            // The home tab types take the same route as onNewIntent: the new intent carries the
            // section extra that handleNavigation reads.
            1, 5, 24 -> {
                setIntent(getIntent(this, selected))
                homeFragment?.handleNavigation()
            }
            else -> {
                // The section and subsection pair is recorded before the new screen opens, not
                // only the chosen item.
                NavigationManager.getInstance().setSelectedSection(section, subsection)
                Launcher.launchFeatureActivity(this, selected)
            }
        }
    }

    override fun onHeaderSelected(view: View) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        // Any other header view is ignored once the drawer has closed.
        when (view.id) {
            R.id.search_text -> startActivity(SearchActivity.getIntent(this, "side menu"))
            R.id.settings_text -> startActivity(SettingsActivity.getIntent(this))
        }
    }

    companion object {
        private const val EXTRA_SECTION = "section"

        /**
         * The section (a home tab type: 1 news, 24 weather, 5 live TV) is selected once the tabs
         * are loaded; null opens the saved home page.
         */
        fun getIntent(context: Context, navigationMenu: NavigationMenu?, flags: Int = 0): Intent {
            // navigationMenu is cast to Parcelable? below so Kotlin picks the Parcelable overload
            // of putExtra, even for null. The default flags of 0 add nothing.
            val intent = Intent(context, HomeActivity::class.java)
            // Put even when null: HomeFragment.handleNavigation reads the section only from present extras.
            intent.putExtra(EXTRA_SECTION, navigationMenu as Parcelable?)
            intent.addFlags(flags)
            return intent
        }
    }
}
