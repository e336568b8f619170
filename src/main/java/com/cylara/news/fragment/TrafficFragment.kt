/*
 * Shows a web page whose address comes from the fragment arguments, with a banner ad placed in
 * adView. newInstance stores the address in a Bundle, and onCreate reads it back. onViewCreated
 * then configures the WebView, loads the address with tracking info appended, records a page view
 * and requests the ad. The ProgressiveFrameLayout shows a loading state until TrafficWebViewClient
 * reports the page finished, and a retry or refresh reloads the stored address. The WebView
 * follows the fragment's resume and pause calls and is detached and destroyed when the view goes
 * away.
 */
package com.cylara.news.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil

import com.google.android.gms.ads.AdSize
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.databinding.FragmentTrafficBinding
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.ProgressiveFrameLayout

import java.util.Locale

class TrafficFragment : NbcFragment(), ProgressiveFrameLayout.OnRetryListener {

    private lateinit var binding: FragmentTrafficBinding
    /**
     * This listener shows the ad container only once an ad has loaded, and collapses it with GONE
     * on failure so it takes no space.
     */
    private val adListener = object : NBCAdView.NBCAdListener {
        override fun onAdLoaded(adView: NBCAdView) {
            binding.adView.visibility = View.VISIBLE
        }

        override fun onAdFailed() {
            binding.adView.visibility = View.GONE
        }
    }

    /**
     * Null until onCreate reads the arguments, and stays null when the arguments hold no string
     * under ARG_URL.
     */
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            url = it.getString(ARG_URL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_traffic, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressiveLayout.apply {
            setOnRetryListener(this@TrafficFragment)
            showLoading()
        }
        setupWebView()
        // This throws when no address was passed, so the fragment must be created through
        // newInstance. The tracking parameters go only into this first load, while the page view
        // is reported with the bare address.
        url!!.let { url ->
            binding.webView.loadUrl(AnalyticsUtils.appendTrackingInfoToUrl(url))
            AnalyticsManager.getInstance().trackTrafficPageView(url)
        }
        showAds()
    }

    override fun onRetry() {
        binding.progressiveLayout.showLoading()
        onRefresh()
    }

    /**
     * Reloads the stored address without the tracking info that onViewCreated appended; a null or
     * empty address leaves the current page in place.
     */
    override fun onRefresh() {
        url?.let {
            if (url.isNullOrEmpty().not()) {
                binding.webView.loadUrl(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    /**
     * The WebView is removed from its parent before destroy so it is out of the view tree when its
     * resources are released; binding is not touched again until onCreateView inflates a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.contentLayout.removeView(binding.webView)
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    override fun onScrollToTop() {
        // Animates scrollY from its current value down to 0 rather than jumping to the top.
        ObjectAnimator.ofInt(binding.webView, "scrollY", 0).start()
    }

    private fun setupWebView() {
        val settings = binding.webView.settings

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = false
            loadWithOverviewMode = false
            setAppCacheEnabled(true)
            javaScriptCanOpenWindowsAutomatically = true
            // Appends a bracketed tag carrying the manifest's station business unit, lowercased in
            // the default locale, to the WebView's existing user agent string.
            userAgentString = "$userAgentString[NBC/MOBILE-ANDROID;MARKET/" +
                    "SITEKEY-${ManifestUtils.getInstance().manifest.omniture.stationBusinessUnit.lowercase(Locale.getDefault())}]"
        }

        binding.webView.webViewClient = TrafficWebViewClient()
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
    }

    inner class TrafficWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // This is the only place showContent is called, so a page that never finishes loading
            // keeps the loading state shown.
            binding.progressiveLayout.showContent()
        }
    }

    private fun showAds() {
        // The ad is bound to viewLifecycleOwner so it follows the view's lifecycle rather than the
        // fragment's.
        val view = NBCAdView(requireContext())
        binding.adView.addView(view)
        view.setAdSize(AdSize.BANNER)
            .setAdUnit(NBCAdView.TRAFFIC_CATEGORY)
            .setContentUrl(NBCAdView.TRAFFIC_PATH)
            .setAdListener(adListener)
            .setLifeCycleOwner(viewLifecycleOwner)
            .loadAd()
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String): TrafficFragment {
            return TrafficFragment().apply {
                arguments = Bundle(1).apply {
                    putString(ARG_URL, url)
                }
            }
        }
    }
}
