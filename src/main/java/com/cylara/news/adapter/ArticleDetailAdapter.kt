/*
 * Keeps the article page as a flat list of row types that buildRows derives from the adapter's
 * current state. Every setter stores its input and calls refresh, which rebuilds the list and
 * rebinds everything. Each row's holder then reads what it needs from the adapter in
 * updateContent. The body and carousel holders register themselves on the adapter, so the host's
 * onResume, onPause, onDestroy and carousel calls reach the views that are on screen.
 */
package com.cylara.news.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cylara.news.R
import com.cylara.news.adapter.RecommendedVideoAdapter.OnRecommendedVideoItemClick
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.RecommendedVideo
import com.cylara.news.other.UrlHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.StringUtils
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.ReadMoreTextView
import com.cyratra.android.TaboolaWidget
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The rows of an article page: the lead photo (or the space the fragment's video player covers),
 * the video carousel, the article body in a web view, the ad moved into the list, the comments
 * link, the section's sponsored article, the trending stories and the recommendation widgets.
 */
class ArticleDetailAdapter(
    context: Context,
    val leadArticle: Article,
    private val itemModule: ItemModule?,
    private val taboolaWidget: TaboolaWidget?,
    private val taboolaFeed: TaboolaWidget
) : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    /**
     * Article clicks from the page.
     */
    interface OnItemClickListener {
        fun onFacebookCommentsClick(article: Article)
        fun onSponsoredLogoClick()
        fun onArticleClick(articleClickedInner: Article)
        /**
         * Called with the trending story's share URL when it has one.
         */
        fun onTaboolaArticleClick(url: String)
    }

    /**
     * The text zoom is read here on every bind and on refreshArticleFontSize, so a changed setting
     * applies without rebuilding the adapter.
     */
    private val settings = AppSettings(context)
    /**
     * Carries calls from the web page's script onto the main thread. onDestroy clears it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One view type per list position, and getItemViewType returns it unchanged. The trending-item
     * type appears once for each story.
     */
    private val rows = ArrayList<Int>()

    private var onItemClickListener: OnItemClickListener? = null
    private var videoItemClickListener: OnRecommendedVideoItemClick? = null
    /**
     * When set, adds its own row and also makes the body show the sponsor section.
     */
    private var sponsoredArticle: Article? = null
    private var adView: NBCAdView? = null
    private var trendingModule: ItemModule? = null
    private var recommendedVideos: ArrayList<RecommendedVideo>? = null
    private var recommendedVideoAdapter: RecommendedVideoAdapter? = null
    /**
     * Starts as the lead article and changes only through refreshCarouselView.
     */
    private var carouselArticle: Article = leadArticle
    private var carouselPosition = 0
    /**
     * The body holder last created or bound. Web view lifecycle calls and font changes go to it,
     * and it is null again after onDestroy.
     */
    private var leadContentViewHolder: LeadContentViewHolder? = null

    /** The carousel row while it is bound, else null. */
    var recommendedVideosViewHolder: RecommendedVideosViewHolder? = null
        /**
         * Only the carousel holder sets this, in updateContent. onDestroy clears it.
         */
        private set

    /** Set once the article body has finished loading. */
    var isWebViewLoaded = false

    /** The section the article belongs to, for links opened from the body. */
    val sectionPath: String?
        get() = itemModule?.section?.path

    init {
        // Builds the rows in the constructor, so getItemCount is right before any setter runs.
        buildRows()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnVideoItemClickListener(listener: OnRecommendedVideoItemClick?) {
        videoItemClickListener = listener
        // Also passes the listener to a carousel adapter that already exists. A carousel adapter
        // made later gets it in addVideoCarousalView.
        recommendedVideoAdapter?.setOnVideoItemClickListener(listener)
    }

    fun setSponsoredArticle(article: Article) {
        sponsoredArticle = article
        refresh()
    }

    /** Moves the loaded ad into the list, below the article body. */
    fun showAd(nbcAdView: NBCAdView) {
        adView = nbcAdView
        refresh()
    }

    /** Lays the ad row out again, e.g. after a rotation. */
    fun updateAdView() {
        val position = rows.indexOf(TYPE_AD)
        // indexOf returns -1 when there is no ad row, and then nothing happens.
        if (position >= 0) notifyItemChanged(position)
    }

    /** The trending stories shown under the article. */
    fun setSourceItems(recommendedModule: ItemModule) {
        trendingModule = recommendedModule
        refresh()
    }

    fun addVideoCarousalView(videos: ArrayList<RecommendedVideo>?) {
        recommendedVideos = videos
        // A null list drops the carousel adapter. An empty list still makes one, but buildRows
        // adds no carousel row for it.
        recommendedVideoAdapter = videos?.let {
            RecommendedVideoAdapter(it).apply { setOnVideoItemClickListener(videoItemClickListener) }
        }
        refresh()
    }

    /** Marks the video now playing in the carousel and shows its description. */
    fun refreshCarouselView(article: Article, currentPosition: Int) {
        carouselArticle = article
        carouselPosition = currentPosition
        // Updates the carousel in place without refresh. Both calls do nothing while the carousel
        // is not built or not bound.
        recommendedVideoAdapter?.refreshPosition(currentPosition)
        recommendedVideosViewHolder?.updateContent(currentPosition)
    }

    fun refreshArticleFontSize() {
        // Applies to the page already loaded, with no reload.
        leadContentViewHolder?.webView?.settings?.textZoom = settings.textZoomLevel
    }

    fun onResume() {
        leadContentViewHolder?.webView?.onResume()
    }

    fun onPause() {
        leadContentViewHolder?.webView?.onPause()
    }

    fun onDestroy() {
        leadContentViewHolder?.webView?.apply {
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        leadContentViewHolder = null
        recommendedVideosViewHolder = null
        // Drops sponsor clicks still queued, so they never reach a listener after the page is
        // gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun refresh() {
        buildRows()
        // Any setter can add or remove rows anywhere, so the whole list is rebound.
        // LeadContentViewHolder skips reloading when its page has not changed.
        notifyDataSetChanged()
    }

    /**
     * Order on screen: lead, carousel, body, ad, comments, sponsored, trending, widget, feed. For
     * example, a video article with three carousel videos, an ad, no comments script, no sponsor,
     * four trending stories and a widget gives [1, 2, 3, 4, 7, 8, 8, 8, 8, 9, 10], which is 11
     * rows.
     */
    private fun buildRows() {
        rows.clear()
        // A video article always gets the player space, even when it has a lead image. An article
        // with neither has no lead row.
        if (ArticleUtils.isVideoArticle(leadArticle)) {
            rows.add(TYPE_LEAD_VIDEO_SPACE)
        } else if (!leadArticle.leadImageURL.isNullOrEmpty()) {
            rows.add(TYPE_LEAD_IMAGE)
        }
        if (!recommendedVideos.isNullOrEmpty()) rows.add(TYPE_RECOMMENDED_VIDEOS)
        rows.add(TYPE_LEAD_CONTENT)
        if (adView != null) rows.add(TYPE_AD)
        // The comments link appears only while the manifest provides a comments script, and it is
        // checked again on every rebuild.
        if (!ManifestUtils.getInstance().manifest?.appUrls?.facebookCommentsScript.isNullOrEmpty()) {
            rows.add(TYPE_COMMENTS)
        }
        if (sponsoredArticle != null) rows.add(TYPE_SPONSORED)
        val trending = trendingModule?.items
        if (!trending.isNullOrEmpty()) {
            rows.add(TYPE_TRENDING_HEADER)
            repeat(trending.size) { rows.add(TYPE_TRENDING_ITEM) }
        }
        if (taboolaWidget != null) rows.add(TYPE_TABOOLA_WIDGET)
        // The body and the feed rows are always present.
        rows.add(TYPE_TABOOLA_FEED)
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position]

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            TYPE_LEAD_IMAGE -> LeadImageViewHolder(inflater.inflate(R.layout.article_lead_image_item, parent, false))
            TYPE_LEAD_CONTENT -> LeadContentViewHolder(inflater.inflate(R.layout.article_lead_content_item, parent, false))
            TYPE_RECOMMENDED_VIDEOS -> RecommendedVideosViewHolder(inflater.inflate(R.layout.article_recommended_videos_item, parent, false))
            TYPE_SPONSORED -> SponsoredViewHolder(inflater.inflate(R.layout.sponsored_article, parent, false))
            TYPE_TRENDING_ITEM -> TrendingViewHolder(inflater.inflate(R.layout.subsection_article, parent, false))
            TYPE_TRENDING_HEADER -> TextRowViewHolder(createTextRow(parent.context, true))
            TYPE_COMMENTS -> TextRowViewHolder(createTextRow(parent.context, false))
            else -> ContainerViewHolder(FrameLayout(parent.context))
        }
        // Rows inflated against the list usually already have the grid's params. Views made in
        // code have none, and they get new match-parent-width params.
        val layoutParams = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            ?: StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Trending stories fill the two columns side by side; every other row spans both.
        layoutParams.isFullSpan = viewType != TYPE_TRENDING_ITEM
        holder.itemView.layoutParams = layoutParams
        return holder
    }

    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        // Every holder works out its content from the position and the adapter's current state,
        // not from a stored item.
        holder.updateContent(position)
    }

    private fun createTextRow(context: Context, isHeader: Boolean): TextView {
        // DeviceInfo converts 14 to pixels, and the result pads all four sides.
        val padding = DeviceInfo.getValuesInPixel(14)
        return TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            setTextColor(if (isHeader) Color.parseColor("#171717") else Color.parseColor("#3D75B9"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isHeader) 18f else 16f)
            // Passing the current typeface keeps the default family and makes it bold.
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    /**
     * The position minus the first trending row. For example, with trending items from position 5,
     * position 7 maps to story 2. This works because buildRows always adds the trending items in
     * one unbroken run.
     */
    private fun trendingIndex(position: Int) = position - rows.indexOf(TYPE_TRENDING_ITEM)

    // ---- view holders ----

    /**
     * The lead photo. Its caption is moved below the photo's edge until a tap slides it up.
     */
    inner class LeadImageViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        // Gives code that holds only the holder a way to reach the owning adapter.
        val adapter: ArticleDetailAdapter get() = this@ArticleDetailAdapter
        private val imageView: SimpleDraweeView = itemView.findViewById(R.id.lead_image)
        private val captionText: TextView = itemView.findViewById(R.id.photo_caption)
        private val creditText: TextView = itemView.findViewById(R.id.photo_credit)
        val photoCaptionView: View = itemView.findViewById(R.id.photo_caption_view)
        // Both values are written by toggleCaption and are also handed, with this holder, to the
        // runnable that updateContent posts.
        var isPhotoCaptionViewOpened = false
        var captionViewHeight = 0f

        init {
            // SimpleDraweeView sets the height to the width divided by this ratio. Phones and
            // tablets use different values.
            imageView.aspectRatio = if (DeviceInfo.isDeviceAPhone(itemView.context)) 1.78f else 1.75f
            imageView.hierarchy.setPlaceholderImage(R.drawable.lead_image_placeholder)
            if (DeviceInfo.isDeviceATablet(itemView.context)) {
                val padding = itemView.resources.getDimension(R.dimen.article_lead_image_padding_left_right).toInt()
                // Tablets get side padding from the same dimension that leadVideoHeight subtracts,
                // so the video space and the photo have the same size.
                itemView.setPaddingRelative(padding, 0, padding, 0)
            }
            imageView.setOnClickListener { toggleCaption() }
        }

        override fun updateContent(position: Int) {
            imageView.setImageURI(leadArticle.leadImageURL)
            val leadMedia = leadArticle.leadMedia
            // The two fallbacks run in opposite directions. The caption prefers caption over
            // leadCaption, while the credit prefers leadCredit over credit.
            val caption = leadMedia?.caption.takeUnless { it.isNullOrEmpty() } ?: leadMedia?.leadCaption
            val credit = leadMedia?.leadCredit.takeUnless { it.isNullOrEmpty() } ?: leadMedia?.credit
            captionText.text = StringUtils.stripHtmlTags(caption.orEmpty())
            captionText.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE
            creditText.text = credit.orEmpty()
            creditText.visibility = if (credit.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The caption box is hidden only when both the caption and the credit are empty.
            photoCaptionView.visibility = if (caption.isNullOrEmpty() && credit.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Posted to the view's queue, so it runs on the main thread after this bind returns.
            itemView.post(LeadImageUpdateRunnable(this))
        }

        private fun toggleCaption() {
            // A hidden caption box never toggles, so the flag cannot drift from what is shown.
            if (photoCaptionView.visibility != View.VISIBLE) return
            isPhotoCaptionViewOpened = !isPhotoCaptionViewOpened
            // The height is read at tap time. Closing moves the box down by its own height, and
            // opening returns it to 0.
            captionViewHeight = photoCaptionView.height.toFloat()
            photoCaptionView.animate()
                .translationY(if (isPhotoCaptionViewOpened) 0f else captionViewHeight)
                .setDuration(CAPTION_ANIMATION_MS)
                .start()
        }
    }

    /**
     * The article body: headline, date, byline and content in a web view. Video articles without a
     * carousel show their description above it, collapsed to [maxLines] with read more.
     */
    inner class LeadContentViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        val adapter: ArticleDetailAdapter get() = this@ArticleDetailAdapter
        val webView: WebView = itemView.findViewById(R.id.article_web_view)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val videoDescriptionTextView: ReadMoreTextView = itemView.findViewById(R.id.video_description)
        val videoDescriptionReadMore: ReadMoreTextView = itemView.findViewById(R.id.video_description_read_more)
        private val videoDescriptionLayout: View = itemView.findViewById(R.id.video_description_layout)
        val maxLines = 3
        /**
         * The page and sponsor state of the last load. updateContent compares them to skip loading
         * the same page again.
         */
        private var loadedHtml: String? = null
        private var loadedSponsorShown = false

        init {
            // The sponsor script and the bridge below both need JavaScript.
            @SuppressLint("SetJavaScriptEnabled")
            webView.settings.javaScriptEnabled = true
            webView.isVerticalScrollBarEnabled = false
            // The page reaches the bridge as window.activity and calls
            // activity.showSponsorDialog().
            webView.addJavascriptInterface(SponsorDialogBridge(), "activity")
            leadContentViewHolder = this
        }

        override fun updateContent(position: Int) {
            // Set again on every bind, because the list can create a new body holder after
            // rotation or recycling.
            leadContentViewHolder = this
            val description = leadArticle.summary
            // The description is shown here only for a video article with no carousel. When there
            // is a carousel, the carousel row shows the description.
            if (ArticleUtils.isVideoArticle(leadArticle) && recommendedVideos.isNullOrEmpty() && !description.isNullOrEmpty()) {
                videoDescriptionLayout.visibility = View.VISIBLE
                videoDescriptionReadMore.visibility = View.GONE
                videoDescriptionTextView.text = StringUtils.stripHtmlTags(description)
                // A new listener is added on every bind that reaches this branch.
                videoDescriptionTextView.viewTreeObserver.addOnGlobalLayoutListener(LeadReadMoreSetupListener(this))
            } else {
                videoDescriptionLayout.visibility = View.GONE
            }

            webView.settings.textZoom = settings.textZoomLevel
            val html = StringUtils.getArticleHtmlContent(itemView.context, leadArticle.title,
                leadArticle.displayTimestamp.orEmpty(), leadArticle.byline.orEmpty(), leadArticle.contentBody.orEmpty())
            // A rebind of the same page keeps the loaded body and its scroll state.
            val showSponsor = leadArticle.sponsored || sponsoredArticle != null
            // For example, showAd calls refresh. The body keeps the same HTML and sponsor state,
            // so it returns here with its scroll position and loaded flag untouched.
            if (html == loadedHtml && showSponsor == loadedSponsorShown) return
            loadedHtml = html
            loadedSponsorShown = showSponsor
            // Reset before each new load, together with the progress bar, so a page in progress
            // never reads as loaded.
            isWebViewLoaded = false
            progressBar.visibility = View.VISIBLE
            val javaScript = StringBuilder()
            // The sponsor section is hidden in the HTML. This script sets it to display:block, and
            // the web view client is given the script along with the page.
            if (showSponsor) {
                val sponsorSectionId = itemView.context.getString(R.string.sponsor_section_id)
                javaScript.append("document.getElementById('").append(sponsorSectionId)
                    .append("').style.display = 'block';")
            }
            webView.webViewClient = LeadWebViewClient(this, javaScript)
            // Relative links and resources in the HTML resolve against the base URL. The history
            // URL is null.
            webView.loadDataWithBaseURL(UrlHelper.getBaseUrl(), html, "text/html", "UTF-8", null)
        }
    }

    /**
     * The description of the video now playing (see more) and the carousel of recommended videos.
     */
    inner class RecommendedVideosViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        val adapter: ArticleDetailAdapter get() = this@ArticleDetailAdapter
        val videoDescriptionTextView: ReadMoreTextView = itemView.findViewById(R.id.video_description)
        val videoDescriptionReadMore: ReadMoreTextView = itemView.findViewById(R.id.video_description_read_more)
        private val videoList: RecyclerView = itemView.findViewById(R.id.recommended_videos_list)
        val maxLines = 2

        init {
            videoList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }

        override fun updateContent(position: Int) {
            // Registered on every bind, so refreshCarouselView updates the row that is on screen.
            recommendedVideosViewHolder = this
            // The adapter is replaced only when it changed, because setting it again would reset
            // the carousel's scroll and views.
            if (videoList.adapter !== recommendedVideoAdapter) videoList.adapter = recommendedVideoAdapter
            // An empty article summary falls back to the lead media summary.
            val description = carouselArticle.summary.takeUnless { it.isNullOrEmpty() }
                ?: carouselArticle.leadMedia?.summary
            videoDescriptionReadMore.visibility = View.GONE
            videoDescriptionTextView.text = StringUtils.stripHtmlTags(description.orEmpty())
            videoDescriptionTextView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
            videoDescriptionTextView.viewTreeObserver.addOnGlobalLayoutListener(VideoSeeMoreSetupListener(this))
            // A position past the end of the video list is not scrolled to, which covers stale
            // positions after the list changes.
            if (carouselPosition < (recommendedVideos?.size ?: 0)) videoList.scrollToPosition(carouselPosition)
        }

        /** While the video plays, the description scrolls inside its own box. */
        fun setSwipeableDescriptionView(isSwipeable: Boolean) {
            videoDescriptionTextView.setChildTouchEvent(isSwipeable)
            // Passing null restores the default behaviour, so the text no longer scrolls by
            // itself.
            videoDescriptionTextView.movementMethod = if (isSwipeable) ScrollingMovementMethod() else null
        }
    }

    /** The section's sponsored article. */
    private inner class SponsoredViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        private val imageView: SimpleDraweeView = itemView.findViewById(R.id.article_image)
        private val typeImage: ImageView = itemView.findViewById(R.id.article_type_image)
        private val headline: TextView = itemView.findViewById(R.id.headline)
        private val sponsorName: TextView = itemView.findViewById(R.id.sponsor_name)

        init {
            // Reads the field at click time, so the click always opens the latest sponsored
            // article.
            itemView.setOnClickListener { sponsoredArticle?.let { onItemClickListener?.onArticleClick(it) } }
        }

        override fun updateContent(position: Int) {
            val article = sponsoredArticle ?: return
            headline.text = article.title
            // The sponsor name goes into the promoted_by format string. A missing name gives an
            // empty string.
            sponsorName.text = String.format(itemView.context.getString(R.string.promoted_by), article.sponsorName.orEmpty())
            imageView.setImageURI(article.thumbnailImageURL)
            val icon = ArticleUtils.getTypeIndicatorIcon(article, false)
            // An icon of 0 means there is none. INVISIBLE keeps its space, so headlines stay
            // aligned, and setImageResource(0) clears the image.
            typeImage.visibility = if (icon == 0) View.INVISIBLE else View.VISIBLE
            typeImage.setImageResource(icon)
            // Fired on every bind, including the rebinds after each refresh.
            ArticleUtils.fireDartPixel(article)
        }
    }

    /** One trending story; it opens through its page address. */
    private inner class TrendingViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {
        private val imageView: SimpleDraweeView = itemView.findViewById(R.id.article_image)
        private val typeImage: ImageView = itemView.findViewById(R.id.article_type_image)
        private val headline: TextView = itemView.findViewById(R.id.headline)
        private val summary: TextView = itemView.findViewById(R.id.summary)
        private val time: TextView = itemView.findViewById(R.id.time)
        private var article: Article? = null

        init {
            // Trending cards never show a summary.
            summary.visibility = View.GONE
            itemView.setOnClickListener {
                // Before the first bind there is no story, so a tap does nothing.
                val clicked = article ?: return@setOnClickListener
                val url = clicked.shareURL
                // A story with a share URL opens by address. Without one, the listener gets the
                // article itself.
                if (!url.isNullOrEmpty()) {
                    onItemClickListener?.onTaboolaArticleClick(url)
                } else {
                    onItemClickListener?.onArticleClick(clicked)
                }
            }
        }

        override fun updateContent(position: Int) {
            // getOrNull covers a position past the current list. The holder then keeps whatever it
            // showed before.
            val item = trendingModule?.items?.getOrNull(trendingIndex(position)) ?: return
            article = item
            headline.text = item.title
            time.text = item.displayTimestamp.orEmpty()
            imageView.setImageURI(item.thumbnailImageURL)
            val icon = ArticleUtils.getTypeIndicatorIcon(item, false)
            typeImage.visibility = if (icon == 0) View.INVISIBLE else View.VISIBLE
            typeImage.setImageResource(icon)
        }
    }

    /** The trending title, or the link to the article's comments. */
    private inner class TextRowViewHolder(private val textView: TextView) : NbcRecyclerView.ViewHolder(textView) {

        override fun updateContent(position: Int) {
            // The header and the comments link share this holder class, so the row type at the
            // position decides which one it is.
            if (rows[position] == TYPE_TRENDING_HEADER) {
                textView.text = trendingModule?.title.orEmpty()
                // The listener is cleared explicitly, so the header never keeps the comments
                // link's click action.
                textView.setOnClickListener(null)
                textView.isClickable = false
            } else {
                textView.setText(R.string.article_comments)
                textView.setOnClickListener {
                    // The comments page is inline HTML, which the browser screen shows for this type.
                    val comments = Article().apply {
                        typeName = "custom-html"
                        title = leadArticle.title
                        location = leadArticle.location
                    }
                    onItemClickListener?.onFacebookCommentsClick(comments)
                }
            }
        }
    }

    /** Holds one of the views made elsewhere: the lead video space, the ad or a widget. */
    private inner class ContainerViewHolder(private val container: FrameLayout) : NbcRecyclerView.ViewHolder(container) {

        override fun updateContent(position: Int) {
            when (rows[position]) {
                TYPE_LEAD_VIDEO_SPACE -> {
                    // The empty space keeps the body below the player. Its minimum height equals
                    // the player's height.
                    container.removeAllViews()
                    container.minimumHeight = leadVideoHeight(container.context)
                }
                // The ad is centred at its own size, not stretched.
                TYPE_AD -> adView?.let { show(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_HORIZONTAL)) }
                TYPE_TABOOLA_WIDGET -> taboolaWidget?.let { show(it, it.layoutParams) }
                TYPE_TABOOLA_FEED -> show(taboolaFeed, taboolaFeed.layoutParams)
            }
        }

        private fun show(view: View, params: ViewGroup.LayoutParams?) {
            // Returns when the view is already in place, so rebinds do not detach and reattach it.
            if (view.parent === container) return
            (view.parent as? ViewGroup)?.removeView(view)
            container.removeAllViews()
            // Clears any views and the minimum height left from a recycled lead space.
            container.minimumHeight = 0
            // A widget without layout params gets match-parent width and wrap-content height.
            container.addView(view, FrameLayout.LayoutParams(params ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)))
        }

        /** The height of the player the fragment lays over the top of the list. */
        private fun leadVideoHeight(context: Context): Int {
            val width = DeviceInfo.getDeviceWidth()
            return if (DeviceInfo.isDeviceAPhone(context)) {
                DeviceInfo.getAspectHeight(context, width)
            } else {
                val padding = context.resources.getDimension(R.dimen.article_lead_image_padding_left_right).toInt()
                ((width - 2 * padding) / 1.75).toInt()
            }
        }
    }

    /** Called by the sponsor button of the article page. */
    private inner class SponsorDialogBridge {
        @JavascriptInterface
        fun showSponsorDialog() {
            // Bridge methods run on a thread the web view owns, not the main thread, so the
            // listener call is posted.
            mainHandler.post { onItemClickListener?.onSponsoredLogoClick() }
        }
    }

    companion object {
        /**
         * These ids only need to differ from each other. Their order on screen comes from
         * buildRows, not from these numbers.
         */
        private const val TYPE_LEAD_IMAGE = 0
        private const val TYPE_LEAD_VIDEO_SPACE = 1
        private const val TYPE_RECOMMENDED_VIDEOS = 2
        private const val TYPE_LEAD_CONTENT = 3
        private const val TYPE_AD = 4
        private const val TYPE_COMMENTS = 5
        private const val TYPE_SPONSORED = 6
        private const val TYPE_TRENDING_HEADER = 7
        private const val TYPE_TRENDING_ITEM = 8
        private const val TYPE_TABOOLA_WIDGET = 9
        private const val TYPE_TABOOLA_FEED = 10
        private const val CAPTION_ANIMATION_MS = 250L
    }
}
