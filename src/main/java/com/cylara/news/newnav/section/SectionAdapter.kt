/*
 * Backs a section screen's list, where each row is a DataIndex that names a view type, a module in
 * itemModules and, for single-article rows, an article in that module. setSourceItems replaces
 * both lists together. onCreateHolder picks a view holder class from the row's view type.
 * onBindHolder looks up the module or article that the DataIndex points at, hands it to the
 * holder, then calls updateContent. Custom HTML modules get one web view per module ID, cached and
 * driven by the host lifecycle through this adapter's observer callbacks; banners, the live TV
 * schedule, the load-more row and appended stories arrive later and refresh only their rows.
 */
package com.cylara.news.newnav.section

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.AdSize
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.databinding.CustomHtmlContainerBinding
import com.cylara.news.databinding.LayoutHeadlineCentricItemModuleBinding
import com.cylara.news.databinding.LayoutLeadArticleWithHeaderBinding
import com.cylara.news.databinding.LayoutPhotoGridCentricItemModuleBinding
import com.cylara.news.databinding.LayoutPhotoListCentricItemModuleBinding
import com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding
import com.cylara.news.databinding.OlympicCountViewBinding
import com.cylara.news.databinding.SingleStoryLayoutBinding
import com.cylara.news.home.viewholder.CustomHtmlArticleViewHolder
import com.cylara.news.home.viewholder.EchoAdViewHolder
import com.cylara.news.home.viewholder.FeaturePageHeaderViewHolder
import com.cylara.news.home.viewholder.GridPhotoCentricViewHolder
import com.cylara.news.home.viewholder.HeadlineCentricViewHolder
import com.cylara.news.home.viewholder.InvestigativeBrandingViewHolder
import com.cylara.news.home.viewholder.InvestigativeSubmitTipWideButtonViewHolder
import com.cylara.news.home.viewholder.ListPhotoCentricViewHolder
import com.cylara.news.home.viewholder.LiveEmbedViewHolder
import com.cylara.news.home.viewholder.SingleStoryViewHolder
import com.cylara.news.home.viewholder.SponsoredArticleViewHolder
import com.cylara.news.home.viewholder.UpgradeMessageViewHolder
import com.cylara.news.home.viewmodel.PhotoCentricViewModel
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.tve.TvSchedule
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.EchoAdDisplayer
import com.cylara.news.newnav.home.HomeActivity
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.NbcWebView
import com.cylara.news.view.ProgressiveFrameLayout
import com.cylara.news.viewmodel.ListArticleViewModel
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Implements EchoAdDisplayer so an ad loader can push a banner into the AD_VIEW row, and
 * DefaultLifecycleObserver so cached web views follow the host's resume, pause and destroy.
 */
class SectionAdapter(context: Context) : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>(), DefaultLifecycleObserver, EchoAdDisplayer {

    /**
     * Row view type codes stored in DataIndex.itemViewType and switched on in onCreateHolder and
     * onBindHolder; a code not handled in onCreateHolder falls through to the secondary article
     * layout.
     */
    companion object {
        const val SPONSORED_ARTICLE = 100
        const val AD_VIEW = 101
        const val SUBMIT_TIP_WIDE_BUTTON = 102
        const val INVESTIGATIVE_BRAND_BANNER = 103
        const val FEATURE_PAGE_HEADER = 104
        const val CUSTOM_HTML_ARTICLE = 105
        const val OLYMPICS_COUNT_VIEW = 106
        const val HOME_SCREEN_TVE_CALL_TO_ACTION = 107
        const val UPGRADE_MESSAGE = 108
        const val SINGLE_STORY = 109
        const val PHOTO_CENTRIC = 110
        const val HEADLINE_CENTRIC = 111
        const val LIST_CENTRIC = 112
        const val LEAD_ARTICLE = 113
        const val SECONDARY_ARTICLE = 114
        const val LOAD_MORE = 115
        const val MAX_LIST_CENTRIC_MODULES = 2
    }

