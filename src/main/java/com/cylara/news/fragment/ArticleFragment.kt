/*
 * Shows one article as a full-screen page: a two-column recycler view filled by
 * ArticleDetailAdapter, with a lead video docked above it, an ad banner at the bottom, and two
 * TaboolaWidget views. The Article arrives through the arguments built by newInstance. onCreate
 * resolves it, onViewCreated builds the adapter and attaches the widgets and the video view, and
 * setUserVisibleHint starts the one-time loads once the page becomes visible. Recommended stories,
 * recommended videos and ads arrive through callbacks that push results into the adapter. The
 * flags and nullable view fields shared by these paths decide what loads once and what is shown,
 * paused or moved on rotation.
 */
package com.cylara.news.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.AppBarLayout
import com.cylara.news.R
import com.cylara.news.activity.ArticleDetailActivity
import com.cylara.news.adapter.ArticleDetailAdapter
import com.cylara.news.adapter.ArticleDetailAdapter.OnItemClickListener
import com.cylara.news.adapter.RecommendedVideoAdapter.OnRecommendedVideoItemClick
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.api.ApiClient
import com.cylara.news.deeplink.DeepLinkingHelper
import com.cylara.news.feedback.EnjoyAppDialog
import com.cylara.news.feedback.EnjoyDialogHelper
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.RecommendedVideo
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.TrackableFragment
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.TrendingHelper
import com.cylara.news.other.UrlHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.StringUtils
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NBCAdView.NBCAdListener
import com.cylara.news.view.NbcLayout
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.NbcVideoLayout
import com.cylara.news.view.NbcVideoLayout.OnVideoModeChangeListener
import com.cylara.news.view.VideoStickyView
import com.cylara.news.view.VideoStickyView.OnRecommendedVideoListener
import com.cylara.news.viewmodel.DescriptionTextViewModel
import com.cyratra.android.PublisherInfo
import com.cyratra.android.Taboola
import com.cyratra.android.TaboolaWidget
import com.cyratra.android.globalNotifications.GlobalNotificationReceiver
import com.cyratra.android.utils.SdkDetailsHelper

import java.net.MalformedURLException
import java.net.URL

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the listener for several sources: recommended stories, video mode changes, carousel
 * clicks, app bar offsets, sticky video changes and global notifications. Each callback feeds this
 * fragment's shared fields and adapter.
 */
