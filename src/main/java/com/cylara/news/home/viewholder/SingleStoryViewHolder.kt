/*
 * Shows a single lead-story module. setData hands the module's first item to a
 * PhotoCentricViewModel that the data-binding layout reads, and on tablets it also adds one
 * medium-rectangle ad to the ad container. The view model is created once per holder and reused
 * for every module bound to it. Clicking the lead article container reports the module and its
 * first item to the optional listener.
 */
package com.cylara.news.home.viewholder

import android.view.View
import com.google.android.gms.ads.AdSize
import com.cylara.news.databinding.SingleStoryLayoutBinding
import com.cylara.news.home.viewmodel.PhotoCentricViewModel
import com.cylara.news.model.ItemModule
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView

class SingleStoryViewHolder(private val binding: SingleStoryLayoutBinding, private val onClickListener: SectionAdapter.OnItemClickListener?) : NbcRecyclerView.ViewHolder(binding),
        View.OnClickListener {

    private var nbcAdView : NBCAdView ?= null
    private var itemModule: ItemModule? = null

    private val viewModel = PhotoCentricViewModel(binding.root.context)

    init {
        binding.leadArticle.container.setOnClickListener(this)
    }

    fun setData(itemModule: ItemModule?) {
        itemModule?.let {
            // This is an identity check: binding the same module instance again skips the view
            // model update and the ad setup, and null input keeps the previous module.
            if (this.itemModule !== it) {
                this.itemModule = it
                // Only the first item becomes the headline.
                viewModel.setHeadlineArticle(it, it.items[0])
                binding.viewModel = viewModel
                showAd(it)
           }
        }
    }

    private fun showAd(module: ItemModule) {
        val context = itemView.context
        // Because nbcAdView is set before loading, at most one ad is made per holder, and later
        // modules bound to a recycled holder keep that first ad.
        if (DeviceInfo.isDeviceATablet(context) && nbcAdView == null) {
            val path = module.section.path
            // The ad unit is the path without its first character, so "/news" gives "news"; a
            // null, empty or one-character path gives an empty unit.
            val codename = if (!path.isNullOrEmpty() && path.length > 1) path.substring(1) else ""
            val adView = NBCAdView(context)
            nbcAdView = adView
            binding.adContainer!!.addView(adView)
            val mediumAdSize = adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            val builder = mediumAdSize.setAdUnit(codename)
            builder.setContentUrl(path).run {
                loadAd(module, module.items[0])
            }
        }
    }

    override fun onClick(view: View) {
        // Both arguments are null if the click comes before setData.
        onClickListener?.onItemClick(itemModule, itemModule?.items?.get(0))
    }
}
