package com.cylara.news.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.chartbeat.androidsdk.Tracker
import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.AppBarLayout
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.adapter.ArticleViewPagerAdapter
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.ArticleDetailLayoutBinding
import com.cylara.news.extensions.toNonNull
import com.cylara.news.fragment.ArticleFragment
import com.cylara.news.fragment.ArticlePlayListFragment
import com.cylara.news.fragment.BrowserFragment
import com.cylara.news.fragment.NbcDialogFragment
import com.cylara.news.gallery.GalleryDetailActivity
import com.cylara.news.model.Article
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.other.Global
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.utils.AdUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcLayout
import com.cylara.news.view.NbcVideoLayout
import com.cylara.news.view.TextSizeChooserView
import com.cylara.news.viewmodel.BrowserViewModel

import java.util.Locale
import java.util.regex.Pattern

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows articles in a swipeable pager, with a play list on tablets.
 */
class ArticleDetailActivity : NbcActivity(), TextSizeChooserView.OnTextSizeChangeListener,
    NbcVideoLayout.OnVideoModeChangeListener, View.OnClickListener, NbcDialogFragment.OnDialogResultListener,
    ViewPager.OnPageChangeListener {

    private var adCount = 0
    private var articleId: String? = null
    lateinit var binding: ArticleDetailLayoutBinding
    private var defaultUiOptions = 0
    private var displayAdLayout: RelativeLayout? = null
    var isAdVisible = false
    private var isArticleAsLink = false
    private var isFullScreen = false
    private var isPlayListSelected = false
    private var nbcAdView: NBCAdView? = null
    private var playListFragment: ArticlePlayListFragment? = null
    private var pushId: String? = null
    var sectionKey: String? = null
    private var submitTipPopupWindow: PopupWindow? = null
    private var textSizeChooserView: TextSizeChooserView? = null
    private var viewPagerAdapter: ArticleViewPagerAdapter? = null
    private var articleList: ArrayList<Article> = ArrayList()
    private var currentPosition = -1
    private var articlePosition = -1
    private var chartBeatViewId = "Article_Paused"

    /**
     * Whether the toolbar was visible before a phone switched to landscape, so it can be
     * restored when the phone returns to portrait.
     */
    private var isToolBarVisibleInPortrait = true
    private val global = Global.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the view of the activity.
        binding = setContentViewBinding(
            R.layout.article_detail_layout, 0)

        // Display the Home button.
        showHomeButton()
        toolbar?.setOnClickListener {
            onScrollToTop()
        }

        // Listen to browser full screen changes and change visibility of toolbar and play list.
        ViewModelProvider(this).get(BrowserViewModel::class.java).showFullScreenLiveData
            .observe(this, browserFullScreenObserver)

        // Enable loading of articles when retry button is clicked.
        binding.nbcLayout.disableRetryButton()
        binding.nbcLayout.setRefreshListener(object : NbcLayout.OnRefreshListener {
            override fun onRefresh() {
                loadArticles()
            }
        })

        // Load the articles.
        loadArticles()

        // Add AppBar Listener
        binding.appBarLayout.addOnOffsetChangedListener(
            object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                    (viewPagerAdapter?.primaryItem as? AppBarLayout.OnOffsetChangedListener)
                        ?.onOffsetChanged(appBarLayout, i)
                    // The listener expects a non-null appBarLayout here, and it throws if a null
                    // is passed.
                    playListFragment?.onOffsetChanged(appBarLayout!!, i)
                }
            })
    }

    // Tell ChartBeat that the user interacted with the screen.
    override fun onUserInteraction() {
        super.onUserInteraction()
        if (isChartBeatInitialized) {
            Tracker.userInteracted()
        }
    }

    // Chart beat metrics
    override fun onResume() {
        super.onResume()
        refreshFontSize()
        // articlePosition stays -1 until articles are shown, so a resume before loading finishes
        // sends nothing.
        if (articlePosition != -1) {
            sendArticleChartBeatTracking(articlePosition)
        }
    }

    override fun onPause() {
        super.onPause()

        // ChartBeat will be used to tell that the user has left the Article screen.
        if (isChartBeatInitialized) {
            Tracker.userLeftView(chartBeatViewId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This resets a static value on NbcVideoLayout that is shared by every instance.
        NbcVideoLayout.playType = "no play type"
        destroyAd()
    }

    //removes the ad and its reference.
    fun destroyAd() {
        isAdVisible = false
        // The ad is being closed, so the current page's video resumes.
        val baseFragment = (viewPagerAdapter?.primaryItem as? ArticleFragment)
        baseFragment?.playVideo()

        // Remove the ad layout and its reference.
        if (displayAdLayout != null) {
            // The layout is only dropped once it is detached, so a layout with no parent keeps its
            // reference.
            if (displayAdLayout!!.parent != null) {
                displayAdLayout?.removeAllViews()

                // Remove the ad layout from its parent.
                val parent = displayAdLayout!!.parent as ViewGroup
                parent.removeView(displayAdLayout)

                // Drop the reference of the layout.
                displayAdLayout = null
            }
        }

        // Clean the reference of NBCAdView
        nbcAdView = null
    }

    /**
     * Loads the articles to show based on the intent extras.
     */
    private fun loadArticles() {
        articleId = intent.getStringExtra(EXTRA_ARTICLE_ID)
        sectionKey = intent.getStringExtra(EXTRA_SECTION_KEY)
        pushId = intent.getStringExtra(EXTRA_PUSH_ID)

        // For Breaking News RibbonArticle or push notifications.
        if (getString(R.string.type_breaking_news).equals(sectionKey, ignoreCase = true)
            || getString(R.string.push_notification_content).equals(sectionKey, ignoreCase = true)) {

            //Get the RibbonArticle article list data.
            articleList = ArrayList()
            val article = global.getArticle(sectionKey, articleId)
            if (article != null) {
                articleList.add(article)
            }

        }

        else if (intent.getParcelableExtra<Article>(EXTRA_SPONSORED_ARTICLE) != null) {
            articleList = ArrayList()
            val article = intent.getParcelableExtra<Article>(EXTRA_SPONSORED_ARTICLE)
            if (article != null) {
                articleList.add(article)
            }
        }

        // Taboola organic article, loaded from its content URL.
        else if (articleId != null) {
            if (intent.getBooleanExtra(EXTRA_IS_TABOOLA_ORGANIC, false)) {
                val manifest = ManifestUtils.getInstance().manifest
                val appBaseUrls = manifest.appBaseUrls
                val contentUrl = appBaseUrls.getContentUrl(articleId)
                // Load the article details from server.
                if (contentUrl.isNotEmpty()) {
                    isArticleAsLink = true
                    // When offline, the retry button is shown and the refresh listener calls
                    // loadArticles again, which re-reads every extra.
                    if (!NetworkUtils.isNetworkConnected(this)) {
                        binding.nbcLayout.enableRetryButton()
                        return
                    }

                    //Making the content api call
                    ApiClient.nbcApiService.getArticle(contentUrl).enqueue(object : Callback<Article> {
                        override fun onResponse(call: Call<Article>, response: Response<Article>) {
                            if (response.isSuccessful) {
                                // Display the article.
                                val article = response.body()
                                // A missing body or contentID leaves the screen as it is, with no
                                // retry offered.
                                if (article == null || article.contentID == null) {
                                    return
                                }
                                articleList = ArrayList()
                                articleList.add(article)

                                // Galleries open in their own activity.
                                if (article.type == 11) {
                                    val intent = Intent(
                                        this@ArticleDetailActivity,
                                        GalleryDetailActivity::class.java
                                    )
                                    intent.putExtra(EXTRA_ARTICLE_ID, article.contentID)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    setAdapter()
                                }
                            } else {
                                NbcErrorResponseCaller.logError(contentUrl, response)
                                binding.nbcLayout.enableRetryButton()
                            }

                        }

                        override fun onFailure(call: Call<Article>, t: Throwable) {
                            NbcErrorResponseCaller.logError(contentUrl, t)
                            binding.nbcLayout.enableRetryButton()
                        }
                    })
                }
            } else {
                articleList = global.getArticlesWithoutGallery(sectionKey)
            }
        } else {
            // Get the section's articles without galleries.
            articleList = global.getArticlesWithoutGallery(sectionKey)
        }

        // The Taboola branch loads the article asynchronously and calls setAdapter from its
        // callback, so isArticleAsLink stops a second, premature setAdapter here. If the list is
        // empty because nothing matched, the adapter is never set and the progress bar stays up.
        if (articleList.isNotEmpty() && !isArticleAsLink) {
            setAdapter()
        }
    }

    fun setAdapter() {
        if (DeviceInfo.isDeviceATablet(this)) {
            // Add the article play list fragment.
            playListFragment = ArticlePlayListFragment
                .newInstance(articleList, getCurrentArticleIndex(), sectionKey)
            supportFragmentManager.beginTransaction().replace(R.id.articlePlayList, playListFragment!!)
                .commitAllowingStateLoss()
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.articlePlayList?.visibility = View.VISIBLE
            }
        }

        binding.nbcLayout.hideProgressBar()

        // Create and add the adapter for the articles.
        viewPagerAdapter = ArticleViewPagerAdapter(supportFragmentManager)
        viewPagerAdapter!!.setArticles(articleList)
        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.addOnPageChangeListener(this)

        // Find the position of the current article.
        currentPosition = getCurrentArticleIndex()

        // Set the flag for chartBeat metrics.
        articlePosition = currentPosition

        // Set the title of the article.
        setTitle(articleList[currentPosition])

        // Send Chart Beat Tracking for current article.
        sendArticleChartBeatTracking(currentPosition)

        // Set the current item.
        binding.viewPager.currentItem = currentPosition

        // Notify the current page that it is selected.
        onPageSelected(currentPosition)
    }

    /**
     * Requests the Dart pixel URL found in the src attribute of the given markup.
     */
    private fun downloadDartPixel(dartPixel: String) {
        // Check the Dart pixel value.
        if (dartPixel.isEmpty()) {
            return
        }

        // Search for the first value.
        val pattern =
            Pattern.compile("(?:src|SRC)\\s*=\\s*([\\\"'])?([^ \\\\\"']*)")
        val matcher = pattern.matcher(dartPixel)
        if (!matcher.find()) {
            return
        }
        val countryUrl = matcher.group(2)

        // Download the extracted URL.
        val call = ApiClient.nbcApiService.getDartPixel(countryUrl)
        // The pixel only needs to be requested. The response and any failure are ignored.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                //Nothing to do
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                //Nothing to do
            }
        })
    }

    /**
     * Reports the article at the given position to ChartBeat.
     *
     * @param position is the index of the article from the list, this is help in differentiating
     * the content.
     */
    private fun sendArticleChartBeatTracking(position: Int) {
        if (articleList.isEmpty()) {
            return
        }

        // Get the article.
        val article = articleList[position]

        // Get the section.
        val section = global.getItemModuleForArticle(article, sectionKey)

        // Extract view details from the content.
        val baseUrl = article.shareURL.toNonNull()
        val shareUrl = Uri.parse(baseUrl)
        // "*null" is sent in place of any empty field so ChartBeat always gets a value.
        // chartBeatViewId keeps the same path, so the later userLeftView call matches this
        // trackView.
        val path = if (shareUrl.path.isNullOrEmpty()) "*null" else shareUrl.path ?: ""
        val title = if (article.title.isNullOrEmpty()) "*null" else article.title
        val mapping = if (section?.mapping.isNullOrEmpty()) "*null" else section?.mapping
        chartBeatViewId = path // Use the same id on ChartBeat left event.

        // Start chart beat tracing only if it's initialized.
        if (isChartBeatInitialized) {
            // Tell chartbeat that the article is being displayed.
            Tracker.trackView(this, path, title)
            Tracker.setSections(mapping)
            Tracker.setAuthors(if (article.byline.isNullOrEmpty()) "*null" else article.byline)
            if (!pushId.isNullOrEmpty()) {
                Tracker.setPushReferrer(pushId)
            }
        }
    }

    /**
     * Display the ads between swiping of articles and reset the view for new article.
     */
    override fun onPageSelected(position: Int) {
        // Ad should be displayed when swiping through the view pager and not over the play list
        if (!isPlayListSelected) {
            playAd(position)
        }

        // The text size chooser is created again for the new page.
        textSizeChooserView = null

        // Display the toolbar.
        setToolBarVisibility(true)

        // Set the toolbar scroll flags; browser pages keep the toolbar fixed.
        val params = toolbar?.layoutParams as AppBarLayout.LayoutParams
        // A scrollFlags value of 0 pins the toolbar. Other pages hide it on scroll and bring it
        // back on any scroll up.
        if (viewPagerAdapter?.getItem(position) is BrowserFragment) {
            params.scrollFlags = 0
        } else {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        }
        val article = articleList[position]

        // Request the pixel only for sponsored articles.
        if (article.sponsored && !article.dartPixel.isNullOrEmpty()) {
            downloadDartPixel(article.dartPixel)
        }

        // Check if the selected article has been changed.
        if (currentPosition != position) {
            // Reset the article position.
            currentPosition = -1

            // Set the flag for chartBeat metrics.
            articlePosition = position

            // Track the article view
            sendArticleChartBeatTracking(position)

            // Track for next story tap.
            if (!isPlayListSelected) {
                AnalyticsManager.getInstance().trackAction(
                    "next story swipe", "article")
            }
        }
        // The adapter's selected item drives onPrepareOptionsMenu, so it has to be set before
        // invalidateOptionsMenu.
        viewPagerAdapter!!.setSelectedPosition(position)

        // Re-create the options menu.
        invalidateOptionsMenu()

        // Set the title of the article.
        setTitle(article)

        // Update the play list fragment.
        playListFragment?.apply {
            refreshPlayList(position)
            // In landscape the play list follows the selection. In portrait only its ad state is
            // reset.
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                onPageSelected(position)
            } else {
                isAdLoaded = false
            }
        }
    }

    private fun playAd(position: Int) {
        // Render the ad on every Nth article, as configured in AdUtils.
        if (++adCount == AdUtils.articleInterstitialPosition) {
            if (NavigationManager.getInstance().isInvestigationSection() == false) {
                showAds(articleList[position])
            }
            // The counter resets even when the investigation check blocks the ad, so those
            // sections still use up a slot in the interval.
            adCount = 0
        }
    }

    /**
     * Index of the article with articleId, or 0 if it's not in the list.
     */
    private fun getCurrentArticleIndex(): Int {
        for (i in articleList.indices) {
            if (articleList[i].contentID == articleId) {
                // i is never negative here, so the max has no effect. An articleId that is not in
                // the list, or null, falls back to the first article.
                return Math.max(0, i)
            }
        }
        return 0
    }

    /**
     * Show or hide toolbar.
     * @param visible - flag for toolbar visibility.
     */
    fun setToolBarVisibility(visible: Boolean) {
        binding.appBarLayout.setExpanded(visible, false)
    }

    /**
     * Sets the title for the article.
     * @param article - article which contains the title.
     */
    private fun setTitle(article: Article?) {
        // Check if the article is valid.
        if (article == null) {
            setEmptyTitle()
            return
        }

        when (article.type) {
            2, 3, 13, 23 -> {
                // Display the title.
                toolbar?.apply {
                    // The title is only shown for types 2, 3, 13 and 23, in upper case using the
                    // default locale.
                    title = article.title.uppercase(Locale.getDefault())
                }

            }
            else -> setEmptyTitle()
        }

    }

    /**
     * Handle device orientation changes to handle the toolbar and swipe list.
     * @param newConfig - device configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // On Portrait -> Landscape
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceInfo.isDeviceAPhone(this)) {
                // Save the toolbar visibility and close it.
                isToolBarVisibleInPortrait = binding.appBarLayout.top == 0
                setToolBarVisibility(false)
            } else {
                // Tablet in Landscape and not in full screen, show the play list.
                if (!isFullScreen) {
                    binding.articlePlayList?.visibility = View.VISIBLE
                }
            }

            // On Landscape -> Portrait
        } else {
            // If the toolbar was collapsed before rotating, it stays as it is when the device
            // returns to portrait.
            if (isToolBarVisibleInPortrait) {
                if (DeviceInfo.isDeviceATablet(this)) {
                    // Hide the play list.
                    binding.articlePlayList?.visibility = View.GONE
                } else {
                    // Open the toolbar.
                    setToolBarVisibility(!isFullScreen)
                }
            }
        }

        // Refresh the text size dialog.
        if (DeviceInfo.isDeviceATablet(this)) {
            // Larger font popup
            if (textSizeChooserView != null && textSizeChooserView!!.isShowing) {
                // Dismissing and showing again lays the popup out for the new configuration and
                // re-anchors it.
                textSizeChooserView!!.dismiss()
                textSizeChooserView!!.show()

                // Submit tip popup
            } else if (submitTipPopupWindow != null &&
                submitTipPopupWindow!!.isShowing) {
                submitTipPopupWindow?.apply {
                    dismiss()
                    showAsDropDown(findViewById(R.id.action_submit_tip))
                }
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Notify current fragment that it's time to scroll up.
     */
    private fun onScrollToTop() {
        val baseFragment = viewPagerAdapter?.primaryItem
        baseFragment?.onScrollToTop()
    }

    /**
     * Create the current menu.
     * onPrepareOptionsMenu(Menu) should be executed to invalidate the current menu.
     * @param menu - selected menu object.
     * @return true to enable the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Create base menu.
        super.onCreateOptionsMenu(menu)

        // Inflate the menu.
        menuInflater.inflate(R.menu.menu_article_detail, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val submitTip = menu.findItem(R.id.action_submit_tip)
        val textSize = menu.findItem(R.id.text_size_chooser)
        val share = menu.findItem(R.id.share)

        // Capture the actions.
        submitTip.actionView.setOnClickListener { onOptionsItemSelected(submitTip) }
        val section = NavigationManager.getInstance().getSection()
        val type = section?.getType()
        // Submit tip is only offered on investigation sections, never for Breaking News.
        if (!getString(R.string.type_breaking_news).equals(sectionKey, ignoreCase = true)
            && (type == 23 || type == 22)
        ) {
            // If no contact is available, the visibility is left as the menu XML set it.
            if (isInvestigationContactAvailable) {
                submitTip.isVisible = true
            }
        } else {
            submitTip.isVisible = false
        }
        val article = viewPagerAdapter?.selectedItem
        // With no selected article yet, the font and share items stay visible by default.
        if (article != null && !showFontMenu(article.type)) {
            // Font chooser and share is not supported on other content types.
            textSize.isVisible = false
            share.isVisible = false
        } else {
            textSize.isVisible = true
            share.isVisible = true
        }
        return true
    }


    /**
     * Handle the selected menu item.
     * @param item - selected menu item.
     * @return true if the item is handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_submit_tip -> {
                AnalyticsManager.getInstance().trackAction(
                    "submit tip tap", "investigations submit tip")
                if (submitTipPopupWindow == null) {
                    initializeSubmitTipPopupWindow()
                }
                submitTipPopupWindow!!.showAsDropDown(findViewById(R.id.action_submit_tip))
                return true
            }

            R.id.text_size_chooser -> {
                // Create the text size chooser dialog.
                if (textSizeChooserView == null) {
                    textSizeChooserView = TextSizeChooserView(this)
                    val anchorView = findViewById<View>(R.id.text_size_chooser)
                    textSizeChooserView!!.setAnchorView(anchorView)
                    textSizeChooserView!!.setOnTextSizeChangeListener(this)
                }

                // Display the popup.
                textSizeChooserView?.toggle()
                AnalyticsManager.getInstance().trackAction(
                    "font size tap", "article")
                return true
            }

            R.id.share -> {
                // Share the current article.
                val pager = binding.viewPager
                val article = articleList.getOrNull(pager.currentItem)
                if (article != null) {
                    Launcher.launchShareActivity(this, article.title,
                        article.title + "\n" + article.shareURL)
                    AnalyticsManager.getInstance().trackAction(
                        "share", "share")
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Refreshes the article font size based on the current selected size.
     */
    private fun refreshFontSize() {
        // Get the cached fragments.
        val fragments = viewPagerAdapter?.cachedFragments ?: return

        // Notify the article fragments that a font change event occurred.
        for (fragment in fragments.values) {
            when (fragment) {
                is ArticleFragment -> {
                    fragment.refreshArticleFontSize()
                }
            }
        }
    }


    /**
     * Creates the submit tip layout.
     */
    private fun initializeSubmitTipPopupWindow() {
        val layoutInflater = LayoutInflater.from(this)
        val popUp = layoutInflater.inflate(R.layout.submit_text_pop_up_view, null, false)
        val section = NavigationManager.getInstance().getSection()
        val hasPhoneNumber = !section?.phoneContact.isNullOrEmpty()
        // Telemundo takes its email option from a string resource instead of the section contact.
        val hasEmail = if (NbcNews.isTelemundo()) !getString(R.string.submit_tip_mail_link).isNullOrEmpty()
            else !section?.emailContact.isNullOrEmpty()
        val submitTipDivider = popUp.findViewById<View>(R.id.submit_tip_divider)
        val callButton = popUp.findViewById<View>(R.id.call_button)
        submitTipDivider.visibility =  if (hasPhoneNumber) View.VISIBLE else View.GONE
        callButton.visibility =  if (hasPhoneNumber) View.VISIBLE else View.GONE
        callButton.setOnClickListener(this)
        // This overwrites the phone-based divider visibility, so only hasEmail decides the
        // divider.
        submitTipDivider.visibility =  if (hasEmail) View.VISIBLE else View.GONE
        popUp.findViewById<View>(R.id.send_email_button).apply {
            visibility = if (hasEmail) View.VISIBLE else View.GONE
            setOnClickListener(this@ArticleDetailActivity)
        }

        // Create the pop up window.
        submitTipPopupWindow = PopupWindow(this)
        submitTipPopupWindow!!.apply {
            contentView = popUp

            // Wrap the content and close when touched outside.
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isFocusable = true
        }
    }

    /**
     * Disable paging while the video layout is in full screen mode.
     * @param fullScreen    true, if the video layout is in full screen mode and put the view pager
     * in not scrollable mode.
     */
    override fun onVideoModeChange(fullScreen: Boolean) {
        binding.viewPager.isPagingEnabled = !fullScreen
    }

    /**
     * Show ad
     * @param article - content
     */
    private fun showAds(article: Article) {
        // Get the item module of the article.
        val itemModule = global.getItemModuleForArticle(article, sectionKey)
            ?: return

        if (itemModule.section == null) return

        // Initialize NBCAdView.
        nbcAdView = NBCAdView(this)

        // The ad unit is the section path without its leading slash.
        var adSlotName = itemModule.section.path
        // A path of "/" or shorter gives an empty ad unit. For example, "/news/local" becomes
        // "news/local".
        adSlotName = if (adSlotName != null && adSlotName.length > 1) adSlotName.substring(1) else ""
        isAdVisible = true

        // Inflate the ad overlay.
        val layoutInflater = LayoutInflater.from(this)
        displayAdLayout = layoutInflater.inflate(R.layout.display_ad_layout, null) as RelativeLayout
        val img = displayAdLayout!!.findViewById<ImageView>(R.id.swipe_image)
        val linearLayout = displayAdLayout!!.findViewById<LinearLayout>(com.nbcuni.telemundostation.telemundo51.R.id.ad_view)
        displayAdLayout!!.apply {
            alpha = 0.97f
            visibility = View.VISIBLE
            isClickable = true
        }
        // The overlay covers the whole window above the content, and any touch on it dismisses it
        // through destroyAd.
        window.addContentView(displayAdLayout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        // Hide the swipe arrow after a few seconds.
        img.postDelayed({
            img.visibility = View.GONE
        }, 3000)

        // Dismiss the ad overlay on touch.
        displayAdLayout!!.setOnTouchListener { _, _ ->
            destroyAd()
            true
        }

        val shareURL = article.shareURL
        // The title stands in as the content URL when there is no share URL.
        val contentUrl = if (shareURL.isNotEmpty()) article.shareURL else article.title
        displayAdLayout!!.findViewById<LinearLayout>(R.id.ad_view).addView(nbcAdView)
        nbcAdView!!.setAdSize(AdSize.MEDIUM_RECTANGLE)
            .setAdUnit(adSlotName)
            .setContentUrl(contentUrl)
            .loadAd(itemModule, article)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.call_button -> {
                AnalyticsManager.getInstance().trackAction(
                    "submit tip phone tap", "investigations submit tip")
                val dialogFragment = NbcDialogFragment()
                val bundle = Bundle()
                // Type 4 matches the callerId checked in onResult, which dials the number passed
                // as the argument.
                bundle.putInt("Type", NbcDialogFragment.TYPE_SUBMIT_TIP_CALL_DIALOG)
                bundle.putString("Message",
                    NavigationManager.getInstance().getSection().phoneContact)
                dialogFragment.arguments = bundle
                dialogFragment.setOnDialogResultListener(this)
                dialogFragment.show(supportFragmentManager, dialogFragment.toString())
            }

            R.id.send_email_button -> {
                // Telemundo uses a dedicated webpage form to handle Submit Tips
                if (NbcNews.isTelemundo()) {
                    val uri = Uri.parse(
                        getString(R.string.submit_tip_mail_link))
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } else {
                    Launcher.launchMailActivity(this,
                        NavigationManager.getInstance().getSection().emailContact,
                        getString(R.string.submit_tip_mail_subject_string))
                }
                AnalyticsManager.getInstance().trackAction(
                    "submit tip email tap", "investigations submit tip")
            }

            else -> {
                // Do nothing.
            }
        }
    }

    override fun onResult(callerId: Int, response: Boolean, argument: Any?) {
        //  Call the submit tip phone number.
        if (callerId == NbcDialogFragment.TYPE_SUBMIT_TIP_CALL_DIALOG) {
            Launcher.launchCallActivity(this, argument as String);
        }
    }

    override fun onBackPressed() {
        // When this activity is the task root, the parent stack is built so that going back leads
        // into the app. The rest of onBackPressed still runs afterwards.
        if (isTaskRoot) {
            val upIntent = NavUtils.getParentActivityIntent(this)
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(upIntent!!)
                .startActivities()
            finish()
        }
        if (DeviceInfo.isDeviceAPhone(this)) {
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                // On a phone, the first Back press in landscape only returns to portrait.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return
            }
        }

        // Pop the back stack.
        if (supportFragmentManager.backStackEntryCount != 1
            && resources.configuration.orientation == Configuration.ORIENTATION_UNDEFINED
        ) {
            supportFragmentManager.popBackStack()
        }

        // Display the play list (for tablet only).
        if (supportFragmentManager.backStackEntryCount == 1 && playListFragment != null) {
            val viewPager = binding.viewPager
            playListFragment!!.refreshPlayList(viewPager.currentItem)
        }

        // Continue with the back button action.
        super.onBackPressed()
    }

    /**
     * Switches to article by playList position.
     *
     * @param position - an index of the article in the list.
     */
    fun setCurrentItem(position: Int) {
        // Clear the fragment back stack.
        val fragmentManager = supportFragmentManager
        val backStackCount = fragmentManager.backStackEntryCount
        if (backStackCount != 0) {
            // Each popBackStack call is asynchronous, and all of them are queued up to the count
            // read here.
            for (i in 0 until backStackCount) {
                supportFragmentManager.popBackStack()
            }
        }

        // Mark the page change as coming from the play list.
        isPlayListSelected = true
        playAd(position)
        binding.viewPager.currentItem = position

        // Reset the play list selection flag.
        isPlayListSelected = false
    }

    fun isPlayListVisible(): Boolean {
        // The articlePlayList view is nullable, so layouts that don't include it always count as
        // not visible.
        return binding.articlePlayList != null && binding.articlePlayList?.visibility == View.VISIBLE
    }

    fun setPlayListVisibility(visible: Boolean) {
        binding.articlePlayList?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Stores the full screen flag.
     * @param fullScreen - true if the content is shown in full screen.
     */
    fun setVideoMode(fullScreen: Boolean) {
        isFullScreen = fullScreen
    }

    //Observer for the browser full screen event to react properly in full screen mode.
    private val browserFullScreenObserver = object : Observer<Boolean?> {
        override fun onChanged(fullScreen: Boolean?) {
            if (fullScreen == null) {
                return
            }

            // Set the video mode to full screen.
            setVideoMode(fullScreen)

            // Set the default visibility setting if not full screen mode.
            val decorView = window.decorView
            val visibility = decorView.systemUiVisibility
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY is only missing from the current flags when the
            // screen is not in full screen. So only those flags are saved as the defaults, and
            // leaving full screen can restore them. Without this check, a second full screen event
            // would overwrite the saved defaults with the immersive flags.
            if (visibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY != visibility) {
                defaultUiOptions = visibility
            }

            // Set the full screen.
            if (fullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                supportActionBar!!.hide()
                toolbar?.visibility = View.GONE

                // Disable the portrait mode.
                if (DeviceInfo.isDeviceAPhone(this@ArticleDetailActivity)) {
                    // On phones, full screen locks the orientation to landscape and leaving it
                    // locks it to portrait. Both sides set a fixed orientation rather than
                    // releasing the lock.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    // Hide the play list.
                    binding.articlePlayList?.visibility = View.GONE
                }
                return
            }

            // Turn off full screen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.decorView.systemUiVisibility = defaultUiOptions
            if (DeviceInfo.isDeviceAPhone(this@ArticleDetailActivity)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                // Show the play list.
                binding.articlePlayList?.visibility = View.VISIBLE
            }
            supportActionBar!!.show()
            toolbar?.visibility = View.VISIBLE
        }

    }

    override fun onTextSizeChange(newTextSize: TextSizeChooserView.TextSize?) {
        refreshFontSize()
    }

    // Don't keep any saved state.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state is cleared after the super call, so nothing saved here, including fragment
        // state, comes back on recreation.
        outState.clear()
    }

    // To show or hide the font and share menu on content type
    private fun showFontMenu(contentType: Int):Boolean{
        return when{
            contentType == 9 -> true
            contentType == 14 -> true
            contentType == 10 -> true
            contentType == 12 -> true
            contentType == 21 -> true
            contentType == 27 -> true
            contentType == 19 -> true
            contentType == 20 -> true
            else -> false
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        //Nothing to do
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        //Nothing to do
    }

    companion object {
        const val EXTRA_ARTICLE_ID = "extra_article_id"
        const val EXTRA_IS_TABOOLA_ORGANIC = "extra_is_taboola_article"
        const val EXTRA_PUSH_ID = "extra_push_id"
        const val EXTRA_SECTION_KEY = "extra_section_key"
        const val EXTRA_SPONSORED_ARTICLE = "extra_sponsored_article"
    }

}
