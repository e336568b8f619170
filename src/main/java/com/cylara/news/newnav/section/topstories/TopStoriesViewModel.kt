/*
 * Loads the reverse-chronological top-stories feed and turns it into the row layout used by
 * SectionAdapter. The first page is fetched on construction and published through
 * navigationMenuModuleLiveData. A view then passes that module to createDataIndices, which maps
 * each module to a DataIndex of module index and view type and inserts one ad row. loadMore
 * requests the page held in page and publishes the result to loadMoreModuleLiveData, and Factory
 * supplies the section and manifest the constructor needs.
 */
package com.cylara.news.newnav.section.topstories

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.data.Resource
import com.cylara.news.data.repository.ArticleRepository
import com.cylara.news.extensions.observeOnce
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.newnav.section.NewsSection
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.newnav.section.SectionAdapter.DataIndex
import com.cylara.news.other.UrlHelper
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.NbcViewModel
import kotlin.math.min

class TopStoriesViewModel(
    private val section: NewsSection,
    private val manifest: Manifest
) : NbcViewModel() {

    val navigationMenuModuleLiveData =
        MutableLiveData<Resource<NavigationMenuModule?>>()

    val loadMoreModuleLiveData =
        MutableLiveData<Resource<NavigationMenuModule?>>()

    /**
     * Starts at 2 because getTopStories requests page "1" and resets this value each time.
     */
    var page: Int = 2
    var isLoadingMore = true

    init {
        // Posting to the main looper defers the first fetch until construction has returned and
        // runs it on the main thread, where LiveData values can be set directly.
        Handler(Looper.getMainLooper()).post {
            getTopStories()
        }
    }

    fun getTopStories() {
        page = 2
        ArticleRepository
            .getLatestModule(
                section,
                UrlHelper.addParams(manifest.appBaseUrls.reverseChron, "1")
            ).observeOnce {
                navigationMenuModuleLiveData.value = it
            }
    }

    fun createDataIndices(
        navigationMenuModule: NavigationMenuModule?,
        isPhone: Boolean,
        isInLandscapeOrientation: Boolean
    ): ArrayList<DataIndex> {
        val dataIndexList = arrayListOf<DataIndex>()
        val modules = navigationMenuModule?.modules
        // A null or empty module list yields an empty list, so no ad row is added either.
        if (modules.isNullOrEmpty()) return dataIndexList

        // Data in dataIndexList will be populated in this shown order.
        // The second argument of DataIndex is the SectionAdapter view type.

        if (ManifestUtils.getInstance().isUpgradeMessageEnabled) {
            // -1 marks a row that is not backed by any module.
            dataIndexList.add(DataIndex(-1, SectionAdapter.UPGRADE_MESSAGE))
        }

        var headlineCount = 0

        modules.forEachIndexed { index, module ->
            if (module.template == ItemModule.Template.HOME_SCREEN_TVE_CALL_TO_ACTION) {
                // This check comes before hasArticles, so the call-to-action row appears even for
                // a module without articles.
                dataIndexList.add(DataIndex(index, SectionAdapter.HOME_SCREEN_TVE_CALL_TO_ACTION))
            } else {
                // Skip modules with no articles
                if (!module.hasArticles()) return@forEachIndexed

                when (module.template) {
                    ItemModule.Template.NBC_NEWS_LIVE_EMBED -> {
                        dataIndexList.add(DataIndex(index, SectionAdapter.CUSTOM_HTML_ARTICLE))
                    }
                    ItemModule.Template.SINGLE_STORY -> {
                        dataIndexList.add(DataIndex(index, SectionAdapter.SINGLE_STORY))
                    }
                    ItemModule.Template.OLYMPICS_COUNT -> {
                        dataIndexList.add(DataIndex(index, SectionAdapter.OLYMPICS_COUNT_VIEW))
                    }
                    ItemModule.Template.CUSTOM_HTML -> {
                        dataIndexList.add(DataIndex(index, SectionAdapter.CUSTOM_HTML_ARTICLE))
                    }
                    ItemModule.Template.HEADLINE_CENTRIC,
                    ItemModule.Template.PHOTO_CENTRIC -> {
                        // headlineCount counts photo-centric modules too; on a phone the first two
                        // such modules become LIST_CENTRIC rows. Example: three headline-centric
                        // modules on a phone in portrait give LIST_CENTRIC, LIST_CENTRIC,
                        // HEADLINE_CENTRIC.
                        if (isPhone && (headlineCount < 2)) {
                            headlineCount++
                            dataIndexList.add(DataIndex(index, SectionAdapter.LIST_CENTRIC))
                        } else {
                            /*
                            * Photo centric modules and landscape orientation use the medium
                            * layout, everything else the small one
                            * */
                            val type = if ((module.template != ItemModule.Template.PHOTO_CENTRIC)
                                && !isInLandscapeOrientation
                            ) {
                                // Beyond the phone quota, or on a tablet, a headline-centric
                                // module gives HEADLINE_CENTRIC in portrait and PHOTO_CENTRIC in
                                // landscape.
                                SectionAdapter.HEADLINE_CENTRIC
                            } else SectionAdapter.PHOTO_CENTRIC

                            dataIndexList.add(DataIndex(index, type))
                        }
                    }
                    else -> {
                    }
                }

                // A sponsored module with a non-empty sponsorArticle gets an extra row right after
                // its own, sharing its index, including templates that fell into the empty else
                // branch; marketing builds skip it.
                if (!DevSettings.isMarketingBuildEnabled() && module.section.sponsored) {
                    val sponsorArticle = module.section.sponsorArticle
                    if (!sponsorArticle.isNullOrEmpty()) {
                        dataIndexList.add(DataIndex(index, SectionAdapter.SPONSORED_ARTICLE))
                    }
                }
            }
        }

        // Insert the ad row after at most the first four items.
        val position = min(4, dataIndexList.size)
        // Example: with six rows the ad becomes the fifth row; with two rows it is appended as the
        // third. The upgrade message counts toward the four.
        dataIndexList.add(position, DataIndex(-1, SectionAdapter.AD_VIEW))
        return dataIndexList
    }

    fun loadMore() {
        isLoadingMore = true
        ArticleRepository
            .getLatestStories(
                UrlHelper.addParams(
                    manifest.appBaseUrls.reverseChron, page.toString()
                ), 1
            ).observeOnce {
                loadMoreModuleLiveData.value = it
            }
    }

    class Factory(
        val section: NewsSection,
        val manifest: Manifest
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // create ignores modelClass, so the cast holds only when a TopStoriesViewModel is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return TopStoriesViewModel(section, manifest) as T
        }
    }

}
