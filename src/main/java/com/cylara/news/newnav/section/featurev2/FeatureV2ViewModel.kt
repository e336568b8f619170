/*
 * Turns a feature section's module list into adapter rows and fetches that list for the fragment.
 * createDataIndices walks the modules in order, adding one DataIndex per module whose template it
 * knows and, for some sponsored modules, a second row after it. It then inserts an ad row.
 * loadData posts the repository result to navigationMenuModuleLiveData, which FeatureV2Fragment
 * observes.
 */
package com.cylara.news.newnav.section.featurev2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.data.Resource
import com.cylara.news.data.repository.ArticleRepository
import com.cylara.news.extensions.observeOnce
import com.cylara.news.model.ItemModule.Template.CUSTOM_HTML
import com.cylara.news.model.ItemModule.Template.FEATURE_PAGE_HEADER_IMAGE
import com.cylara.news.model.ItemModule.Template.HEADLINE_CENTRIC
import com.cylara.news.model.ItemModule.Template.NBC_NEWS_LIVE_EMBED
import com.cylara.news.model.ItemModule.Template.OLYMPICS_COUNT
import com.cylara.news.model.ItemModule.Template.PHOTO_CENTRIC
import com.cylara.news.model.ItemModule.Template.SINGLE_STORY
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.newnav.section.SectionAdapter.DataIndex
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.viewmodel.NbcViewModel

class FeatureV2ViewModel(private val section: NewsSection) : NbcViewModel() {

    val navigationMenuModuleLiveData = MutableLiveData<Resource<NavigationMenuModule?>>()

    fun createDataIndices(
        navigationMenuModule: NavigationMenuModule?,
        isInLandscapeOrientation: Boolean
    ): ArrayList<DataIndex> {
        val dataIndices = ArrayList<DataIndex>()
        val modules = navigationMenuModule?.modules
        // With no modules, the list stays empty and gets no ad row either.
        if (modules.isNullOrEmpty()) {
            return dataIndices
        }
        // Each DataIndex keeps the module's position in modules, so one module can own two rows:
        // its template row and a sponsored row.
        modules.forEachIndexed { index, module ->
            if (module.template == FEATURE_PAGE_HEADER_IMAGE) {
               // Header-image modules get a row even when they have no articles; every other
               // template needs articles.
               dataIndices.add(DataIndex(index, SectionAdapter.FEATURE_PAGE_HEADER))
            } else if (module.hasArticles()) {
                when (module.template) {
                    // Live embeds and custom HTML modules share the same row type.
                    NBC_NEWS_LIVE_EMBED -> {
                        dataIndices.add(DataIndex(index, SectionAdapter.CUSTOM_HTML_ARTICLE))
                    }
                    CUSTOM_HTML -> {
                        dataIndices.add(DataIndex(index, SectionAdapter.CUSTOM_HTML_ARTICLE))
                    }
                    SINGLE_STORY -> {
                        dataIndices.add(DataIndex(index, SectionAdapter.SINGLE_STORY))
                    }
                    OLYMPICS_COUNT -> {
                        dataIndices.add(DataIndex(index, SectionAdapter.OLYMPICS_COUNT_VIEW))
                    }
                    PHOTO_CENTRIC -> {
                        dataIndices.add(DataIndex(index, SectionAdapter.PHOTO_CENTRIC))
                    }
                    // In landscape, headline-centric modules are drawn with the photo-centric row.
                    HEADLINE_CENTRIC -> {
                        val type =
                            if (isInLandscapeOrientation) {
                                SectionAdapter.PHOTO_CENTRIC
                            } else {
                                SectionAdapter.HEADLINE_CENTRIC
                            }
                        dataIndices.add(DataIndex(index, type))
                    }
                    else -> {
                    }
                }
                // Sponsored sections with sponsor articles get an extra row, except in marketing builds.
                val isNonMarketingSection = !DevSettings.isMarketingBuildEnabled()
                // This check also runs for modules whose template fell to the empty else branch,
                // so such a module can yield only a sponsored row.
                val sponsorArticle = module.section.sponsorArticle
                if (isNonMarketingSection && module.section.sponsored && sponsorArticle.isNullOrEmpty().not()) {
                    dataIndices.add(DataIndex(index, SectionAdapter.SPONSORED_ARTICLE))
                }
            }
        }
        // Extra row without a module index, placed after at most four rows.
        val position = 4.coerceAtMost(dataIndices.size)
        dataIndices.add(position, DataIndex(-1, SectionAdapter.AD_VIEW))
        return dataIndices
    }

    /**
     * Each call runs getArticles again, and the value delivered through observeOnce replaces the
     * LiveData value.
     */
    fun loadData() {
        ArticleRepository.getArticles(section)
            .observeOnce { data -> navigationMenuModuleLiveData.value = data }
    }

    class Factory(private val section: NewsSection) : ViewModelProvider.Factory {

        /**
         * The requested class is ignored, so this factory is only valid for FeatureV2ViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FeatureV2ViewModel(section) as T
        }
    }
}
