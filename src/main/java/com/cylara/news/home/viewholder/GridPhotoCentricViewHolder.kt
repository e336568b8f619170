/*
 * Binds a photo-centric grid row built from one module: a lead article plus four secondary
 * articles. setData must run before the row is shown. It stores the module and sets the header
 * flag, headline and navigation type on the shared view model. It also fills one grid view model
 * for each secondary slot and hands them all to the data binding. A tap on a title area reports
 * only the module, while a tap on the lead or a secondary container also reports the article at
 * index 0 to 4.
 */
package com.cylara.news.home.viewholder

import android.view.View
import com.cylara.news.databinding.LayoutPhotoGridCentricItemModuleBinding
import com.cylara.news.home.viewmodel.ArticleGridViewModel
import com.cylara.news.home.viewmodel.PhotoCentricViewModel
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.view.NbcRecyclerView

class GridPhotoCentricViewHolder(var binding: LayoutPhotoGridCentricItemModuleBinding,
                                 private val onClickListener: SectionAdapter.OnItemClickListener?)
    : NbcRecyclerView.ViewHolder(binding), View.OnClickListener {


    private var itemModule: ItemModule? = null
    /**
     * These view models are created once per holder and filled again on every bind, so a recycled
     * row reuses them instead of creating new ones.
     */
    private val viewModel: PhotoCentricViewModel = PhotoCentricViewModel(binding.root.context)
    private val articleViewModel1: ArticleGridViewModel = ArticleGridViewModel()
    private val articleViewModel2: ArticleGridViewModel = ArticleGridViewModel()
    private val articleViewModel3: ArticleGridViewModel = ArticleGridViewModel()
    private val articleViewModel4: ArticleGridViewModel = ArticleGridViewModel()

    init {

        binding.title.setOnClickListener(this)
        binding.leadArticle.container.setOnClickListener(this)
        // The ?. call is needed because the binding exposes investigationTitle as nullable.
        binding.investigationTitle?.setOnClickListener(this)

        binding.secondaryArticle1.container.setOnClickListener(this)
        binding.secondaryArticle2.container.setOnClickListener(this)
        binding.secondaryArticle3.container.setOnClickListener(this)
        binding.secondaryArticle4.container.setOnClickListener(this)
    }

    fun setData(dataIndex: SectionAdapter.DataIndex, itemModule: ItemModule?, navigationItemType: Int) {
        // A null module returns early and leaves the earlier module and view models bound.
        if (itemModule == null) {
            return
        }
        this.itemModule = itemModule
        // The header is shown only for the first module of navigation item type 22
        viewModel.setNeedToShowHeader(dataIndex.moduleIndex == 0 && navigationItemType == 22)

        val articleZero: Article = itemModule.getArticle(0)
        viewModel.setHeadlineArticle(itemModule, articleZero)
        viewModel.setNavigationType(navigationItemType)
        binding.viewModel = viewModel

        // Articles 1 to 4 fill the secondary slots in order, while article 0 goes to the headline.
        articleViewModel1.setData(itemModule.getArticle(1), navigationItemType)
        articleViewModel2.setData(itemModule.getArticle(2), navigationItemType)
        articleViewModel3.setData(itemModule.getArticle(3), navigationItemType)
        articleViewModel4.setData(itemModule.getArticle(4), navigationItemType)
        binding.secondaryArticleViewModel1 = articleViewModel1
        binding.secondaryArticleViewModel2 = articleViewModel2
        binding.secondaryArticleViewModel3 = articleViewModel3
        binding.secondaryArticleViewModel4 = articleViewModel4
    }

    override fun onClick(view: View) {
        // A tap on any title area passes no article, only the module.
        if (view === binding.title || view === binding.titleContainer || view === binding.investigationTitle) {
            onClickListener?.onItemClick(itemModule, null)
        } else if (view === binding.leadArticle.container) {
            onClickListener?.onItemClick(itemModule, itemModule?.getArticle(0))
        } else if (view === binding.secondaryArticle1.container) {
            onClickListener?.onItemClick(itemModule, itemModule?.getArticle(1))
        } else if (view === binding.secondaryArticle2.container) {
            onClickListener?.onItemClick(itemModule, itemModule?.getArticle(2))
        } else if (view === binding.secondaryArticle3.container) {
            onClickListener?.onItemClick(itemModule, itemModule?.getArticle(3))
        } else if (view === binding.secondaryArticle4.container) {
            onClickListener?.onItemClick(itemModule, itemModule?.getArticle(4))
        }

    }
}