    /**
     * Modules of the current section; DataIndex.moduleIndex indexes into this list.
     */
    private var itemModules = ArrayList<ItemModule>()
    /**
     * One entry per adapter row, so its size is the item count and its order is the display order.
     */
    private var dataIndexes = ArrayList<DataIndex>()
    /**
     * Copied into the load-more holder on each bind; set by onLoadMoreError and reset by
     * showLoadingMore.
     */
    private var isLoadMoreError = false
    private var sectionKey: String? = null
    /**
     * Banner handed over by displayAd and read by the AD_VIEW row at bind time; null after
     * removeAd.
     */
    private var nbcAdView: NBCAdView? = null
    private var tvSchedule: TvSchedule? = null
    /**
     * Tracks the most recently created branding holder without keeping it alive, so
     * getSubmitTipTopAndBottomFromBranding does nothing once that holder has been collected.
     */
    private var investigationButtonViewHolderRef = WeakReference<InvestigativeBrandingViewHolder>(null)
    /**
     * Web views for custom HTML modules keyed by module ID, so a module reuses the same web view
     * across rebinds and holders.
     */
    private val webViewSparseArray = LongSparseArray<NbcWebView>()
    /**
     * Gate for OlympicCountViewHolder.updateContent: true lets the next bind reload the medal
     * page, and that load turns it back to false.
     */
    private var loadNewOlympicAd: Boolean = true
    private var navigationItemType: Int = 0
    private var onClickListener: OnItemClickListener? = null
    private var onLoadMoreRetryListener: ProgressiveFrameLayout.OnRetryListener? = null
    /**
     * Last bound position of the Olympics row, used by that holder's onResume to rebind it; stays
     * -1 until such a row is bound.
     */
    private var olympicMedalCountPosition: Int = -1
    private val isAtHome: Boolean

