/*
 * Binds one ItemModule into a list-style layout. Article 0 fills the lead slot through a
 * PhotoCentricViewModel with its header always hidden, and articles 1 to 4 fill four secondary
 * rows through ListArticleViewModel instances. The view models are created once and refilled on
 * each setData. onClick reports the stored module to the SectionAdapter listener, with the article
 * at the tapped slot's index, or with a null article for the title.
 */
package com.cylara.news.home.viewholder

import android.view.View
import com.cylara.news.databinding.LayoutPhotoListCentricItemModuleBinding
import com.cylara.news.home.viewmodel.PhotoCentricViewModel
import com.cylara.news.model.ItemModule
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.viewmodel.ListArticleViewModel

class ListPhotoCentricViewHolder(
    var binding: LayoutPhotoListCentricItemModuleBinding,
    onClickListener: SectionAdapter.OnItemClickListener?
) : NbcRecyclerView.ViewHolder(binding), View.OnClickListener {
    /**
     * Set only by a non-null setData; before that, taps report a null module and a null article.
     */
    private var itemModule: ItemModule? = null
    private val viewModel: PhotoCentricViewModel
    private val articleViewModel1: ListArticleViewModel
    private val articleViewModel2: ListArticleViewModel
    private val articleViewModel3: ListArticleViewModel
    private val articleViewModel4: ListArticleViewModel
    private val onClickListener: SectionAdapter.OnItemClickListener?

    init {
        val context = binding.root.context
        viewModel = PhotoCentricViewModel(context)
        articleViewModel1 = ListArticleViewModel()
        articleViewModel2 = ListArticleViewModel()
        articleViewModel3 = ListArticleViewModel()
        articleViewModel4 = ListArticleViewModel()
        binding.title.setOnClickListener(this)
        binding.leadArticle.container.setOnClickListener(this)
        binding.secondaryArticle1.container.setOnClickListener(this)
        binding.secondaryArticle2.container.setOnClickListener(this)
        binding.secondaryArticle3.container.setOnClickListener(this)
        binding.secondaryArticle4.container.setOnClickListener(this)
        this.onClickListener = onClickListener
    }

    /**
     * Unlike the headline layout, this takes no section position, because the header is never
     * shown in this list form.
     */
    fun setData(item: ItemModule?, navigationType: Int) {
        // A null item leaves the previous module and the view models' earlier contents in place.
        if (item == null) return
        itemModule = item
        viewModel.setNeedToShowHeader(false)
        viewModel.setHeadlineArticle(item, item.getArticle(0))
        viewModel.setNavigationType(navigationType)
        binding.viewModel = viewModel
        // Each secondary row gets the article whose index matches its number, the same index
        // onClick reports when that row is tapped.
        articleViewModel1.setData(item.getArticle(1), navigationType)
        articleViewModel2.setData(item.getArticle(2), navigationType)
        articleViewModel3.setData(item.getArticle(3), navigationType)
        articleViewModel4.setData(item.getArticle(4), navigationType)
        binding.secondaryArticleViewModel1 = articleViewModel1
        binding.secondaryArticleViewModel2 = articleViewModel2
        binding.secondaryArticleViewModel3 = articleViewModel3
        binding.secondaryArticleViewModel4 = articleViewModel4
    }

    override fun onClick(v: View) {
        // A title tap passes a null article, marking a tap on the module rather than on a single
        // story.
        if (v === binding.title || v === binding.titleContainer) {
            if (onClickListener != null) {
                onClickListener.onItemClick(itemModule, null)
            }
        } else if (v === binding.leadArticle.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(0)
            )
        } else if (v === binding.secondaryArticle1.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(1)
            )
        } else if (v === binding.secondaryArticle2.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(2)
            )
        } else if (v === binding.secondaryArticle3.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(3)
            )
        } else if (v === binding.secondaryArticle4.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(4)
            )
        }
    }
}
