/*
 * Shows a full-screen, swipeable photo gallery in a ViewPager, with a toolbar title, an expandable
 * caption overlay, sharing and page-level analytics. In map mode, onCreate takes the Gallery
 * straight from the intent. Otherwise it resolves the article, then fetches the gallery over the
 * network. Both routes end in setupAdapter, which splices ad placeholder items into the gallery's
 * own item list and attaches the pager. From then on each page change goes through onPageSelected,
 * which drives the title, caption text, analytics and the options menu, while metadata visibility
 * is kept under PREF_TOOLBAR_VISIBILITY and read back on every page and resume.
 */
package com.cylara.news.gallery

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.chartbeat.androidsdk.Tracker
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.ActivityGalleryDetailBinding
import com.cylara.news.extensions.toNonNull
import com.cylara.news.model.Article
import com.cylara.news.model.Gallery
import com.cylara.news.model.GalleryItem
import com.cylara.news.model.ItemModule
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.other.Global
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.AdUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.utils.StringUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as its own page-change listener: setupAdapter registers it on the pager and also calls
 * onPageSelected directly for the first page, since setting an adapter does not report an initial
 * selection.
 */
class GalleryDetailActivity : NbcActivity(), ViewPager.OnPageChangeListener {

    companion object {

        /**
         * Caption line limit before the see-more cut. It is a mutable companion value, so
         * setReaderText rewrites it per item and later reads see the last item's value.
         */
        private var READ_MORE_MAX_LINES = 2
        const val EXTRA_ARTICLE_ID = "extra_article_id"
        const val EXTRA_SECTION_KEY = "extra_section_key"
        const val EXTRA_IS_EMBED_GALLERY = "extra_is_embed_gallery"
        const val EXTRA_SPONSORED_ARTICLE = "extra_sponsored_article"
        const val EXTRA_MAP_GALLERY = "extra_map_gallery"

        /**
         * Read only in map mode: an index into the gallery's items before ad placeholders are
         * inserted.
         */
        const val EXTRA_POSITION = "extra_position"

        /**
         * View id passed to Tracker.userLeftView in onPause; sendArticleChartBeatTracking replaces
         * it with the current item's share-URL path. Being in the companion, it keeps its last
         * value across instances.
         */
        private var chartbeatViewId = "Article_Paused"
        /**
         * Preference for toolbar and metadata visibility; every read defaults to true, so metadata
         * shows until the user hides it.
         */
        private const val PREF_TOOLBAR_VISIBILITY = "toolbar_visibility "
    }

    private lateinit var binding: ActivityGalleryDetailBinding

    private var article: Article? = null

    private var sectionKey: String? = null
    private var isEmbedded = false
    /**
     * Item that setReaderText last rendered; the read-more click handler and setCaptionVisible
     * read its caption and credit from here.
     */
    private var mGalleryItem: GalleryItem? = null
    private var mGallery: Gallery? = null
    /**
     * Stays -1 until a page that is not type 31 is selected; onResume and onConfigurationChanged
     * skip their work while it is -1.
     */
    private var currentPosition = -1
    private val analyticsManager = AnalyticsManager.getInstance()
    private val sharedPreferences = SharedPreferences.getInstance()


