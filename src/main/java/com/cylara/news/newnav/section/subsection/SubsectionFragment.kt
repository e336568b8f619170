/*
 * Shows one news section as an article list with pull-to-refresh, a loading/error view and one
 * banner ad. onViewCreated calls loadData, which observes ArticleRepository on the view lifecycle;
 * onDataLoaded keeps the result, caches it in global, fills the adapter, sends the first page view
 * and then starts the ad. Ad work goes through adState (NONE, LOADING, SUCCESS, FAILED):
 * loadAdInternal resets and restarts it, onAdLoaded and onAdFailed record the outcome, and
 * destroyAd returns it to NONE. On tablets the list is a grid whose column count follows
 * orientation, with ad rows spanning the full width.
 */
package com.cylara.news.newnav.section.subsection

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.AppBarLayout
import com.cylara.news.R
import com.cylara.news.activity.ArticleDetailActivity
import com.cylara.news.activity.search.SearchActivity
import com.cylara.news.ads.AdState
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.Status
import com.cylara.news.data.repository.ArticleRepository
import com.cylara.news.databinding.FragmentSubsectionBinding
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.newnav.EchoAdAnimator
import com.cylara.news.newnav.EchoAdDisplayer
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.newnav.section.RefreshableFragment
import com.cylara.news.other.Launcher
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.ProgressiveFrameLayout

/**
 * The fragment itself listens for refresh, item clicks, retry, app bar offset and ad events, so
 * every callback works on the same binding, adapter and adState.
 */
