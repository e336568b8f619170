/*
 * Flattens a NavigationMenuModule's modules and their articles into one list of DataIndex entries,
 * each holding a module position, an article position and a view type, with one ad slot added near
 * position 20. The adapter answers counts and view types from that list. onCreateHolder picks a
 * holder by view type and device, and onBindHolder passes the module and article to article
 * holders through setData before calling updateContent to draw them. setSourceItems must succeed
 * before any binding. The ad view arrives later through displayAd and removeAd, and updateAdView
 * adds or drops the ad slot on tablets as the orientation changes.
 */
package com.cylara.news.newnav.section.subsection

import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.R
import com.cylara.news.databinding.LayoutLeadArticleBinding
import com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding
import com.cylara.news.extensions.toNonNull
import com.cylara.news.home.viewmodel.PhotoCentricViewModel
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.EchoAdDisplayer
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView.Adapter
import com.cylara.news.view.NbcRecyclerView.ViewHolder
import com.cylara.news.viewmodel.ListArticleViewModel

/**
 * a RecyclerView adapter for the subsection news
 */
class SubsectionAdapter : Adapter<ViewHolder>(), EchoAdDisplayer {
    /**
     * Set only by setSourceItems, and only when the module list is non-empty; onBindHolder
     * dereferences it with !!, so an article row must not be bound before that call.
     */
    private var navigationMenuModule: NavigationMenuModule? = null
    /**
     * The list index is the adapter position; the ad entry stores -1 for both indices because no
     * article backs it.
     */
    private val dataIndices: ArrayList<DataIndex>
    private var onItemClickListener: Adapter.OnItemClickListener? = null
    /**
     * Shared by the single ad row: displayAd sets it, removeAd clears it, and EchoAdViewHolder
     * attaches it or clears its children depending on whether it is null.
     */
    private var nbcAdView: NBCAdView? = null
    /**
     * Passed to the article view models and compared with NavigationManager's selected section
     * type before a sponsored pixel fires.
     */
    private var navigationItemType: Int = 0

    /**
     * return the current ad view position
     * @return the current ad view position
     */
    private val adPosition: Int
        get() {
            // Returns the first AD_VIEW entry; -1 matches AdapterView.INVALID_POSITION, which
            // callers compare against.
            for ((i, dataIndex) in dataIndices.withIndex()) {
                if (dataIndex.itemViewType == AD_VIEW) {
                    return i
                }
            }
            return -1
        }

    /**
     * Read from the context on each access, so holder and view type choices follow the device
     * state at that moment.
     */
    private val isTablet: Boolean
        get() = DeviceInfo.isDeviceATablet(context)


    private val isLandscape: Boolean
        get() = DeviceInfo.isDeviceInLandscapeOrientation()

    /**
     * Maps one adapter position back to modules[moduleIndex].items[articleIndex].
     */
    private inner class DataIndex(internal var moduleIndex: Int, internal var articleIndex: Int, internal var itemViewType: Int)

    init {
        dataIndices = ArrayList()
    }

