/*
 * Routes a push or in-app URL to the screen that should show it, and returns whether the URL was
 * consumed. `filter` first turns bare keywords into app-scheme URLs through
 * `specialPushCasesFilter`. It then branches on the scheme: dial for `tel`, a dispatch on the URL
 * authority for the app's market scheme, and article or section lookup for http(s) links on the
 * manifest domain. Anything left over opens `BrowserActivity` unless the caller already is the
 * browser. Article and section branches fetch from the network and launch from callbacks, so those
 * paths return null or true before any screen appears, and the callbacks cast the context to
 * `NbcActivity`.
 */
package com.cylara.news.deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.URLUtil

import androidx.lifecycle.ViewModelProvider

import com.cylara.news.R
import com.cylara.news.activity.ArticleDetailActivity
import com.cylara.news.activity.BrowserActivity
import com.cylara.news.activity.NbcActivity
import com.cylara.news.activity.SplashActivity
import com.cylara.news.activity.SubmitMediaActivity
import com.cylara.news.activity.VideoDetailActivity
import com.cylara.news.api.ApiClient
import com.cylara.news.deeplink.UrlFilterResult.Type
import com.cylara.news.enums.PushFailureType
import com.cylara.news.gallery.GalleryDetailActivity
import com.cylara.news.model.Article
import com.cylara.news.model.NavigationMenu
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.model.PushResult
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.newnav.home.HomeActivity
import com.cylara.news.newnav.section.SectionActivity
import com.cylara.news.newnav.section.topstories.LiveStreamingVideoViewModel
import com.cylara.news.other.Global
import com.cylara.news.other.Launcher
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.UrlHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.settings.SettingsActivity
import com.cylara.news.utils.AdUtils
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.ArticleUtils.ArticleUtilsListener
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.Toast

import java.net.URISyntaxException
import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Filter for push URLs with action verbs.
 * Given a push URL, this determines the appropriate action (which activity to launch).
 */
