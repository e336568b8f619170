/*
 * Shows a feature section as a scrolling list. The fragment reads a NewsSection from its arguments
 * and asks FeatureV2ViewModel to fetch that section's NavigationMenuModule. When the fetch
 * succeeds, it turns the result into rows through createDataIndices and hands them to
 * SectionAdapter. The lazy viewModel is the only place that sets section, so the view model must
 * be touched before section is read; onViewCreated does this first. A first load tracks a page
 * view and calls loadAdInternal, while a pull-to-refresh does neither. The loaded module is stored
 * in global under the section id and removed in onDestroy.
 */
package com.cylara.news.newnav.section.featurev2

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.gms.ads.AdSize
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.Resource
import com.cylara.news.data.Status
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.ItemModule.Template.FEATURE_PAGE_HEADER_IMAGE
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.Section
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.newnav.section.SectionAdapter.DataIndex
import com.cylara.news.newnav.section.SectionFragment
import com.cylara.news.other.Launcher
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.view.NBCAdView

class FeatureV2Fragment : SectionFragment() {

    private lateinit var section: NewsSection
    private var adapter: SectionAdapter? = null
    private var navigationMenuModule: NavigationMenuModule? = null
    /**
     * The initializer sets section as a side effect and throws if ARGS_SECTION is missing from the
     * arguments. ViewModelProvider keeps one model per fragment, so the Factory's section is only
     * used when the model is first created.
     */
    private val viewModel: FeatureV2ViewModel by lazy {
        section = arguments?.getParcelable(ARGS_SECTION)!!
        ViewModelProvider(this, FeatureV2ViewModel.Factory(section)).get(FeatureV2ViewModel::class.java)
    }

