/*
 * Routes link taps in a lead content WebView through UrlFilter; when a page finishes it hides the
 * spinner, flags the adapter as loaded and runs the script accumulated in the shared builder.
 */
package com.cylara.news.adapter

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cylara.news.deeplink.UrlFilter

class LeadWebViewClient(
    private val holder: ArticleDetailAdapter.LeadContentViewHolder,
    private val javaScriptBuilder: StringBuilder
) : WebViewClient() {

    /**
     * Only a filter result of exactly false lets the WebView load the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = UrlFilter.filter(holder.adapter.context, url, false, null, holder.adapter.sectionPath, holder.adapter.leadArticle) != false

    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        holder.progressBar.visibility = View.GONE
        holder.adapter.isWebViewLoaded = true
        holder.webView.evaluateJavascript(javaScriptBuilder.toString(), null)
    }
}
