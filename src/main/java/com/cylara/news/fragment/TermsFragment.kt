/*
 * Shows an article's HTML body inside a WebView and decides where tapped links open. The fragment
 * is built through newInstance, which packs the Article into its arguments; onCreate reads it
 * back, and onViewCreated configures the WebView and loads the body. A ProgressiveFrameLayout
 * shows a loading state until TermsWebViewClient reports the page finished, and its retry callback
 * repeats the same load.
 */
package com.cylara.news.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil

import com.cylara.news.R
import com.cylara.news.databinding.FragmentTermsBinding
import com.cylara.news.extensions.toNonNull
import com.cylara.news.model.Article
import com.cylara.news.other.Launcher
import com.cylara.news.other.UrlHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.view.ProgressiveFrameLayout

class TermsFragment : NbcFragment(), ProgressiveFrameLayout.OnRetryListener {
    private var checkUrl: String? = null
    private lateinit var article: Article
    private lateinit var binding: FragmentTermsBinding
    private lateinit var webSettings: WebSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires creation through newInstance; without the argument the non-null assertion
        // throws.
        article = arguments?.getParcelable<Article>(ARG_ARTICLE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_terms, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressiveLayout.setOnRetryListener(this)
        // Stays in the loading state until onPageFinished calls showContent.
        binding.progressiveLayout.showLoading()
        webSettings = this.binding.webView.getSettings()
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // Appends a tag to the default user agent that carries the lower-cased station business
        // unit from the manifest.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "[NBC/MOBILE-ANDROID;MARKET/SITEKEY-" + ManifestUtils.getInstance().manifest.omniture.stationBusinessUnit.toLowerCase() + "]")
        binding.webView.setWebViewClient(TermsWebViewClient())
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        // Must run after webSettings is assigned above, since it writes to that lateinit field.
        refreshFontSize()
        webSettings.setUseWideViewPort(false)
        webSettings.setLoadWithOverviewMode(false)
        // The base URL lets relative links and resources in the article HTML resolve against the
        // site.
        binding.webView.loadDataWithBaseURL(UrlHelper.getBaseUrl(), article.contentBody, "text/html", "UTF-8", null)
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is detached from its parent and emptied before destroy is called.
        binding.progressiveLayout.removeView(binding.webView)
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    override fun onScrollToTop() {
        // Animates the scrollY property from its current value down to 0.
        ObjectAnimator.ofInt(binding.webView, "scrollY", 0).start()
    }

    fun refreshFontSize() {
        // textZoom is a percentage; the value comes from AppSettings, and activity!! throws if the
        // fragment is detached.
        webSettings.textZoom = AppSettings(activity!!).textZoomLevel
    }

    /**
     * Reloads the same article HTML that onViewCreated loaded.
     */
    override fun onRetry() {
        binding.progressiveLayout.showLoading()
        binding.webView.loadDataWithBaseURL(UrlHelper.getBaseUrl(), article.contentBody, "text/html", "UTF-8", null)
    }

    inner class TermsWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Fires for every finished load, including pages reached by tapping links.
            binding.progressiveLayout.showContent()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false hands the URL back to the WebView when no hosting activity is
            // present.
            if (nbcActivity == null) {
                return false
            }
            if (url.startsWith("mailto:")) {
                Launcher.openEmail(url, nbcActivity)
                return true
            }
            // Shortened goo.gl links are handed to the external browser
            if (checkUrl != null) {
                if (checkUrl!!.contains("http://goo.gl/") || url.contains("https://goo.gl/")) {
                    if (url.contains("http://goo.gl/") || url.contains("https://goo.gl/")) {
                        openDefaultBrowser(url)
                        return true
                    }
                }
            }
            // Any other link loads in this same WebView and becomes checkUrl, the previous URL for
            // the shortened-link test on the next tap. For example, with checkUrl still null, a
            // first tapped goo.gl link loads here.
            binding.webView.loadUrl(url)
            checkUrl = url
            return true
        }

        private fun openDefaultBrowser(url: String) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Error - " + e.message + ", Url - " + url.toNonNull())
            }
        }
    }

    companion object {
        private val LOG_TAG = TermsFragment::class.toString()
        private const val ARG_ARTICLE = "article"
        fun newInstance(article: Article): TermsFragment {
            val fragment = TermsFragment()
            val args = Bundle()
            args.putParcelable(ARG_ARTICLE, article)
            fragment.arguments = args
            return fragment
        }
    }
}
