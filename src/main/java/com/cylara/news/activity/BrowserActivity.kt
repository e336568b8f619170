/*
 * Decides what to show from the intent, and only on first creation. An article extra takes
 * precedence over a URL extra, and Launcher puts the matching fragment in place either way. On a
 * live-TV ad page it also sends one tracking request. That request is likewise sent only on first
 * creation, so a rotation does not send it again.
 */
package com.cylara.news.activity

import android.os.Bundle
import com.cylara.news.R
import com.cylara.news.api.ApiClient
import com.cylara.news.model.Article
import com.cylara.news.other.AppConstants
import com.cylara.news.other.Launcher
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows web content inside the app: an article's page (extra navigationID, a browser or terms
 * fragment chosen by Launcher) or a URL (extra url) in the browser fragment, under a toolbar with
 * an up button and the optional title passed as the Settings extra.
 */
class BrowserActivity : NbcActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser, FULL_TOOLBAR)
        showHomeButton()
        val title = intent.getStringExtra(EXTRA_TITLE)
        // Both a null extra and an empty one count as no title.
        if (title.isNullOrEmpty()) setEmptyTitle() else toolbar?.setTitle(title)

        // After re-creation the fragment manager restores the fragment already shown.
        if (savedInstanceState == null) {
            val article = intent.getParcelableExtra<Article>(EXTRA_ARTICLE)
            if (article != null) {
                Launcher.launchBrowserFragmentForContent(this, article)
            } else {
                // A missing URL extra is passed on as an empty string, not null.
                Launcher.launchBrowserFragment(this, intent.getStringExtra(EXTRA_URL).orEmpty())
            }
            // A live-TV ad page (DAI) reports that it was opened through its tracking URL.
            val adTrackingUrl = intent.getStringExtra(AppConstants.AD_TRACKING_URL)
            // Both conditions must hold. A DAI page without a tracking URL, or a URL without the
            // DAI flag, sends nothing.
            if (intent.getBooleanExtra(AppConstants.IS_DAI_DATA, false) && !adTrackingUrl.isNullOrEmpty()) {
                // The reply and any failure are both ignored. Only sending the request matters.
                ApiClient.nbcApiService.getDartPixel(adTrackingUrl).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {}
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
                })
            }
        }
    }

    companion object {
        /**
         * Callers must put their values under exactly these keys. The title, for example, is read
         * from "Settings".
         */
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "Settings"
        private const val EXTRA_ARTICLE = "navigationID"
    }
}
