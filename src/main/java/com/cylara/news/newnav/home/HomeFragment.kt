/*
 * Hosts the app's bottom-navigation home screen and swaps one child fragment per tab into
 * fragmentContainerHome. Once the activity exists, it observes several activity-scoped view
 * models; when the tab list arrives, it builds the menu, injects badge views, opens top stories,
 * and then applies any deep link from the launching intent. Tab taps go through
 * onNavigationItemSelected into addFragment, which saves the outgoing child's state, restores the
 * incoming one's state by class name, and adjusts container margins. The live TV and alerts inbox
 * red dots are plain ImageViews added to item views, refreshed from live context data, tab changes
 * and a shared preference.
 */
package com.cylara.news.newnav.home

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.alertsinbox.AlertsInboxFragment
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.Resource
import com.cylara.news.data.Status
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.FragmentHomeBinding
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.home.HomeActivityCallback
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.LeadMedia
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.TabBarItem
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.section.topstories.LiveContextDataViewModel
import com.cylara.news.newnav.section.topstories.LiveStreamingVideoViewModel
import com.cylara.news.newnav.section.topstories.TopStoriesFragment
import com.cylara.news.other.AppConstants
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.settings.AppSettings
import com.cylara.news.settings.SettingsFragment
import com.cylara.news.tve.TveFragment
import com.cylara.news.twcalerts.TwcPushMessageParser
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.FragmentStateHelper
import com.cylara.news.utils.LocationUtils
import com.cylara.news.view.BreakingNewsView.OnBreakingNewsVisibilityChangeListener
import com.cylara.news.weather.MapEventViewModel
import com.cylara.news.weather.VideoPlayerStateModel
import com.cylara.news.weather.WeatherViewModel
import com.cylara.news.weather.forecast.WeatherFragment

/**
 * Acts as its own bottom-navigation selection listener and as a shared-preference listener, so
 * both tab taps and authentication changes arrive here.
 */