    init {
        isAtHome = context is HomeActivity
        // Only a LifecycleOwner context registers this adapter, so only then do the cached web
        // views get resume, pause and destroy calls.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    /**
     * This method will be only used in the test for test article index position.
     */
    fun getArticleScrollPositionForTest(): Int {
        // Returns the row position of the first matching row, whereas
        // getArticleClickPositionForTest returns an article index within a module; in both
        // searches the module's first article (index 0) never matches.
        dataIndexes.forEachIndexed { index, dataIndex ->
            if (dataIndex.moduleIndex != -1 && (dataIndex.itemViewType == PHOTO_CENTRIC || dataIndex.itemViewType == HEADLINE_CENTRIC) || dataIndex.itemViewType == LIST_CENTRIC) {
                val module = itemModules[dataIndex.moduleIndex]
                module.items.indices.forEach { articleIndex ->
                    val article = module.getArticle(articleIndex)
                    if ((article.type == 9 || article.type == 10 || article.type == 21) && articleIndex != 0) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    /**
     * This method will be only used in the test for test article index position.
     */
    fun getArticleClickPositionForTest(): Int {
        // Rows without a module (moduleIndex -1) or of other view types are skipped;
        // return@forEachIndexed moves on to the next row.
        dataIndexes.forEachIndexed { _, dataIndex ->
            if (dataIndex.moduleIndex == -1 || dataIndex.itemViewType != PHOTO_CENTRIC && dataIndex.itemViewType != HEADLINE_CENTRIC && dataIndex.itemViewType != LIST_CENTRIC) return@forEachIndexed
                val module = itemModules[dataIndex.moduleIndex]
                module.items.forEachIndexed { articleIndex, _ ->
                    val article = module.getArticle(articleIndex)
                    if ((article.type == 9 || article.type == 21 || (article.type == 10 && article.leadMedia != null)) && articleIndex != 0) {
                        return articleIndex
                    }
                }
        }
        return -1
    }

    /**
     * Returns 0 and keeps the current rows when the menu module or its module list is null;
     * otherwise returns the new row count.
     */
    fun setSourceItems(navigationMenuModule: NavigationMenuModule?, dataIndices: ArrayList<DataIndex>, type: Int): Int {
        if (navigationMenuModule?.getModules() == null) {
            return 0
        }
        // Every moduleIndex in dataIndices must be valid for the module list copied below, since
        // it is used without checks at bind time.
        dataIndexes.apply {
            clear()
            addAll(dataIndices)
        }
        // Emptying the cache makes addWebView build fresh web views for the new section's custom
        // HTML modules.
        webViewSparseArray.clear()
        itemModules.apply {
            clear()
            addAll(navigationMenuModule.getModules())
        }
        navigationItemType = type
        // Full refresh, since both lists were replaced.
        notifyDataSetChanged()
        return dataIndexes.size
    }

    override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Holders that take onClickListener get the listener current at creation time, so a
        // listener set later reaches only holders created after it.
        val holder = when (viewType) {
            PHOTO_CENTRIC -> {
                GridPhotoCentricViewHolder(LayoutPhotoGridCentricItemModuleBinding.inflate(inflater, viewGroup, false), onClickListener)
            }
            HEADLINE_CENTRIC -> {
                HeadlineCentricViewHolder(LayoutHeadlineCentricItemModuleBinding.inflate(inflater, viewGroup, false), onClickListener)
            }
            SINGLE_STORY -> {
                SingleStoryViewHolder(SingleStoryLayoutBinding.inflate(inflater, viewGroup, false), onClickListener)
            }
            LIST_CENTRIC -> {
                ListPhotoCentricViewHolder(LayoutPhotoListCentricItemModuleBinding.inflate(inflater, viewGroup, false), onClickListener)
            }
            UPGRADE_MESSAGE -> {
                UpgradeMessageViewHolder(inflater.inflate(R.layout.upgrade_message_layout, viewGroup, false))
            }
            CUSTOM_HTML_ARTICLE -> {
                CustomHtmlArticleViewHolder(CustomHtmlContainerBinding.inflate(inflater, viewGroup, false), onClickListener)
            }
            OLYMPICS_COUNT_VIEW -> {
                OlympicCountViewHolder(OlympicCountViewBinding.inflate(inflater, viewGroup, false))
            }
            HOME_SCREEN_TVE_CALL_TO_ACTION -> {
                LiveEmbedViewHolder(inflater.inflate(
                    if (NbcNews.isTelemundo()) R.layout.inflate_live_tv_article_tlmd
                    else R.layout.inflate_live_tv_article, viewGroup, false))
            }
            INVESTIGATIVE_BRAND_BANNER -> {
                val investigationViewHolder = InvestigativeBrandingViewHolder(inflater.inflate(R.layout.investigation_branding_banner_holder, viewGroup, false))
                // Only the latest branding holder is tracked; any earlier one is replaced here.
                investigationButtonViewHolderRef = WeakReference(investigationViewHolder)
                investigationViewHolder
            }
            FEATURE_PAGE_HEADER -> {
                // The header is built in code, and its image gets the fixed id
                // feature_page_header_image.
                val container = RelativeLayout(context)
                container.layoutParams = StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT)
                val image = SimpleDraweeView(context)
                image.id = R.id.feature_page_header_image
                container.addView(image)
                FeaturePageHeaderViewHolder(container)
            }
            SUBMIT_TIP_WIDE_BUTTON -> {
                InvestigativeSubmitTipWideButtonViewHolder(inflater.inflate(R.layout.invesgative_wide_submit_tip_layout, viewGroup, false))
            }
            AD_VIEW -> {
                EchoAdViewHolder(inflater.inflate(R.layout.view_ad, viewGroup, false))
            }
            SPONSORED_ARTICLE -> {
                SponsoredArticleViewHolder(inflater.inflate(R.layout.sponsored_article, viewGroup, false))
            }
            LEAD_ARTICLE -> {
                LeadArticleViewHolder(LayoutLeadArticleWithHeaderBinding.inflate(inflater, viewGroup, false), onClickListener)
            }
            LOAD_MORE -> {
                LoadMoreViewHolder(inflater.inflate(R.layout.layout_loading_more, viewGroup, false), onLoadMoreRetryListener)
            }
            else -> {
                // Secondary articles and any unknown view type
                SecondaryArticleViewHolder(LayoutSecondaryPhotoArticleListItemBinding.inflate(inflater, viewGroup, false), onClickListener)
            }
        }

        // Runs on every holder type before it is returned.
        holder.updateLayoutType()
        return holder
    }

    override fun onBindHolder(viewHolder: NbcRecyclerView.ViewHolder, position: Int) {
        // Recorded before binding so OlympicCountViewHolder.onResume knows which row to refresh.
        if (getItemViewType(position) == OLYMPICS_COUNT_VIEW) {
            olympicMedalCountPosition = position
        }
        val index = dataIndexes[position]
        when (getItemViewType(position)) {
            // These view types take no data here; their holders only get the updateContent call at
            // the end.
            INVESTIGATIVE_BRAND_BANNER, SUBMIT_TIP_WIDE_BUTTON -> {
            }
            // Binds whatever banner is stored, including null after removeAd.
            AD_VIEW -> {
                (viewHolder as EchoAdViewHolder).adView = nbcAdView
            }
            UPGRADE_MESSAGE -> {

            }
            SPONSORED_ARTICLE -> {
                // Only the module's first sponsor article is shown, which requires a non-empty
                // sponsorArticle list.
                val article = itemModules[index.moduleIndex].section.sponsorArticle[0]
                (viewHolder as SponsoredArticleViewHolder).setArticle(article, navigationItemType, sectionKey)
            }

            FEATURE_PAGE_HEADER -> {
                (viewHolder as FeaturePageHeaderViewHolder).setData(itemModules[index.moduleIndex])
            }
            HOME_SCREEN_TVE_CALL_TO_ACTION -> {
                (viewHolder as LiveEmbedViewHolder).setTvSchedules(tvSchedule)
            }
            PHOTO_CENTRIC -> {
                (viewHolder as GridPhotoCentricViewHolder).setData(index, itemModules[index.moduleIndex], navigationItemType)
            }
            HEADLINE_CENTRIC -> {
                (viewHolder as HeadlineCentricViewHolder).setData(index, itemModules[index.moduleIndex], navigationItemType)
            }
            LIST_CENTRIC -> {
                (viewHolder as ListPhotoCentricViewHolder).setData(itemModules[index.moduleIndex], navigationItemType)
            }
            // articleIndex picks one article of the module; rows added by appendLatestStoriesData
            // point past the module's original items.
            SECONDARY_ARTICLE -> {
                (viewHolder as SecondaryArticleViewHolder).setData(
                        itemModule = itemModules[index.moduleIndex],
                        article = itemModules[index.moduleIndex].items[index.articleIndex],
                        navigationItemType = navigationItemType)
            }
            LEAD_ARTICLE -> {
                (viewHolder as LeadArticleViewHolder).setData(
                        itemModule = itemModules[index.moduleIndex],
                        article = itemModules[index.moduleIndex].items[index.articleIndex],
                        navigationItemType = navigationItemType)
            }
            LOAD_MORE -> {
                (viewHolder as LoadMoreViewHolder).setIsLoadMoreError(isLoadMoreError)
            }
            SINGLE_STORY -> {
                (viewHolder as SingleStoryViewHolder).setData(itemModules[index.moduleIndex])
            }
            CUSTOM_HTML_ARTICLE -> {
                // The web view is created at most once per module ID, then the holder receives the
                // whole cache together with the module.
                val itemModule = itemModules[index.moduleIndex]
                addWebView(itemModule)
                (viewHolder as CustomHtmlArticleViewHolder).setItemModule(webViewSparseArray, itemModule)
            }
        }
        // Called for every view type after its specific data is set.
        viewHolder.updateContent(position)
    }

    /**
     * A null schedule is ignored and the previous one is kept; only the first live TV row is
     * refreshed.
     */
    fun setLiveTvTitleSourceItems(tvSchedule: TvSchedule?) {
        if (tvSchedule == null) {
            return
        }
        this.tvSchedule = tvSchedule

        val index = dataIndexes.indexOfFirst { dataIndex -> dataIndex.itemViewType == HOME_SCREEN_TVE_CALL_TO_ACTION }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    override fun onViewDetachedFromWindow(holder: NbcRecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A cached web view outlives its holder, so it is removed from its LinearLayout parent
        // when the row leaves the window; Android lets a view have only one parent, so this allows
        // it to be added to a container again later.
        if (holder !is CustomHtmlArticleViewHolder) {
            return
        }
        val parent = holder.webView?.parent
        if (parent is LinearLayout) {
            parent.removeView(holder.webView)
        }
    }

    override fun onViewAttachedToWindow(holder: NbcRecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Rebinds on reattach, since the web view was taken out of its parent on detach.
        if (holder is CustomHtmlArticleViewHolder) {
            holder.updateContent(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return dataIndexes.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndexes[position].itemViewType
    }

    override fun onResume(owner: LifecycleOwner) {
        // Forwards the host's lifecycle to every cached web view; this runs only if init
        // registered the adapter.
        for (i in 0 until webViewSparseArray.size()) {
            webViewSparseArray.valueAt(i).onResume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        for (i in 0 until webViewSparseArray.size()) {
            webViewSparseArray.valueAt(i).onPause()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Destroys the web views but leaves them in the cache.
        for (i in 0 until webViewSparseArray.size()) {
            webViewSparseArray.valueAt(i).destroy()
        }
    }

    private fun addWebView(itemModule: ItemModule) {
        // moduleID converted to Long is the cache key; an existing entry means the module's HTML
        // is already loaded, so it is not reloaded even if the module's content changed.
        val id = itemModule.moduleID.toLong()
        if (webViewSparseArray[id] != null) {
            return
        }
        val nbcWebView = NbcWebView(context)
        nbcWebView.setBackgroundColor(Color.WHITE)
        val webSettings = nbcWebView.settings
        // JavaScript is enabled for the module's HTML.
        @SuppressLint("SetJavaScriptEnabled")
        webSettings.javaScriptEnabled = true
        nbcWebView.isBrowserActivity(false)
        // Wraps the first article's contentBody in the margin-free page built below before loading
        // it.
        nbcWebView.loadDataWithBaseURL("http://", getMarginLessHtmlString(itemModule.getArticle(0).contentBody), "text/html", "UTF-8", null)
        webViewSparseArray.put(id, nbcWebView)
    }

    /**
     * Inserts contentBody as is into a page whose viewport is fixed at device width and scale 1.0
     * with user zoom off, and whose body has a white background and zero padding and margin.
     */
    private fun getMarginLessHtmlString(contentBody: String): String =
            "<html> \n" +
                "    <head>\n" +
                "    <meta name=\"viewport\" content=\"width= device-width, initial-scale= 1.0,maximum-scale= 1.0, minimum-scale= 1.0, user-scalable= no\" />" +
                "    <style type=\"text/css\">\n" +
                "        body {" +
                "            background-color: #ffffff;" +
                "            font-family: sans-serif; font-style: normal; padding: 0px; margin: 0px;" +
                "        }\n" +
                "    </style>\n" +
                "    </head>\n" +
                "<body>$contentBody</body>\n" +
                "</html>"


    /**
     * Fills x, which needs at least two elements, with the branding banner's top and bottom in
     * window coordinates: getLocationInWindow writes left and top, then top moves to x[0] and x[1]
     * becomes top plus height, e.g. top 300 and height 120 give [300, 420]. x stays unchanged when
     * no branding holder is alive or the orientation check fails.
     */
    fun getSubmitTipTopAndBottomFromBranding(x: IntArray) {
        if (!DeviceInfo.isDeviceInLandscapeOrientation() || "telemundo51" == "bayarea") {
            val holder = investigationButtonViewHolderRef.get()
            if (holder != null) {
                holder.itemView.getLocationInWindow(x)
                x[0] = x[1]
                x[1] += holder.itemView.height
            }
        }
    }

    override fun displayAd(bannerAd: NBCAdView) {
        // Without an AD_VIEW row the banner is not stored and nothing is refreshed.
        val position = getAdPosition()
        if (position == -1) {
            return
        }

        nbcAdView = bannerAd
        notifyItemChanged(position)
    }

    private fun getAdPosition() : Int {
        // Only the first AD_VIEW row is used.
        return dataIndexes.indexOfFirst { dataIndex -> dataIndex.itemViewType == AD_VIEW }
    }

    override fun removeAd() {
        // Clears the stored banner, then refreshes the ad row so it binds null.
        nbcAdView = null
        notifyItemChanged(getAdPosition())
    }

    /**
     * Sets the current section key, passed on to the sponsored article view.
     */
    @Deprecated("")
    fun setSectionKey(key: String) {
        this.sectionKey = key
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        // Reaches only holders created after this call, because onCreateHolder passes the listener
        // into each holder's constructor.
        this.onClickListener = onItemClickListener
    }

    fun setLoadMoreRetryListener(loadMoreRetryListener: ProgressiveFrameLayout.OnRetryListener) {
        // Like the click listener, this is passed to load-more holders only when they are created.
        this.onLoadMoreRetryListener = loadMoreRetryListener
    }

    /**
     * Inner class so it can read the adapter's rows, modules and loadNewOlympicAd flag, and call
     * notifyItemChanged.
     */
    inner class OlympicCountViewHolder(private val binding: OlympicCountViewBinding) : NbcRecyclerView.ViewHolder(binding) {

        /**
         * Created once per holder on its first load and then kept, so later loads do not request a
         * new ad.
         */
        private var nbcAdView: NBCAdView? = null

        init {
            binding.olympicWebView.setBackgroundColor(Color.WHITE)
        }

        /**
         * Loads the title and the first article's HTML, then creates the medium rectangle ad once;
         * clearing loadNewOlympicAd at the end makes later rebinds skip all of this until onResume
         * sets it again.
         */
        override fun updateContent(position: Int) {
            if (!loadNewOlympicAd) return
            val index = dataIndexes[position]
            val module = itemModules[index.moduleIndex]
            val article = module.getArticle(0)
            binding.title.text = module.title
            binding.olympicWebView.loadData(article.contentBody, "text/html", "UTF-8")
            if (nbcAdView == null) {
                val path = module.section.path
                // The ad unit is the section path without its first character, e.g. "/news" gives
                // "news"; a null path or one of length 0 or 1 gives an empty unit.
                val adsBaseAdUnit = if ((path?.length ?: 0) > 1) path.substring(1) else ""
                nbcAdView = NBCAdView(itemView.context)
                nbcAdView!!.setAdSize(AdSize.MEDIUM_RECTANGLE)
                        .setAdUnit(adsBaseAdUnit)
                        .setContentUrl(path)
                        .loadAd(module, article)
            }
            loadNewOlympicAd = false
        }

        fun onPause() {
            binding.olympicWebView.onPause()
        }

        fun onResume() {
            // Rebinds only when the ad already exists, which means a load has happened; the rebind
            // reloads the page and title at olympicMedalCountPosition.
            if (nbcAdView != null) {
                loadNewOlympicAd = true
                notifyItemChanged(olympicMedalCountPosition)
            }
            binding.olympicWebView.onResume()
        }
    }

    /**
     * The cast below requires the secondary photo article binding, which is the type
     * onCreateHolder creates for this holder.
     */
    class SecondaryArticleViewHolder(viewDataBinding: ViewDataBinding, private val onItemClickListener: OnItemClickListener?) : NbcRecyclerView.ViewHolder(viewDataBinding), View.OnClickListener {

        private val binding = viewDataBinding as LayoutSecondaryPhotoArticleListItemBinding
        private val articleViewModel = ListArticleViewModel()
        private lateinit var itemModule: ItemModule
        private lateinit var article: Article

        init {
            // The whole row is clickable; setData must run before any click, since onClick reads
            // the lateinit fields.
            itemView.setOnClickListener(this)
        }

        fun setData(itemModule: ItemModule, article: Article, navigationItemType: Int) {
            this.itemModule = itemModule
            this.article = article
            articleViewModel.setData(article, navigationItemType)
            binding.viewModel = articleViewModel

            // The sponsored pixel fires on every bind of a sponsored article, but only while this
            // adapter's navigation type matches the section type selected in NavigationManager.
            if (article.sponsored && NavigationManager.getInstance().getSelectedSectionType() == navigationItemType) {
                ArticleUtils.fireDartPixel(article)
            }
        }

        override fun onClick(v: View) {
            // Ignores clicks on holders that have no adapter position, such as a row being
            // removed.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            onItemClickListener?.onItemClick(itemModule, article)
        }
    }

    class LeadArticleViewHolder(private val binding: LayoutLeadArticleWithHeaderBinding, private val onItemClickListener: OnItemClickListener?) : NbcRecyclerView.ViewHolder(binding), View.OnClickListener {
        private lateinit var itemModule: ItemModule
        private lateinit var article: Article
        private val viewModel: PhotoCentricViewModel = PhotoCentricViewModel(binding.root.context)

        init {
            // Only the lead article's container reacts to clicks.
            binding.leadArticle.container.setOnClickListener(this)
        }

        fun setData(itemModule: ItemModule, article: Article, navigationItemType: Int) {
            this.itemModule = itemModule
            this.article = article

            viewModel.setNeedToShowHeader(false)
            // The headline shown is the module's first article, while a click reports the article
            // passed in.
            viewModel.setHeadlineArticle(itemModule, itemModule.getArticle(0))
            viewModel.setNavigationType(navigationItemType)

            binding.viewModel = viewModel
        }

        override fun onClick(v: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            onItemClickListener?.onItemClick(itemModule, article)
        }
    }

    /**
     * itemView must be a ProgressiveFrameLayout, since the field below casts it.
     */
    class LoadMoreViewHolder(itemView: View, private val retryListener: ProgressiveFrameLayout.OnRetryListener?) : NbcRecyclerView.ViewHolder(itemView) {
        private val progressiveFrameLayout = itemView as ProgressiveFrameLayout
        private var isLoadMoreError = false

        fun setIsLoadMoreError(isLoadMoreError: Boolean) {
            // Only stores the flag; updateContent, which onBindHolder calls after this, applies
            // it.
            this.isLoadMoreError = isLoadMoreError
        }

        override fun updateContent(position: Int) {
            super.updateContent(position)
            // In the error state the row shows the error message and gets the retry listener when
            // one was given; otherwise it shows the loading indicator.
            if (isLoadMoreError) {
                if (retryListener != null) {
                    progressiveFrameLayout.setOnRetryListener(retryListener)
                }
                progressiveFrameLayout.showErrorMessage("")
            } else {
                progressiveFrameLayout.showLoading()
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(itemModule: ItemModule?, article: Article?)
    }

    /**
     * moduleIndex is -1 for rows with no module, such as LOAD_MORE; articleIndex defaults to 0 and
     * is read only for SECONDARY_ARTICLE and LEAD_ARTICLE rows.
     */
    class DataIndex(val moduleIndex: Int, val itemViewType: Int, val articleIndex: Int = 0)

    /**
     * Marks load more as failed and refreshes the last load more row to show the error state.
     */
    fun onLoadMoreError() {
        isLoadMoreError = true
        /**
         * Refreshes the last load-more row, while showLoadingMore removes the first one.
         */
        val index = dataIndexes.indexOfLast { dataIndex -> dataIndex.itemViewType == LOAD_MORE }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * Removes the existing load more row and, if [isLoading] is true, appends a new one at the end.
     * @param isLoading true, if load more is in progress
     */
    fun showLoadingMore(isLoading: Boolean) {
        // Any error state is cleared first, so a newly added row shows loading.
        isLoadMoreError = false
        val index = dataIndexes.indexOfFirst { dataIndex -> dataIndex.itemViewType == LOAD_MORE }
        if (index != -1) {
            dataIndexes.removeAt(index)
            notifyItemRemoved(index)
        }
        if (isLoading) {
            // The new row has no module and is always appended as the last row.
            dataIndexes.add(DataIndex(-1, LOAD_MORE))
            notifyItemInserted(dataIndexes.lastIndex)
        }
    }

    /**
     * Appends the items of the first module in navigationMenuModule to the last existing module
     * and adds one SECONDARY_ARTICLE row per item, numbering articleIndex from that module's old
     * size. With 5 items already there and 3 new ones, the rows get 5, 6 and 7 and are announced
     * as 3 rows starting at the old row count. Nothing happens when either side has no module or
     * no items list.
     */
    fun appendLatestStoriesData(navigationMenuModule: NavigationMenuModule?) {
        val newItems = navigationMenuModule?.modules?.firstOrNull()?.items
        newItems?.let {
            val oldSize = dataIndexes.size
            itemModules?.lastOrNull()?.let {
                var articleIndex = it.items.size
                // New rows go after whatever row is currently last, including a load-more row if
                // one is still present.
                newItems.forEach { _ ->
                    dataIndexes.add(DataIndex(itemModules.lastIndex, SECONDARY_ARTICLE, articleIndex++))
                }
                // articleIndex was counted from the size before this addAll, so each new row's
                // index matches its item's position in the list.
                it.items?.addAll(newItems)
                notifyItemRangeInserted(oldSize, newItems.size)
            }
        }
    }
}