    override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val holder: ViewHolder
        when (viewType) {
            LEAD_ARTICLE -> {
                val binding = LayoutLeadArticleBinding.inflate(inflater, viewGroup, false)
                holder = LeadArticleViewHolder(binding)
            }
            AD_VIEW -> {
                val view = inflater.inflate(R.layout.view_ad, viewGroup, false)
                holder = EchoAdViewHolder(view)
            }
            else -> {
                // ARTICLE rows share one view type, so the tablet or handheld layout is fixed when
                // the holder is created, not when it is bound.
                if (isTablet) {
                    val view = inflater.inflate(R.layout.subsection_article, viewGroup, false)
                    holder = ArticleViewHolderTablet(view)
                } else {
                    // Widened to ViewDataBinding to fit the holder's constructor, which casts it
                    // back.
                    val binding = LayoutSecondaryPhotoArticleListItemBinding.inflate(inflater, viewGroup, false) as ViewDataBinding
                    holder = ArticleViewHolderHandheld(binding)
                }
            }
        }
        return holder
    }

    override fun onBindHolder(viewHolder: ViewHolder, position: Int) {
        // Ad rows skip the lookup because their -1 indices would fail when indexing the modules.
        if (viewHolder !is EchoAdViewHolder) {
            val index = dataIndices[position]
            // The cast requires every referenced module to be an ItemModule.
            val itemModule = navigationMenuModule!!.modules[index.moduleIndex] as ItemModule
            val article = itemModule.items[index.articleIndex]
            when (viewHolder) {
                is LeadArticleViewHolder -> viewHolder.setData(itemModule, article)
                is ArticleViewHolderHandheld -> viewHolder.setData(itemModule, article)
                is ArticleViewHolderTablet -> viewHolder.setData(itemModule, article)
            }
        }
        // Runs for every holder type, ad rows included, after any setData call.
        viewHolder.updateContent(position)
    }

    /**
     * Returns the entry count, ad slot included: two modules with 3 and 4 articles give 7 article
     * entries plus 1 ad, so 8. A null or empty module list returns 0 and leaves the old data, type
     * and display untouched.
     */
    fun setSourceItems(navigationMenuModule: NavigationMenuModule?, type: Int): Int {
        if (navigationMenuModule?.modules.isNullOrEmpty()) {
            return 0
        }
        this.navigationMenuModule = navigationMenuModule
        this.navigationItemType = type
        createDataIndexes()
        notifyDataSetChanged()
        return dataIndices.size
    }

    /**
     * add or remove the ad view according to the device orientation.
     * On tablets, if in landscape, remove the ad view.
     * On tablets, if in portrait, add the ad view.
     */
    fun updateAdView() {
        // The ad is removed only while there is an ad entry, and re-added only while there is
        // none, at the portrait slot used by createDataIndexes. adPosition is rescanned on every
        // access, so it is read once before the list changes.
        if (DeviceInfo.isDeviceATablet(context)) {
            val position = adPosition
            if (isLandscape) {
                // The size check guards the removal against an index beyond the list.
                if (position != AdapterView.INVALID_POSITION && position < dataIndices.size) {
                    dataIndices.removeAt(position)
                    notifyItemRemoved(position)
                }
            } else if (position == AdapterView.INVALID_POSITION) {
                // Clamped so a short list gets the ad at its end: with 12 entries it goes in at
                // 12.
                val insertPosition = Math.min(AD_POSITION, dataIndices.size)
                dataIndices.add(insertPosition, DataIndex(-1, -1, AD_VIEW))
                notifyItemInserted(insertPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataIndices.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].itemViewType
    }

    /**
     * create indexes for items, this is useful for recycler view to look up items.
     */
    private fun createDataIndexes() {
        // Cleared first so that repeated setSourceItems calls rebuild the list rather than append
        // to it.
        dataIndices.clear()
        val modules = navigationMenuModule?.modules
        if (modules != null) {
            for ((moduleIndex, module) in modules.withIndex()) {
                if (module != null) {
                    val items = module.items
                    if (items != null) {
                        for ((articleIndex, article) in items.withIndex()) {
                            article.isDartPixelFire = false // reset so that the dart pixel will be fired again.
                            // On handhelds the first article of each module becomes a lead row.
                            // Modules of 3 and 2 articles give LEAD, ARTICLE, ARTICLE, LEAD,
                            // ARTICLE; on tablets all five are ARTICLE.
                            val itemViewType = when {
                                articleIndex == 0 && !isTablet -> LEAD_ARTICLE
                                else -> ARTICLE
                            }
                            dataIndices.add(DataIndex(moduleIndex, articleIndex, itemViewType))
                        }
                    }
                }
            }
        }
        // An ad slot is always added, even with no articles, in which case it goes at 0. With 30
        // entries it lands at 20, or at 21 on a landscape tablet; with 15 entries it lands at 15.
        val adPosition = Math.min(if (isTablet && isLandscape) TABLET_LANDSCAPE_AD_POSITION else AD_POSITION, dataIndices.size)
        dataIndices.add(adPosition, DataIndex(-1, -1, AD_VIEW))
    }

    /**
     * set a OnItemClickListener on this adapter
     * @param onItemClickListener the OnItemClickListener to set
     */
    fun setOnItemClickListener(onItemClickListener: Adapter.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun displayAd(bannerAd: NBCAdView) {
        // With no ad slot the banner is not stored at all.
        if (adPosition == AdapterView.INVALID_POSITION) return
        nbcAdView = bannerAd
        // Rebinds only the ad row, whose updateContent attaches the stored view.
        notifyItemChanged(adPosition)
    }

    override fun removeAd() {
        // The ad slot stays in dataIndices; the full rebind makes the ad row remove its children.
        nbcAdView = null
        notifyDataSetChanged()
    }

    /**
     * Check to see if the view at `index` is this adapter's ad view
     *
     * @param position to check if it is the ad view
     * @return true if `position` is ad view, false otherwise
     */
    fun isAdView(position: Int): Boolean {
        // getItemViewType indexes dataIndices directly, so position must be in range.
        return getItemViewType(position) == AD_VIEW
    }

    private inner class LeadArticleViewHolder(private val binding: LayoutLeadArticleBinding) : ViewHolder(binding), View.OnClickListener {
        private var itemModule: ItemModule? = null
        private var article: Article? = null
        /**
         * Created once per holder and reused across binds.
         */
        private val viewModel = PhotoCentricViewModel(binding.root.context)

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(itemModule: ItemModule, article: Article) {
            this.itemModule = itemModule
            this.article = article
        }

        override fun updateContent(position: Int) {
            viewModel.setNeedToShowHeader(false)
            // Lead entries always have articleIndex 0, so article 0 of the module is the same
            // article that setData stored and that onClick reports.
            viewModel.setHeadlineArticle(itemModule!!, itemModule!!.getArticle(0))
            viewModel.setNavigationType(navigationItemType)
            binding.viewModel = viewModel
        }

        override fun onClick(v: View) {
            // Drops clicks that arrive while the holder has no adapter position, such as during
            // removal.
            if (adapterPosition == AdapterView.INVALID_POSITION) {
                return
            }
            onItemClickListener?.onItemClick(article)
        }
    }

    private inner class ArticleViewHolderHandheld(viewDataBinding: ViewDataBinding) : ViewHolder(viewDataBinding), View.OnClickListener {
        private var itemModule: ItemModule? = null
        private var article: Article? = null
        private val articleViewModel = ListArticleViewModel()
        private val binding = viewDataBinding as LayoutSecondaryPhotoArticleListItemBinding

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(itemModule: ItemModule, article: Article) {
            this.itemModule = itemModule
            this.article = article
        }

        override fun updateContent(position: Int) {
            article?.let {
                articleViewModel.setData(it, navigationItemType)
                binding.viewModel = articleViewModel
                // Sponsored pixels fire only when this adapter's section type is the selected one,
                // so rows bound for other sections skip them.
                if (it.sponsored &&
                        NavigationManager.getInstance().selectedSectionType == navigationItemType) {
                    ArticleUtils.fireDartPixel(it)
                }
            }
        }

        override fun onClick(v: View) {
            if (adapterPosition == AdapterView.INVALID_POSITION) {
                return
            }

            onItemClickListener?.onItemClick(article)
        }
    }

    private inner class ArticleViewHolderTablet(itemView: View) : ViewHolder(itemView), View.OnClickListener {
        private var itemModule: ItemModule? = null
        private var article: Article? = null
        private val headlineTextView: TextView
        private val summaryTextView: TextView
        private val articleTypeImageView: ImageView
        private val imageView: SimpleDraweeView
        private val lastUpdatedTimeTextView: TextView
        private val sponsoredTextView: View

        init {
            headlineTextView = itemView.findViewById<View>(R.id.headline) as TextView
            summaryTextView = itemView.findViewById<View>(R.id.summary) as TextView
            lastUpdatedTimeTextView = itemView.findViewById<View>(R.id.time) as TextView
            imageView = itemView.findViewById<View>(R.id.article_image) as SimpleDraweeView
            articleTypeImageView = itemView.findViewById(R.id.article_type_image)
            sponsoredTextView = itemView.findViewById(R.id.sponsored)
            itemView.setOnClickListener(this)
        }

        fun setData(itemModule: ItemModule, article: Article) {
            this.itemModule = itemModule
            this.article = article
        }

        override fun updateContent(position: Int) {
            val article = this.article
            if (article != null) {
                headlineTextView.text = article.title
                // Newlines become spaces so the summary flows as one paragraph until it is cut
                // with an ellipsis at maxLines.
                val summary = article.summary.toNonNull().replace('\n', ' ')
                summaryTextView.text = summary
                summaryTextView.ellipsize = TextUtils.TruncateAt.END

                // Large tablets show 3 summary lines, other tablets show 2.
                val tabletLines = if (DeviceInfo.isLargeTablet()) 3 else 2
                summaryTextView.maxLines = tabletLines
                val displayTimestamp = article.displayTimestamp
                // Hidden when the timestamp is null or empty; the text is set in either case.
                lastUpdatedTimeTextView.visibility = if (displayTimestamp != null && !displayTimestamp.isEmpty()) View.VISIBLE else View.GONE
                lastUpdatedTimeTextView.text = article.displayTimestamp

                sponsoredTextView.visibility = if (article.sponsored) View.VISIBLE else View.GONE
                if (article.sponsored &&
                        NavigationManager.getInstance().selectedSectionType == navigationItemType) {
                    ArticleUtils.fireDartPixel(article)
                }

                updateImageResource(article)
            }
        }

        private fun updateImageResource(article: Article) {
            val articleTypeImageResourceId = ArticleUtils.getTypeIndicatorIcon(article, true)
            // Resource id 0 means there is no indicator; INVISIBLE rather than GONE keeps the
            // icon's space in the layout.
            articleTypeImageView.visibility = if (articleTypeImageResourceId != 0) View.VISIBLE else View.INVISIBLE
            articleTypeImageView.setImageResource(articleTypeImageResourceId)
            imageView.setImageURI(article.leadImageURL)
        }


        /**
         * Apply the orientation dependent padding here.
         * @param newConfig the `Configuration` object
         * @param position the position of this item in adapter.
         */
        override fun onConfigurationChanged(newConfig: Configuration, position: Int) {
            // Dimensions are resolved against the current resources, so orientation-specific
            // values apply after a configuration change.
            val paddingTopBottom = context.resources.getDimension(R.dimen.subsection_article_padding_top_bottom).toInt()
            val paddingLeftRight = context.resources.getDimension(R.dimen.subsection_article_padding_left_right).toInt()
            itemView.setPaddingRelative(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom)
        }

        override fun onClick(v: View) {
            if (adapterPosition == AdapterView.INVALID_POSITION) {
                return
            }

            onItemClickListener?.onItemClick(article)
        }
    }

    /**
     * EchoAdvertizing[ViewHolder] implementation
     */
    private inner class EchoAdViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            // Phones get a white background, other devices the divider colour.
            itemView.setBackgroundResource(if (DeviceInfo.isDeviceAPhone(itemView.context)) R.color.white else R.color.divider_white)
        }

        override fun updateContent(position: Int) {
            // The cast requires the view_ad layout's root to be a RelativeLayout.
            val relativeLayout = itemView as RelativeLayout
            val adView = nbcAdView
            if (adView == null) {
                // Removing all children detaches a previously added ad, so its parent becomes null
                // and a later bind can add it again.
                relativeLayout.removeAllViews()
            } else {
                // Add the ad view if it hasn't been added yet
                if (adView.parent == null) {
                    // Padding is applied only when the ad is attached, so an empty ad row keeps
                    // the layout's own padding.
                    val defaultAdPadding = itemView.context.resources.getDimension(R.dimen.default_ad_padding).toInt()
                    relativeLayout.setPaddingRelative(0, defaultAdPadding, 0, defaultAdPadding)
                    relativeLayout.addView(adView)
                }
            }
        }
    }

    companion object {
        /**
         * View type codes stored in DataIndex.itemViewType and returned by getItemViewType.
         */
        private const val LEAD_ARTICLE = 100
        private const val ARTICLE = 101
        private const val AD_VIEW = 103
        /**
         * Used by createDataIndexes and updateAdView, clamped to the list size in both.
         */
        private const val AD_POSITION = 20  // where in the subsection list should we show the ad
        private const val TABLET_LANDSCAPE_AD_POSITION = 21  // where on tablets in landscape we show the ad
    }
}