class ArticleFragment : TrackableFragment(), TrendingHelper.OnRecommendedArticleUpdated,
    OnVideoModeChangeListener, OnRecommendedVideoItemClick, AppBarLayout.OnOffsetChangedListener, OnRecommendedVideoListener,
    GlobalNotificationReceiver.OnGlobalNotificationsListener {

    /**
     * Created in code in onCreateView and added to the root layout, so it stays null until the
     * view exists. Callers use safe calls or run only after onViewCreated.
     */
    private var recyclerView: NbcRecyclerView? = null

    /**
     * Shared at activity scope, so other fragments in the same activity see the same
     * isVideoPlaying value.
     */
    private var descriptionTextViewModel: DescriptionTextViewModel? = null
    /**
     * Set only for video articles with iframe content. At most one of iFrameWebView and
     * videoStickyView is created per fragment, and the lifecycle methods pick whichever exists.
     */
    private var iFrameWebView: WebView? = null

    private var adapter: ArticleDetailAdapter? = null
    /**
     * Holds the carousel list after getVideoCarousalData succeeds. Its first entry is the current
     * article. changeVideo checks it to bound positions.
     */
    private var recommendedVideos: ArrayList<RecommendedVideo>? = null
    /**
     * Guards the recommended-story and Taboola fetch so it runs once, whether setUpRecyclerView or
     * setUserVisibleHint reaches it first.
     */
    private var isTrendingArticlesLoaded = false
    /**
     * Same one-shot guard for the recommended-video request. It applies only to type 10 articles.
     */
    private var isRecommendedVideosLoaded = false
    private var settings: AppSettings? = null
    /**
     * Last recommended-story module received. Cached so setUserVisibleHint can hand it back to the
     * adapter without another request.
     */
    private var trendingArticles: ItemModule? = null
    /**
     * Holds the value pauseVideo returned in onPause. onResume resumes the sticky video only when
     * it is true.
     */
    private var isVideoPaused = false
    /**
     * lateinit because both widgets are built in createTaboolaWidget. That must run before
     * anything reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var taboolaFeed: TaboolaWidget
    private lateinit var taboolaWidget: TaboolaWidget
    private var mItemModule: ItemModule? = null
    private var mArticle: Article? = null
    var videoContainer: RelativeLayout? = null
    /**
     * Floating bottom container inflated by showAds. It is null until ads are requested, and
     * setUserVisibleHint uses that null to request ads only once.
     */
    var mAdViewContainer: RelativeLayout? = null
    var videoStickyView: VideoStickyView? = null
    /**
     * Loaded banner, set in onAdLoaded. It moves from mAdViewContainer into the adapter and is
     * destroyed in onDestroyView.
     */
    var nbcAdView: NBCAdView? = null
    /**
     * Becomes true on the first successful ad load. It stops onConfigurationChanged from
     * requesting ads again and switches it to updating the adapter's ad view.
     */
    var articlePageAdLoaded = false
    /**
     * Set 3000 ms after an ad loads. The next scroll event sees it and moves the floating ad into
     * the list.
     */
    var needToRemoveAd = false

    /**
     * Forwards every isVideoPlaying change to the adapter's recommended-video holder. Nothing
     * happens while there is no adapter or no such holder yet.
     */
    private val descriptionViewSwipeObserver = Observer<Boolean> { aBoolean ->
        adapter?.let { articleDetailAdapter ->
            articleDetailAdapter.recommendedVideosViewHolder?.let {
                it.setSwipeableDescriptionView(aBoolean)
            }
        }
    }
    /**
     * Registered in onCreate and unregistered in onDestroy. Its listener and broadcast
     * registration therefore span the whole fragment life, not just the view.
     */
    private val globalNotificationReceiver = GlobalNotificationReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the article back from the arguments newInstance stored. Because it comes from
        // arguments, the same article returns when the fragment is recreated.
        settings = AppSettings(activity!!)
        mArticle = arguments?.getParcelable(ARGS_ARTICLE)
        // Looks up the module the article belongs to. It can be null, and every later use of
        // mItemModule checks for that.
        mItemModule = global.getItemModulesForArticle(mArticle)
        globalNotificationReceiver.registerNotificationsListener(this)
        globalNotificationReceiver.registerReceiver(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Swipe-to-refresh is turned off because this page has no reload action. The recycler is
        // placed inside the root from createRootView, which the later code treats as a ViewGroup
        // when adding overlays.
        recyclerView = NbcRecyclerView(activity)
        recyclerView?.let {
            it.setBackgroundResource(R.color.white)
            it.setSwipeToRefresh(false)
        }
        val layout = createRootView()
        layout.addView(recyclerView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists because setUpRecyclerView adds the video and ad views into it
        // and hides its progress bar.
        setUpRecyclerView()
        descriptionTextViewModel =
            ViewModelProvider(activity!!).get(DescriptionTextViewModel::class.java)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed, even
        // though the view model outlives it.
        descriptionTextViewModel!!.isVideoPlaying.observe(viewLifecycleOwner,
            descriptionViewSwipeObserver)

    }

    /**
     * Builds the Taboola widgets, creates and wires the adapter, starts the loads that need a
     * visible page, and attaches the lead video. The widgets must exist before the adapter is
     * constructed because it receives both.
     */
    private fun setUpRecyclerView() {
        (view as? NbcLayout)?.hideProgressBar()
        createTaboolaWidget()
        adapter = ArticleDetailAdapter(requireContext(),
            mArticle!!,
            mItemModule,
            taboolaWidget,
            taboolaFeed)

        recyclerView?.apply {
            layoutManager =
                StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            setAdapter(this@ArticleFragment.adapter)
            // Returning true lets a changed item keep its own view holder during change animations
            // instead of swapping in a second holder.
            setItemAnimator(object : DefaultItemAnimator() {
                override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
                    return true
                }
            })
            // Scroll events are the trigger for moving the floating banner into the list once
            // needToRemoveAd has been set.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (needToRemoveAd) {
                        removeAdAndAttachToAdapter()
                    }
                }
            })
        }

        // Picks up sponsor articles only when the module has a section flagged as sponsored.
        // Otherwise it gives null.
        val innerArticles = if (mItemModule != null && mItemModule?.section != null) {
            if (mItemModule!!.section.sponsored) {
                mItemModule!!.section.sponsorArticle
            } else {
                null
            }
        } else {
            null
        }
        // Only the first sponsor article is shown. A null or empty list leaves the adapter without
        // one.
        if (innerArticles != null && innerArticles.isNotEmpty()) {
            adapter!!.setSponsoredArticle(innerArticles[0])
        }
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onFacebookCommentsClick(article: Article) {
                // Builds the comments page from the parent article's share URL and the comments
                // script URL in the manifest, then opens it in the browser activity.
                article.contentBody = StringUtils.getFbContent(mArticle!!.shareURL,
                    UrlHelper.makeValidUrl(ManifestUtils.getInstance()
                        .manifest.appUrls.facebookCommentsScript))
                article.shareURL = mArticle!!.shareURL
                Launcher.launchBrowserActivityForContent(this@ArticleFragment, article)
            }

            override fun onSponsoredLogoClick() {
                val sponsoredLogoDialog = NbcDialogFragment()
                val args = Bundle()
                args.putInt("Type", NbcDialogFragment.TYPE_ALERT_WITH_POSITIVE_BUTTON)
                // Joins the sponsored message, the app name and a full stop. trimIndent drops the
                // raw string's leading and trailing blank lines and its indent.
                args.putString("Message",
                    """
                    ${getString(R.string.sponsored_alert_message)}${getString(R.string.app_name)}.
                    """.trimIndent())
                sponsoredLogoDialog.arguments = args
                sponsoredLogoDialog.show(childFragmentManager, sponsoredLogoDialog.toString())
            }

            override fun onArticleClick(articleClickedInner: Article) {
                var shouldTrackSponsored = false
                var flyOutMenuName: String? = mArticle!!.contentID
                var currentArticleContentId = articleClickedInner.contentID
                // When the clicked item is the article itself, it takes the id from contentId
                // instead and marks the launch for sponsored tracking.
                if (mArticle == articleClickedInner) {
                    currentArticleContentId = articleClickedInner.contentId
                    shouldTrackSponsored = true
                }
                if (currentArticleContentId != null) {
                    Launcher.launchDetailActivity(nbcActivity,
                        currentArticleContentId,
                        flyOutMenuName,
                        articleClickedInner.type,
                        shouldTrackSponsored)
                }
            }

            // A URL containing webview=y always opens in the browser activity. Other URLs open
            // natively only when their host is the current domain and a content id can be read
            // from the path and query. Malformed URLs and every other case also fall through to
            // the browser.
            override fun onTaboolaArticleClick(url: String) {
                if (!url.contains("webview=y")) {
                    var anchorURL: URL?
                    try {
                        anchorURL = URL(url)
                        if (DeepLinkingHelper.isCurrentDomain(anchorURL.host)) {
                            val articleId = DeepLinkingHelper.getContentIdFromShareURL(
                                anchorURL.path,
                                anchorURL.query)
                            if (articleId != null) {
                                Launcher.launchDetailActivityForTaboolaOrganicArticle(nbcActivity,
                                    articleId)
                                return
                            }
                        }
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                }
                Launcher.launchBrowserActivity(nbcActivity, url)
            }
        }
        )
        // Only type 10 articles get carousel click callbacks routed to onVideoItemClick.
        if (mArticle!!.type == 10) {
            adapter!!.setOnVideoItemClickListener(this)
        }

        // Only the page the user currently sees starts its loads here. Pages built off screen wait
        // for setUserVisibleHint, and the shared flag stops a second fetch.
        if (isAdded() && userVisibleHint) {
            isTrendingArticlesLoaded = true
            taboolaWidget.fetchContent()
            TrendingHelper.getRecommendedStories(activity!!.applicationContext,
                mArticle!!,
                this)
            // In landscape no banner is requested here. onConfigurationChanged or
            // setUserVisibleHint can request it later in portrait.
            if (!DeviceInfo.isDeviceInLandscapeOrientation()) {
                showAds(global.getItemModuleForArticle(mArticle,
                    (activity as ArticleDetailActivity?)!!.sectionKey), mArticle)
            }
        }
        // Video articles get the lead video in one of two forms: an embedded WebView when the lead
        // media has iframe content, or VideoStickyView otherwise.
        if (ArticleUtils.isVideoArticle(mArticle!!)) {
            if (ArticleUtils.hasIFrameContent(mArticle!!)) {
                addIFrameView()
            } else {
                addStickyView()
            }
        }
        if (isAdded() && mArticle!!.type == 10 && !isRecommendedVideosLoaded) {
            isRecommendedVideosLoaded = true
            getVideoCarousalData(mArticle)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the sticky video only when onPause actually paused it, so a video the user had
        // stopped stays stopped.
        if (videoStickyView != null) {
            if (isVideoPaused) videoStickyView!!.resumeVideo()
        } else if (iFrameWebView != null) {
            iFrameWebView!!.onResume()
        }
        // The feedback dialog may open on resume as well as in setUserVisibleHint.
        // canShowFeedbackDialog decides each time.
        if (EnjoyDialogHelper.canShowFeedbackDialog(mArticle)) {
            val dialogFragment: EnjoyAppDialog = EnjoyAppDialog.newInstance("article")
            dialogFragment.show(fragmentManager!!, "EnjoyAppDialogArticle")
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoStickyView != null) {
            // Keeps pauseVideo's result so the next onResume knows whether to resume.
            isVideoPaused = videoStickyView!!.pauseVideo()
        } else if (iFrameWebView != null) {
            iFrameWebView!!.onPause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the ad's underlying view and clears its parent, then drops the reference. After
        // that, removeAdAndAttachToAdapter and the fade listener find nothing to move.
        nbcAdView?.apply {
            adView.destroy()
            val parent = this.parent
            when (parent) {
                is ViewGroup -> {
                    parent.removeAllViews()
                }
            }
        }
        nbcAdView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops or destroys whichever lead video exists. It then releases the adapter, the
        // notification receiver and TrendingHelper's reference to this fragment, and removes this
        // article's entries from the shared store.
        if (videoStickyView != null) {
            videoStickyView!!.stopVideo()
        } else if (iFrameWebView != null) {
            iFrameWebView!!.destroy()
        }
        adapter?.onDestroy()
        globalNotificationReceiver.unregisterNotificationsListener()
        globalNotificationReceiver.unregisterReceiver(requireContext())
        TrendingHelper.removeInterfaceReference(mArticle!!)
        global.removeArticles(mArticle!!.contentID)
    }

    /**
     * Fades the floating banner out over 1000 ms. When the fade ends, it moves the banner from
     * mAdViewContainer into the adapter and restores full opacity so it shows in the list. The end
     * callback checks both fields again because onDestroyView may have cleared the ad during the
     * fade.
     */
    private fun removeAdAndAttachToAdapter() {
        if (nbcAdView != null) {
            nbcAdView?.animate()?.alpha(0f)?.setDuration(1000)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (mAdViewContainer != null && nbcAdView != null) {
                            mAdViewContainer?.removeView(nbcAdView)
                            adapter!!.showAd(nbcAdView!!)
                            nbcAdView?.alpha = 1f
                        }
                    }
                })?.start()
            // Cleared at once, not at the end of the fade, so further scroll events do not start
            // more fades.
            needToRemoveAd = false
        }
    }

    /**
     * On phones the WebView takes the device width and the aspect height DeviceInfo computes for
     * it. On tablets it starts match-parent by wrap-content, and addLayoutListener later sets its
     * height. Either way it is pinned to the top of the root view above the list.
     */
    private fun addIFrameView() {
        var videoLayoutParams: RelativeLayout.LayoutParams?
        if (DeviceInfo.isDeviceAPhone(context!!)) {
            videoLayoutParams = RelativeLayout.LayoutParams(DeviceInfo.getDeviceWidth(),
                DeviceInfo.getAspectHeight(context, DeviceInfo.getDeviceWidth()))
        } else {
            //Tabs
            videoLayoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
        }
        videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        iFrameWebView = WebView(requireContext())
        iFrameWebView!!.layoutParams = videoLayoutParams
        iFrameWebView!!.webChromeClient = WebChromeClient()
        // JavaScript is enabled because the lead media's embed code runs inside this page.
        iFrameWebView!!.settings.javaScriptEnabled = true
        // Wraps the embed in a page with no margin or padding, hidden overflow, and iframes
        // stretched to full size, so the player fills the WebView.
        val liveVideoData =
            "<html><div id = \"contentBodyHeight\"><head><style type=\"text/css\">body, html{margin: 0; padding: 0; height: 100%; overflow: hidden;}iframe { width:100%; height:100%; border:none;}#content{position:absolute; left: 0; right: 0; bottom: 0; top: 0px;}</style></head><body>" + mArticle!!.leadMedia.liveAppVideoEmbed + "</body></div></div></html>"
        iFrameWebView!!.loadData(liveVideoData, "text/html", "UTF-8")
        // Tablets get a padded white container around the WebView, matching the lead image's side
        // padding, and the height is fixed after the first layout.
        if (DeviceInfo.isDeviceATablet(requireContext())) {
            val layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            val padding = resources.getDimension(R.dimen.article_lead_image_padding_left_right)
                .toInt()
            videoContainer = RelativeLayout(nbcActivity)
            videoContainer!!.setPaddingRelative(padding, 0, padding, 0)
            videoContainer!!.layoutParams = layoutParams
            videoContainer!!.setBackgroundColor(Color.WHITE)
            videoContainer!!.addView(iFrameWebView)
            (view as? ViewGroup)?.addView(videoContainer)
            addLayoutListener()
        } else {
            (view as? ViewGroup)?.addView(iFrameWebView)
        }
    }

    //On rotate mode
    private fun resizeIFrameVideo() {
        // Waits for the next layout after rotation, removes itself so it runs once, restores the
        // container padding, then queues addLayoutListener to set the new height.
        iFrameWebView?.let { webView ->
            webView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        //Explicitly add padding to parentContainerView
                        val padding =
                            webView.resources.getDimension(R.dimen.article_lead_image_padding_left_right)
                                .toInt()
                        videoContainer?.setPaddingRelative(padding, 0, padding, 0)
                        addLayoutListener()
                    }
                })
        }
    }

    /**
     * After the next layout, sets the WebView height to width / 1.75. In landscape it uses the
     * WebView's own width; otherwise it uses the device width. For example, a width of 1400 gives
     * a height of 800. The listener removes itself first so it runs exactly once.
     */
    fun addLayoutListener() {
        iFrameWebView?.let { webView ->
            webView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val aspectHeight: Int = if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                            (webView.width / 1.75).toInt()
                        } else {
                            (DeviceInfo.getDeviceWidth() / 1.75).toInt()
                        }
                        val params = webView.layoutParams as RelativeLayout.LayoutParams
                        params.height = aspectHeight
                        webView.layoutParams = params
                    }
                })
        }
    }

    /**
     * Tablets keep the page and rework the adapter, video and ad for the new orientation. Phones
     * only lock the list's layout in landscape and drop the floating ad while a sticky video is
     * present.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (DeviceInfo.isDeviceATablet(context!!)) {
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
                resizeIFrameVideo()
            }
            // Hidden or detached pages stop after the layout refresh. Ads and banner visibility
            // are handled only for the page on screen.
            if (!userVisibleHint || !isAdded()) {
                return
            }
            if (!articlePageAdLoaded
                && !isLandscape
            ) {
                showAds(global.getItemModuleForArticle(mArticle,
                    (activity as ArticleDetailActivity?)!!.sectionKey), mArticle)
            }
            // Runs again after showAds as well. Until the new request loads, articlePageAdLoaded
            // still holds its earlier value.
            if (articlePageAdLoaded) {
                adapter!!.updateAdView()
            }
            // The banner is visible only in portrait, and only when there is no sticky video or
            // that video is not full screen, not playing and not playing a pre-roll ad. Every
            // other case hides it.
            if (mAdViewContainer != null) {
                if (!DeviceInfo.isDeviceInLandscapeOrientation()) {
                    if (videoStickyView == null) {
                        mAdViewContainer!!.visibility = View.VISIBLE
                        return
                    } else if (!videoStickyView!!.isVideoFullScreen && !videoStickyView!!.isVideoPlaying && !videoStickyView!!.isPreRollAdPlaying) {
                        mAdViewContainer!!.visibility = View.VISIBLE
                        return
                    }
                }
                mAdViewContainer!!.visibility = View.GONE
            }
        } else {
            // Waits for one layout pass, then freezes the list's layout in landscape and releases
            // it in portrait.
            recyclerView?.apply {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        recyclerView.suppressLayout(isLandscape)
                    }
                })
            }
            if (view != null && mAdViewContainer != null && videoStickyView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (view as ViewGroup).removeView(mAdViewContainer)
            }
        }
    }

    /**
     * Creates the sticky video player for the current article and lets it follow the list's
     * scrolling. A click through setCustomClickListener removes the floating ad. Autoplay needs
     * three things: this is the visible page, the activity is not showing its own ad, and autoplay
     * is enabled in settings.
     */
    private fun addStickyView() {
        videoStickyView = VideoStickyView(nbcActivity)
        videoStickyView!!.setArticle(mArticle)
        videoStickyView!!.setItemModule(mItemModule)
        videoStickyView!!.setArticleContent(mArticle)
        videoStickyView!!.setOnVideoModeChangeListener(this)
        recyclerView!!.addOnScrollListener(videoStickyView!!.ScrollListener())
        videoStickyView!!.setOnClickListener { view -> videoStickyView!!.onClick(view) }
        view?.let {
            // The removal runs in the click callback, so it acts on whatever ad container exists
            // at click time, not the one present now.
            videoStickyView!!.setCustomClickListener { if (view != null && mAdViewContainer != null) (view as ViewGroup).removeView(mAdViewContainer) }
            (view as ViewGroup).addView(videoStickyView)
            if (isAdded() && userVisibleHint) {
                val play =
                    !(nbcActivity as ArticleDetailActivity).isAdVisible && settings!!.isVideoAutoPlayEnabled
                if (play) {
                    // playType is set on NbcVideoLayout itself, not on this player, so it must be
                    // set just before each playVideo call.
                    NbcVideoLayout.playType = "first play"
                    videoStickyView!!.playVideo()
                }
            }
        }
    }

    /**
     * The bottom padding follows the app bar's visible part, keeping the banner clear of it. For
     * example, a measured height of 168 and an offset of -100 give a padding of 68.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        mAdViewContainer?.setPadding(0, 0, 0, appBarLayout.measuredHeight + verticalOffset)
    }

    /**
     * Called when this page becomes or stops being the visible one. When visible, it runs any load
     * not yet done, syncs the description state, may show the feedback dialog, requests ads in
     * portrait if none exist, and resumes the adapter. Otherwise it pauses the adapter. Then it
     * plays or stops the sticky video, or pauses the iframe WebView when the page is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isAdded() && isVisibleToUser) {
            if (!isTrendingArticlesLoaded) {
                isTrendingArticlesLoaded = true
                taboolaWidget.fetchContent()
                // Reuses stories already received instead of asking TrendingHelper again.
                if (trendingArticles != null) {
                    onRecommendedArticleUpdated(trendingArticles!!)
                } else {
                    TrendingHelper.getRecommendedStories(activity!!.applicationContext,
                        mArticle!!,
                        this)
                }
            }
            resetDescriptionTextViewModel()
            if (mArticle!!.type == 10 && !isRecommendedVideosLoaded) {
                isRecommendedVideosLoaded = true
                getVideoCarousalData(mArticle)
            }
            if (EnjoyDialogHelper.canShowFeedbackDialog(mArticle)) {
                val dialogFragment: EnjoyAppDialog = EnjoyAppDialog.newInstance("article")
                dialogFragment.show(fragmentManager!!, "EnjoyAppDialogArticle")
            }

            // mAdViewContainer is null only before the first showAds call, so this requests ads at
            // most once per view in portrait.
            if (!DeviceInfo.isDeviceInLandscapeOrientation() && mAdViewContainer == null) {
                showAds(global.getItemModuleForArticle(mArticle,
                    (activity as ArticleDetailActivity?)!!.sectionKey), mArticle)
            }
            adapter?.onResume()
        } else {
            adapter?.onPause()
        }

        if (videoStickyView != null) {
            if (isAdded() && userVisibleHint) {
                val play =
                    !(nbcActivity as ArticleDetailActivity).isAdVisible && settings!!.isVideoAutoPlayEnabled
                if (play) {
                    NbcVideoLayout.playType = "first play"
                    videoStickyView!!.playVideo()
                }
            } else {
                videoStickyView!!.stopVideo()
            }
        } else if (iFrameWebView != null && isAdded() && !userVisibleHint) {
            iFrameWebView!!.onPause()
        }
    }

    /**
     * Unlike the autoplay in addStickyView and setUserVisibleHint, this skips the activity ad
     * check and needs only autoplay to be enabled.
     */
    fun playVideo() {
        if (videoStickyView != null && isAdded() && userVisibleHint) {
            if (settings!!.isVideoAutoPlayEnabled) {
                NbcVideoLayout.playType = "first play"
                videoStickyView!!.playVideo()
            }
        }
    }

    /**
     * Reports a playing or a paused sticky video as true, and anything else as false. An iframe
     * video or no video at all therefore reads as false. postValue makes the update safe to send
     * from any thread.
     */
    private fun resetDescriptionTextViewModel() {
        when {
            videoStickyView != null && videoStickyView!!.isVideoPlaying -> {
                descriptionTextViewModel!!.isVideoPlaying.postValue(true)
            }
            videoStickyView != null && videoStickyView!!.isVideoPaused -> {
                descriptionTextViewModel!!.isVideoPlaying.postValue(true)
            }
            else -> {
                descriptionTextViewModel!!.isVideoPlaying.postValue(false)
            }
        }
    }

    fun refreshArticleFontSize() {
        if (adapter != null) adapter!!.refreshArticleFontSize()
    }

    override fun onScrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Keeps the module for later replay and passes it to the adapter, which must already exist
     * because this is only requested after setUpRecyclerView builds it.
     */
    override fun onRecommendedArticleUpdated(recommendedModule: ItemModule) {
        trendingArticles = recommendedModule
        adapter!!.setSourceItems(recommendedModule)
    }

    override fun track() {
        AnalyticsManager.getInstance().trackArticlePageView(mItemModule, mArticle!!)
    }

    /**
     * Sections of type 22 or 23, or no current section, get no banner. Otherwise it inflates a
     * floating container, builds the ad unit and content URL from the share URL, and loads a
     * banner. The container joins the view only once the ad has loaded.
     */
    private fun showAds(itemModule: ItemModule?, article: Article?) {
        val section = NavigationManager.getInstance().section
        if (section != null) {
            if (section.type != 22 && section.type != 23) {
                mAdViewContainer = LayoutInflater.from(nbcActivity)
                    .inflate(R.layout.view_ad, view as ViewGroup?, false) as RelativeLayout
                val layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                if (DeviceInfo.isDeviceATablet(context!!)) {
                    mAdViewContainer?.setBackgroundColor(Color.WHITE)
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                }
                val shareUrl: String = article!!.shareURL
                // Takes what follows .com in the share URL as the path, or "/" when nothing
                // follows. The ad unit is the text between the path's first character and its last
                // slash. For example, a path of /news/local/story-1 has its last slash at index
                // 11, giving the ad unit news/local. A path of /story-1 has its last slash at 0,
                // leaving the ad unit empty.
                val urlParts = shareUrl.split(".com".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val articlePath = if (urlParts.size > 1) urlParts[1] else "/"
                var tempAdUnit = ""
                val slashPadding = articlePath.lastIndexOf("/")
                if (slashPadding > 1) {
                    tempAdUnit = articlePath.substring(1, slashPadding)
                }
                val articleAdView = NBCAdView(requireContext())
                mAdViewContainer?.addView(articleAdView)
                articleAdView.apply {
                    setAdSize(AdSize.BANNER)
                        .setAdUnit(tempAdUnit)
                        .setContentUrl(articlePath)
                        .setLifeCycleOwner(this@ArticleFragment)
                        .setAdListener(object : NBCAdListener {
                            // Runs only while attached to an activity. It records the ad and marks
                            // the page as having one. In portrait it moves the container into the
                            // root view at the bottom. Three seconds later it allows the next
                            // scroll to move the ad into the list.
                            override fun onAdLoaded(adView: NBCAdView) {
                                if (activity != null) {
                                    mAdViewContainer?.let {
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                                        if (DeviceInfo.isDeviceATablet(activity!!)) {
                                            it.setBackgroundColor(Color.WHITE)
                                            layoutParams.width =
                                                RelativeLayout.LayoutParams.MATCH_PARENT
                                        }
                                        this@ArticleFragment.nbcAdView = adView
                                        articlePageAdLoaded = true
                                        if (activity is ArticleDetailActivity) {
                                            if (!DeviceInfo.isDeviceInLandscapeOrientation() && view != null) {
                                                val container = view as? ViewGroup
                                                // Detaches the container first because a view can
                                                // have only one parent, and this callback may run
                                                // for a container already added.
                                                if (it.parent != null) container?.removeView(it)
                                                container?.addView(it, layoutParams)
                                            }
                                        }
                                        it.postDelayed({ needToRemoveAd = true }, 3000)
                                    }
                                }
                            }

                            override fun onAdFailed() {
                            }
                        })
                        .loadAd(itemModule)
                }
            }
        }
    }

    /**
     * Requests recommended videos only when the manifest enables continuous play and the article
     * has a share URL and content id and the station call sign is set. It returns early if the
     * share URL has no path. On a non-empty response it puts the current article in slot 0 and
     * gives the list to the adapter's carousel and the sticky player.
     */
    private fun getVideoCarousalData(article: Article?) {
        val manifest = ManifestUtils.getInstance().manifest
        if (manifest != null && manifest.isContinuousPlay) {
            if (article != null && !article.shareURL.isNullOrEmpty()) {
                if (!manifest.omniture.stationCallSign.isNullOrEmpty() && !article.contentID.isNullOrEmpty()) {
                    if (article.type == 10) {
                        // The listener is set only when addStickyView has created videoStickyView,
                        // which does not happen for iframe content.
                        videoStickyView?.setOnRecommendedVideoListener(this)
                    }
                    val uri = Uri.parse(article.shareURL)
                    if (uri?.path.isNullOrEmpty()) {
                        return
                    }
                    val getRecommendedVideosCall =
                        ApiClient.nbcApiService.getTaboolaRecommendedVideos(manifest.omniture.stationCallSign,
                            uri.path!!,
                            article.shareURL,
                            article.contentID)
                    getRecommendedVideosCall.enqueue(object :
                        Callback<ArrayList<RecommendedVideo>> {
                        override fun onResponse(
                            call: Call<ArrayList<RecommendedVideo>>,
                            response: Response<ArrayList<RecommendedVideo>>,
                        ) {
                            if (response.isSuccessful) {
                                val videos = response.body()
                                if (videos != null && videos.isNotEmpty()) {
                                    val currentArticleVideo = RecommendedVideo()
                                    currentArticleVideo.thumbnail =
                                        if (article.leadMedia != null) article.leadMedia.thumbnailImageURL else article.thumbnailImageURL
                                    currentArticleVideo.id = article.contentID
                                    currentArticleVideo.name = article.title
                                    currentArticleVideo.articleUrl = article.shareURL
                                    // Overwrites slot 0 rather than inserting, so a reply of 5
                                    // videos still yields 5 entries, with the current article
                                    // first.
                                    videos[0] = currentArticleVideo
                                    recommendedVideos = videos
                                    adapter!!.addVideoCarousalView(recommendedVideos)
                                    videoStickyView?.setVideos(recommendedVideos!!)
                                }
                            } else {
                                NbcErrorResponseCaller.logError(call.request().url
                                    .toString(), response)
                            }
                        }

                        override fun onFailure(
                            call: Call<ArrayList<RecommendedVideo>>,
                            throwable: Throwable,
                        ) {
                            // Log error here since request failed
                            NbcErrorResponseCaller.logError(call.request().url
                                .toString(), throwable)
                        }
                    })
                }
            }
        }
    }

    /**
     * Passes the change to the activity, which this cast requires to implement
     * OnVideoModeChangeListener. It then shows the banner only in portrait, not in full screen,
     * and when any sticky video is neither full screen, playing, nor in a pre-roll ad.
     */
    override fun onVideoModeChange(isFullScreen: Boolean) {
        (nbcActivity as OnVideoModeChangeListener).onVideoModeChange(isFullScreen)
        if (mAdViewContainer != null) {
            if (!DeviceInfo.isDeviceInLandscapeOrientation() && !isFullScreen) {
                if (videoStickyView == null) {
                    mAdViewContainer!!.visibility = View.VISIBLE
                } else if (!videoStickyView!!.isVideoFullScreen && !videoStickyView!!.isVideoPlaying && !videoStickyView!!.isPreRollAdPlaying) {
                    mAdViewContainer!!.visibility = View.VISIBLE
                } else {
                    mAdViewContainer!!.visibility = View.GONE
                }
            } else {
                mAdViewContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * Only the visible page with a sticky player reacts. The player moves to the tapped carousel
     * position.
     */
    override fun onVideoItemClick(recommendedVideo: RecommendedVideo, position: Int) {
        if (isAdded() && userVisibleHint && videoStickyView != null) {
            videoStickyView!!.updateVideoPosition(position)
        }
    }

    //Called from videoStickyView
    override fun changeVideo(article: Article, currentPosition: Int) {
        // Refreshes the carousel only for a position inside the current list. For example, with 4
        // videos, positions 0 to 3 pass and 4 is ignored.
        if (recommendedVideos != null
            && recommendedVideos!!.isNotEmpty()
            && recommendedVideos!!.size > currentPosition
            && adapter != null
        ) {
            adapter!!.refreshCarouselView(article, currentPosition)
        }
    }

    /**
     * Builds the two widgets in order: the below-article widget, then the feed. The feed is twice
     * the display height and drives the activity's app bar from its own scrolling. Only the widget
     * fetches at first. taboolaDidReceiveAd fetches the feed after it.
     */
    private fun createTaboolaWidget() {
        // Initialize Taboola SDK Objects
        Taboola.init(PublisherInfo("your-taboola-publisher-id"))
        this.taboolaWidget = TaboolaWidget(requireContext())
        this.taboolaWidget.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        this.taboolaWidget.tag = "taboola widget"
        setupWidget(this.taboolaWidget, true)
        this.taboolaFeed = TaboolaWidget(requireContext())
        this.taboolaFeed.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                SdkDetailsHelper.getDisplayHeight(context) * 2)
        this.taboolaFeed.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            // Running totals of scrolling in the current direction. A change of direction resets
            // the other total, so only unbroken movement counts.
            var distanceScrolledDown = 0
            var distanceScrolledUp = 0

            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val activityBinding = (context as ArticleDetailActivity).binding
                // Reaching the top always expands the app bar. Otherwise it collapses or expands
                // once the scroll in one direction passes totalScrollRange. For example, with a
                // range of 200, three downward steps of 80 reach 240 and collapse it.
                if (scrollY == 0) {
                    activityBinding.appBarLayout.setExpanded(true, true)
                } else if (scrollY > oldScrollY) {
                    distanceScrolledDown += scrollY - oldScrollY
                    distanceScrolledUp = 0
                    if (distanceScrolledDown > activityBinding.appBarLayout.totalScrollRange) {
                        activityBinding.appBarLayout.setExpanded(false, true)
                    }
                } else {
                    distanceScrolledDown = 0
                    distanceScrolledUp += oldScrollY - scrollY
                    if (distanceScrolledUp > activityBinding.appBarLayout.totalScrollRange) {
                        activityBinding.appBarLayout.setExpanded(true, true)
                    }
                }
            }
        })
        this.taboolaFeed.tag = "taboola feed"
        setupWidget(this.taboolaFeed, false)
    }

    /**
     * One id per fragment instance, taken from the clock when the fragment is constructed and
     * shared by both widgets.
     */
    private val taboolaViewId = System.currentTimeMillis().toString()
    /**
     * Configures both widgets from the same article. isWidget picks the placement and mode names,
     * and only the feed intercepts scrolling. The page type is video for video hub articles and
     * article otherwise.
     */
    private fun setupWidget(widget: TaboolaWidget?, isWidget: Boolean) {
        val placement =
            if (isWidget) "App Below Article Widget" else "App Below Article Thumbnails"
        val mode = if (isWidget) "thumbs-feed-02-mobile" else "thumbs-feed-03-mobile"
        val pageType =
            if (ArticleUtils.isVideoHubArticle(mArticle!!)) "video" else "article"

        val extraProperties = HashMap<String, String>()
        extraProperties["enableHorizontalScroll"] = "true"
        extraProperties["hideScrollingBars"] = "true"
        extraProperties["useOnlineTemplate"] = "true"
        widget?.apply {
            setPublisher("your-taboola-publisher-id")
            setPageType(pageType)
            setPageUrl(mArticle!!.shareURL)
            setPlacement(placement)
            setMode(mode)
            setTargetType("mix")

            if (!isWidget) setInterceptScroll(true)

            setViewId(taboolaViewId)
            setExtraProperties(extraProperties)
        }
    }

    override fun taboolaViewResized(widget: TaboolaWidget, height: Int) {}
    /**
     * Chains the loads: the feed fetches only after the top widget has received content.
     */
    override fun taboolaDidReceiveAd(widget: TaboolaWidget) {
        if (widget == this.taboolaWidget) this.taboolaFeed.fetchContent()
    }

    override fun taboolaDidFailAd(widget: TaboolaWidget, errorMsg: String?) {}

    override fun taboolaItemDidClick(widget: TaboolaWidget) {}

    companion object {
        private const val ARGS_ARTICLE = "args_article"

        /**
         * Stores the article in the arguments so onCreate can read it again, including after the
         * system recreates the fragment.
         */
        fun newInstance(article: Article): ArticleFragment {
            val fragment = ArticleFragment()
            val args = Bundle()
            args.putParcelable(ARGS_ARTICLE, article)
            fragment.arguments = args
            return fragment
        }
    }
}