    companion object {
        private const val ARGS_SECTION = "section"

        /**
         * The two factories differ only in the source given to NewsSection.from; both store the
         * result under ARGS_SECTION.
         */
        @JvmStatic
        fun newInstance(navigationMenu: NavigationMenu) =
            FeatureV2Fragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(ARGS_SECTION, NewsSection.from(navigationMenu))
                    }
                }

        @JvmStatic
        fun newInstance(article: Article) =
            FeatureV2Fragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(ARGS_SECTION, NewsSection.from(article))
                    }
                }
    }

    /**
     * Builds the adapter on the first call and reuses it afterwards; it needs an attached context,
     * or context!! throws.
     */
    override fun getAdapter(): SectionAdapter {
        if (adapter == null) {
            adapter = SectionAdapter(context!!)
        }
        return adapter!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading viewModel here also initializes section before loadData and onDataLoaded use it.
        viewModel.navigationMenuModuleLiveData.observe(viewLifecycleOwner, navigationMenuModuleObserver)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(context!!.getDrawable(R.drawable.item_module_divider)!!)
        binding.sectionRecyclerView.addItemDecoration(itemDecoration)
        loadData()
    }

    /**
     * Only tablets with loaded data rebuild their rows, so that HEADLINE_CENTRIC modules switch
     * between the photo-centric and headline-centric layouts on rotation; phones keep their
     * current rows.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DeviceInfo.isDeviceATablet(context) && navigationMenuModule != null) {
            getAdapter().setSourceItems(
                navigationMenuModule,
                viewModel.createDataIndices(
                    navigationMenuModule,
                    DeviceInfo.isDeviceInLandscapeOrientation()
                ),
                section.type
            )
        }
    }

    override fun track() {
        // Reports the first module whose section path is non-empty; nothing is sent if there is no
        // data or no such module.
        navigationMenuModule?.modules?.firstOrNull { !it.section?.path.isNullOrEmpty() }?.let {
            AnalyticsManager.getInstance().trackFeatureLandingPageView(it)
        }
    }

    override fun onItemClick(itemModule: ItemModule?, article: Article?) {
        if (article != null) {
            Launcher.launchDetailActivityForArticle(nbcActivity, section.id, article)
        } else {
            itemModule?.let { Launcher.launchStandAloneSection(nbcActivity, it) }
        }
    }

    override fun loadAd() {
        var moduleForAd: ItemModule? = null
        var adPath: String? = null
        // Picks the first module flagged useForDisplayAd, or else the first that is not a header
        // image; the elvis only runs when no flagged module exists, because let returns Unit.
        navigationMenuModule?.modules?.let { itemModules ->
            itemModules.firstOrNull { it.useForDisplayAd }?.let { moduleForAd = it }
                ?: itemModules.firstOrNull { it.template != FEATURE_PAGE_HEADER_IMAGE }
                    ?.let { moduleForAd = it }
            moduleForAd?.section?.let { section: Section ->
                adPath = when {
                    // The ad unit drops the first character, so "/news" gives "news"; a path of
                    // length 0 or 1 falls back to adUnitLevel2, and then to an empty string.
                    section.path.length > 1 -> section.path.substring(1)
                    section.adUnitLevel2.length > 1 -> section.adUnitLevel2.substring(1)
                    else -> ""
                }
                // Each call adds a new ad view to adContainer.
                NBCAdView(requireContext()).let { nbcAdView ->
                    binding.adContainer.addView(nbcAdView)
                    nbcAdView.setAdSize(AdSize.BANNER)
                        .setAdUnit(adPath!!)
                        .setContentUrl(moduleForAd?.section?.path)
                        .setAdListener(this)
                    nbcAdView.setLifeCycleOwner(this).loadAd(moduleForAd)
                }
            }
        }
    }

    override fun onRetry() {
        loadData()
    }

    override fun refresh() {
        loadData()
    }

    override fun onRefresh() {
        loadData()
    }

    /**
     * Clears the articles that onDataLoaded stored; the isInitialized check covers a fragment
     * whose view model was never touched.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::section.isInitialized) global.removeArticles(section.id)
    }

    /**
     * Statuses other than SUCCESS and ERROR, such as a loading state, are ignored.
     */
    private val navigationMenuModuleObserver = Observer<Resource<NavigationMenuModule?>> {
        if (it?.status == Status.SUCCESS) {
            onDataLoaded(
                it.data,
                viewModel.createDataIndices(
                    it.data,
                    DeviceInfo.isDeviceInLandscapeOrientation()
                )
            )
        } else if (it?.status == Status.ERROR) {
            onError()
        }
    }

    private fun loadData() {
        // When offline, no request is made and no error is shown; only the refresh spinner is
        // stopped.
        if (!NetworkUtils.isNetworkConnected(context)) {
            binding.swipeRefreshLayout.isRefreshing = false
            return
        } else {
            // The full loading view appears only on a normal load, since a pull-to-refresh already
            // shows its own spinner.
            if (!binding.swipeRefreshLayout.isRefreshing) {
                binding.progressiveLayout.showLoading()
            }
            viewModel.loadData()
        }
    }

    private fun onDataLoaded(
        navigationMenuModule: NavigationMenuModule?,
        dataIndexes: ArrayList<DataIndex>
    ) {
        // Skips results that arrive after the fragment is detached.
        if (!isAdded) {
            return
        }
        if (navigationMenuModule == null) {
            onError()
            return
        }
        this.navigationMenuModule = navigationMenuModule
        global.putArticles(section.id, this.navigationMenuModule!!)
        val totalItemModules =
            getAdapter().setSourceItems(this.navigationMenuModule, dataIndexes, section.type)
        // setSourceItems returns the row count, and zero shows the no-content message.
        if (totalItemModules == 0) {
            binding.progressiveLayout.showErrorMessage(R.string.info_no_content)
        } else {
            binding.progressiveLayout.showContent()
            // Tracking and the ad run only on a non-refresh load, so pulling to refresh neither
            // repeats the page view nor adds another ad view.
            if (!binding.swipeRefreshLayout.isRefreshing) {
                track()
                loadAdInternal()
            }
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun onError() {
        // During a refresh, the content already shown is kept instead of being replaced by an
        // error.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.progressiveLayout.showErrorMessage("")
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }
}
