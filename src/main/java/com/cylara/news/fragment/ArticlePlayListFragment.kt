/*
 * Shows a list of articles handed in through the arguments, highlights the current one and scrolls
 * to it, and passes taps to the hosting ArticleDetailActivity to change its current item. onCreate
 * reads the list, section key and position, and onViewCreated builds the adapter from them and
 * applies the position. In landscape, and outside the investigation section, it also loads an ad
 * for the current article into adHolder. The ad listener sets isAdLoaded, and that flag decides
 * whether a configuration change or a page change creates a new ad.
 */
package com.cylara.news.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.AppBarLayout
import com.cylara.news.R
import com.cylara.news.activity.ArticleDetailActivity
import com.cylara.news.adapter.ArticlePlayListAdapter
import com.cylara.news.databinding.ArticlePlayListLayoutBinding
import com.cylara.news.model.Article
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView

class ArticlePlayListFragment : NbcFragment(), AppBarLayout.OnOffsetChangedListener,
    NbcRecyclerView.Adapter.OnItemClickListener{
    private val articleList: ArrayList<Article> = ArrayList()
    /**
     * Index into articleList; the same value picks the highlighted row and the article used for ad
     * targeting.
     */
    private var position:Int = 0
    private var playListAdapter: ArticlePlayListAdapter? = null
    internal lateinit var binding: ArticlePlayListLayoutBinding
    /**
     * Fallback of 50 converted to pixels, replaced in onViewCreated when the theme resolves
     * actionBarSize.
     */
    private var actionBarHeight: Int = DeviceInfo.getValuesInPixel(50)
    private var nbcAdView: NBCAdView? = null
    private var sectionKey:String? = null
    /**
     * Becomes true only in onAdLoaded while in landscape, and false in onAdFailed while in
     * landscape.
     */
    var isAdLoaded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            val articles =
                bundle.getParcelableArrayList<Article>(ARTICLE_LIST)
            // Arguments must carry the list; newInstance always puts one there.
            articleList.addAll(articles!!)
            sectionKey = bundle.getString(SECTION_KEY)
            position = bundle.getInt(ARTICLE_POSITION, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.article_play_list_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playListAdapter = ArticlePlayListAdapter()
        playListAdapter!!.setSourceItem(articleList)
        playListAdapter!!.setOnItemClickListener(this)
        binding.articlePlayList.setSwipeToRefresh(false)
        binding.articlePlayList.isNestedScrollingEnabled = false
        binding.articlePlayList.layoutManager = LinearLayoutManager(activity)
        binding.articlePlayList.setAdapter(playListAdapter)

        // The investigation section hides both ad areas, and the later checks skip loading there.
        if (NavigationManager.getInstance().isInvestigationSection) {
            binding.adTopView.visibility = View.GONE
            binding.adHolder.visibility = View.GONE
        }
        val typedValue = TypedValue()
        if (activity!!.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                typedValue.data,resources.displayMetrics)
        }


        // Starting bottom padding; onOffsetChanged later replaces it with the app bar's visible
        // height.
        binding.parentLayout.setPaddingRelative(0, 0, 0, actionBarHeight)
        // Applies the position read in onCreate, now that the adapter exists.
        refreshPlayList(position)
        if (DeviceInfo.isDeviceInLandscapeOrientation() && !isAdLoaded) {
            if (!NavigationManager.getInstance().isInvestigationSection) {
                loadAd(binding.adHolder,position)
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The old ad view is removed before a new one is added, so adHolder does not end up with
        // two.
        if (DeviceInfo.isDeviceInLandscapeOrientation() && !isAdLoaded) {
            if (!NavigationManager.getInstance().isInvestigationSection) {
                destroyAd()
                loadAd(binding.adHolder,position)
            }
        }
    }

    /**
     * Padding follows the app bar: measuredHeight 168 with offset -56 gives 112, and offset -168
     * gives 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (::binding.isInitialized) {
            binding.parentLayout.setPaddingRelative(
                0,0,0,
                appBarLayout.measuredHeight + verticalOffset
            )
        }
    }
    /**
     * Before onViewCreated the adapter is null, so only the index is stored; onViewCreated applies
     * it later. An offset of 0 puts the row at the top of the list.
     */
    fun refreshPlayList(position:Int){
        this.position = position
        if (playListAdapter != null) {
            playListAdapter!!.refreshSelection(position)
            val mLayoutManager =
                binding.articlePlayList.layoutManager as LinearLayoutManager?
            mLayoutManager!!.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Replaces the ad only if one has loaded, and does not update the stored position.
     */
    fun onPageSelected(position:Int){
        if (isAdLoaded){
            destroyAd()
            loadAd(binding.adHolder,position)
        }
    }
    /**
     * The adapter's value must be an Int row index, and the host must be ArticleDetailActivity.
     */
    override fun onItemClick(value: Any) {
        (activity as ArticleDetailActivity?)!!.setCurrentItem(value as Int)
    }

    private val adListener: NBCAdView.NBCAdListener = object : NBCAdView.NBCAdListener {
        override fun onAdLoaded(adView: NBCAdView) {
            // Ignores callbacks that arrive after the fragment is detached.
            if (this@ArticlePlayListFragment.isAdded) {
                if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                    isAdLoaded = true
                }
            }
        }

        override fun onAdFailed() {
            binding.adTopView.visibility = View.GONE
            binding.adHolder.visibility = View.GONE
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                // With the flag cleared, a later landscape configuration change tries to load
                // again.
                isAdLoaded = false
            }
        }
    }

    private fun loadAd(adLayout:ViewGroup?,position:Int) {
        val article: Article = articleList[position]
        // The -2 module id switches to a lookup by contentID; any other id looks up by article and
        // sectionKey.
        val sectionModule = if(article.itemModuleId == -2 ) global.getItemModulesForArticle(article.contentID) else global.getItemModuleForArticle(article, sectionKey)
        val sectionPath = sectionModule?.section?.path ?: ""
        var adSection = sectionModule?.typeName ?: ""
        // The section path (without its leading character) takes precedence over the type name
        if (sectionPath.length > 1)
            // Example: path "/news" gives "news", while a path of "/" is too short and keeps
            // typeName.
            adSection = sectionPath.substring(1)
        // Each call creates a new view, so callers run destroyAd first when replacing an ad.
        nbcAdView = NBCAdView(requireContext())
        adLayout?.addView(nbcAdView)
        // When shareURL is empty, the title is sent as the content URL.
        val contentUrl = if (article.shareURL.isNotEmpty()) article.shareURL else article.title
        // A medium rectangle in landscape, a banner otherwise; each setter's result is chained
        // into the next one.
        nbcAdView?.setAdSize(if (DeviceInfo.isDeviceInLandscapeOrientation()) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
            ?.setAdUnit(adSection)
            ?.setContentUrl(contentUrl)
            ?.setAdListener(adListener)?.loadAd(sectionModule, article)
    }

    private fun destroyAd() {
        // Clears adHolder first, then the ad view's own parent, in case it sits in another group.
        if (binding.adHolder.parent != null) {
            binding.adHolder.removeAllViews()
        }
        if (nbcAdView != null) {
            val adViewParent = nbcAdView?.parent
            if (adViewParent is ViewGroup) {
                (adViewParent as ViewGroup).removeAllViews()
            }
            nbcAdView = null
        }
    }

    companion object {
        private const val ARTICLE_LIST = "article_list"
        private const val ARTICLE_POSITION = "position"
        private const val SECTION_KEY = "sectionKey"
        /**
         * Packs the arguments that onCreate reads back under the same keys.
         */
        fun newInstance(
            articles: ArrayList<Article>,
            position: Int,
            sectionKey:String?
        ): ArticlePlayListFragment {
            val fragment = ArticlePlayListFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARTICLE_LIST, articles)
            args.putInt(ARTICLE_POSITION,position)
            args.putString(SECTION_KEY,sectionKey)
            fragment.arguments = args
            return fragment
        }
    }
}
