/*
 * Builds request URLs for the app. The base URL is read from resources and, when the stage API dev
 * setting is on, its host is rewritten to the chosen subdomain. Relative paths are made absolute
 * and get fixed query parameters, search URLs are filled in from manifest templates, and query
 * strings are parsed into maps. The base URL is computed once and cached, so the first call fixes
 * it for makeValidUrl, getFullWebLinkUrl and every later caller.
 */
package com.cylara.news.other

import android.net.Uri
import android.webkit.URLUtil
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.model.manifest.WebUrl
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.utils.ManifestUtils
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.jvm.JvmStatic

object UrlHelper {
    /**
     * Display names of the dev-setting subdomain choices that getBaseUrl matches against.
     */
    const val WORDPRESS_VIP = "Wordpress - VIP"
    const val WORDPRESS_UAT = "Wordpress - UAT"
    const val WORDPRESS_STAGE = "Wordpress - Stage"
    const val CLICKABILITY_STAGE = "Clickability - Stage"
    const val WORDPRESS_DEV = "Wordpress - Dev"


    /**
     * Blank until the first getBaseUrl call, then reused for the life of the object.
     */
    private var baseUrl:String = ""

    fun getBaseUrl(): String {
            if (baseUrl.isNotEmpty()) return baseUrl

            val nbcNews = NbcNews.nbcNews
            var result = nbcNews.getString(R.string.base_url)

            if (DevSettings.isStageApiEnabled) {
                val subDomain = DevSettings.subDomain
                if (subDomain?.isNotEmpty() == true) {

                    // Keeps the scheme in the replaced text so that only the host right after it
                    // changes.
                    val protocol: String = if (result.contains("http://")) {
                        "http://"
                    } else if (result.contains("https://")) {
                        "https://"
                    } else {
                        ""
                    }

                    val replacePair = when(subDomain) {
                        WORDPRESS_VIP -> Pair("${protocol}www.", "${protocol}vip.")
                        WORDPRESS_UAT -> Pair("${protocol}www.", "${protocol}uat.")
                        WORDPRESS_STAGE -> Pair("${protocol}www.", "${protocol}stage.")
                        WORDPRESS_DEV -> Pair("${protocol}www.", "${protocol}dev.")
                        CLICKABILITY_STAGE -> Pair(protocol, "${protocol}stage.")
                        else -> Pair("", "")
                    }

                    result = result.replace(replacePair.first, replacePair.second)
                }
            }

            baseUrl = result
            return baseUrl
        }

    /**
     * Encodes the query as UTF-8 form data, so "new york" becomes "new+york", then fills the
     * manifest search template with the term and the page number.
     */
    fun getSearchUrl(query: String, page: Int): String {
        var encodedTerm: String? = query
        try {
            encodedTerm = URLEncoder.encode(query, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            // If encoding throws, the raw query is used instead.
            e.printStackTrace()
        }

        val apiParam = ManifestUtils.getInstance().manifest.appBaseUrls.search
        val validSearchUrl = makeValidUrl(apiParam)

        return addParams(validSearchUrl, encodedTerm!!, page.toString())
    }

    /**
     * For templates with "%@", each argument in turn replaces the first remaining "%@":
     * "q=%@&p=%@" with "cats" and "2" gives "q=cats&p=2", and arguments beyond the placeholders
     * are dropped. Other templates go through String.format.
     */
    fun addParams(value: String, vararg arguments: String): String {
        return if (value.contains("%@")) {
            var formattedPath = value
            for (param in arguments) {
                val regex = Regex("%@")
                formattedPath = regex.replaceFirst(formattedPath, param)
            }

            formattedPath
        } else {
            String.format(value, *arguments)
        }
    }


    /**
     * Makes the passed in URL valid making sure it contains the base URL if it isn't
     * a valid URL already.
     *
     * @param url URL to check
     * @return Valid URL
     */
    fun makeValidUrl(url: String): String {
        var url = url
        // Strings that URLUtil already accepts are returned unchanged, with no query parameters
        // added.
        if (!URLUtil.isValidUrl(url)) {
            // Add the base URL to ensure we have a valid URL
            val uriBuilder = Uri.parse(getBaseUrl() + url).buildUpon()
            // If Stage is enabled there is an additional query string needed
            if (DevSettings.isStageApiEnabled) {
                uriBuilder.appendQueryParameter("c", "n")
            }
            // Add the API version and OS query parameters
            uriBuilder.appendQueryParameter("apiVersion", "21")
            uriBuilder.appendQueryParameter("os", "android")

            // Build the new valid URL
            url = uriBuilder.build().toString()
        }

        return url
    }

    /**
     * Goes through makeValidUrl, so a null or empty input becomes the base URL with the added
     * parameters; it then trims characters at or below space from both ends.
     */
    fun getSectionUrl(sectionUrlString: String?): String {
        val url = makeValidUrl(sectionUrlString ?: "")

        var startIndex = 0
        var endIndex = url.length - 1
        var startFound = false

        // The loop first moves startIndex past leading blanks, then walks endIndex back; an
        // all-blank string leaves startIndex past endIndex and yields "".
        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = url[index].code <= ' '.code

            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) {
                    break
                } else {
                    endIndex--
                }
            }
        }

        return url.subSequence(startIndex, endIndex+1).toString()
    }

    @Throws(UnsupportedEncodingException::class, MalformedURLException::class)
    fun splitQuery(urlString: String?): Map<String, String> {
        // A null string gives an empty map; otherwise parsing with java.net.URL may throw
        // MalformedURLException.
        return if (urlString!=null) {val url: URL = URL(urlString as String?); splitQuery(url) } else mutableMapOf<String, String>()
    }

    @Throws(UnsupportedEncodingException::class)
    private fun splitQuery(url: URL): Map<String, String> {
        val query_pairs = LinkedHashMap<String, String>()
        val query = url.getQuery() ?: return query_pairs
        // A URL without a query yields an empty map.
        val pairs = query.split("&".toRegex())
        // Trailing empty segments are dropped, so "a=1&b=2&&" yields only a and b; empty segments
        // in the middle are still processed.
        val lastIndexNotEmpty = pairs.indexOfLast { it.isNotEmpty() }
        val filteredPairs = if (lastIndexNotEmpty>=0) pairs.take(lastIndexNotEmpty+1) else listOf()
        for (pair in filteredPairs) {
            // A pair without "=" maps its whole text to an empty value; a later duplicate name
            // overwrites the earlier value.
            val idx = pair.indexOf("=")
            val name = if (idx >= 0) pair.substring(0, idx) else pair
            val value = if (idx >= 0) pair.substring(idx + 1) else ""
            // URLDecoder turns "+" and "%20" into spaces, and the LinkedHashMap keeps names in
            // first-seen order.
            query_pairs[URLDecoder.decode(name, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }

        return query_pairs
    }

    @JvmStatic
    val language: String get() {
        return if (NbcNews.isTelemundo()) "es-US" else "en-US"
    }


    /**
     * A null link or null url gives ""; anything starting with "http" is returned as is, and a
     * relative path such as "/news/a" is appended to the base URL without the query parameters
     * that makeValidUrl adds.
     */
    fun getFullWebLinkUrl(webUrl: WebUrl?): String {
        val url = webUrl?.url ?: ""
        return if (url.isNotEmpty() && !url.startsWith("http")) {
            getBaseUrl() + url
        } else url
    }

}
