/*
 * Fetches a trending-article list from the manifest's trending URL and gives it to a caller as a
 * titled ItemModule. The caller's listener is kept in a shared map under a key built from the
 * article. The asynchronous Retrofit callback looks the listener up by that key, notifies it once
 * and then removes the entry. The built module is also saved in Global under the article's content
 * ID. Failed or empty responses are only logged, so the listener stays registered and is never
 * called.
 */
package com.cylara.news.other

import android.content.Context
import com.cylara.news.api.ApiClient
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.Section
import com.cylara.news.model.TaboolaArticleResponse
import com.cylara.news.R
import com.cylara.news.utils.ManifestUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object TrendingHelper {

    /**
     * Receives the module built from a successful response, at most once per registration.
     */
    interface OnRecommendedArticleUpdated {
        fun onRecommendedArticleUpdated(recommendedModule: ItemModule)
    }

    /**
     * Pairs the content ID used for storage in Global with the listener; recommendedModule stays a
     * blank ItemModule until a response succeeds.
     */
    class NbcTaboolaData(
        var id: String? = null
    ) {
        var recommendedModule: ItemModule = ItemModule()
        var onRecommendedArticleUpdated: OnRecommendedArticleUpdated? = null
    }


    /**
     * Holds pending requests keyed by share URL, or by title when there is no share URL; an entry
     * lives until notification or removeInterfaceReference.
     */
    private val recommendedArticleUpdatedListener = HashMap<String, NbcTaboolaData>()


    fun getRecommendedStories(context: Context, article: Article, listener: OnRecommendedArticleUpdated) {

        val key = getKeyForArticle(article)
        // The map key and this id differ: the key finds the listener, while the content ID names
        // the stored navigation module.
        val nbcTaboolaData = NbcTaboolaData(article.contentID)
        nbcTaboolaData.onRecommendedArticleUpdated = listener
        // Supplies the section and module ID copied into the new module; it may be null.
        val itemModule = Global.getInstance().getItemModulesForArticle(article)

        getRecommendedStories(context, key, itemModule, nbcTaboolaData)
    }

    private fun getRecommendedStories(context: Context, key: String, itemModule: ItemModule?,
                                      nbcTaboolaData: NbcTaboolaData) {


        // Registered before the request is sent so the callback can find it; a second request for
        // the same key replaces the first holder, so only the newest listener hears back.
        recommendedArticleUpdatedListener[key] = nbcTaboolaData
        val manifest = ManifestUtils.getInstance().manifest

        val appUrls = manifest.appUrls
        val trendingUrl = appUrls.trending

        val nbcApiService = ApiClient.getNbcApiService()
        val taboolaArticleResponseCall = nbcApiService.getTaboolaRecommendedArticles(trendingUrl)

        taboolaArticleResponseCall.enqueue(object : Callback<TaboolaArticleResponse> {

            override fun onResponse(call: Call<TaboolaArticleResponse>, response: Response<TaboolaArticleResponse>) {
                if (response.isSuccessful) {
                    val taboolaArticleResponse = response.body()
                    val articles = taboolaArticleResponse?.articles
                    // A missing body or an empty list is logged like an HTTP error, and nobody is
                    // notified.
                    if (articles != null && !articles.isEmpty()) {

                        val recommendedStories = createNewItemModule(itemModule)
                        recommendedStories.title = context.getString(R.string.trending_stories)
                        recommendedStories.items = articles
                        nbcTaboolaData.recommendedModule = recommendedStories

                        // Runs before the module is stored in Global, so the listener sees the
                        // module first.
                        notifyRecommendedArticle(key)

                        //Add the module to NavigationModules for future access.
                        val navigationMenuModule = NavigationMenuModule()
                        navigationMenuModule.modules = arrayListOf(recommendedStories)
                        Global.getInstance().putArticles(nbcTaboolaData.id, navigationMenuModule)

                    } else {
                        NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                    }
                } else {
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                }
            }

            override fun onFailure(call: Call<TaboolaArticleResponse>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
            }
        })
    }

    /**
     * Copies only the section and module ID; the caller sets the title and items.
     */
    internal fun createNewItemModule(currentItemModule: ItemModule?): ItemModule {
        val taboolaItemModule = ItemModule()

        currentItemModule?.let {
            taboolaItemModule.section = currentItemModule.section
            taboolaItemModule.moduleID = currentItemModule.moduleID
        }

        // Makes sure the section is non-null even when no module was passed in or the module had
        // no section.
        if (taboolaItemModule.section == null) {
            val section = Section()
            section.adUnitLevel2 = ""
            taboolaItemModule.section = section
        }

        return taboolaItemModule
    }

    internal fun notifyRecommendedArticle(key: String) {
        // An article with neither share URL nor title gives an empty key, which is ignored here.
        if (!key.isEmpty()) {
            recommendedArticleUpdatedListener[key]?.let {
                it.onRecommendedArticleUpdated?.onRecommendedArticleUpdated(it.recommendedModule)
            }
            // Removing the entry after the call keeps each registration to one notification.
            recommendedArticleUpdatedListener.remove(key)
        }
    }

    /**
     * Drops a pending listener so a late response calls nothing; the article must yield the same
     * key as it did at registration.
     */
    @Suppress("unused")
    fun removeInterfaceReference(article: Article) {
        val key = getKeyForArticle(article)
        recommendedArticleUpdatedListener.remove(key)
    }

    private fun getKeyForArticle(article: Article): String {
        return if (!article.shareURL.isNullOrEmpty()) {
            article.shareURL
        } else {
            article.title ?: ""
        }
    }

}
