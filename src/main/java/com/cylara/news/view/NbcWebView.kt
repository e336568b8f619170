/*
 * A WebView that keeps parent containers from stealing its touches. It hands single-finger
 * gestures back once the content over-scrolls at an edge. Link navigation is sent through
 * UrlFilter.
 */
package com.cylara.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import com.cylara.news.deeplink.UrlFilter

class NbcWebView : WebView {

    /**
     * True from a second pointer going down until the gesture ends or is cancelled.
     */
    private var isMultiTouch = false
    /**
     * Passed to UrlFilter on every navigation; stays true unless isBrowserActivity(false) is
     * called.
     */
    private var isBrowserActivity = true

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        webViewClient = NbcWebViewClient()
        isFocusableInTouchMode = true
        isFocusable = true
        // Third-party cookies are enabled for this WebView instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    /**
     * At an edge the content cannot scroll further, so a single-finger drag is released to the
     * parent, while a pinch keeps the parent locked out.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (!isMultiTouch) {
            requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is re-requested on every event and is released only by onOverScrolled.
        requestDisallowInterceptTouchEvent(true)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isMultiTouch = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                isMultiTouch = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isMultiTouch = false
            }
        }
        // Reporting the event as consumed during multi-touch keeps the following pointer events
        // coming even when super declines them.
        return super.onTouchEvent(event) || isMultiTouch
    }

    fun isBrowserActivity(isBrowserActivity: Boolean) {
        this.isBrowserActivity = isBrowserActivity
    }

    inner class NbcWebViewClient : WebViewClient() {
        /**
         * A non-null result from UrlFilter decides whether the URL is overridden, and a null
         * result becomes true, so the WebView does not load it itself. A null URL goes to the
         * default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            return if (url != null) {
                UrlFilter.filter(
                    view.context,
                    url,
                    isBrowserActivity,
                    null
                ) ?: true
            } else {
                super.shouldOverrideUrlLoading(view, url as String?)
            }
        }
    }
}
