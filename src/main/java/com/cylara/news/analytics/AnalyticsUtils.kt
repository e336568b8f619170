/*
 * Shapes the strings the analytics code sends: it fills name templates, tags in-app urls, builds
 * module click labels and splits section paths. Every function is stateless. The two section
 * helpers share one path splitter, so they always agree on what a segment is.
 */
package com.cylara.news.analytics

import android.net.Uri
import com.cylara.news.model.Article

/**
 * String helpers for analytics names and tracked urls.
 */
object AnalyticsUtils {

    /**
     * Query parameter added to station pages opened in the app's web views, so their own
     * analytics can tell app traffic apart.
     */
    private const val TRACKING_PARAMETER = "cid"
    private const val TRACKING_VALUE = "app_android"

    /**
     * Matches a '[' up to the next ']'. Only the first match is replaced, e.g. '[a] and [b]' with
     * 'x' gives 'x and [b]'.
     */
    private val PLACEHOLDER = Regex("\\[[^\\]]*]")

    /**
     * Puts the value in place of the template's bracketed placeholder, e.g.
     * ("Weather Maps: [map name]", "Radar") gives "Weather Maps: Radar"; a template without a
     * placeholder gets the value appended after a space. A null value counts as empty.
     */
    fun format(template: String, value: String?): String {
        val text = value.orEmpty()
        return if (PLACEHOLDER.containsMatchIn(template)) {
            // Escaping keeps dollar signs and backslashes in the value literal, so they are not
            // read as group references.
            PLACEHOLDER.replaceFirst(template, Regex.escapeReplacement(text))
        } else {
            "$template $text".trim()
        }
    }

    /**
     * The url with the app tracking parameter added (kept once; the url is otherwise unchanged).
     */
    fun appendTrackingInfoToUrl(url: String): String {
        val uri = Uri.parse(url)
        // Opaque urls such as 'mailto:' have no query to read, so they come back untouched. A url
        // that already has the parameter, whatever its value, also comes back untouched, so
        // repeated calls add it only once.
        if (uri.isOpaque || uri.getQueryParameter(TRACKING_PARAMETER) != null) {
            return url
        }
        return uri.buildUpon().appendQueryParameter(TRACKING_PARAMETER, TRACKING_VALUE).build().toString()
    }

    /**
     * Action name of a homepage module click from 1-based positions, e.g. "module 2: position 3".
     */
    fun appendHomeModulePosition(modulePosition: Int, articlePosition: Int): String {
        return "module $modulePosition: position $articlePosition"
    }

    /**
     * First segment of a section path ("/news/local/" gives "news"); "" when there is none.
     */
    fun getSectionName(path: String?): String {
        return segments(path).getOrElse(0) { "" }
    }

    /**
     * Second segment of a section path ("/news/local/" gives "local"); "" when there is none.
     */
    fun getSubSectionName(path: String?): String {
        return segments(path).getOrElse(1) { "" }
    }

    /**
     * The content id reported for an article (its contentID, "" when unknown).
     */
    fun getContentIDForAnalytics(article: Article?): String {
        return article?.contentID.orEmpty()
    }

    private fun segments(path: String?): List<String> {
        if (path.isNullOrBlank()) return emptyList()
        val onlyPath = Uri.parse(path.trim()).path ?: path
        // Empty pieces left by leading, trailing or doubled slashes are dropped.
        return onlyPath.split("/").filter { it.isNotBlank() }
    }
}
