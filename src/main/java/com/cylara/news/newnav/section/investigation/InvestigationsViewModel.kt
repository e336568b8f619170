/*
 * Fetches a news section's articles into LiveData and turns the resulting navigation menu into
 * adapter row descriptors. loadData forwards the repository resource into
 * navigationMenuModuleLiveData through observeOnce. createDataIndices then takes a
 * NavigationMenuModule and the orientation and maps each module's template to a view type, tagging
 * each row with the module's position.
 */
package com.cylara.news.newnav.section.investigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cylara.news.data.Resource
import com.cylara.news.data.repository.ArticleRepository
import com.cylara.news.extensions.observeOnce
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.viewmodel.NbcViewModel

class InvestigationsViewModel(private val section: NewsSection) : NbcViewModel(){
    var showSubmitTipMenu = false
    class Factory(private val section: NewsSection) : ViewModelProvider.Factory {
        /**
         * Returns an InvestigationsViewModel whatever class is requested, passing the section
         * through because the ViewModel has no no-argument constructor.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return InvestigationsViewModel(section) as T
        }
    }

    var isAppTitleAdded = false
    val navigationMenuModuleLiveData: MutableLiveData<Resource<NavigationMenuModule?>> = MutableLiveData()

    fun loadData() {
        val articlesLiveData = ArticleRepository.getArticles(section)
        observeOnce(articlesLiveData) { resource ->
            navigationMenuModuleLiveData.value = resource
        }
    }

    fun createDataIndices(navigationMenuModule: NavigationMenuModule?, isInLandscapeOrientation: Boolean): ArrayList<SectionAdapter.DataIndex> {
        val dataIndices = ArrayList<SectionAdapter.DataIndex>()
        // A null module or null module list yields an empty list with no banner row.
        val modules: ArrayList<ItemModule> = navigationMenuModule?.modules ?: return dataIndices
        // An empty module list also skips the banner, so the adapter gets no rows at all.
        if (modules.isEmpty()) return dataIndices
        // Header row first, then one row per module with articles; the second argument is the adapter view type
        dataIndices.add(SectionAdapter.DataIndex(-1, SectionAdapter.INVESTIGATIVE_BRAND_BANNER))
        // The index i counts skipped modules too, so rows can have gaps: modules [A without
        // articles, B SINGLE_STORY] give [(-1, banner), (1, SINGLE_STORY)].
        modules.forEachIndexed { i, itemModule ->
            if (!itemModule.hasArticles()) {
                return@forEachIndexed
            }
            // Templates not listed here add no row.
            when (itemModule.template) {
                // Live embeds and custom HTML share the same row type.
                ItemModule.Template.NBC_NEWS_LIVE_EMBED -> dataIndices.add(SectionAdapter.DataIndex(i, SectionAdapter.CUSTOM_HTML_ARTICLE))
                ItemModule.Template.CUSTOM_HTML -> dataIndices.add(SectionAdapter.DataIndex(i, SectionAdapter.CUSTOM_HTML_ARTICLE))
                ItemModule.Template.HEADLINE_CENTRIC -> {
                    // In landscape, headline-centric modules use the photo-centric layout.
                    if (isInLandscapeOrientation) {
                        dataIndices.add(SectionAdapter.DataIndex(i, SectionAdapter.PHOTO_CENTRIC))
                    } else {
                        dataIndices.add(SectionAdapter.DataIndex(i, SectionAdapter.HEADLINE_CENTRIC))
                    }
                }
                ItemModule.Template.SINGLE_STORY -> dataIndices.add(SectionAdapter.DataIndex(i, SectionAdapter.SINGLE_STORY))
                ItemModule.Template.OLYMPICS_COUNT -> dataIndices.add(SectionAdapter.DataIndex(i, SectionAdapter.OLYMPICS_COUNT_VIEW))
                ItemModule.Template.PHOTO_CENTRIC -> dataIndices.add(SectionAdapter.DataIndex(i, SectionAdapter.PHOTO_CENTRIC))
                else -> {}
            }
        }
        return dataIndices
    }

}