class HomeFragment : NbcFragment(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    OnSharedPreferenceChangeListener {
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentHomeBinding
    /**
     * Holds the latest tab list delivered by tabBarItemsObserver.
     */
    private lateinit var tabBarItem: List<TabBarItem>
    /**
     * Kept so showWeatherAlertDialog can return early while a previous alert is still showing,
     * instead of stacking dialogs.
     */
    private var weatherAlertDialog: AlertDialog? = null
    /**
     * Built in onAttach from childFragmentManager; addFragment uses it to save and restore child
     * fragment state keyed by class name.
     */
    private lateinit var fragmentStateHelper: FragmentStateHelper
    internal var isBottomBarAnimating = false
    private lateinit var settings: AppSettings
    /**
     * Scoped to this fragment rather than the activity, and only assigned when the host is a
     * HomeActivity.
     */
    private lateinit var viewModel: WeatherViewModel
    /**
     * Index of the selected tab in the tab list (news 0, weather 1, live TV 2, settings or alerts
     * 3 or 2); onResume pushes it back into homeViewModel.
     */
    private var selectedPosition = 0
    /**
     * Pixel heights set in onActivityCreated; they become the child container's top and bottom
     * margins, or zero for weather and full-screen video.
     */
    private var toolbarHeight = 0
    private var bottomNavigationHeight = 0

    /**
     * Activity-scoped, so other fragments of the same activity share this instance; activity!!
     * throws if first accessed while detached.
     */
    private val liveStreamingVideoViewModel: LiveStreamingVideoViewModel
            by lazy { ViewModelProvider(activity!!).get(LiveStreamingVideoViewModel::class.java) }

    private val homeViewModel: HomeViewModel
            by lazy {
                ViewModelProvider(activity!!).get(
                    HomeViewModel::class.java
                )
            }

    private val lcbDataViewModel: LiveContextDataViewModel
            by lazy {
                ViewModelProvider(activity!!).get(
                    LiveContextDataViewModel::class.java
                )
            }

    /**
     * Separate from settings; read lazily for the TVE authentication flag whenever red-dot
     * visibility is recomputed.
     */
    private val appSettings by lazy { AppSettings(context!!) }

    /**
     * Badge views stay null until injected into the bottom bar, so every ?. update before then
     * does nothing.
     */
    private var alertInboxBadgeView: ImageView? = null
    private var liveTvBadgeView: ImageView? = null
    /**
     * First item of the first live context module; its leadMedia decides the live TV red dot and
     * is null when there is nothing live.
     */
    private var liveContextArticle: Article? = null
    /**
     * Tracks whether the live TV tab is selected; it feeds red-dot visibility and the alert
     * badge's dark or light icon.
     */
    private var isLiveTVSelected = false

    private val mapEventViewModel: MapEventViewModel by lazy {
        ViewModelProvider(activity!!)[MapEventViewModel::class.java]
    }
    private val videoPlayerStateObserver: VideoPlayerStateModel by lazy {
        ViewModelProvider(
            activity!!
        )[VideoPlayerStateModel::class.java]
    }
    /**
     * Follows the map's sliding offset from mapEventViewModel.
     */
    private val mapOpenedObserver: Observer<Float> = MapOpenedObserver(this)
    /**
     * The title for each item comes from a fixed index, not the matched item, so the list must be
     * ordered news, weather, live TV, then settings or alerts. The third add argument sets menu
     * order.
     */
    private val tabBarItemsObserver: Observer<List<TabBarItem>> = object : Observer<List<TabBarItem>> {
        override fun onChanged(tabBarItems: List<TabBarItem>) {
            tabBarItem = tabBarItems
            val bottomNavigationMenu: Menu = binding.bottomNavigation.menu
            for (item in tabBarItems) {
                when(item.id) {
                    R.id.home_type_news -> {
                        bottomNavigationMenu.add(
                            Menu.NONE, item.id, Menu.NONE,
                            tabBarItems[0].title
                        ).setIcon(R.drawable.bottom_nav_news)
                    }
                    R.id.home_type_weather -> {
                        bottomNavigationMenu.add(
                            Menu.NONE, item.id, 1,
                            tabBarItems[1].title
                        ).setIcon(R.drawable.bottom_nav_weather)
                    }
                    R.id.home_type_tve -> {
                        // Observed with viewLifecycleOwner, so badge updates stop when the view is
                        // destroyed.
                        val liveContextDataLiveData = lcbDataViewModel.liveContextData
                        liveContextDataLiveData.observe(
                            viewLifecycleOwner, updateTveBadgeIcon
                        )
                        bottomNavigationMenu.add(
                            Menu.NONE, item.id, 2,
                            tabBarItems[2].title
                        ).setIcon(R.drawable.bottom_nav_tve)
                    }
                    R.id.home_type_settings -> {
                        // Settings gets a tab only when the alerts inbox is disabled, because both
                        // use the same slot: 3 with live TV, 2 without.
                        if (!com.cylara.news.utils.ManifestUtils.getInstance().manifest.alertsInbox.isEnabled) {
                            val settingsPosition =
                                if (com.cylara.news.utils.ManifestUtils.getInstance().isWatchLiveTvEnabled)
                                    3
                                else
                                    2
                            bottomNavigationMenu.add(
                                Menu.NONE, item.id, settingsPosition,
                                tabBarItems[settingsPosition].title
                            ).setIcon(R.drawable.bottom_nav_settings)
                        }

                    }
                    R.id.home_type_alert_inbox -> {
                        val alertInboxBadgePosition =
                            if (com.cylara.news.utils.ManifestUtils.getInstance().isWatchLiveTvEnabled)
                                3
                            else
                                2
                        bottomNavigationMenu.add(
                            Menu.NONE, item.id, alertInboxBadgePosition,
                            tabBarItems[alertInboxBadgePosition].title
                        ).setIcon(R.drawable.bottom_nav_alerts)
                        // The menu order doubles as the child index inside
                        // BottomNavigationMenuView, so the badge lands on the inbox item.
                        initAlertInboxBadge(alertInboxBadgePosition)
                    }
                }
            }

            // Runs after the menu is built because it looks up item view index 2.
            initLiveTvBadgeIcon()

            // Listeners are installed only after the items exist, so building the menu does not
            // fire selection callbacks.
            binding.bottomNavigation.setOnNavigationItemSelectedListener(this@HomeFragment)
            binding.bottomNavigation.setOnNavigationItemReselectedListener(BottomNavReselectListener)
            // Top stories always loads first; handleNavigation may then switch tabs from intent
            // extras.
            addFragment(TopStoriesFragment.newInstance(tabBarItems[0]))
            handleNavigation()
        }
    }

    /**
     * Turns live context data into the live TV red dot and caches the live article for later
     * recalculation.
     */
    private val updateTveBadgeIcon: Observer<Resource<NavigationMenuModule?>> =
        object : Observer<Resource<NavigationMenuModule?>> {
            override fun onChanged(listResource: Resource<NavigationMenuModule?>?) {
                if (listResource == null) return
                when (listResource.status) {
                    Status.SUCCESS -> {
                        val data = listResource.data
                        // With no data, live TV disabled, or null modules, the badge and cached
                        // article are left untouched.
                        if (data == null || !com.cylara.news.utils.ManifestUtils.getInstance().isWatchLiveTvEnabled || data.modules == null) return
                        var isShowTvIcon = false
                        var itemModule: ItemModule? = null
                        if (data.modules != null && data.modules.isNotEmpty()) {
                            itemModule = data.modules[0]
                            isShowTvIcon = itemModule?.hasArticles() ?: false
                        }

                        // Hidden first, so any path that does not reach the visibility call below
                        // leaves it GONE.
                        liveTvBadgeView?.visibility = View.GONE

                        if (isShowTvIcon && itemModule != null && !itemModule.items.isNullOrEmpty()) {
                            liveContextArticle = itemModule.items[0]
                            liveContextArticle?.let {
                                it.leadMedia?.let {
                                    // Visibility is decided by authentication, the article's lead
                                    // media, and whether the TV tab is selected; the return skips
                                    // nothing further. If leadMedia is null, the badge stays GONE
                                    // while liveContextArticle is still kept.
                                    liveTvBadgeView?.visibility = LiveContextDataViewModel.getRedDotVisibility(appSettings.isTveAuthenticated, it, isLiveTVSelected)
                                    return
                                }
                            }
                        } else {
                            liveTvBadgeView?.visibility = View.GONE
                            liveContextArticle = null
                        }
                    }
                    // Errors are only logged; loading and other statuses change nothing.
                    Status.ERROR -> NbcErrorResponseCaller.logError(
                        "",
                        listResource.error!!
                    )
                    else -> {
                    }
                }
            }
        }
    /**
     * Stores "selected_home_page" as weather or top stories only, so any other tab type is saved
     * as top stories. It then syncs the navigation manager and recolors the bottom bar, action bar
     * and window background, using dark colors for type 5 (live TV).
     */
    private val selectedTabBarItemObserver = object : Observer<TabBarItem?> {
        override fun onChanged(tabBarItem: TabBarItem?) {
            if (tabBarItem == null) return

            val isWeather: Boolean = tabBarItem.type == AppConstants.HOME_WEATHER
            sharedPreference.put(
                "selected_home_page",
                if (isWeather) AppConstants.HOME_WEATHER else AppConstants.HOME_TOP_STORIES
            )
            resetSelectedSection(tabBarItem.type)
            // Context is null when detached, and then all the recoloring is skipped.
            val context = context
            if (context != null) {
                val backgroundColor =
                    if (tabBarItem.type == 5) R.color.bottom_bar_bg_color_tve else R.color.white
                binding.bottomNavigation.setBackgroundColor(
                    ContextCompat.getColor(
                        context, backgroundColor
                    )
                )

                val actionBarColor =
                    if (tabBarItem.type == 5) R.color.black else R.color.primary_color
                val activity: NbcActivity? = nbcActivity
                if (activity != null && activity.supportActionBar != null) {
                    activity.supportActionBar!!.setBackgroundDrawable(
                        ColorDrawable(ContextCompat.getColor(context, actionBarColor))
                    )
                }

                val homeBackgroundColor =
                    if (tabBarItem.type == 5) R.color.tve_background_color else R.color.divider_white
                val mainView = nbcActivity?.window?.decorView
                mainView?.setBackgroundColor(ContextCompat.getColor(context, homeBackgroundColor))
            }

        }
    }

    private val selectedLocationObserver: Observer<TwcLocation> = SelectedLocationObserver(this)

    /**
     * Full-screen video, and also the weather page, drops both container margins to zero. Full
     * screen also hides the space view and the bottom bar and locks the drawer. Nothing happens
     * unless the host implements HomeActivityCallback.
     */
    private val videoPlayerObserver: Observer<Boolean> = object : Observer<Boolean> {
        override fun onChanged(isFullScreen: Boolean) {
            if (activity is HomeActivityCallback) {
                val isWeatherPage = homeViewModel.selectedTabItem.value?.type == AppConstants.HOME_WEATHER
                if (DeviceInfo.isDeviceAPhone(context)) {
                    // The top margin is only managed on phones, the same rule addFragment applies.
                    updateTopMargin(if (isFullScreen || isWeatherPage) 0 else toolbarHeight)
                }
                updateBottomMargin(if (isFullScreen || isWeatherPage) 0 else bottomNavigationHeight)
                nbcActivity?.findViewById<View?>(R.id.space)?.visibility =
                    if (isFullScreen) View.GONE else View.VISIBLE
                (activity as HomeActivityCallback).disableDrawer(
                    isFullScreen
                )
                binding.bottomNavigation.visibility =
                    if (isFullScreen) View.GONE else View.VISIBLE

            }
        }

    }


    /**
     * The state helper and settings need a context and childFragmentManager, so they are created
     * as soon as the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentStateHelper = FragmentStateHelper(childFragmentManager)
        settings = AppSettings(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding is ready for setBottomBarHeight.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBottomBarHeight()
        if (activity is HomeActivity) {
            val homeActivity = activity as HomeActivity
            homeActivity.showBackButton(false)
            homeActivity.setEmptyTitle()
            homeActivity.showHomeButton()
            viewModel = ViewModelProvider(this).get(WeatherViewModel::class.java)
            com.cylara.news.utils.SharedPreferences.getInstance().preference.registerOnSharedPreferenceChangeListener(
                this
            )
            // lcbDataViewModel is registered as a lifecycle observer of this fragment.
            lifecycle.addObserver(lcbDataViewModel)
        }

        // Falls back to 0 when there is no context.
        val actionBarHeight = context?.resources?.getDimension(R.dimen.toolbar_height)?.toInt() ?: 0
        toolbarHeight = actionBarHeight
        // Fixed height value converted to pixels by DeviceInfo.getValuesInPixel.
        bottomNavigationHeight = DeviceInfo.getValuesInPixel(56)

        // These observers use the fragment as owner, not viewLifecycleOwner. The tab list is
        // observed before the selected item, so the menu exists when selection styling arrives.
        mapEventViewModel.slidingOffset.observe(this, mapOpenedObserver)
        videoPlayerStateObserver.isVideoFullScreen.observe(this, videoPlayerObserver)
        homeViewModel.tabBarItemsLiveData.observe(this, tabBarItemsObserver)
        homeViewModel.selectedTabItem.observe(this, selectedTabBarItemObserver)
    }



    override fun onResume() {
        super.onResume()
        // Re-publishes the remembered tab so selectedTabBarItemObserver reapplies colors and the
        // saved home page.
        homeViewModel.setSelectedTabItem(selectedPosition)
        // Runs on every resume; LiveData ignores re-adding the same observer with the same owner.
        LocationUtils.getInstance().selectedLocationLiveData?.observe(this, selectedLocationObserver)
        // Here a missing IS_TIME_ELAPSED counts as false, so the breaking news bar is only hidden
        // when the flag is explicitly true.
        if (com.cylara.news.utils.SharedPreferences.getInstance().getBoolean(
                "IS_TIME_ELAPSED", false
        )) {
            (getNbcActivity() as OnBreakingNewsVisibilityChangeListener?)?.onBreakingNewsVisibilityChanged(false)
        }
    }


    /**
     * Selects the first sub menu of each grouped menu whose type matches, or a flat menu whose
     * type matches. The outer loop does not stop, so several menus can be passed to
     * setSelectedSection. A null homeType selects nothing.
     */
    private fun resetSelectedSection(homeType: Int?) {
        val navigationMenu: MutableList<NavigationMenu> =
            NavigationManager.getInstance().navigationMenus
        for (menu in navigationMenu) {
            if (menu.hasSubNavigationMenus()) {
                for (subMenu in menu.items) {
                    val type = subMenu.type
                    if (homeType != null && type == homeType) {
                        NavigationManager.getInstance().setSelectedSection(menu, subMenu)
                        break
                    }
                }
            } else {
                val type = menu.type
                if (homeType != null && type == homeType) {
                    NavigationManager.getInstance().setSelectedSection(menu, null)
                }
            }
        }
    }

    /**
     * Edits the activity's fragmentContainer params in place; the cast requires a ConstraintLayout
     * parent.
     */
    private fun updateTopMargin(margin: Int) {
        val nbcActivity = getNbcActivity()
        if (nbcActivity != null) {
            val frameLayout = nbcActivity.findViewById<FrameLayout>(R.id.fragmentContainer)
            (frameLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin = margin
        }
    }

    /**
     * Same in-place edit on this fragment's own child container.
     */
    private fun updateBottomMargin(margin: Int) {
        (binding.fragmentContainerHome.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
            margin
    }

    /**
     * Without a section, falls back to the stored home page type.
     */
    private fun selectSection(navigationMenu: NavigationMenu?) {
        val homePageType = navigationMenu?.type ?: homePageType
        setHomePageSection(homePageType)
    }


    /**
     * Changing selectedItemId makes BottomNavigationView call the selection listener, so this
     * opens the tab's fragment; reselecting the current item goes to the reselect listener
     * instead. Types other than 1, 5 and 24 are ignored.
     */
    private fun setHomePageSection(homePageType: Int) {
        when (homePageType) {
            1 -> {
                binding.bottomNavigation.selectedItemId = R.id.home_type_news
            }

            5 -> {
                binding.bottomNavigation.selectedItemId = R.id.home_type_tve
            }

            24 -> {
                binding.bottomNavigation.selectedItemId = R.id.home_type_weather
            }
        }
    }

    /**
     * Collapses the stored value to weather or top stories; for example, a stored live TV type
     * reads back as top stories.
     */
    private val homePageType: Int
        get() {
            val value =
                sharedPreference.getInt("selected_home_page", AppConstants.HOME_TOP_STORIES)
            return if (value == AppConstants.HOME_WEATHER) AppConstants.HOME_WEATHER else AppConstants.HOME_TOP_STORIES
        }

    /**
     * Phones are locked to portrait; other devices follow the sensor.
     */
    private fun resetOrientation() {
        val orientation: Int =
            if (DeviceInfo.isDeviceAPhone(activity)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        nbcActivity?.requestedOrientation = orientation
    }


    /**
     * Forwards results to every child fragment before the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }



    private fun addFragment(
        fragment: Fragment
    ) {
        addFragment(fragment, null)
    }
    /**
     * Sets margins first: zero for WeatherFragment, toolbar and bar heights otherwise. When
     * switching, for example from TopStoriesFragment to WeatherFragment, the old child's state is
     * saved under its class name, any saved WeatherFragment state is restored, and the old child
     * is removed synchronously so the replace starts from an empty container. The replace commit
     * is asynchronous and allows state loss, and onCommit runs only after it is applied. The final
     * cast requires a HomeActivity host.
     */
    private fun addFragment(
        fragment: Fragment,
        onCommit: Runnable?
    ) {
        if (DeviceInfo.isDeviceAPhone(context)) {
            updateTopMargin(if (fragment is WeatherFragment) 0 else toolbarHeight)
        }
        updateBottomMargin(if (fragment is WeatherFragment) 0 else bottomNavigationHeight)

        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            val currentFragment = childFragmentManager.fragments[0]
            fragmentStateHelper.saveState(
                    currentFragment,
                    currentFragment.javaClass.name
            )
            fragmentStateHelper.restoreState(fragment, fragment.javaClass.name)
            childFragmentManager.beginTransaction().remove(currentFragment)
                    .commitNowAllowingStateLoss()
        }

        if (onCommit != null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainerHome, fragment)
                    .runOnCommit(onCommit)
                    .commitAllowingStateLoss()
        } else {
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainerHome, fragment)
                    .commitAllowingStateLoss()
        }
        (activity as HomeActivity).toolbar?.elevation =
                resources.getDimension(R.dimen.toolbar_elevation)
    }

    /**
     * Back presses go to the weather screen first when it is the current child, letting it consume
     * them.
     */
    override fun onBackPressed(): Boolean {
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty() && fragments[0] is WeatherFragment) {
            return (fragments[0] as WeatherFragment?)!!.onBackPressed()
        }
        return super.onBackPressed()
    }

    private fun isOnWeatherScreen(): Boolean {
        return binding.bottomNavigation.selectedItemId == R.id.home_type_weather
    }

    private fun isOnNewsScreen(): Boolean {
        return binding.bottomNavigation.selectedItemId == R.id.home_type_news
    }

    /**
     * Returns true for the five known tab ids, which marks the item selected, and false for
     * anything else. Badge updates run before the fragment swap.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val isLiveTvEnable = com.cylara.news.utils.ManifestUtils.getInstance().isWatchLiveTvEnabled

        isLiveTVSelected = menuItem.itemId == R.id.home_type_tve
        val activity: NbcActivity? = nbcActivity
        if (activity != null) {
            if (activity.supportActionBar != null) {
                activity.supportActionBar!!.setDisplayShowHomeEnabled(!isLiveTVSelected)
            }
            if (activity is HomeActivity) {
                activity.breakingNewsView.isBreakingAnimationFinished = true
                activity.updateActionBarDrawableToggle(isLiveTVSelected)
            }
        }
        // Here a missing IS_TIME_ELAPSED defaults to true, so the breaking bar shows only when the
        // flag is explicitly false.
        val isShowBreakingBar =
            !com.cylara.news.utils.SharedPreferences.getInstance().getBoolean(
                "IS_TIME_ELAPSED", true
        )

        if (isLiveTvEnable) {
            val leadMedia: LeadMedia? = liveContextArticle?.leadMedia
            // Recomputed for the new selection; hidden when there is no live lead media.
            liveTvBadgeView?.visibility = leadMedia?.let {  LiveContextDataViewModel.getRedDotVisibility(appSettings.isTveAuthenticated, it, isLiveTVSelected) }
                ?: View.GONE
        }

        // Swaps the alert dot to the dark or light variant to match the tab colors, but only while
        // it is visible and the user is not opening the inbox, which hides it anyway.
        if (com.cylara.news.utils.ManifestUtils.getInstance().manifest.alertsInbox.isEnabled
            && alertInboxBadgeView != null
            && alertInboxBadgeView!!.visibility == View.VISIBLE
            && menuItem.itemId != R.id.home_type_alert_inbox) {
            updateAlertInboxBadgeIcon(isLiveTVSelected)
        }
        when (menuItem.itemId) {
            R.id.home_type_weather -> {
                val weatherFragment = WeatherFragment.newInstance()
                // Positions mirror the tab list indices used in tabBarItemsObserver.
                selectedPosition = 1
                homeViewModel.setSelectedTabItem(1)
                addFragment(weatherFragment) {
                    (getNbcActivity() as OnBreakingNewsVisibilityChangeListener?)?.onBreakingNewsVisibilityChanged(
                        isShowBreakingBar
                    )
                    trackBreakingBarOverlay(isShowBreakingBar)
                }
                trackBottomNavigationOverlay("weather")
                return true
            }

            R.id.home_type_news -> {
                // Assumes the tab list has already loaded; value!! throws otherwise.
                val topStoriesFragment = TopStoriesFragment.newInstance(homeViewModel.tabBarItemsLiveData.value!![0])
                selectedPosition = 0
                homeViewModel.setSelectedTabItem(0)
                addFragment(topStoriesFragment) {
                    resetOrientation()
                    (getNbcActivity() as OnBreakingNewsVisibilityChangeListener?)?.onBreakingNewsVisibilityChanged(
                        isShowBreakingBar
                    )
                    trackBreakingBarOverlay(isShowBreakingBar)
                }
                trackBottomNavigationOverlay("news")
                return true
            }

            R.id.home_type_tve -> {
                val tveFragment = TveFragment.newInstance()
                selectedPosition = 2
                homeViewModel.setSelectedTabItem(2)
                addFragment(tveFragment) {
                    nbcActivity?.setEmptyTitle()
                    (getNbcActivity() as OnBreakingNewsVisibilityChangeListener?)?.onBreakingNewsVisibilityChanged(
                        false
                    )
                }
                trackBottomNavigationOverlay("livetv")
                return true
            }

            R.id.home_type_settings -> {
                val settingsFragment = SettingsFragment.newInstance()
                // Same 3 or 2 slot rule used when the menu was built.
                selectedPosition =
                    if (isLiveTvEnable) 3 else 2
                homeViewModel.setSelectedTabItem(selectedPosition)
                addFragment(settingsFragment) {
                    nbcActivity?.setEmptyTitle()
                    (getNbcActivity() as OnBreakingNewsVisibilityChangeListener?)?.onBreakingNewsVisibilityChanged(
                        false
                    )
                }
                trackBottomNavigationOverlay("settings")
                AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("General Settings"))
                return true
            }

            R.id.home_type_alert_inbox -> {
                val alertsInboxFragment = AlertsInboxFragment.newInstance()
                selectedPosition = if (isLiveTvEnable) 3 else 2
                homeViewModel.setSelectedTabItem(selectedPosition)
                addFragment(alertsInboxFragment) {
                    (getNbcActivity() as OnBreakingNewsVisibilityChangeListener?)?.onBreakingNewsVisibilityChanged(
                        false
                    )
                    // Opening the inbox clears its red dot once the transaction commits.
                    alertInboxBadgeView?.visibility = View.GONE
                }
                trackBottomNavigationOverlay("alerts")
                return true
            }
        }

        return false
    }

    private fun trackBreakingBarOverlay(isShowBreakingBar: Boolean) {
        if (isShowBreakingBar)
            AnalyticsManager.getInstance().trackOverlayAsAction(
                    OverlayAction("breaking news bar")
            )
    }

    /**
     * The BottomNavigationView's first child is its menu view, and item view 2 is the live TV
     * slot. The badge is inflated without attaching, then added explicitly.
     */
    private fun initLiveTvBadgeIcon() {
        if (com.cylara.news.utils.ManifestUtils.getInstance().isWatchLiveTvEnabled) {
            val bottomNavigationMenuView =
                binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
            val itemView = bottomNavigationMenuView.getChildAt(2) as BottomNavigationItemView
            liveTvBadgeView = LayoutInflater.from(context)
                .inflate(R.layout.tve_badge_layout, itemView, false) as ImageView
            itemView.addView(liveTvBadgeView)
        }
    }

    /**
     * The dark dot is used while live TV is selected, the light dot otherwise; with no badge view
     * this does nothing.
     */
    private fun updateAlertInboxBadgeIcon(isLiveTvTabSelected: Boolean) {
        alertInboxBadgeView?.setImageResource(
            if (isLiveTvTabSelected)
            R.drawable.alert_red_dot_dark
        else
            R.drawable.alert_red_dot_light)
    }

    /**
     * Same injection as the live TV badge, at the given slot index.
     */
    private fun initAlertInboxBadge(alertInboxPosition: Int) {
        val bottomNavigationMenuView =
            binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        val itemView = bottomNavigationMenuView.getChildAt(alertInboxPosition) as BottomNavigationItemView
        alertInboxBadgeView = LayoutInflater.from(context)
            .inflate(
                R.layout.alert_inbox_badge_layout,
                itemView,
                false
            ) as ImageView
        itemView.addView(alertInboxBadgeView)
    }

    /**
     * Only the TVE authentication key is handled, re-evaluating the live TV dot for the cached
     * article; other keys are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        when (key) {
            "PREF_IS_TVE_AUTHENTICATED" -> {
                val leadMedia: LeadMedia? = liveContextArticle?.leadMedia
                leadMedia?.let {
                    liveTvBadgeView?.visibility = LiveContextDataViewModel.getRedDotVisibility(
                        appSettings.isTveAuthenticated,
                        it,
                        isLiveTVSelected
                    )
                }
            }
        }
    }

    private fun trackBottomNavigationOverlay(actionName: String) {
        AnalyticsManager.getInstance().trackAction(actionName, "bottom navigation bar buttons")
    }

    /**
     * Refreshes the icon variant before toggling visibility, so a newly shown dot matches the
     * current tab.
     */
    fun refreshAlertTab(isShow: Boolean) {
        updateAlertInboxBadgeIcon(isLiveTVSelected)
        alertInboxBadgeView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The height is 0 until layout, so a one-shot global layout listener removes itself and then
     * publishes the measured height to mapEventViewModel.
     */
    private fun setBottomBarHeight() {
        binding.bottomNavigation.viewTreeObserver.addOnGlobalLayoutListener(object :
            OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.bottomNavigation.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mapEventViewModel.setBottomNavigationBarHeight(binding.bottomNavigation.height)
            }
        })
    }

    /**
     * Reads the launching intent's extras in priority order: weather flags, TWC alert, live TV
     * deep link, then a section parcelable. The extras are not cleared here, so each call
     * reapplies them.
     */
    fun handleNavigation() {
        val homeActivity = getNbcActivity()

        if (homeActivity != null) {
            val intent = homeActivity.intent
            val extras = intent.extras
            if (extras != null) {
                if (extras.getBoolean("isOngoing")
                    || extras.getBoolean("WEATHER_HOME_PUSH", false)
                    || extras.getBoolean("GO_TO_WEATHER", false)
                ) {
                    // The forecast module is looked up before the weather tab (type 24) is
                    // selected.
                    NavigationManager.getInstance().findWeatherForecastModule()
                    setHomePageSection(24)
                    if (extras.getBoolean("isOngoing")) {
                        AnalyticsManager.getInstance().trackAction(
                                "android ongoing notification screen tap", "push alerts")
                    }

                } else if (extras.getBoolean("com.cylara.news.activity.TwcNotificationActivity.alert")) {
                    showWeatherAlertDialog(extras)
                    (AnalyticsManager.getInstance())
                            .trackAction("android ongoing notification screen tap","push alerts")

                } else if (extras.getBoolean("TVE_WATCH_LIVE_TV_NOW", false)) {
                    // The live article is stored before the TV tab is selected; a null article
                    // leaves the previous one in place.
                    setLCBArticle(extras.getParcelable("LCB_ARTICLE"))
                    setHomePageSection(5)
                    (activity as HomeActivity).setBreakingBarVisibilityOnTVEDeepLinkAtLaunch()
                    (getNbcActivity() as OnBreakingNewsVisibilityChangeListener?)?.onBreakingNewsVisibilityChanged(false)

                } else {
                    selectSection(extras.getParcelable("section"))
                }
            }
        }

    }

    /**
     * Returns early if an alert is already showing, there is no context, or the parsed message is
     * empty. The positive button reads OK on the weather tab and "go to weather" elsewhere, but
     * both track and select weather. Cancel appears only on the news tab.
     */
    private fun showWeatherAlertDialog(bundle: Bundle) {
        if (weatherAlertDialog != null && weatherAlertDialog!!.isShowing) {
            return
        }
        val context = context
        if (context != null) {
            val message = TwcPushMessageParser.getPushAlertMessage(context, bundle)
            if (TextUtils.isEmpty(message)) {
                return
            }
            val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
            dialogBuilder.setTitle(context.resources.getQuantityString(R.plurals.weather_alert_text, 1))
            dialogBuilder.setMessage(message)
            dialogBuilder.setPositiveButton(if (isOnWeatherScreen()) context.getString(
                        R.string.ok_text
                    ) else context.getString(
                        R.string.go_to_weather
                    )
            ) { dialog, which ->
                dialog.dismiss()
                (AnalyticsManager.getInstance())
                        .trackAction("go to weather", "TWC Alert Setting")
                setHomePageSection(24)
            }
            if (isOnNewsScreen()) {
                dialogBuilder.setNegativeButton(
                        context.getString(R.string.cancel_string),
                        WeatherAlertNegativeListener
                )
            }
            dialogBuilder.setCancelable(true)
            dialogBuilder.setOnCancelListener(WeatherAlertCancelListener)
            // Buttons exist only after show(), so their colors are set afterwards.
            weatherAlertDialog = dialogBuilder.show()
            if (weatherAlertDialog != null) {
                val btnPositive = weatherAlertDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
                if (btnPositive != null) {
                    btnPositive.setTextColor(ContextCompat.getColor(context, R.color.blue))
                }
            }
            if (isOnNewsScreen() && weatherAlertDialog != null) {
                val btnNegative = weatherAlertDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
                if (btnNegative != null) {
                    btnNegative.setTextColor(ContextCompat.getColor(context, R.color.blue))
                }
            }
        }
    }

    /**
     * A null article is ignored, leaving any previous stream article unchanged.
     */
    private fun setLCBArticle(lcbArticle: Article?) {
        lcbArticle?.let {
            liveStreamingVideoViewModel.liveStreamArticle = it
        }
    }

    companion object {
        private const val ARG_SECTION = "section"
        /**
         * Takes no arguments; the section comes from the activity's intent in handleNavigation.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }



}