object UrlFilter {
    /**
     * These public keywords do two jobs: `specialPushCasesFilter` matches them as bare push
     * keywords, and `filter` matches them as hosts of market-scheme URLs, so renaming one changes
     * both.
     */
    const val WEATHER = "weather"
    const val SETTINGS = "settings"
    const val UGC = "ugc"
    /**
     * Shared browser fallback: `filter` calls it as the last resort and from the section-probe
     * callbacks, always passing the original url rather than the rewritten link.
     */
    internal fun launchBrowser(context: Context, url: String) {
        val intent = Intent(context, BrowserActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    /**
     * Host names recognised after the market scheme, for example `<market_scheme>://gallery` is
     * not a host but `embed?type=gallery` uses `GALLERY` as a query value; `FILE` is both a scheme
     * test and a host.
     */
    private const val FILE = "file"
    private const val LIVE = "live"
    private const val SECTION = "section"
    const val TVE = "tve"
    private const val GALLERY = "gallery"
    private const val VIDEO_PLAYER = "videoplayer"
    const val ARTICLE = "article"
    private const val PROMOTION = "promotion"
    const val FEATURE = "feature"
    const val INTENT = "intent"
    const val EMBED = "embed"


    @Suppress("unused")
    private fun launchArticleDetailActivity(
        context: Context,
        pushResult: PushResult,
        pushId: String?
    ) {
        // The detail screen gets only the content id and refetches by it; the section key is the
        // push-notification string resource, whichever path led here.
        val intent = Intent(context, ArticleDetailActivity::class.java)
        intent.putExtra("extra_article_id", pushResult.article.contentID)
        intent.putExtra(
            "extra_section_key",
            context.getString(R.string.push_notification_content)
        )
        // The push id extra is added only when non-empty, so the receiving screen can tell push
        // launches from in-app ones by its presence.
        if (!pushId.isNullOrEmpty()) {
            intent.putExtra("extra_push_id", pushId)
        }
        context.startActivity(intent)
    }

    /**
     * Sends the fetched article to `HomeActivity` under "LCB_ARTICLE" with the watch-live flag, so
     * live playback starts from the home screen instead of the detail screen.
     */
    private fun launchUnAuthenticatedTve(context: Context, pushResult: PushResult) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("LCB_ARTICLE", pushResult.article)
        intent.putExtra("TVE_WATCH_LIVE_TV_NOW", true)
        context.startActivity(intent)
    }

    /**
     * Requires `context` to be an `NbcActivity`, because the cast for `ViewModelProvider` throws
     * otherwise. The TVE home route is taken only when all three checks hold: watch-live-TV is
     * enabled in the manifest, the article has lead media, and the view model reports a custom
     * player for the current TVE auth state. Any single failure falls back to the article detail
     * screen.
     */
    internal fun launchArticle(context: Context, pushResult: PushResult, pushId: String?) {
        val liveStreamModel = pushResult.article.leadMedia
        val liveStreamingViewModel =
            ViewModelProvider(context as NbcActivity).get(LiveStreamingVideoViewModel::class.java)
        val appSettings = AppSettings(context)
        val manifestUtils = ManifestUtils.getInstance()
        if (manifestUtils.isWatchLiveTvEnabled && liveStreamModel != null
            && liveStreamingViewModel.isCustomPlayer(
                appSettings.isTveAuthenticated,
                liveStreamModel
            )
        ) {
            launchUnAuthenticatedTve(context, pushResult)
        } else {
            launchArticleDetailActivity(context, pushResult, pushId)
        }
    }

    /**
     * Returns true or false when the URL was handled synchronously, or null when the
     * content is being fetched and the screen is launched from the callback.
     */
    @JvmOverloads
    @Suppress("LongMethod", "ComplexMethod")
    fun filter(
        context: Context,
        url: String?,
        isBrowserActivity: Boolean,
        pushId: String?,
        subSection: String? = null,
        articleContent: Article? = null
    ): Boolean? {
        // A null or empty URL is reported as not handled; every later branch may assume a
        // non-empty string.
        if (url.isNullOrEmpty()) return false
        var link = url
        val manifestUtils = ManifestUtils.getInstance()
        // Keyword rewrite step: a bare push keyword becomes an app-scheme URL so the scheme
        // dispatch below can treat it like any other link; for example "Settings" becomes
        // "<market_scheme>://settings" and is then handled by the SETTINGS host branch.
        val urlType = specialPushCasesFilter(url, manifestUtils.manifest)
        when (urlType.resultType) {
            Type.UNKNOWN -> {
                link = url
            }
            Type.TVE_LIVE -> {
                // Always builds a live type, so the TVE branch below takes its live path for this
                // keyword.
                link = "${context.getString(R.string.market_scheme)}://${TVE}/?type=$LIVE"
            }
            Type.WEATHER_HOME -> {
                link = "${context.getString(R.string.market_scheme)}://$WEATHER"
            }
            Type.INAPP_SETTINGS -> {
                link = "${context.getString(R.string.market_scheme)}://$SETTINGS"
            }
            Type.INAPP_UGC -> {
                link = "${context.getString(R.string.market_scheme)}://$UGC"
            }
            else -> {/*no action needed*/
            }
        }
        // `scheme`, `path` and `uri` are vars because the file branch below reparses them, and the
        // section branch later adds a trailing slash to `path`.
        var uri = Uri.parse(link)
        var scheme = uri.scheme
        var path = uri.path
        // A link without a scheme is reported as handled even though nothing is launched, so
        // callers won't fall back to a browser for it.
        if (scheme == null) return true//unsupported URL
        // A file-scheme link keeps only its path, rebased onto the `base_url` resource. Reparsing
        // lets the http and current-domain checks below see the rebased URL.
        if (isFile(scheme)) {
            link = context.getString(R.string.base_url) + path
            uri = Uri.parse(link)
            scheme = uri.scheme
            path = uri.path
        }

        // The dial intent uses the original url, not the rewritten link. True is returned whether
        // or not the device can make calls.
        if (isTelephoneSchema(scheme)) {
            if (DeviceInfo.canMakeCalls()) {
                val dialIntent = Intent()
                dialIntent.action = Intent.ACTION_DIAL
                dialIntent.data = Uri.parse(url)
                context.startActivity(dialIntent)
            } else {
                Toast.makeToast(
                    context,
                    "Device does not support phone calls"
                )
            }
            return true
        } else if (isMarketSchema(context, scheme)) {
            // The authority picks the action; for "<market_scheme>://section?path=news/" it is
            // "section". A null or empty authority, or one matching no case, falls through to the
            // http test, which fails for this scheme, and so ends at the browser fallback.
            val host = getAuthorityForMarketSchema(link)
            if (!host.isNullOrEmpty()) {
                when (host) {
                    INTENT -> {
                        try {
                            // Parses the original url as an intent: URI. The added browsable
                            // category, cleared component and selector, and masked URI-grant flags
                            // mean resolution goes only through intent filters. The intent carries
                            // none of those grant flags.
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent?.let {
                                it.addCategory(Intent.CATEGORY_BROWSABLE)
                                it.component = null
                                it.selector = null
                                it.flags = it.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                                // The activity is started only when something resolves with
                                // MATCH_DEFAULT_ONLY; an unresolvable intent or a syntax error
                                // both return false.
                                val activities = context.packageManager.resolveActivity(it,
                                    PackageManager.MATCH_DEFAULT_ONLY)
                                activities?.let { _ ->
                                    context.startActivity(it)
                                    return true
                                }
                            }
                        } catch (ex: URISyntaxException) {
                            return false
                        }
                        return false
                    }
                    FEATURE -> {
                        // The path query value is required. Without an id it opens a plain section
                        // built from the section base URL. With an id it opens a feature built
                        // from the feature base URL, path and id; that base URL must then be set
                        // in the manifest.
                        val id = uri.getQueryParameter("id")
                        val title = uri.getQueryParameter("path") ?: return false
                        val navigationMenu = NavigationMenu()
                        navigationMenu.title = ""
                        if (id == null) {
                            navigationMenu.setType(SECTION)
                            navigationMenu.location = UrlHelper.addParams(
                                ManifestUtils.getInstance().manifest.appBaseUrls.section,
                                title
                            )
                        } else {
                            navigationMenu.setType(FEATURE)
                            navigationMenu.location = UrlHelper.addParams(
                                ManifestUtils.getInstance().manifest.appBaseUrls.feature!!,
                                title,
                                id
                            )
                        }
                        context.startActivity(SectionActivity.getIntent(context, navigationMenu))
                        return true
                    }
                    SECTION -> {
                        // Same section launch as the id-less feature case: missing path means
                        // false, otherwise a typeless-title `NavigationMenu` pointing at the
                        // section base URL plus path.
                        val title = uri.getQueryParameter("path") ?: return false
                        val navigationMenu = NavigationMenu()
                        navigationMenu.setType(SECTION)
                        navigationMenu.title = ""
                        navigationMenu.location = UrlHelper.addParams(
                            ManifestUtils.getInstance().manifest.appBaseUrls.section,
                            title
                        )
                        context.startActivity(SectionActivity.getIntent(context, navigationMenu))
                        return true
                    }
                    PROMOTION -> {
                        // Tries the appschema target first and the fallback second. If neither is
                        // present it returns false; if appschema resolves to no activity, the
                        // fallback is opened instead. Example: appschema present, no handler,
                        // fallback absent gives false.
                        val url = uri.getQueryParameter("appschema")
                        val fallback = uri.getQueryParameter("fallback")
                        val promoIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(url ?: fallback ?: return false))
                        val resolved = context.packageManager.queryIntentActivities(
                            promoIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                        if (resolved.isNotEmpty()) {
                            context.startActivity(promoIntent)
                        } else {
                            val uri = Uri.parse(fallback ?: return false)
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                        return true
                    }
                    ARTICLE -> {
                        // Returns null at once; the screen is chosen when the fetch completes. A
                        // fetched article launches either the gallery screen or `launchArticle`,
                        // and a splash context is finished only after that launch.
                        val articleId = uri.getQueryParameter("id")
                        ArticleUtils.fetchContentFromNetwork(articleId,
                            object : ArticleUtilsListener {
                                override fun onSuccess(pushResult: PushResult) {
                                    // 11 is the gallery article type
                                    if (pushResult.article.type == 11) {
                                        val intent =
                                            Intent(context, GalleryDetailActivity::class.java)
                                        intent.putExtra(
                                            "extra_article_id",
                                            pushResult.article.contentID
                                        )
                                        intent.putExtra(
                                            "extra_section_key", context
                                                .getString(R.string.push_notification_content)
                                        )
                                        context.startActivity(intent)
                                    } else {
                                        launchArticle(context, pushResult, pushId)
                                    }

                                    if (context is SplashActivity) {
                                        context.finish()
                                    }
                                }

                                // Both failure overloads behave the same: log against the article
                                // id, report NETWORK_ERROR to the activity, and close a splash
                                // screen so it doesn't remain shown with nothing behind it.
                                override fun onFailure(throwable: Throwable) {
                                    NbcErrorResponseCaller.logError(articleId, throwable)
                                    (context as NbcActivity).onFailure(
                                        PushFailureType.NETWORK_ERROR,
                                        articleId
                                    )
                                    if (context is SplashActivity) {
                                        (context as NbcActivity).finish()
                                    }
                                }

                                override fun onFailure(response: Response<*>) {
                                    NbcErrorResponseCaller.logError(articleId, response)
                                    (context as NbcActivity).onFailure(
                                        PushFailureType.NETWORK_ERROR,
                                        articleId
                                    )
                                    if (context is SplashActivity) {
                                        (context as NbcActivity).finish()
                                    }
                                }
                            })
                        return null
                    }
                    EMBED -> {
                        // Only two embed types act: videoplayer fetches before launching and
                        // returns null; gallery opens immediately with the raw id and the embed
                        // flag. Any other or missing type launches nothing but still returns true.
                        val articleId = uri.getQueryParameter("id")
                        val type = uri.getQueryParameter("type")
                        when (type) {
                            VIDEO_PLAYER -> {
                                ArticleUtils.fetchContentFromNetwork(articleId,
                                    object : ArticleUtilsListener {
                                        override fun onSuccess(pushResult: PushResult) {
                                            // The ad site-section id comes from the modules
                                            // `Global` associates with the fetched article. The
                                            // optional `subSection` and `articleContent` arguments
                                            // of `filter` are passed straight to the video screen.
                                            val sectionAdId = AdUtils.getFwSiteSectionId(
                                                context,
                                                Global.getInstance()
                                                    .getItemModulesForArticle(pushResult.article)
                                            )
                                            context.startActivity(
                                                VideoDetailActivity.getIntent(
                                                    context,
                                                    pushResult.article,
                                                    sectionAdId,
                                                    subSection,
                                                    articleContent
                                                )
                                            )

                                            if (context is SplashActivity) {
                                                context.finish()
                                            }
                                        }

                                        override fun onFailure(throwable: Throwable) {
                                            NbcErrorResponseCaller.logError(articleId, throwable)
                                            (context as NbcActivity).onFailure(
                                                PushFailureType.NETWORK_ERROR,
                                                articleId
                                            )
                                            if (context is SplashActivity) {
                                                (context as NbcActivity).finish()
                                            }
                                        }

                                        override fun onFailure(response: Response<*>) {
                                            NbcErrorResponseCaller.logError(articleId, response)
                                            (context as NbcActivity).onFailure(
                                                PushFailureType.NETWORK_ERROR,
                                                articleId
                                            )
                                            if (context is SplashActivity) {
                                                (context as NbcActivity).finish()
                                            }
                                        }
                                    })
                                return null
                            }

                            GALLERY -> {
                                val intent = Intent(context, GalleryDetailActivity::class.java)
                                intent.putExtra(
                                    "extra_article_id",
                                    articleId
                                )
                                intent.putExtra("extra_is_embed_gallery", true)
                                context.startActivity(intent)
                            }
                        }
                        return true
                    }
                    SETTINGS -> {
                        context.startActivity(
                            Intent(
                                context,
                                SettingsActivity::class.java
                            )
                        )
                        return true
                    }
                    WEATHER -> {
                        val intent = Intent(context, HomeActivity::class.java)
                        intent.putExtra("GO_TO_WEATHER", true)
                        intent.putExtra("WEATHER_HOME_PUSH", true)
                        context.startActivity(intent)
                        return true
                    }
                    TVE -> {
                        // A missing type counts as live. For live, true is returned even when the
                        // manifest disables live TV and nothing opens. Any other type leaves the
                        // `when` without returning and reaches the browser fallback at the end.
                        val type = uri.getQueryParameter("type") ?: LIVE
                        if (type == LIVE) {
                            val ms = ManifestUtils.getInstance()
                            if (ms.manifest.tve.isTVLiveEnable) {
                                val intent = Intent(context, HomeActivity::class.java)
                                intent.putExtra("TVE_WATCH_LIVE_TV_NOW", true)
                                context.startActivity(intent)
                            }
                            return true
                        }
                    }
                    UGC -> {
                        context.startActivity(Intent(context, SubmitMediaActivity::class.java))
                        return true
                    }
                    FILE -> {
                        var url = url
                        url = "https://" + url.replace("file:///android_asset/", "")
                        val intent = Intent(context, BrowserActivity::class.java)
                        intent.putExtra("url", url)
                        context.startActivity(intent)
                        return true
                    }
                    else -> {/*keep going*/
                    }

                }
            }

        }
        // An empty host counts as the current domain, so relative-looking http links are treated
        // as the app's own content.
        if (isHttp(scheme) && isCurrentDomain(uri.host)) {
            // Inside the browser this returns false so the browser loads the page itself rather
            // than spawning another screen.
            if (isBrowserActivity) {//open in browser
                return false
            }
            // A non-null id means article handling, including the sentinel id returned for paths
            // that look like articles but have no usable id; null means section handling.
            val articleId =
                getContentIdFromPathAndQueryString(path, uri.query)

            if (!articleId.isNullOrEmpty()) {
                ArticleUtils.fetchContentFromNetwork(articleId,
                    object : ArticleUtilsListener {
                        override fun onSuccess(pushResult: PushResult) {
                            // This matches the sentinel id assigned by
                            // `getContentIdFromPathAndQueryString`. Such a URL is reported as
                            // ARTICLE_NOT_AVAILABLE, and the early return skips the splash finish
                            // below.
                            if (pushResult.article?.contentID != null
                                && pushResult.article.contentID == "12345"
                            ) {
                                (context as NbcActivity).onFailure(
                                    PushFailureType.ARTICLE_NOT_AVAILABLE,
                                    articleId
                                )
                                return
                            } else {
                                // 11 is the gallery article type
                                if (pushResult.article.type == 11) {
                                    val intent = Intent(context, GalleryDetailActivity::class.java)
                                    intent.putExtra(
                                        "extra_article_id",
                                        pushResult.article.contentID
                                    )
                                    intent.putExtra(
                                        "extra_section_key", context
                                            .getString(R.string.push_notification_content)
                                    )
                                    context.startActivity(intent)
                                } else {
                                    launchArticle(context, pushResult, pushId)
                                }
                            }
                            if (context is SplashActivity) {
                                context.finish()
                            }
                        }

                        override fun onFailure(throwable: Throwable) {
                            // Unlike the push-article branch, failures here log the full URI
                            // rather than only the id; the failure reported to the activity still
                            // uses the id.
                            NbcErrorResponseCaller.logError(uri.toString(), throwable)
                            (context as NbcActivity).onFailure(
                                PushFailureType.NETWORK_ERROR,
                                articleId
                            )
                            if (context is SplashActivity) {
                                (context as NbcActivity).finish()
                            }
                        }

                        override fun onFailure(response: Response<*>) {
                            NbcErrorResponseCaller.logError(uri.toString(), response)
                            (context as NbcActivity).onFailure(
                                PushFailureType.NETWORK_ERROR,
                                articleId
                            )
                            if (context is SplashActivity) {
                                (context as NbcActivity).finish()
                            }
                        }
                    })
                // Null tells the caller the outcome is pending on the fetch callbacks.
                return null
            } else {
                // treat as section
                val navigationMenus = NavigationManager.getInstance().navigationMenus
                // Without loaded navigation menus, section matching is impossible, so control
                // drops to the browser fallback.
                if (navigationMenus != null) {
                    if (path.isNullOrEmpty()) {
                        return false
                    } else {
                        // `getNavigationItem` relies on this trailing slash: "/news/local" becomes
                        // "/news/local/".
                        if (!path.endsWith("/")) path = "$path/"
                    }
                    // A match also marks that section (and sub-section) as selected in
                    // `NavigationManager` before anything launches. No match yields a
                    // REMOTE_SECTION result.
                    var navigationItem: UrlFilterResult? = getNavigationItem(path, navigationMenus)
                    if (navigationItem != null) {
                        NavigationManager.getInstance()
                            .setSelectedSection(navigationItem.section, navigationItem.subSection)
                    } else {
                        navigationItem = UrlFilterResult()
                        navigationItem.resultType = Type.REMOTE_SECTION
                    }
                    navigationItem!!.sectionUrl = path
                    val navigationMenu = NavigationMenu()
                    navigationMenu.setType(SECTION)
                    navigationMenu.title = ""
                    // The section endpoint is probed with the path. A non-empty module list opens
                    // it as a feature screen; an unsuccessful response, null body, empty modules
                    // or network failure opens the original url in the browser.
                    navigationMenu.location = UrlHelper.addParams(
                        ManifestUtils.getInstance().manifest.appBaseUrls.section,
                        path
                    )
                    //this might not be section url but trying....
                    ApiClient.nbcApiService.getArticles(navigationMenu.location)
                        .enqueue(object : Callback<NavigationMenuModule?> {
                            override fun onResponse(
                                call: Call<NavigationMenuModule?>,
                                response: Response<NavigationMenuModule?>,
                            ) {
                                if (response.isSuccessful && response.body()?.modules != null && response.body()?.modules?.isNotEmpty() == true) {
                                    Launcher.launchFeatureActivity(
                                        context as NbcActivity, navigationMenu
                                    )
                                } else {
                                    launchBrowser(context, url)
                                }
                            }

                            override fun onFailure(call: Call<NavigationMenuModule?>, t: Throwable) {
                                launchBrowser(context, url)
                            }
                        })
                    // True is returned before the probe answers, so the caller never falls back to
                    // its own browser handling.
                    return true
                }
            }
        }
        // Final fallback: outside the browser any unhandled URL opens in `BrowserActivity`; inside
        // it, false lets the browser navigate itself.
        if (!isBrowserActivity) {
            launchBrowser(context, url)
            return true
        }
        return false
    }

    /**
     * Lookup order: digits before a dot and up to four word characters at the end of the path. If
     * that fails and a query string exists, the same pattern is tried on the query. Only when the
     * query is empty are the `DeepLinkingHelper` lookup and then the invalid-id pattern tried.
     * Example: "/news/story-2345678.html" gives "2345678".
     */
    private fun getContentIdFromPathAndQueryString(path: String?, queryString: String?): String? {
        var articleId: String? = null
        if (!path.isNullOrEmpty()) {
            // `find` searches anywhere but the extension must end the string, so "/a/99.html"
            // matches and "/a/99.jsonp" does not, because five characters exceed the four allowed.
            var pattern = Pattern.compile("(\\d+)\\.(\\w{0,4}\$)")//.id.digit {0-4} until end
            var matcher = pattern.matcher(path)
            if (matcher.find()) {
                articleId = matcher.group(1)
            } else {
                if (!queryString.isNullOrEmpty()) {
                    pattern = Pattern.compile("(\\d+)\\.(\\w{0,4}\$)")//.id.digit {0-4} until end
                    matcher = pattern.matcher(queryString)
                    if (matcher.find()) {
                        articleId = matcher.group(1)
                    }
                } else {
                    // A non-empty query string that doesn't match skips this step, so such URLs
                    // yield null and go to section handling.
                    articleId = DeepLinkingHelper.getContentIdFromWP(path)
                    if (articleId == null) {//consider article, but invalid id
                        // If the helper finds nothing, a path with digits followed by
                        // non-alphanumerics, such as "/clip/4567-/", is still treated as an
                        // article, and the sentinel id is returned so `filter` reports it as
                        // unavailable.
                        val invalidContentIdPattern =
                            Pattern.compile("(\\d+)([^A-Za-z0-9]+)(\\d*)(\\.?)(\\w{0,4}\$)")
                        if (invalidContentIdPattern.matcher(path).find()) {
                            articleId = "12345"
                        }
                    }
                }
            }
        }
        return articleId
    }

    private fun getNavigationItem(
        path: String,
        navigationMenus: List<NavigationMenu>,
    ): UrlFilterResult? {
        val urlFilterResult = UrlFilterResult()
        for (menu in navigationMenus) {
            if (menu.location.equals(path, true) || menu.location.endsWith(path)
                || menu.location.endsWith(path.substring(0, path.length - 1))
            ) {
                urlFilterResult.resultType = Type.SECTION
                urlFilterResult.section = menu
                return urlFilterResult
            }
            // A sub-menu hit records both the sub-menu and its parent, which `filter` passes to
            // `setSelectedSection`.
            if (menu.hasSubNavigationMenus()) {
                for (subMenu in menu.items) {
                    if (subMenu != null && subMenu.location != null &&
                        (subMenu.location.equals(path, true)
                                || subMenu.location.endsWith(path) || subMenu.location.endsWith(
                            path.substring(0, path.length - 1)))
                    ) {
                        urlFilterResult.resultType = Type.SUB_SECTION
                        urlFilterResult.subSection = subMenu
                        urlFilterResult.section = menu
                        return urlFilterResult
                    }
                }
            }
        }
        return null
    }

    /**
     * @param   eid         push URL or keyword
     * @param   manifest    current manifest, may be null
     * @return  UrlFilterResult
     */
    fun specialPushCasesFilter(eid: String, manifest: Manifest?): UrlFilterResult {
        // With an empty eid or null manifest the result is returned as constructed, with no type
        // set here, and `filter`'s else branch leaves the link unchanged.
        val urlFilterResult = UrlFilterResult()
        if (eid.isNotEmpty() && manifest != null) {
            // The TVE push deep link is compared untrimmed but case-insensitively, and it maps to
            // weather home when live TV is disabled. The other keywords are trimmed of spaces and
            // control characters first, so " Weather " counts as WEATHER_HOME.
            if (eid.equals(manifest.tve.pushDeepLink, ignoreCase = true)) {//for push only....
                urlFilterResult.resultType = if (manifest.tve.isTVLiveEnable) Type.TVE_LIVE else Type.WEATHER_HOME
            } else if (eid.trim { it <= ' ' }.equals(WEATHER, ignoreCase = true)) {
                urlFilterResult.resultType = Type.WEATHER_HOME
            } else if (eid.trim { it <= ' ' }.equals(SETTINGS, ignoreCase = true)) {
                urlFilterResult.resultType = Type.INAPP_SETTINGS
            } else if (eid.trim { it <= ' ' }.equals(UGC, ignoreCase = true)) {
                urlFilterResult.resultType = Type.INAPP_UGC
            } else {
                urlFilterResult.resultType = Type.UNKNOWN
            }
        }
        return urlFilterResult
    }

    /**
     * The market scheme comes from a string resource, so this compares case-insensitively against
     * whatever that resource holds.
     */
    private fun isMarketSchema(context: Context, scheme: String?): Boolean {
        return scheme.equals(context.getString(R.string.market_scheme), ignoreCase = true)
    }

    private fun isFile(scheme: String?): Boolean {
        return scheme.equals(FILE, ignoreCase = true)
    }

    fun isTelephoneSchema(scheme: String?): Boolean {
        return scheme.equals("tel", ignoreCase = true)
    }

    /**
     * Both http and https qualify, case-insensitively; a null scheme gives false because nullable
     * `equals` matches only null.
     */
    fun isHttp(scheme: String?): Boolean {
        return scheme.equals(
            "http",
            ignoreCase = true
        ) || scheme.equals("https", ignoreCase = true)
    }

    private fun isUnrecognizedUrl(context: Context, url: String): Boolean {
        if (URLUtil.isValidUrl(url)) {
            return false
        } else {
            val manifestUtils = ManifestUtils.getInstance()
            return specialPushCasesFilter(url, manifestUtils.manifest).resultType == Type.UNKNOWN
        }
    }

    /**
     * Returns the part after "://" up to the path or query, such as "embed" for
     * "<market_scheme>://embed?id=1&type=gallery".
     */
    fun getAuthorityForMarketSchema(url: String?): String? {
        val uri = Uri.parse(url)
        return uri.authority
    }

    /**
     * With no manifest, the nullable `equals` returns false for any non-empty host, so every host
     * counts as external until the manifest loads.
     */
    private fun isCurrentDomain(host: String?): Boolean {
        if (host.isNullOrEmpty()) return true
        val manifestUtils = ManifestUtils.getInstance()
        return manifestUtils.manifest?.domain.equals(host, ignoreCase = true)
    }
}
