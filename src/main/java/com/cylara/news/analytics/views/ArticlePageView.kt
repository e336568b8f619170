/*
 * Adds article fields to a page view metric, and each setter puts one value under its own private
 * key on top of everything PageView can set. The class is open so GalleryPageView can extend it
 * with gallery fields.
 */
package com.cylara.news.analytics.views

open class ArticlePageView : PageView() {
    /**
     * This setter and the ones for local id, legacy id, author, publish date and collection take
     * String? and hand null to put unchanged. The other setters need a non-null value at compile
     * time.
     */
    fun setContentId(contentId: String?) {
        put(CONTENT_ID, contentId)
    }

    fun setLocalId(localId: String?) {
        put(LOCAL_ID, localId)
    }

    fun setLegacyId(legacyId: String?) {
        put(LEGACY_ID, legacyId)
    }

    fun setContentTitle(contentTitle: String) {
        put(CONTENT_TITLE, contentTitle)
    }

    fun setAuthor(author: String?) {
        put(AUTHOR, author)
    }

    fun setDateCreated(dateCreated: String) {
        put(DATE_CREATED, dateCreated)
    }

    fun setSponsorName(sponsorName: String) {
        put(SPONSOR_NAME, sponsorName)
    }

    fun setContentSource(contentSource: String) {
        put(CONTENT_SOURCE, contentSource)
    }

    /**
     * The stored key text differs from the setter's name, so match on ORIGINATING_MARKET's value
     * when tracing this field.
     */
    fun setOriginatingMarket(originatingMarket: String) {
        put(ORIGINATING_MARKET, originatingMarket)
    }

    fun setPublishDate(publishDate: String?) {
        put(PUBLISH_DATE, publishDate)
    }

    fun setArticleTag(articleTag: String) {
        put(ARTICLE_TAG, articleTag)
    }

    fun setCollection(collection: String?) {
        put(COLLECTION, collection)
    }

    fun setNationalized(nationalized: String) {
        put(NATIONALIZED, nationalized)
    }

    companion object {
        // region Static params
        private const val CONTENT_ID = "nbcuots.contentid"
        /**
         * The keys are private, so callers can set these fields only through the setters above.
         */
        private const val LOCAL_ID = "nbcuots.localid"
        private const val LEGACY_ID = "nbcuots.legacyid"
        private const val CONTENT_TITLE = "nbcuots.contenttitle"
        private const val AUTHOR = "nbcuots.author"
        private const val DATE_CREATED = "nbcuots.datecreated"
        private const val SPONSOR_NAME = "nbcuots.sponsorname"
        private const val CONTENT_SOURCE = "nbcuots.contentsource"
        private const val ORIGINATING_MARKET = "nbcuots.marketoriginality"
        private const val PUBLISH_DATE = "nbcuots.publishdate"
        private const val ARTICLE_TAG = "nbcuots.articletag"
        private const val COLLECTION = "nbcuots.collection"
        private const val NATIONALIZED = "nbcuots.nationalized"
        private const val FEATURE_FRANSERIES = "nbcuots.featurefranseries" // note duplicate PageView constant
        // endregion
    }
}
