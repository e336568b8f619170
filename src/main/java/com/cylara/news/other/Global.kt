/*
 * Keeps app-wide state and lookups over the shared in-memory article cache, which maps section
 * keys to NavigationMenuModule entries whose modules hold articles. The lookups walk the cache
 * with lazy sequences and return the first match, so the order of sections and modules decides
 * which result wins. It also counts visits in shared preferences and checks Google Play Services
 * for an activity. Callers reach the single instance through getInstance.
 */
package com.cylara.news.other

import android.app.Activity
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.cylara.news.R
import com.cylara.news.data.repository.InMemoryArticleCache
import com.cylara.news.model.Article
import com.cylara.news.model.Category
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.utils.StringUtils
import com.cylara.news.utils.Toast

/**
 * The private constructor means the only way to get an instance is getInstance.
 */
class Global private constructor() {
    var categories: ArrayList<Category>? = null

    /**
     * Reads the stored count, defaulting to 0, and writes it back plus one, so the first call
     * stores 1.
     */
    fun updateUserVisitCount() {
        SharedPreferences.getInstance().apply {
            put("visitorCount", getInt("visitorCount", 0) + 1)
        }
    }

    fun putArticles(key: String?, modules: NavigationMenuModule?) {
        // A null key or null modules is ignored and nothing is stored.
        if (key != null && modules != null) InMemoryArticleCache.putArticles(key, modules)
    }

    fun getArticles(key: String?) = key?.let { InMemoryArticleCache.getArticles(it) }

    fun removeArticles(key: String?) = key?.let { InMemoryArticleCache.removeArticles(it) }

    /**
     * Searches only the given section, skipping modules whose items are null or empty, and returns
     * the first article whose contentID equals articleId; a null key, an absent section or no
     * match gives null.
     */
    fun getArticle(sectionKey: String?, articleId: String?): Article? =
            getArticles(sectionKey)?.modules
                    ?.asSequence()
                    ?.filterNot { it.items.isNullOrEmpty() }
                    ?.flatMap { it.items.asSequence() }
                    ?.firstOrNull() { articleId == it.contentID }

    /**
     * Drops whole modules with the listed templates, then any article whose type is one of the
     * listed numbers; an absent section gives an empty list, never null.
     */
    fun getArticlesWithoutGallery(sectionKey: String?): ArrayList<Article> {
        val articles = ArrayList<Article>()
        getArticles(sectionKey)?.modules
                ?.asSequence()
                ?.filterNot {
                    it.template == ItemModule.Template.CUSTOM_HTML
                            || it.template == ItemModule.Template.FEATURE_PAGE_HEADER_IMAGE
                            || it.template == ItemModule.Template.OLYMPICS_COUNT
                            || it.template == ItemModule.Template.NBC_NEWS_LIVE_EMBED
                }
                ?.flatMap { it.items.asSequence() }
                ?.forEach {
                    // excluded article types
                    if (it.type != 11
                            && it.type != 30
                            && it.type != 32
                            && it.type != 29
                            && it.type != 34) {
                        articles.add(it)
                    }
                }
        return articles
    }

    /**
     * Scans every cached section and returns the module holding the first article whose contentID
     * matches; a null id returns null without scanning.
     */
    fun getItemModulesForArticle(articleId: String?): ItemModule? {
        if (articleId != null) {
            InMemoryArticleCache.getAll().values
                    .asSequence()
                    .filterNotNull()
                    .filterNot { it.modules.isNullOrEmpty() }
                    .flatMap { it.modules.asSequence() }
                    .filterNot { it?.items.isNullOrEmpty() }
                    .forEach { itemModule ->
                        itemModule.items.forEach { article ->
                            if (article.contentID == articleId)
                                return itemModule
                        }
                    }
        }
        return null
    }

    /**
     * Same scan as the id overload, but matches articles by equality with articleToFind instead of
     * by contentID.
     */
    fun getItemModulesForArticle(articleToFind: Article?): ItemModule? {
        if (articleToFind != null) {
            InMemoryArticleCache.getAll().values
                    .asSequence()
                    .filterNotNull()
                    .filterNot { it.modules.isNullOrEmpty() }
                    .flatMap { it.modules.asSequence() }
                    .filterNot { it?.items.isNullOrEmpty() }
                    .forEach { itemModule ->
                        itemModule.items.forEach { article ->
                            if (article == articleToFind)
                                return itemModule
                        }
                    }
        }
        return null
    }

    /**
     * Tries the given section first, then falls back to every cached section; only modules with a
     * non-null section are ever returned.
     */
    fun getItemModuleForArticle(articleToFind: Article?, sectionKey: String?): ItemModule? {

        if (articleToFind == null)
            return null

        if (!sectionKey.isNullOrEmpty()) {
            // Matches the module whose moduleID, parsed to an int, equals the article's
            // itemModuleId.
            InMemoryArticleCache.getArticles(sectionKey)?.modules?.let { modules ->
                modules.asSequence().filterNot { it?.items.isNullOrEmpty() }.forEach { itemModule ->
                    if (StringUtils.toInt(itemModule.moduleID) == articleToFind.itemModuleId && itemModule.section != null)
                        return itemModule
                }
                // Only when itemModuleId is -2 does the in-section search go on to match by
                // contentID, and it looks through allArticles rather than items.
                if (articleToFind.itemModuleId == -2) {
                    modules.asSequence().filterNot { it?.items.isNullOrEmpty() }.forEach { itemModule ->
                        itemModule.allArticles.forEach { article ->
                            if (article.contentID == articleToFind.contentID && itemModule.section != null)
                                return itemModule
                        }
                    }
                }
            }
        }
        // Also reached when sectionKey is null or empty; here the match is by contentID over items
        // only.
        InMemoryArticleCache.getAll().values.asSequence().filterNotNull().filterNot { it.modules.isNullOrEmpty() }.flatMap { it.modules.asSequence() }.filterNot { it?.items.isNullOrEmpty() }.forEach { itemModule ->
            itemModule.items.forEach { article -> if (article.contentID == articleToFind.contentID && itemModule.section != null) return itemModule }
        }
        return null
    }

    /**
     * check if device supports google play service
     *
     * @return true if supports google play service
     */
    fun checkPlayServices(activity: Activity): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(activity)
        // A resolvable error shows the Play Services dialog; otherwise a toast is shown and the
        // activity is finished. Either way the result is false.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show()
            } else {
                Toast.makeToast(activity, activity.getString(R.string.play_service_not_supported))
                activity.finish()
            }
            return false
        }
        return true
    }

    companion object {
        /**
         * Request code handed to the error dialog, so the activity can recognise its result.
         */
        const val PLAY_SERVICES_RESOLUTION_REQUEST = 1000
        private var global: Global? = null
        @JvmStatic
        fun getInstance(): Global {
            // Created lazily on the first call and reused afterwards.
            if (global == null) {
                global = Global()
            }
            return global!!
        }
    }

    /**
     * Holds whatever location callers assign; it stays null until one does.
     */
    var currentLocation: Location? = null
}
