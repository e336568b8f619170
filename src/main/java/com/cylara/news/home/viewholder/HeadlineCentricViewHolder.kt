/*
 * Binds one ItemModule into a headline layout. Article 0 feeds the lead slot through a
 * PhotoCentricViewModel, and articles 1 to 4 feed four secondary slots through separate
 * ArticleGridViewModel instances. setData has to run before taps mean anything, because onClick
 * reads the module that setData stored. onClick then reports that module, plus the article at the
 * tapped slot's index, to the SectionAdapter listener.
 */
package com.cylara.news.home.viewholder

import android.view.View
import com.cylara.news.databinding.LayoutHeadlineCentricItemModuleBinding
import com.cylara.news.home.viewmodel.ArticleGridViewModel
import com.cylara.news.home.viewmodel.PhotoCentricViewModel
import com.cylara.news.model.ItemModule
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.view.NbcRecyclerView

class HeadlineCentricViewHolder(
    var binding: LayoutHeadlineCentricItemModuleBinding,
    onClickListener: SectionAdapter.OnItemClickListener?
) : NbcRecyclerView.ViewHolder(binding), View.OnClickListener {
    /**
     * Last module passed to a non-null setData; it stays null until then, so an early tap reports
     * a null module and a null article.
     */
    private var itemModule: ItemModule? = null
    /**
     * All five view models are built once in init and refilled on each setData, so a recycled
     * holder reuses them instead of allocating new ones.
     */
    private val viewModel: PhotoCentricViewModel
    private val articleViewModel1: ArticleGridViewModel
    private val articleViewModel2: ArticleGridViewModel
    private val articleViewModel3: ArticleGridViewModel
    private val articleViewModel4: ArticleGridViewModel
    private val onClickListener: SectionAdapter.OnItemClickListener?

    init {
        val context = binding.root.context
        viewModel = PhotoCentricViewModel(context)
        articleViewModel1 = ArticleGridViewModel()
        articleViewModel2 = ArticleGridViewModel()
        articleViewModel3 = ArticleGridViewModel()
        articleViewModel4 = ArticleGridViewModel()
        binding.title.setOnClickListener(this)
        binding.leadArticle.container.setOnClickListener(this)
        binding.secondaryArticle1.container.setOnClickListener(this)
        binding.secondaryArticle2.container.setOnClickListener(this)
        binding.secondaryArticle3.container.setOnClickListener(this)
        binding.secondaryArticle4.container.setOnClickListener(this)
        // summary is a nullable binding field, so the safe call skips layouts without it; here it
        // is hidden once at construction.
        binding.leadArticle.summary?.visibility = View.GONE
        this.onClickListener = onClickListener
    }

    fun setData(dataIndex: SectionAdapter.DataIndex, item: ItemModule?, navigationType: Int) {
        // A null item returns before any state changes, so the holder keeps showing and reporting
        // the previously bound module.
        if (item == null) return
        itemModule = item
        // The header is shown only for the first module of navigation item type 22
        viewModel.setNeedToShowHeader(dataIndex.moduleIndex == 0 && navigationType == 22)
        // Index 0 is the lead story; indices 1 to 4 below fill the secondary slots in order, the
        // same indexes onClick reports for those slots.
        viewModel.setHeadlineArticle(item, item.getArticle(0))
        viewModel.setNavigationType(navigationType)
        binding.viewModel = viewModel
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
        // A title tap passes a null article, which tells a tap on the whole module apart from a
        // tap on one of the five article slots.
        if (v === binding.title || v === binding.titleContainer) {
            if (onClickListener != null) {
                onClickListener.onItemClick(itemModule, null)
            }
        } else if (v === binding.leadArticle.container) {
            if (onClickListener != null) {
                onClickListener.onItemClick(
                    itemModule, itemModule?.getArticle(
                        0
                    )
                )
            }
        } else if (v === binding.secondaryArticle1.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(
                    1
                )
            )
        } else if (v === binding.secondaryArticle2.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(
                    2
                )
            )
        } else if (v === binding.secondaryArticle3.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(
                    3
                )
            )
        } else if (v === binding.secondaryArticle4.container) {
            onClickListener?.onItemClick(
                itemModule, itemModule?.getArticle(
                    4
                )
            )
        }
    }
}