class SubsectionFragment : RefreshableFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    NbcRecyclerView.Adapter.OnItemClickListener,
    ProgressiveFrameLayout.OnRetryListener,
    AppBarLayout.OnOffsetChangedListener,
    NBCAdView.NBCAdListener {

    companion object {

        private val LOG_TAG = SubsectionFragment::class.java.simpleName

        /**
         * Bundle key under which both newInstance factories store the parcelable NewsSection that
         * the lazy section property reads back.
         */
        private const val ARGS_SECTION = "section"

        /**
         * Tablet grid column counts, used when layoutManager is first created and again in
         * onConfigurationChanged.
         */
        private const val TABLET_LANDSCAPE_COLUMNS = 3
        private const val TABLET_PORTRAIT_COLUMNS = 2

        @JvmStatic
        fun newInstance(navigationMenu: NavigationMenu): SubsectionFragment {
            return SubsectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_SECTION, NewsSection.from(navigationMenu))
                }
            }
        }

        fun newInstance(article: Article): SubsectionFragment {
            return SubsectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_SECTION, NewsSection.from(article))
                }
            }
        }
    }

    /**
     * Requires arguments set by newInstance; with none, the !! throws on first access.
     */
    private val section: NewsSection by lazy { arguments?.getParcelable<NewsSection>(ARGS_SECTION)!! }

    /**
     * Held by the fragment rather than the view, so the same adapter is set on each newly created
     * RecyclerView.
     */
    private val adapter = SubsectionAdapter()

    /**
     * Created once, on first access. On a tablet in landscape this gives a grid of 3 columns, in
     * portrait 2; on phones a single-column list.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        if (DeviceInfo.isDeviceATablet(activity)) {
            GridLayoutManager(
                activity,
                if (DeviceInfo.isDeviceInLandscapeOrientation()) TABLET_LANDSCAPE_COLUMNS else TABLET_PORTRAIT_COLUMNS
            ).apply {
                spanSizeLookup =
                    SubsectionPageSpanSizeLookup(adapter, this)
            }
        } else {
            LinearLayoutManager(activity)
        }
    }

    /**
     * Last module that loaded successfully; null until then. Rotation and visibility changes reuse
     * it to rebuild items and request the ad.
     */
    private var navigationMenuModule: NavigationMenuModule? = null
    private lateinit var binding: FragmentSubsectionBinding
    /**
     * Set by track, so onDataLoaded sends the page view only after the first load that has
     * content.
     */
    private var isFirstTimePageViewTrackingSend = false

    private var adState: AdState = AdState.NONE
    /**
     * Assigned only in onAdLoaded and cleared only in destroyAd.
     */
    private var bannerAdView: NBCAdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search item is not added.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_subsection, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                context!!,
                R.color.navy_blue
            )
        )
        binding.progressiveLayout.setOnRetryListener(this)
        binding.progressiveLayout.showLoading()

        binding.sectionRecyclerView.layoutManager = layoutManager
        binding.sectionRecyclerView.adapter = adapter

        // The divider is added on phones only; the tablet grid has none.
        if (DeviceInfo.isDeviceAPhone(context)) {
            val itemDecoration = SubsectionItemDecoration(
                context!!.getDrawable(R.drawable.subsection_article_divider)!!
            )
            binding.sectionRecyclerView.addItemDecoration(
                itemDecoration
            )
        }
        adapter.setOnItemClickListener(this)

        // Initial load is not a pull to refresh, so the loading view shows and an ad is requested
        // on success.
        loadData(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Phones have no grid, so a rotation changes nothing here.
        if (!DeviceInfo.isDeviceATablet(activity)) {
            return
        }

        val isLandscape =
            Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation

        (layoutManager as? GridLayoutManager)?.spanCount =
            if (isLandscape) TABLET_LANDSCAPE_COLUMNS else TABLET_PORTRAIT_COLUMNS

        // Items are set again from the last module after the span count changes.
        navigationMenuModule?.let {
            adapter.setSourceItems(it, section.type)
        }

        // With hideAdInLandscape, the ad is removed when the device is in landscape, loaded
        // when none was requested yet, and re-attached when one already loaded; a LOADING or
        // FAILED state is left as it is.
        if (hideAdInLandscape()) {
            when {
                isLandscape -> {
                    hideAd()
                }
                adState == AdState.NONE -> {
                    navigationMenuModule?.modules?.let { loadAdInternal(it) }
                }
                adState == AdState.SUCCESS -> {
                    // SUCCESS is set together with bannerAdView in onAdLoaded, and destroyAd
                    // clears both, so the view exists here.
                    adapter.displayAd(bannerAdView!!)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // setUserVisibleHint can be called before the fragment is added and before binding is
        // inflated, so nothing runs until then.
        if (isAdded && userVisibleHint) {
            if (adState == AdState.NONE) {
                navigationMenuModule?.modules?.let { loadAdInternal(it) }
            }

            // In landscape inside ArticleDetailActivity nothing more happens; otherwise a
            // container hidden by onAdFailed triggers another loadAd with the stored modules.
            if (DeviceInfo.isDeviceInLandscapeOrientation() && hideAdInLandscape()) {
            } else if (binding.adContainer.visibility == View.GONE) {
                if (navigationMenuModule?.modules != null) {
                    loadAd(navigationMenuModule!!.modules)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A LayoutManager can be attached to only one RecyclerView, so the retained instance is
        // detached before the next view reuses it.
        binding.sectionRecyclerView.layoutManager = null
        // Resets adState to NONE so the next view requests a new ad.
        destroyAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the entry that onDataLoaded put under this section's id.
        global.removeArticles(section.id)
    }

    /**
     * Only Article items open the detail screen; other clicked values are ignored.
     */
    override fun onItemClick(value: Any?) {
        if (value is Article) {
            Launcher.launchDetailActivityForArticle(
                nbcActivity,
                section.id,
                value
            )
        }
    }

    private fun allowsAd(): Boolean {
        // Sections of type 23 never get an ad.
        return section.type != 23
    }

    override fun onRetry() {
        loadData(false)
    }

    override fun refresh() {
        loadData(false)
    }

    override fun onRefresh() {
        // Unlike retry and refresh, a swipe keeps the list and the refresh spinner on screen
        // instead of the loading view.
        loadData(true)
    }

    override fun onScrollToTop() {
        binding.sectionRecyclerView.smoothScrollToPosition(0)
    }

    private fun loadData(isPullToRefresh: Boolean) {
        // Offline, the refresh spinner is stopped and, except after a pull to refresh, the error
        // view is shown.
        if (!NetworkUtils.isNetworkConnected(context)) {
            onError(isPullToRefresh)
            return
        }

        if (!isPullToRefresh) {
            binding.progressiveLayout.showLoading()
        }

        // Each call adds a new observation bound to the view lifecycle; any status other than
        // SUCCESS or ERROR leaves the screen as it is.
        ArticleRepository.getArticles(section)
            .observe(
                viewLifecycleOwner,
                Observer { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> onDataLoaded(isPullToRefresh, resource.data)
                        Status.ERROR -> onError(isPullToRefresh)
                        else -> {
                        }
                    }
                })
    }

    private fun onDataLoaded(
        isPullToRefresh: Boolean,
        navigationMenuModule: NavigationMenuModule?
    ) {
        // Returns without touching views once the fragment is detached.
        if (!isAdded) {
            return
        }

        if (navigationMenuModule == null) {
            onError(isPullToRefresh)
            return
        }

        this.navigationMenuModule = navigationMenuModule
        global.putArticles(section.id, navigationMenuModule)

        binding.swipeRefreshLayout.isRefreshing = false
        // setSourceItems returns the number of items set; 0 shows the no-content message instead
        // of an empty list.
        if (adapter.setSourceItems(navigationMenuModule, section.type) == 0) {
            binding.progressiveLayout.showErrorMessage(R.string.info_no_content)
        } else {
            binding.progressiveLayout.showContent()
            if (!isFirstTimePageViewTrackingSend) {
                track()
            }
            // A pull to refresh keeps the current ad; only other loads replace it.
            if (!isPullToRefresh) {
                loadAdInternal(navigationMenuModule.modules)
            }
        }
    }

    private fun onError(isPullToRefresh: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = false
        if (!isPullToRefresh) {
            // A full load failure swaps the list for the error view; after a pull to refresh the
            // old content stays.
            binding.progressiveLayout.showErrorMessage("")
        }
    }

    /**
     * Does nothing for sections without ads or for a fragment that is not visible. Otherwise any
     * previous ad is destroyed first, so adContainer holds one ad view. In landscape inside
     * ArticleDetailActivity adState stays NONE, letting onConfigurationChanged request the ad
     * after a rotation to portrait.
     */
    private fun loadAdInternal(itemModules: ArrayList<ItemModule>) {
        if (!allowsAd()) {
            return
        }

        if (isAdded && userVisibleHint) {
            destroyAd()

            if (DeviceInfo.isDeviceInLandscapeOrientation() && hideAdInLandscape()) {
            } else {
                adState = AdState.LOADING
                loadAd(itemModules)
            }
        }
    }

    private fun loadAd(itemModules: ArrayList<ItemModule>) {
        // The first module's section supplies the ad parameters; with no modules or no section, no
        // ad is loaded. This local section hides the fragment's property.
        val itemModule = itemModules.firstOrNull() ?: return
        val section = itemModule.section ?: return

        val path = section.path ?: ""
        // The ad unit drops the first character of the section's level-2 ad unit
        val adUnit =
            if (section.adUnitLevel2?.length ?: 0 > 1) section.adUnitLevel2!!.substring(1) else ""

        // The view is placed in the container before loading; bannerAdView is only set when
        // onAdLoaded reports it.
        NBCAdView(requireContext()).also {
            binding.adContainer.addView(it)
            it
                .setAdSize(AdSize.BANNER)
                .setAdUnit(adUnit)
                .setContentUrl(path)
                .setAdListener(this)
                .setLifeCycleOwner(this)
                .loadAd(itemModule)
        }
    }

    /**
     * Keeps bannerAdView and the SUCCESS state, so onConfigurationChanged can show the same view
     * again through adapter.displayAd.
     */
    private fun hideAd() {
        adapter.removeAd()

        val parent = bannerAdView?.parent as? ViewGroup
        parent?.removeView(bannerAdView)
    }

    private fun destroyAd() {
        adapter.removeAd()
        binding.adContainer.removeAllViews()
        bannerAdView = null
        adState = AdState.NONE
    }

    private fun trackPageView(navigationMenuModule: NavigationMenuModule?) {
        // Type 23 is tracked by title; other sections use the first module, and nothing is sent
        // when there is none.
        when {
            section.type == 23 ->
                AnalyticsManager.getInstance().trackInvestigationSeriesPageView(section.title)
            navigationMenuModule != null ->
                navigationMenuModule.modules?.firstOrNull()?.let {
                    AnalyticsManager.getInstance().trackSubSectionPageView(it)
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                activity?.also {
                    startActivity(SearchActivity.getIntent(it, "top nav section"))
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does nothing until a module has loaded, so a call before data arrives leaves the page view
     * for onDataLoaded.
     */
    override fun track() {
        if (navigationMenuModule != null) {
            trackPageView(navigationMenuModule)
            isFirstTimePageViewTrackingSend = true
        }
    }

    /**
     * Bottom padding is the app bar height plus its offset: with a height of 150, fully expanded
     * (offset 0) gives 150 and fully collapsed (offset -150) gives 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        binding.root.setPadding(
            0,
            0,
            0,
            appBarLayout.measuredHeight + verticalOffset
        )
    }

    /**
     * True only when the host is ArticleDetailActivity; only then do landscape checks hide or skip
     * the ad.
     */
    fun hideAdInLandscape() = activity is ArticleDetailActivity

    // Ad listener callbacks
    override fun onAdLoaded(adView: NBCAdView) {
        adState = AdState.SUCCESS
        bannerAdView = adView
        // An ad that finishes loading while in landscape inside ArticleDetailActivity is hidden
        // but kept for later.
        if (DeviceInfo.isDeviceInLandscapeOrientation() && hideAdInLandscape()) {
            hideAd()
        } else {
            // The cast requires the adapter to implement EchoAdDisplayer.
            binding.sectionRecyclerView.addOnScrollListener(
                EchoAdAnimator(
                    adView,
                    adapter as EchoAdDisplayer
                )
            )
        }
    }

    override fun onAdFailed() {
        adState = AdState.FAILED
        // The hidden container is what setUserVisibleHint treats as a signal to request the ad
        // again.
        binding.adContainer.visibility = View.GONE
    }

    /**
     * Ad rows span the whole grid; every other item takes one column.
     */
    private class SubsectionPageSpanSizeLookup(
        private val adapter: SubsectionAdapter,
        private val layoutManager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {

        /**
         * spanCount is read on each call, so the column change made in onConfigurationChanged
         * applies here, e.g. an ad takes 3 spans in landscape and 2 in portrait.
         */
        override fun getSpanSize(position: Int) =
            if (adapter.isAdView(position)) layoutManager.spanCount else 1
    }
}
