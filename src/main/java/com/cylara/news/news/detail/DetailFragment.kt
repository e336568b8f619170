/*
 * Shows a swipeable pager of articles with a bar for saving, sharing, resizing text and closing.
 * Articles come from the fragment arguments in onCreate, or, for a deep link carrying only a
 * content id, from ArticleDetailViewModel.articleData, whose observer fills the list and builds
 * the pager. setupViewPager attaches the adapter once and moves to the passed article. The
 * page-change callback then updates share content, notifies the outgoing page, tracks swipes and
 * restarts bookmark tracking. trackArticleBookmark keeps at most one collecting job at a time, and
 * onDestroyView cancels it.
 */
package com.cylara.news.news.detail

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.identity.android.integration.IdentityArgs
import com.cylara.identity.android.integration.IdentityContract
import com.cylara.news.PreferenceStorage
import com.cylara.news.alerts.IdentityResultCallback
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.databinding.FragmentDetailBinding
import com.cylara.news.model.Article
import com.cylara.news.news.dashboard.DashboardComposeViewModel
import com.cylara.news.news.detail.article.ArticleDetailFragment
import com.cylara.news.news.detail.article.ArticleViewPagerAdapter
import com.cylara.news.news.detail.article.TextSize
import com.cylara.news.news.ui.model.mapper.IArticleMapper
import com.cylara.news.player.ShareContent
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class DetailFragment : Hilt_DetailFragment<FragmentDetailBinding>(FragmentDetailBinding::inflate), View.OnClickListener {

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Current bookmark-state collection; trackArticleBookmark cancels and replaces it on every
     * page selection.
     */
    private var job: Job? = null
    var article: Article? = null

    private val articleViewModel: ArticleDetailViewModel by activityViewModels()
    private val dashboardViewModel: DashboardComposeViewModel by viewModels()


    /**
     * Indexes here match pager positions, so currentPosition and getCurrentArticle read from it
     * directly.
     */
    var articles = ArrayList<Article>()

    var contentId: String = ""

    /**
     * Returns null when the pager's current item is outside the list, for example before any
     * article has loaded.
     */
    fun getCurrentArticle(): Article? = articles.getOrNull(binding.articleViewPager.currentItem)


    fun getDashboardViewModel(): DashboardComposeViewModel = dashboardViewModel
    fun getArticleDetailViewModel(): ArticleDetailViewModel = articleViewModel

    /**
     * -1 means no page has been selected yet, which onPageSelected uses to skip swipe tracking on
     * the first selection.
     */
    var currentPosition = -1
    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires.
     */
    private val identityLauncher: ActivityResultLauncher<IdentityArgs> =
        registerForActivityResult(IdentityContract(), IdentityResultCallback(this))
    private val articleMapper: IArticleMapper by lazy { IArticleMapper.getInstance() }

    /**
     * Acts only while the list is empty, so the first fetched article builds the pager and later
     * emissions are ignored.
     */
    private val articleObserver = Observer<Article?> { loadedArticle ->
        if (loadedArticle != null && articles.isEmpty()) {
            article = loadedArticle
            articles.add(loadedArticle)
            setupViewPager()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {

            article = getParcelable<Article>("args_article")?.apply {
                // Videos and deep links show just this article; other modules get the list
                // articleMapper builds from it, so neighbouring items can be swiped.
                if (moduleType == "VIDEOS" || moduleType == "LATEST_VIDEO" || getBoolean("isDeepLink")) {
                    articles.add(this)
                } else {
                    articles = articleMapper.mapArticles(this)
                }
            }
            contentId = getString("contentId").orEmpty()

            // With only a content id, the fetch happens only for deep links; its result reaches
            // the pager through articleObserver.
            if (contentId.isNullOrEmpty().not() && article == null) {
                val isDeepLink = getBoolean("isDeepLink")
                if (isDeepLink) {
                    getArticleDetailViewModel().fetchArticle(contentId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With neither an article nor a content id there is nothing to show, so the home screen is
        // opened instead.
        if (contentId.isEmpty() && article == null) {
            startActivity(IntentUtils.createHomeIntent(requireContext()))
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getArticleDetailViewModel().articleData.observe(viewLifecycleOwner, articleObserver)
        // Makes sure the passed article is shown even if the list ended up empty.
        if (article != null && articles.isEmpty()) {
            articles.add(article!!)
        }
        // Does nothing while the list is empty; articleObserver calls it again once a fetched
        // article arrives.
        setupViewPager()

        with(binding) {
            save.setOnClickListener(this@DetailFragment)
            share.setOnClickListener(this@DetailFragment)
            resetSize.setOnClickListener(this@DetailFragment)
            closeButton.setOnClickListener(this@DetailFragment)
            // Retry fetches by content id again; the result is handled by articleObserver.
            retry.setListener { getArticleDetailViewModel().fetchArticle(contentId) }
        }
    }


    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            binding.articleViewPager.requestLayout()
        }

        override fun onPageSelected(position: Int) {

            val article = articles[position]

            val shareContent = ShareContent(
                article.url, article.title,
                article.description, article.imageUrl, article.networkObjectId
            )
            getArticleDetailViewModel().shareManager.setShareContent(
                shareContent
            )
            // FragmentStateAdapter tags its pages as "f" + item id
            val fragment = childFragmentManager.findFragmentByTag("f$position")
            // Asks the newly selected article page's taboolaUnit to fetch its content.
            if (fragment is ArticleDetailFragment) {
                fragment.taboolaUnit?.fetchContent()
            }

            binding.articleViewPager.requestLayout()

            // currentPosition still holds the previous page here, so this finds the outgoing page.
            // On the first selection the tag is "f-1", which matches no fragment.
            val lastFragment = childFragmentManager.findFragmentByTag("f$currentPosition")
            if (lastFragment is DetailBaseFragment) {
                lastFragment.onPageUnselected(lastFragment)
                lastFragment.pageListener = null
            }



            // From page 2 to page 1, 2 > 1 gives SWIPE_RIGHT; from 1 to 2 gives SWIPE_LEFT. From
            // -1 the result is null, so the first selection is never tracked as a swipe.
            if (currentPosition != position) {
                val swipeDirection = when {
                    currentPosition == -1 -> null
                    else -> if (currentPosition > position) {
                        SwipeDirection.SWIPE_RIGHT
                    } else {
                        SwipeDirection.SWIPE_LEFT
                    }
                }

                currentPosition = position

                swipeDirection?.let {
                    val szArticle = articles[position]
                    analyticsManager.trackSwipe(
                        ActionModule.PAGE_SWIPE,
                        it,
                        Template.GENERAL_ARTICLE,
                        szArticle.analyticsData
                    )
                }
            }

            // Runs after currentPosition is updated, so the save icon reflects the newly selected
            // article.
            trackArticleBookmark()

            val selectedArticle = articles[position]
            // The bottom bar is hidden only for articles whose type is "VIDEO".
            binding.articleBottomView.visibility = if (selectedArticle.type == "VIDEO") View.GONE else View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, because the collector writes to binding.save.
        job?.cancel()
        job = null
        super.onDestroyView()
    }

    private fun setupViewPager() {
        if (articles.size > 0) {
            with(binding) {

                // Leaves a 25dp gap between adjacent pages while swiping.
                articleViewPager.setPageTransformer(MarginPageTransformer(25.dpToPx()))

                val viewPager = articleViewPager
                // ViewPager2 keeps its pages in an internal RecyclerView child; this turns off
                // nested scrolling on it.
                val recyclerView: View? = viewPager.children.firstOrNull { it is RecyclerView }
                recyclerView?.isNestedScrollingEnabled = false
                viewPager.registerOnPageChangeCallback(pageChangeListener)
                // The adapter is created only once, so later calls keep the existing pages and the
                // list reference given to it.
                if (viewPager.adapter == null) {
                    viewPager.adapter = ArticleViewPagerAdapter(this@DetailFragment, articles)
                }

                // With several articles the page indicator replaces the pull indicator, and the
                // pager jumps without animation to the passed article, matched by id. For example,
                // an id found at index 3 gives position 3; an id not found gives 0.
                if (articles.size > 1) {
                    pullIndicator.visibility = View.GONE
                    pageIndicator.visibility = View.VISIBLE
                    pageIndicator.attachTo(viewPager)

                    article?.let { item ->
                        val position = articles.indexOfFirst { it.id == item.id }
                        currentPosition = if (position < 0) 0 else position
                        viewPager.setCurrentItem(currentPosition, false)
                    }

                } else {
                    // A single article is always position 0, and only the pull indicator is shown.
                    currentPosition = 0
                    pullIndicator.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun trackArticleBookmark() {
        job?.cancel()
        // Collects on the IO dispatcher and switches to Main only to set the icon. Each emission
        // is checked against whatever currentPosition is at that moment.
        job = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            getDashboardViewModel().savedArticleIds.collect { savedIds ->
                val isBookmarked = articles.getOrNull(currentPosition)
                    ?.let { savedIds.contains("article-${it.contentId}") } == true
                withContext(Dispatchers.Main) {
                    val drawableResource = if (isBookmarked) {
                        R.drawable.ic_saved
                    } else {
                        R.drawable.ic_unsaved
                    }
                    binding.save.setImageResource(drawableResource)
                }
            }
        }
    }

    private fun updateBookmark(article: Article, module: String) {
        // The icon is not changed here; it updates when savedArticleIds emits to the collector in
        // trackArticleBookmark.
        viewLifecycleOwner.lifecycleScope.launch {
            getDashboardViewModel().toggleBookmark(article, module)
        }
    }

    companion object {

        /**
         * An empty leadVideoId means a plain article; any other value marks an article with a lead
         * video.
         */
        fun getContentType(article: Article) =
            if (article.leadVideoId.isEmpty())
                ContentType.ARTICLE
            else
                ContentType.ARTICLE_LEAD_VIDEO

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.save -> {
                getCurrentArticle()?.let { cArticle ->
                    val module = "article-${cArticle.contentId}"
                    // Logged-in users toggle the bookmark directly. Others have the save action
                    // tracked under the login-bar module and are sent to the identity flow, whose
                    // result goes to IdentityResultCallback.
                    if (getDashboardViewModel().isLoggedIn.value) {
                        updateBookmark(cArticle, module)
                    } else {
                        getDashboardViewModel().trackSaveAction(
                            cArticle.analyticsData, Template.GENERAL_ARTICLE,
                            ActionModule.ITEM_SAVE_LOGIN_BAR, module, cArticle.contentId, cArticle.title,
                            getContentType(cArticle)
                        )
                        identityLauncher.launch(IdentityArgs())
                    }
                }
            }

            R.id.share -> {
                getCurrentArticle()?.let { cArticle ->
                    (activity as DetailActivity).isSharing = true
                    analyticsManager.trackShare(
                        cArticle.contentId,
                        cArticle.title, cArticle.analyticsData,
                        Template.GENERAL_ARTICLE,
                        getContentType(cArticle)
                    )
                    val link = cArticle.title
                    // Uses the share manager's link stored under networkObjectId if there is one,
                    // otherwise the article URL; the title goes with it as the share text.
                    val shareData = getArticleDetailViewModel().shareManager.shareLinks[cArticle.networkObjectId]
                    val shareLink: String = shareData ?: cArticle.url
                    val intent = IntentUtils.createShareIntent(link, shareLink)
                    startActivity(intent)
                }
            }

            R.id.resetSize -> {
                // An unrecognised stored size is treated as MEDIUM, and the next size in the cycle
                // is saved. Tracking happens only when a current article exists.
                val size = TextSize.from(preferenceStorage.textSize) ?: TextSize.MEDIUM
                val nextSize = size.nextSize().size
                preferenceStorage.textSize = nextSize
                getCurrentArticle()?.let { cArticle ->
                    analyticsManager.trackTextSize(
                        nextSize.toString(), Template.GENERAL_ARTICLE,
                        getContentType(cArticle), cArticle.analyticsData, ClickAction().apply {
                            contentId = cArticle.contentId
                            title = cArticle.title
                        })
                }
            }

            R.id.closeButton -> {
                (activity as DetailActivity).bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }
}
