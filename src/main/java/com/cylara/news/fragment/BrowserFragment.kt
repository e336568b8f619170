/*
 * Shows either an article's HTML body or a URL in a WebView, depending on which companion factory
 * set the arguments. onCreate reads the arguments, and onViewCreated configures the settings and
 * clients and starts the load. The progressive layout then moves from loading to content when a
 * page finishes, or to an error when a load fails; retry reloads originalUrl. The inner view
 * client routes each navigation: closing callbacks, links sent to an external app, deep links,
 * mail and dial intents, or loading in place. The chrome client swaps the WebView for a fullscreen
 * custom view and reports that state through the activity-scoped view model.
 */
package com.cylara.news.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.databinding.InAppWebContainerBinding
import com.cylara.news.deeplink.UrlFilter
import com.cylara.news.extensions.toNonNull
import com.cylara.news.model.Article
import com.cylara.news.other.CPCHelper
import com.cylara.news.other.Launcher
import com.cylara.news.other.UrlHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.view.ProgressiveFrameLayout
import com.cylara.news.viewmodel.BrowserViewModel

/**
 * Shows an article's content or a url in a webview
 */
class BrowserFragment : NbcFragment(), ProgressiveFrameLayout.OnRetryListener {

    /**
     * Read from the arguments in onCreate. For an article, onViewCreated replaces it with the
     * article's section URL, so refresh and the override rules use that URL rather than the body.
     */
    private var originalUrl: String? = null
    private var article: Article? = null
    /**
     * Set in onCreateView; setUserVisibleHint checks isInitialized because it can run before the
     * view exists.
     */
    lateinit var binding: InAppWebContainerBinding

    /**
     * Kept so refreshFontSize can change text zoom after setup; it is null until onViewCreated, so
     * an earlier refreshFontSize call does nothing.
     */
    private var webSettings: WebSettings? = null

    // full-screen view shown by the web chrome client
    private var customView: View? = null
    /**
     * Saved in onShowCustomView and told the view is hidden in onHideCustomView.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Scoped to the activity, so other fragments there see the same fullscreen flag; until
     * onActivityCreated assigns it, the chrome client's safe calls skip the update.
     */
    private var browserViewModel: BrowserViewModel? = null