    // gallery type, default is 0; 28 marks the navigation map gallery
    private var galleryType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        binding = setContentViewBinding(R.layout.activity_gallery_detail, 1)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@GalleryDetailActivity, R.drawable.gallery_back_arrow))
        }

        toolbar?.apply {
            setBackgroundResource(R.drawable.gallery_toolbar_br)
            setTextSize(12f)
            setTypeface(getString(R.string.roboto), Typeface.BOLD)
            setTitleTextAppearance(this@GalleryDetailActivity, R.style.TextDropShadow)
        }

        // Drop-shadow style on all four text views; onConfigurationChanged reapplies the same
        // styles.
        binding.imageCaptionText.setTextAppearance(R.style.TextDropShadow)
        binding.imageCaptionReadMore.setTextAppearance(R.style.TextDropShadow)
        binding.imageTitleText.setTextAppearance(R.style.TextDropShadow)
        binding.imageCreditText.setTextAppearance(R.style.TextDropShadow)

        // LinkMovementMethod makes links in the HTML caption clickable, and the click listener
        // routes taps on the caption to onScreenClicked.
        binding.imageCaptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.imageCaptionText.setOnClickListener { onScreenClicked() }

        var downloadArticle = true

        // Map mode: the Gallery arrives as a parcelable, so no request is made and setupAdapter
        // runs at once; galleryType 28 then changes the title source, start page and analytics.
        if (intent.hasExtra(EXTRA_MAP_GALLERY)) {
            downloadArticle = false
            mGallery = intent.getParcelableExtra(EXTRA_MAP_GALLERY)
            galleryType = 28
            mGallery!!.typeName = "Map Gallery"
            setupAdapter()

        } else {

            // The article comes first from the sponsored extra, otherwise from Global's cache for
            // the selected navigation section; only when both leave it null is it downloaded
            // before the gallery.
            val contentId = intent.getStringExtra(EXTRA_ARTICLE_ID)
            sectionKey = intent.getStringExtra(EXTRA_SECTION_KEY)
            isEmbedded = intent.getBooleanExtra(EXTRA_IS_EMBED_GALLERY, false)

            // This Extra is only for sponsored article.
            if (intent.hasExtra(EXTRA_SPONSORED_ARTICLE)) {
                article = intent.getParcelableExtra(EXTRA_SPONSORED_ARTICLE)
            } else if (NavigationManager.getInstance().selectedSection != null) {
                article = Global.getInstance()
                    .getArticle(NavigationManager.getInstance().selectedSection.navigationID, contentId)
            }

            //If article is known,no need to download
            if (article != null) {
                downloadArticle = false
            }

            // Non-map launches need EXTRA_ARTICLE_ID; contentId is asserted non-null here.
            downloadArticleAndGalleryDetail(contentId!!, downloadArticle)
        }

        // One-shot pre-draw listener: once the root has a real height it caps the caption at half
        // of it (a 1920 px root gives a 960 px cap) and removes itself so it runs only on the
        // first draw.
        binding.rootView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.rootView.viewTreeObserver.removeOnPreDrawListener(this)
                binding.imageCaptionText.maxHeight = binding.rootView.height / 2
                return true
            }
        })

    }

    override fun onResume() {
        super.onResume()
        if (currentPosition != -1) {
            sendArticleChartBeatTracking(currentPosition)
        }

        // Counts items only once a gallery has loaded; before the download completes this is 0 and
        // nothing is restored.
        val contentSize = if (mGallery != null && mGallery?.items != null) {
            mGallery?.items?.size!!
        } else {
            0
        }

        if (contentSize > 0) {
            // Restores the stored metadata visibility unless the page on screen is type 31, whose
            // metadata onPageSelected keeps hidden.
            if (mGallery?.items!![binding.galleryPager.currentItem].getType() != 31)
                setMetaDataVisibility(sharedPreferences.getBoolean(PREF_TOOLBAR_VISIBILITY, true))
        }
    }

    override fun onPause() {
        super.onPause()
        if (isChartBeatInitialized) {
            Tracker.userLeftView(chartbeatViewId)
        }
    }

    /**
     * A known article goes straight to the gallery request. Otherwise the article request runs
     * first and the gallery is fetched only from its success callback, so article is set before
     * page analytics fire; on an error response or failure it only logs and the pager stays empty.
     */
    private fun downloadArticleAndGalleryDetail(contentId: String, downloadArticle: Boolean) {
        val url: String
        if (!downloadArticle) {
            downloadGallery(contentId)
        } else {
            url = ManifestUtils.getInstance().manifest.appBaseUrls!!.getContentUrl(contentId)
            ApiClient.getNbcApiService().getArticle(url).enqueue(object : Callback<Article> {
                override fun onResponse(call: Call<Article>, response: Response<Article>) {
                    if (response.isSuccessful) {
                        article = response.body()
                        downloadGallery(contentId)
                    } else {
                        NbcErrorResponseCaller.logError(url, response)
                    }
                }

                override fun onFailure(call: Call<Article>, t: Throwable) {
                    NbcErrorResponseCaller.logError(url, t)
                }
            })
        }
    }

    /**
     * Builds the request URL from the manifest's gallery base with contentId added by
     * UrlHelper.addParams, then passed through makeValidUrl.
     */
    private fun downloadGallery(contentId: String) {
        val appBaseUrls = ManifestUtils.getInstance().manifest.appBaseUrls
        val galleryUrl = appBaseUrls!!.gallery
        val fullGalleryUrl = UrlHelper.addParams(galleryUrl, contentId)
        val url = UrlHelper.makeValidUrl(fullGalleryUrl)!!

        ApiClient.getNbcApiService().getGallery(url).enqueue(object : Callback<Gallery?> {
            override fun onResponse(call: Call<Gallery?>, response: Response<Gallery?>) {
                val gallery = response.body()
                if (response.isSuccessful && gallery != null) {
                    // Null entries are dropped before setupAdapter, since the pager and the
                    // tracking methods index items directly.
                    gallery.items.removeAll(setOf(null))
                    mGallery = gallery
                    setupAdapter()
                } else {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                }
            }

            override fun onFailure(call: Call<Gallery?>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
            }
        })
    }

    /**
     * Rebuilds gallery.items in place with ad placeholders, so pager positions equal item indices
     * and every later index into mGallery.items counts the placeholders. An empty list returns
     * before any adapter is set.
     */
    private fun setupAdapter() {
        mGallery?.let { gallery ->
            if (gallery.items.isEmpty()) {
                return
            }
            val galleryPositionAd = AdUtils.galleryInterstitialPosition
            val galleryItems = ArrayList<GalleryItem?>()

            // A placeholder follows every galleryPositionAd-th item: with an interval of 3 and 7
            // items the list becomes 1,2,3,ad,4,5,6,ad,7, nine pages; a count that is a multiple
            // of the interval ends on a placeholder.
            gallery.items.forEachIndexed { index, galleryItem ->
                galleryItems.add(galleryItem)
                if ((index + 1) % galleryPositionAd == 0) {
                    // Placeholders carry the custom display ad type string and the gallery's
                    // contentID.
                    galleryItems.add(GalleryItem().apply {
                        type = getString(R.string.type_custom_display_ad)
                        contentID = gallery.contentID
                    })
                }
            }

            gallery.items.clear()
            gallery.items.addAll(galleryItems)

            binding.galleryPager.adapter =
                GalleryViewPagerAdapter(this@GalleryDetailActivity, supportFragmentManager).apply {
                    setGalleryItems(gallery)
                }
            binding.galleryPager.addOnPageChangeListener(this)

            if (galleryType == 28) {
                val position = intent.getIntExtra(EXTRA_POSITION, 0)
                // Maps the original index to a pager index by adding one slot per placeholder
                // before it: with an interval of 5, position 7 has 7/5 = 1 placeholder ahead and
                // lands on page 8, while position 4 stays at 4.
                val galleryPagerIndex = (position / AdUtils.galleryInterstitialPosition) + position
                binding.galleryPager.currentItem = galleryPagerIndex
                //onPageScrolled wont work if the position is 0. So manually call the onPageSelected.
                if (position == 0) onPageSelected(0)
            } else {
                onPageSelected(0)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Runs on swipes and directly from setupAdapter. Refreshes the menu so onPrepareOptionsMenu
     * can hide share, titles the toolbar with position+1 and the item count (placeholders
     * included) and collapses the caption shade.
     */
    override fun onPageSelected(position: Int) {
        invalidateOptionsMenu()
        val items = mGallery!!.items
        toolbar?.apply {
            title = getString(R.string.title_concat_string, (position + 1), items.size)
            setTitleTextColor(Color.WHITE)
            setTitleTextAppearance(this@GalleryDetailActivity, R.style.TextDropShadow)
        }
        binding.backgroundShade.visibility = View.GONE
        // Normal pages record currentPosition, fire analytics and render captions; type 31 pages
        // hide metadata and leave currentPosition on the last normal page.
        if (items.isEmpty() || items[position].getType() != 31) {
            currentPosition = position
            sendOmniture(position)
            setReaderText(position)
            sendArticleChartBeatTracking(position)
            if (sharedPreferences.getBoolean(PREF_TOOLBAR_VISIBILITY, true)) {
                binding.imageMetadataLayout.visibility = View.VISIBLE
            }
        } else {
            binding.imageMetadataLayout.visibility = View.GONE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * The view id is the path of the item's share URL, falling back to the gallery's; a missing
     * path, title, section or byline is sent as "*null". Map mode titles the view with the item
     * title, other galleries with the gallery title, and the section needs a sectionKey to be
     * looked up.
     */
    private fun sendArticleChartBeatTracking(position: Int) {
        if (mGallery != null) {
            val item = mGallery!!.items[position]
            var itemModule: ItemModule? = null
            if (!sectionKey.isNullOrEmpty()) {
                itemModule = Global.getInstance().getItemModuleForArticle(article, sectionKey)
            }

            val url = if (item.shareURL != null) item.shareURL else mGallery!!.shareURL
            val shareURL = Uri.parse(url.toNonNull())
            val viewId = if (shareURL.path.isNullOrEmpty()) "*null" else (shareURL.path ?: "")

            val title = if (galleryType == 28) {
                if (item.title.isNullOrEmpty()) "*null" else item.title
            } else {
                if (mGallery!!.title.isNullOrEmpty()) "*null" else mGallery!!.title
            }
            val section = if (itemModule?.mapping.isNullOrEmpty()) "*null" else itemModule!!.mapping
            // Saved even when the tracker is not initialized, so onPause names the page shown
            // last.
            chartbeatViewId = viewId

            if (isChartBeatInitialized) {
                Tracker.trackView(this@GalleryDetailActivity, viewId, title)
                Tracker.setSections(section)
                val author =
                    if (article?.byline.isNullOrEmpty()) "*null" else article!!.byline
                Tracker.setAuthors(author)
            }
        }
    }

    /**
     * A visible shade means the caption is expanded, so a tap collapses it back to
     * READ_MORE_MAX_LINES with the see-more label; otherwise the tap toggles the whole metadata
     * overlay and toolbar.
     */
    fun onScreenClicked() {
        if (binding.backgroundShade.visibility == View.VISIBLE) {
            setCaptionVisible(false)
            binding.imageCaptionText.enableReadMore(getString(R.string.see_more), READ_MORE_MAX_LINES)
            binding.imageCaptionReadMore.text = binding.imageCaptionReadMore.appendLineBreaks(
                READ_MORE_MAX_LINES,
                getString(R.string.see_more)
            )
        } else {
            toggleMetaDataVisibility()
        }
    }

    /**
     * Forwards every user interaction to the tracker when it is set up.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        if (isChartBeatInitialized) {
            Tracker.userInteracted()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_gallery_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A new width can change the caption's line count, so the visible caption is rebuilt for
     * currentPosition before the text styles are reapplied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (currentPosition >= 0) {
            if (binding.imageMetadataLayout.visibility == View.VISIBLE) setReaderText(currentPosition)
        }

        binding.imageCaptionText.setTextAppearance(R.style.TextDropShadow)
        binding.imageCaptionReadMore.setTextAppearance(R.style.TextDropShadow)
        binding.imageTitleText.setTextAppearance(R.style.TextDropShadow)
        binding.imageCreditText.setTextAppearance(R.style.TextDropShadow)
    }

    /**
     * Share is visible by default and hidden on type 31 pages, judged by the pager's current item;
     * with no gallery or item list yet it returns true without calling super.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val shareMenuItem = menu.findItem(R.id.share)
        shareMenuItem.isVisible = true
        mGallery?.let { gallery ->
            gallery.items?.let { items ->
                if (items.size > 0) {
                    if (items[binding.galleryPager.currentItem].getType() == 31) {
                        shareMenuItem.isVisible = false
                    }
                }
                return super.onPrepareOptionsMenu(menu)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Shares the gallery's title and share URL, not the current item's; with no gallery yet
        // the click is still consumed.
        if (itemId == R.id.share) {
            mGallery?.let {
                Launcher.launchShareActivity(
                    this@GalleryDetailActivity,
                    it.title, it.title + "\n" + it.shareURL
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides all four text views, then shows only what the item has. The caption is set INVISIBLE
     * so it is laid out and measured unseen; after the next layout pass plus 100 ms its line count
     * decides between a see-more cut and the full caption.
     */
    private fun setReaderText(position: Int) {
        binding.imageCreditText.visibility = View.GONE
        binding.imageCaptionText.visibility = View.GONE
        binding.imageCaptionReadMore.visibility = View.GONE
        binding.imageTitleText.visibility = View.GONE
        mGalleryItem = mGallery!!.items[position]
        if (!mGalleryItem!!.title.isNullOrEmpty()) {
            binding.imageTitleText.visibility = View.VISIBLE
            binding.imageTitleText.text = StringUtils.stripHtmlTags(mGalleryItem!!.title)
        }

        // A title takes a line, so the caption cut drops to 1 line; without a title it is 2.
        READ_MORE_MAX_LINES = if (!mGalleryItem!!.title.isNullOrEmpty()) 1 else 2

        if (!mGalleryItem!!.imageCaption.isNullOrEmpty()) {
            binding.imageCaptionText.text = "" // clear captionText
            binding.imageCaptionText.visibility = View.INVISIBLE
            binding.imageCaptionText.text = Html.fromHtml(mGalleryItem!!.imageCaption)
            binding.imageCaptionReadMore.text = ""

            // Once a caption is set, taps on the metadata area also go to onScreenClicked.
            binding.imageMetadataLayout.setOnClickListener { onScreenClicked() }

            // Wait until at least layout process logic has completed
            binding.imageCaptionText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so each setReaderText call reacts to one layout pass only.
                    binding.imageCaptionText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val h = Handler()
                    // Way to wait something until view fully initialized
                    h.postDelayed({
                        // Reaching the limit counts too: a 2-line caption with a limit of 2 still
                        // gets the see-more control.
                        if (binding.imageCaptionText.lineCount >= READ_MORE_MAX_LINES) {
                            setCaptionVisible(false)
                            binding.imageCaptionText.enableReadMore(getString(R.string.see_more), READ_MORE_MAX_LINES)
                            binding.imageCaptionReadMore.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Expands only while the read-more view shows the see-more
                                    // label: restores the full caption, pads the read-more text to
                                    // the caption's new line count, then enters shade mode.
                                    if (binding.imageCaptionReadMore.text.toString()
                                            .contains(getString(R.string.see_more))
                                    ) {
                                        binding.imageCaptionText.text = Html.fromHtml(mGalleryItem!!.imageCaption)
                                        binding.imageCaptionReadMore.text =
                                            binding.imageCaptionReadMore
                                                .appendLineBreaks(
                                                    binding.imageCaptionText.lineCount
                                                )

                                        setCaptionVisible(true)
                                    }
                                }
                            })
                            // Shows the cut caption with the read-more view, padded with line
                            // breaks for READ_MORE_MAX_LINES lines and brought in front of the
                            // caption.
                            binding.imageCaptionText.visibility = View.VISIBLE
                            binding.imageCaptionReadMore.visibility = View.VISIBLE
                            // appending
                            binding.imageCaptionReadMore.text =
                                binding.imageCaptionReadMore
                                    .appendLineBreaks(
                                        READ_MORE_MAX_LINES, getString(R.string.see_more)
                                    )

                            //bringToFront add read more to top of caption
                            binding.imageCaptionReadMore.bringToFront()
                        } else {
                            binding.imageCaptionText.visibility = View.VISIBLE
                        }
                    }, 100)
                }
            })
        }
    }

    /**
     * Regular galleries report page index+1 with the article and, when a sectionKey is set, its
     * item module: the first page as a page view, later pages as actions. Map galleries send an
     * overlay action with the item's caption instead and skip type 31 items.
     */
    private fun sendOmniture(index: Int) {
        mGallery?.let { gallery ->
            if (galleryType != 28) {
                var itemModule: ItemModule? = null
                if (!sectionKey.isNullOrEmpty()) {
                    itemModule = Global.getInstance().getItemModuleForArticle(article, sectionKey)
                }
                // Is Gallery first view
                if (index == 0) {
                    analyticsManager.trackGalleryPageView(itemModule, article, index + 1, isEmbedded)
                } else {
                    analyticsManager.trackGalleryViewAsAction(itemModule, article, index + 1, isEmbedded)
                }
            } // if navigation gallery, track overlay instead
            else {
                gallery.items[index].let { galleryItem ->
                    // Dont track for custom ad
                    if (galleryItem.getType() != 31) {
                        analyticsManager.trackOverlayAsAction(
                            OverlayAction(
                                "Weather Maps: [map name]",
                                galleryItem.imageCaption.toNonNull()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Flips the stored flag, not the current view state.
     */
    private fun toggleMetaDataVisibility() {
        setMetaDataVisibility(!sharedPreferences.getBoolean(PREF_TOOLBAR_VISIBILITY, true))
    }

    /**
     * Writes the preference first, so onResume and onPageSelected follow the same choice; showing
     * also rebuilds the caption for currentPosition, or page 0 when none is set yet.
     */
    private fun setMetaDataVisibility(show: Boolean) {
        sharedPreferences.put(PREF_TOOLBAR_VISIBILITY, show)
        if (show) {
            showActionBar()
            binding.imageMetadataLayout.visibility = View.VISIBLE
            setReaderText(if (currentPosition != -1) currentPosition else 0)
        } else {
            hideActionBar()
            binding.imageMetadataLayout.visibility = View.GONE
        }
    }

    /**
     * true enters expanded mode: shade on, toolbar and metadata backgrounds cleared, credit shown
     * when present, read-more hidden. false restores the drawable backgrounds, shows read-more and
     * hides the credit.
     */
    internal fun setCaptionVisible(visibility: Boolean) {
        binding.backgroundShade.visibility = if (visibility) View.VISIBLE else View.GONE
        toolbar?.setBackgroundResource(if (visibility) 0 else R.drawable.gallery_toolbar_br)
        binding.imageMetadataLayout.setBackgroundResource(if (visibility) 0 else R.drawable.gallery_description_bg)
        if (!mGalleryItem?.imageCredit.isNullOrEmpty() && visibility) {
            binding.imageCreditText.visibility = View.VISIBLE
            binding.imageCreditText.text = mGalleryItem!!.imageCredit
            binding.imageCaptionReadMore.visibility = View.GONE
            // Padding goes through DeviceInfo.getValuesInPixel; the credit gets the bigger bottom
            // padding only when the item has no caption.
            val biggerPadding = DeviceInfo.getValuesInPixel(14)
            val normalPadding = DeviceInfo.getValuesInPixel(7)
            binding.imageCaptionText.setPaddingRelative(0,normalPadding,0,0)
            binding.imageCreditText.setPaddingRelative(0,normalPadding,0, if(mGalleryItem?.imageCaption.isNullOrEmpty()) biggerPadding else 0)
        } else {
            binding.imageCaptionReadMore.visibility = View.VISIBLE
            binding.imageCreditText.visibility = View.GONE
        }
    }

}
