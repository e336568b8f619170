/*
 * Shows the top stories feed for one news section and keeps it in sync with several view models
 * that are scoped to the host activity. Full loads and extra pages arrive through LiveData
 * observers. These observers push modules and layout indices into a SectionAdapter. A module kept
 * in the global store under the section id is reused on view restore when it has not expired. A
 * second module under "LiveContext" drives a live context bar that is added to or removed from its
 * container. Home page view analytics depend on a flag in HomeActivity: onPause sets it and
 * track() clears it. The ad loads only after a full load that shows content.
 */
package com.cylara.news.newnav.section.topstories

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdSize
import com.cylara.news.R
import com.cylara.news.activity.search.SearchActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.Resource
import com.cylara.news.data.Status
import com.cylara.news.feedback.EnjoyAppDialog
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.TabBarItem
import com.cylara.news.model.tve.TvSchedule
import com.cylara.news.newnav.home.HomeActivity
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.newnav.section.SectionFragment
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.tve.schedule.TveScheduleViewModel
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.view.LiveContextBarView
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.ProgressiveFrameLayout

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * Also listens to app preferences so that a change in TVE authentication redraws the live context
 * bar.
 */
class TopStoriesFragment : SectionFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
	private lateinit var section: NewsSection
	private var adapter: SectionAdapter? = null
	private var navigationMenuModule: NavigationMenuModule? = null
	private var liveContextModule: NavigationMenuModule? = null
	/**
	 * Makes sure onDataLoaded calls track() only for the first non-empty load in this fragment
	 * instance; later page views depend on the activity flag.
	 */
	private var isFirstHomePVSent: Boolean = false
	/**
	 * The breaking-news overlay state is forwarded to analytics at most once per fragment
	 * instance.
	 */
	private var isOverlayHomePageSend: Boolean = false
	private lateinit var topStoriesViewModel: TopStoriesViewModel
	private lateinit var liveContextDataViewModel: LiveContextDataViewModel
	private lateinit var liveContextBarView: LiveContextBarView
	private lateinit var liveStreamingVideoViewModel: LiveStreamingVideoViewModel

	/**
	 * Last schedules fetched successfully; while this is null, onResume fetches them instead of
	 * reusing them.
	 */
	private var tvSchedules: Array<TvSchedule>? = null
	private lateinit var tveScheduleViewModel: TveScheduleViewModel

	/**
	 * On success, builds layout indices from the current device form (phone or not, landscape or
	 * not) and passes them with the module to onDataLoaded; loading states are ignored.
	 */
	private val navigationMenuModuleObserver = Observer { resource: Resource<NavigationMenuModule?> ->
		if (resource?.status === Status.SUCCESS) {
			onDataLoaded(
				resource.data,
				topStoriesViewModel.createDataIndices(
					resource.data,
					DeviceInfo.isDeviceAPhone(context),
					DeviceInfo.isDeviceInLandscapeOrientation(context)
				)
			)
			// A full reload replaces the list, so any page load that was pending no longer counts
			// as in progress.
			topStoriesViewModel.isLoadingMore = false
		} else if (resource?.status === Status.ERROR) {
			onError()
		}
	}

	/**
	 * Only the first module's items show whether the page had content; an empty or missing list
	 * neither advances the page counter nor appends anything.
	 */
	private val loadMoreObserver = Observer { resource: Resource<NavigationMenuModule?> ->
		val items: ArrayList<Article>? = resource?.data?.modules?.getOrNull(0)?.items
		when (resource?.status) {
			Status.SUCCESS -> {
				topStoriesViewModel.isLoadingMore = false
				adapter?.showLoadingMore(false)
				if (!items.isNullOrEmpty()) {
					topStoriesViewModel.page++
					adapter?.appendLatestStoriesData(resource.data)
				}
			}
			// The adapter shows a retry state; its retry listener, set in onViewCreated, asks for
			// the page again.
			Status.ERROR -> adapter?.onLoadMoreError()
			else -> {}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
		// The argument is required; a fragment built without newInstance throws here.
		this.section = arguments?.getParcelable(ARGS_SECTION)!!
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// View models come from the activity as owner, so they outlive this fragment's view and
		// are shared with anything else that uses the same owner.
		activity?.let {
			val topStoriesViewModelFactory = TopStoriesViewModel.Factory(
				section,
				ManifestUtils.getInstance().manifest
			)
			topStoriesViewModel = ViewModelProvider(it, topStoriesViewModelFactory).get(
				TopStoriesViewModel::class.java
			)

			liveContextDataViewModel = ViewModelProvider(it).get(LiveContextDataViewModel::class.java)
			liveStreamingVideoViewModel =
				ViewModelProvider(it).get(LiveStreamingVideoViewModel::class.java)

			tveScheduleViewModel = ViewModelProvider(it).get(TveScheduleViewModel::class.java)

			// The bar is only created here; updateLiveContextBar decides when it is attached.
			liveContextBarView = LiveContextBarView(it)
		}
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Binding to viewLifecycleOwner detaches these observers when the view is destroyed, so a
		// recreated view registers them again without duplicates.
		topStoriesViewModel.navigationMenuModuleLiveData.observe(
			viewLifecycleOwner,
			navigationMenuModuleObserver
		)
		topStoriesViewModel.loadMoreModuleLiveData.observe(viewLifecycleOwner, loadMoreObserver)

		liveContextDataViewModel.liveContextData.observe(viewLifecycleOwner, liveContextDataObserver)
		com.cylara.news.utils.SharedPreferences.getInstance().preference.registerOnSharedPreferenceChangeListener(this)
		binding.sectionRecyclerView.addItemDecoration(
			TopStoriesItemDecoration(
				context!!.getDrawable(R.drawable.item_module_divider)!!,
				context!!.getDrawable(R.drawable.subsection_article_divider)!!
			)
		)
		// A retry asks for the next page again and shows the loading footer until loadMoreObserver
		// hides it.
		adapter?.setLoadMoreRetryListener(object : ProgressiveFrameLayout.OnRetryListener {
			override fun onRetry() {
				topStoriesViewModel.loadMore()
				adapter?.showLoadingMore(true)
			}
		})
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The layout manager state saved here is restored in onViewStateRestored, after the
		// adapter has been refilled.
		outState.putParcelable(
			SAVED_STATE_LIST_STATE,
			binding.sectionRecyclerView.layoutManager?.onSaveInstanceState()
		)
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		val listState = savedInstanceState?.getParcelable<Parcelable>(
			SAVED_STATE_LIST_STATE
		)
		this.section = arguments?.getParcelable(ARGS_SECTION)!!

		// The cached module for this section is reused unless it is missing or isExpired() reports
		// it stale; in that case the list goes back to the top and a fresh fetch starts.
		val navigationMenuModule: NavigationMenuModule? =
			global.getArticles(section.id)
		if (navigationMenuModule == null || isExpired()) {
			binding.sectionRecyclerView.layoutManager?.scrollToPosition(0)
			topStoriesViewModel.getTopStories()
		} else {
			this.navigationMenuModule = navigationMenuModule
			this.liveContextModule = global.getArticles("LiveContext")
			updateLiveContextBar(liveContextModule)
			adapter?.setSourceItems(
				this.navigationMenuModule,
				topStoriesViewModel.createDataIndices(
					this.navigationMenuModule,
					DeviceInfo.isDeviceAPhone(context),
					DeviceInfo.isDeviceInLandscapeOrientation()
				),
				section.type
			)
			adapter?.notifyDataSetChanged()
			// Restoring the scroll is posted so that it runs after the newly set items are laid
			// out; applied earlier, it would hit an empty list.
			binding.sectionRecyclerView.post {
				binding.sectionRecyclerView.layoutManager?.onRestoreInstanceState(
					listState
				)
				binding.progressiveLayout.showContent()
			}
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Only tablets rebuild the indices, passing false for the phone flag, because their layout
		// depends on orientation.
		if (DeviceInfo.isDeviceATablet(context) && navigationMenuModule != null) {
			getAdapter().setSourceItems(
				navigationMenuModule,
				topStoriesViewModel.createDataIndices(
					navigationMenuModule,
					false,
					DeviceInfo.isDeviceInLandscapeOrientation()
				),
				section.type
			)
		}
		setLcbLiveContextData(liveContextModule)
		updateLiveContextBar(liveContextModule)
	}

	/**
	 * Pull-to-refresh, an external refresh and the error retry all go through loadData.
	 */
	override fun onRefresh() {
		loadData()
	}

	override fun refresh() {
		loadData()
	}

	override fun onRetry() {
		loadData()
	}

	private fun loadData() {
		// With no network, the spinner stops, current content stays on screen and no request is
		// made.
		if (!NetworkUtils.isNetworkConnected(context)) {
			binding.swipeRefreshLayout.isRefreshing = false
			return
		}
		// Pull-to-refresh has its own spinner, so the full loading view only appears for other
		// triggers.
		if (!binding.swipeRefreshLayout.isRefreshing) {
			binding.progressiveLayout.showLoading()
		}
		topStoriesViewModel.getTopStories()
	}

	override fun onResume() {
		super.onResume()
		AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("Bottom Navigation Bar"))
		nbcActivity?.setEmptyTitle()
		nbcActivity?.toolbar?.updateBrandingIcon(true)
		val activity = nbcActivity as HomeActivity
		// Tracking here covers a resume after content has loaded; track() itself still returns
		// early until the module is present.
		if (activity.trackHomePageView && navigationMenuModule != null) {
			track()
		}

		updateLiveContextBar(liveContextModule)
		// Schedules are fetched once; on later resumes the cached ones only update the
		// current-program title.
		if (tveScheduleViewModel.isLiveTvEnabled()) {
			if (tvSchedules == null) {
				tveScheduleViewModel.refreshTvSchedules()
					.observe(viewLifecycleOwner, tvSchedulesObserver)
			} else {
				adapter?.setLiveTvTitleSourceItems(tveScheduleViewModel.getCurrentProgram(tvSchedules!!))
			}
		}

        //Dialog will pop up to ask customer feedback
        val enjoyAppDialog = EnjoyAppDialog.newInstance("home")
        enjoyAppDialog.show(fragmentManager!!, "EnjoyAppDialogHome")
	}

	/**
	 * Created lazily on first use; it needs an attached context.
	 */
	override fun getAdapter(): SectionAdapter {
		if (adapter == null) {
			adapter = SectionAdapter(context!!)
		}
		return adapter!!
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		// Removes inherited menu items before the superclass inflates its own.
		menu.clear()
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.action_search -> {
				activity?.let { activity -> this.startActivity(
					SearchActivity.getIntent(
						activity,
						"top nav news"
					)
				) }
				return true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onItemClick(itemModule: ItemModule?, article: Article?) {
		if (article != null && itemModule != null) {
			if (ManifestUtils.getInstance().manifest.omniture.isHomeModuleTrackEnabled) {
				trackArticleClick(itemModule, article)
			}
			// Articles of type 32 open the weather screen instead of the article detail.
			if (article.type == 32)
				Launcher.launchWeatherFromTopStories(nbcActivity)
			else
				Launcher.launchDetailActivityForArticle(nbcActivity, section.id, article)
		} else if (itemModule != null) {
			// A tap on a module with no article opens weather when the module holds exactly one
			// type-32 item; otherwise the module opens as a standalone section.
			if (itemModule.items != null && itemModule.items.size == 1 && itemModule.items[0].type == 32)
				Launcher.launchWeatherFromTopStories(nbcActivity)
			else
				Launcher.launchStandAloneSection(nbcActivity, itemModule)

		}
	}

	private fun trackArticleClick(itemModule: ItemModule, article: Article): Int {
		// Positions are sent 1-based: the second module's third article gives (2, 3). A missing
		// module list gives index 0, and an article not found gives -1, which becomes position 0.
		val indexModule = navigationMenuModule?.modules?.indexOf(itemModule) ?: 0
		val indexArticle = itemModule.items.indexOf(article)
		val action = AnalyticsUtils.appendHomeModulePosition(
			indexModule + 1,
			indexArticle + 1
		)
		AnalyticsManager.getInstance().trackAction(action, "homepage module clicks")
		return indexModule
	}

	private fun onDataLoaded(
		navigationMenuModule: NavigationMenuModule?,
		dataIndexes: ArrayList<SectionAdapter.DataIndex>
	) {
		// A response can arrive after the fragment is detached; it is dropped then.
		if (!isAdded) {
			return
		}
		if (navigationMenuModule == null) {
			onError()
			return
		}
		this.navigationMenuModule = navigationMenuModule
		// The module is cached so that view restore and other screens can reuse it without a
		// fetch.
		global.putArticles(section.id, navigationMenuModule)
		val articleCount = getAdapter().setSourceItems(
			this.navigationMenuModule,
			dataIndexes,
			section.type
		)
		// setSourceItems returns the article count; zero shows a no-content message instead of an
		// empty list.
		if (articleCount == 0) {
			binding.progressiveLayout.showErrorMessage(R.string.info_no_content)
		} else {
			binding.progressiveLayout.showContent()
			if (!isFirstHomePVSent) {
				isFirstHomePVSent = true
				track()
			}
            // The banner is skipped during pull-to-refresh and loads only on other full loads.
            if (!binding.swipeRefreshLayout.isRefreshing) {
                loadAdInternal()
            }
		}
		// In both branches the spinner stops and the list goes back to the top.
		binding.swipeRefreshLayout.isRefreshing = false
		binding.sectionRecyclerView.layoutManager?.scrollToPosition(0)

		// Schedules are refreshed on every full load.
		if (tveScheduleViewModel.isLiveTvEnabled()) {
			tveScheduleViewModel.refreshTvSchedules()
				.observe(viewLifecycleOwner, tvSchedulesObserver)
		}
		adapter?.setSectionKey(section.id!!)
	}

	private fun onError() {
		// During pull-to-refresh, an error keeps the existing content and only stops the spinner.
		if (!binding.swipeRefreshLayout.isRefreshing) {
			binding.progressiveLayout.showErrorMessage("")
		}
		binding.swipeRefreshLayout.isRefreshing = false
	}

	/**
	 * Sends a home page view only while the activity flag is set and content exists, then clears
	 * the flag, so resumes without a pause between them do not send it again.
	 */
	override fun track() {
		(nbcActivity as? HomeActivity)?.apply {
			if (!trackHomePageView || navigationMenuModule == null) {
				return
			}

			// Is true only on the first call after the breaking-news animation has finished, and
			// only when that view is showing; every other call gives false.
			val forwardPiiInfo = breakingNewsView.let {
				if (it.isBreakingAnimationFinished && !isOverlayHomePageSend) {
					isOverlayHomePageSend = true
					return@let it.isShowing
				}
				false
			}
            AnalyticsManager.getInstance().trackHomePageView(forwardPiiInfo)
			trackHomePageView = false
		}
	}

	/**
	 * Arms the home page view again, so the next resume or load can track it.
	 */
	override fun onPause() {
		super.onPause()
		(nbcActivity as HomeActivity).trackHomePageView = true
	}

	companion object {
		private const val SAVED_STATE_LIST_STATE = "RECYCLER_VIEW_LAYOUT_STATE"
		private const val ARGS_SECTION = "section"

		@JvmStatic
		fun newInstance(navigationMenu: NavigationMenu): TopStoriesFragment {
			val fragment = TopStoriesFragment()
			val args = Bundle()
			args.putParcelable(
				ARGS_SECTION,
				NewsSection.from(navigationMenu)
			)
			fragment.arguments = args
			return fragment
		}

		@JvmStatic
		fun newInstance(tabBarItem: TabBarItem): TopStoriesFragment {
			val fragment = TopStoriesFragment()
			val args = Bundle()
			args.putParcelable(
				ARGS_SECTION,
				NewsSection.from(tabBarItem)
			)
			fragment.arguments = args
			return fragment
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Writes the current module back to the section cache; a null module is written as well.
		global.putArticles(section.id, navigationMenuModule)
	}

	/**
	 * The ad unit comes from the first module flagged useForDisplayAd, using its section path
	 * without the first character, so "/news" becomes "news". If the path has one character or
	 * fewer, the first module's adUnitLevel2 without its first character is used. If that is also
	 * too short, the unit is empty, and with no flagged module it is "home".
	 */
	override fun loadAd() {
		navigationMenuModule?.modules?.let { modules ->
			modules[0].section?.let { section ->
				val displayAdModule = modules.firstOrNull { it.useForDisplayAd }
				val subSection =
					displayAdModule?.let {
						val path = it.section.path
						if (path.length > 1) {
							path.substring(1)
						} else if (section.adUnitLevel2.length > 1) {
							section.adUnitLevel2.substring(1)
						} else {
							""
						}
					} ?: "home"
				val adView = NBCAdView(requireContext())
				binding.adContainer.addView(adView)
				adView.setAdSize(AdSize.BANNER)
					.setAdUnit(subSection)
					.setContentUrl("/")
					.setAdListener(this)
					.setLifeCycleOwner(this)
					.loadAd(displayAdModule)
			}
		}
	}

	private val tvSchedulesObserver = Observer { resource: Resource<Array<TvSchedule>> ->
		when (resource?.status) {
			Status.SUCCESS -> {
				// A success without data returns early and keeps the earlier schedules.
				tvSchedules = resource.data ?: return@Observer
				adapter?.setLiveTvTitleSourceItems(tveScheduleViewModel.getCurrentProgram(tvSchedules!!))
			}
			Status.ERROR -> NbcErrorResponseCaller.logError("", resource.error!!)
			else -> {}
		}
	}

	override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
		if (key == "PREF_IS_TVE_AUTHENTICATED") {
			updateLiveContextBar(liveContextModule)
		}
	}

	private val liveContextDataObserver = Observer { resource: Resource<NavigationMenuModule?> ->
		when (resource?.status) {
			Status.SUCCESS -> {
				// Null data is ignored, so the previous bar and stream stay as they are.
				val responseData: NavigationMenuModule = resource.data ?: return@Observer
				liveContextModule = responseData
				setLcbLiveContextData(responseData)
				updateLiveContextBar(responseData)
			}
			Status.ERROR -> NbcErrorResponseCaller.logError("", resource.error!!)
			else -> {}
		}
	}

	/**
	 * Attaches the bar when the first module has articles. The parent check prevents adding it
	 * twice. While the bar shows, toolbar elevation is zero and the shadow view is visible;
	 * removing the bar reverses both. Item data is refreshed on every call.
	 */
	private fun updateLiveContextBar(liveContextModules: NavigationMenuModule?) {
		val itemModule = liveContextModules?.modules?.getOrNull(0)
		if (itemModule != null && itemModule.hasArticles()) {
			if (liveContextBarView.parent == null) {
				val lcbLayoutParams =
					RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT
					)
				binding.liveContextView.addView(liveContextBarView, 0, lcbLayoutParams)
				//disable toolbar elevation while the live context bar is shown
				(activity as HomeActivity?)?.apply {
					toolbar?.elevation = 0F
				}
				binding.lcbShadow.visibility = View.VISIBLE
			}
				liveContextBarView.setItemModule(itemModule)
		} else {
			if (liveContextBarView.parent != null) {
				binding.liveContextView.removeView(liveContextBarView)
				(activity as HomeActivity?)?.apply {
					toolbar?.elevation = this@TopStoriesFragment.resources.getDimension(R.dimen.toolbar_elevation)
				}
				binding.lcbShadow.visibility = View.GONE
			}
		}
	}

	/**
	 * Does nothing unless watch-live-TV is enabled. The first item of the first module becomes the
	 * live stream, but only if its lead media is marked for the live context bar. With no
	 * articles, the stream is cleared.
	 */
	private fun setLcbLiveContextData(navigationMenuModule: NavigationMenuModule?) {
		if (!ManifestUtils.getInstance().isWatchLiveTvEnabled)
			return
		val itemModule = navigationMenuModule?.modules?.getOrNull(0)
		if (itemModule != null && itemModule.hasArticles()) {
			liveStreamingVideoViewModel.lcbResponse = navigationMenuModule
			val liveStreamingArticle = itemModule.items[0]
			liveStreamingArticle?.let { article ->
				if (article.leadMedia?.isInLiveContextBar == true) {
					val prevLiveContentID = liveStreamingVideoViewModel.liveStreamArticle?.leadMedia?.contentID
					val shouldPlayPreRoll =
						liveStreamingVideoViewModel.isPreRollPlayed.value ?: false
					// Example: the pre-roll flag is true and the stored content ID differs from
					// the new one, so the flag is reset to false. When there was no earlier ID,
					// the flag is left alone.
					if (shouldPlayPreRoll && prevLiveContentID != null && prevLiveContentID != article.leadMedia.contentID) {
						liveStreamingVideoViewModel.isPreRollPlayed.postValue(false)
					}

					liveStreamingVideoViewModel.liveStreamArticle =
						article
				}
			}
		} else {
			liveStreamingVideoViewModel.liveStreamArticle = null
		}
	}

}