    /**
     * After a navigation handled by mail, dial or in-place load, this holds originalUrl, not the
     * followed link; the short-link and skip rules read it on later navigations.
     */
    private var lastOverrideUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        originalUrl = arguments?.getString(ARGS_URL)
        article = arguments?.getParcelable(ARGS_ARTICLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.in_app_web_container, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.progressiveLayout.setOnRetryListener(this)
        // Loading stays shown until onPageFinished calls showContent or onReceivedError shows the
        // error.
        binding.progressiveLayout.showLoading()

        webSettings = binding.webView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            domStorageEnabled = true
            setAppCacheEnabled(true)
            javaScriptCanOpenWindowsAutomatically = true

            // The stock user agent is kept and a bracketed tag with the manifest's station
            // business unit, lower-cased, is appended; for example, unit "XY" ends the agent with
            // "SITEKEY-xy]".
            val brand = userAgentString
            userAgentString =
                    "$brand[NBC/MOBILE-ANDROID;MARKET/SITEKEY-${ManifestUtils.getInstance().manifest.omniture.stationBusinessUnit.toLowerCase()}]"
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        binding.webView.webViewClient = NbcWebViewClient()
        binding.webView.webChromeClient = NbcWebChromeClient()
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        val articleNonNull = article
        if (articleNonNull != null) { // load article body with the site's base url
            // Set even when the body is then loaded inline, so refresh and retry load the section
            // page instead of the body.
            originalUrl = UrlHelper.getSectionUrl(articleNonNull.locationPath)
            // Only article types 15 and 16 load their contentBody; other articles fall through and
            // load originalUrl.
            if (articleNonNull.type == 15 ||
                    articleNonNull.type == 16) {
                if (articleNonNull.type == 16) {
                    // Only type 16 applies the app's text zoom setting.
                    refreshFontSize()
                }
                // Wide viewport and overview mode, enabled above, are turned off for inline HTML.
                webSettings?.apply {
                    useWideViewPort = false
                    loadWithOverviewMode = false
                }
                // Relative links in the body resolve against the site's base URL; the return skips
                // the URL load below.
                binding.webView.loadDataWithBaseURL(UrlHelper.getBaseUrl(),
                        articleNonNull.contentBody, "text/html", "UTF-8", null)
                return
            }
        }

        // otherwise load the url
        originalUrl?.takeIf { it.isNotEmpty() }?.let {
            // Reached only for a non-empty originalUrl; otherwise nothing loads and the loading
            // indicator stays.
            val httpsUrl = AnalyticsUtils.appendTrackingInfoToUrl(it)
            binding.webView.loadUrl(httpsUrl)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity!! throws if the fragment is detached here.
        browserViewModel = ViewModelProvider(activity!!).get(BrowserViewModel::class.java)
    }

    override fun onRefresh() {
        originalUrl?.takeIf {
            it.isNotEmpty()
        }?.let {
            // The container and webview are shown again because an earlier error may have hidden the webview.
            // The refresh loads originalUrl without the tracking info that the first load added.
            binding.webViewContainer.visibility = View.VISIBLE
            binding.webView.visibility = View.VISIBLE
            // A null or empty originalUrl makes refresh do nothing.
            binding.webView.loadUrl(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The WebView is resumed and paused together with the fragment.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Guards against calls that arrive before onCreateView sets binding.
        if (::binding.isInitialized) {
            if (isVisibleToUser) {
                binding.webView.onResume()
            } else {
                binding.webView.onPause()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is detached from its container before destroy.
        binding.webViewContainer.removeView(binding.webView)
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    override fun onScrollToTop() {
        // Animates scrollY from its current value to 0.
        ObjectAnimator.ofInt(binding.webView, "scrollY", 0).start()
    }

    fun refreshFontSize() {
        // textZoom is a percentage; activity!! throws when detached.
        webSettings?.textZoom = AppSettings(activity!!).textZoomLevel
    }

    override fun onRetry() {
        // Loading is shown again because onRefresh only restores visibility; with an empty
        // originalUrl, loading stays.
        binding.progressiveLayout.showLoading()
        onRefresh()
    }

    inner class NbcWebViewClient : WebViewClient() {

        /**
         * Both callback variants share handleUrlOverriding; returning true means the client
         * handled the URL and the WebView does not load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrlOverriding(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleUrlOverriding(view, request.url.toString())
        }

        private fun handleUrlOverriding(view: WebView, url: String): Boolean {

            // no activity to handle the url
            val parentActivity = getNbcActivity() ?: return false

            val livePromotion = ManifestUtils.getInstance().manifest.livePromotion
            val livePromotionId = livePromotion.appLinkAndroid

            // Listen for the Nielsen's callback.
            if (url.contains("nielsenappsdk://")) {
                CPCHelper.getInstance().setNielsenUrl(url)
                parentActivity.finish()
                return true
            } else if (url.contains("nielsen://close")) {
                parentActivity.finish()
                return true
            }

            /**
             * links from the live promotion page open in the default browser
             */
            if (isAdded && originalUrl!!.equals(livePromotionId, ignoreCase = true)) {
                openDefaultBrowser(url)
                return true
            }

            /**
             * links reached through a goo.gl short link open in the default browser
             */
            lastOverrideUrl?.let {
                // Applies only when both the last recorded URL and the current originalUrl are
                // short links, in either scheme; both branches act the same.
                if (it.contains("http://goo.gl/") || it.contains("https://goo.gl/")) {
                    if (originalUrl!!.contains("http://goo.gl/")) {
                        openDefaultBrowser(url)
                        return true
                    } else if (originalUrl!!.contains("https://goo.gl/")) {
                        openDefaultBrowser(url)
                        return true
                    }
                }
            }

            /**
             * let the webview handle urls after a taboola page
             */
            lastOverrideUrl?.let {
                if (it.contains("api.taboola")) {
                    // The WebView loads the link itself, and lastOverrideUrl is not updated.
                    return false
                }
            }

            /**
             * open links with Snapchat schemes in external app.
             */
            if (url.contains("snapchat://")) {
                openDefaultBrowser(url)
                return true
            }

            // open deep links
            if (UrlFilter.filter(view.context, url, true, null) != false) {
                return true
            }

            // otherwise handle email, phone and web links
            if (url.startsWith("mailto:")) {
                // Mail and dial go to other apps while this page stays; any other URL loads in
                // this WebView.
                Launcher.openEmail(url, getNbcActivity())
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            } else {
                view.loadUrl(url)
            }

            lastOverrideUrl = originalUrl

            return true
        }

        private fun openDefaultBrowser(url: String) {
            // Failures to start an activity, such as no app for the scheme, are logged and the
            // link is dropped.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Error - " + e.message + ", Url - " + url.toNonNull())
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Fires for each finished page, including inline HTML and in-place navigations.
            binding.progressiveLayout.showContent()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String,
                failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Log.w(LOG_TAG, "Error code - $errorCode, Description - $description, Failing URL - $failingUrl")

            val activity = getNbcActivity() ?: return

            // For a failed load of this app scheme, the intent goes to an installed app if any
            // activity resolves it, else to its store page; the activity then finishes.
            if (failingUrl.startsWith("air.com.nbcuni.com.nbcsports.liveextra:")) {
                val facebookPlayerIntent = Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl))
                val facebookAppFound = activity.packageManager
                        .queryIntentActivities(facebookPlayerIntent, PackageManager.MATCH_DEFAULT_ONLY).size > 0

                val intent = if (facebookAppFound)
                    facebookPlayerIntent
                else
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + "air.com.nbcuni.com.nbcsports.liveextra" + "&hl=en"));
                activity.startActivity(intent)
                activity.finish()
            } else {
                // Hidden here; onRefresh makes it visible again.
                binding.webView.visibility = View.GONE
                binding.progressiveLayout.showErrorMessage("");
            }

        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            // Any certificate error cancels the load.
            handler.cancel()
        }
    }

    inner class NbcWebChromeClient : WebChromeClient() {

        private var videoProgressView: View? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // Only one custom view is shown at a time; a second request is declined by calling its
            // callback at once.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }

            // Observers of the shared view model learn that fullscreen started.
            browserViewModel?.showFullScreenLiveData?.value = true

            binding.webView.visibility = View.GONE
            binding.webVideoContainer.visibility = View.VISIBLE
            binding.webVideoContainer.addView(view)
            customView = view
            customViewCallback = callback
        }

        override fun getVideoLoadingProgressView(): View? {
            if (videoProgressView == null) {
                val inflater = LayoutInflater.from(activity)
                // Inflated once and reused for later requests.
                videoProgressView = inflater.inflate(R.layout.video_progress, null)
            }
            return videoProgressView
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            // Returns early when no custom view is showing.
            customView ?: return

            browserViewModel?.showFullScreenLiveData?.value = false

            binding.webView.visibility = View.VISIBLE
            binding.webVideoContainer.visibility = View.GONE
            binding.webVideoContainer.removeView(customView)
            // Tells the WebView fullscreen ended, then clears customView so a later
            // onShowCustomView is accepted.
            customViewCallback?.onCustomViewHidden()
            customView?.visibility = View.GONE
            customView = null
        }
    }

    companion object {
        private val LOG_TAG = BrowserFragment::class.java.simpleName

        private const val ARGS_URL = "args_url"
        /**
         * Key strings only need to match between these factories and onCreate.
         */
        private const val ARGS_ARTICLE = "args_navigationID"
        private const val ARGS_ENABLE_CHROME_CLIENT = "args_webChromeClient"

        /**
         * A URL page loads through onViewCreated's URL branch, with tracking info added.
         */
        fun newInstance(url: String): BrowserFragment {
            return BrowserFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_URL, url)
                    putBoolean(ARGS_ENABLE_CHROME_CLIENT, true)
                }
            }
        }

        /**
         * An article page loads its body inline for types 15 and 16, and otherwise its section
         * URL.
         */
        fun newInstance(article: Article): BrowserFragment {
            return BrowserFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_ARTICLE, article)
                    putBoolean(ARGS_ENABLE_CHROME_CLIENT, false)
                }
            }
        }
    }
}
