package com.cylara.news.weather.forecast.video

import android.view.View
import androidx.databinding.BaseObservable
import com.cylara.news.model.Article

/**
 * Bindable state for the video headline; changing the article refreshes every bound getter.
 */
class WeatherVideoForecastViewModel : BaseObservable() {
    var article: Article? = null
        set(article) {
            field = article
            // notifyChange refreshes all bound values, since title, summary and both visibilities
            // depend on the article.
            notifyChange()
        }

    /**
     * Get Video Title from the article
     *
     * @return A string which contains the video title
     */
    fun getVideoTitle(): String? {
        return if (article != null) {
            article!!.title
        } else null
    }

    /**
     * Returns View.VISIBLE|View.GONE based on if there is any Video title
     */
    fun getVideoTitleVisibility(): Int {
        val videoTitle = getVideoTitle()
        // A null or empty title hides the title view instead of showing a blank line.
        return if (videoTitle != null && videoTitle.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Get Video Summary from the article
     *
     * @return A string which contains the video summary
     */
    fun getVideoSummary(): String? {
        return if (article != null) {
            article!!.summary
        } else null
    }

    /**
     * Returns View.VISIBLE|View.GONE based on if there is any Video summary
     */
    fun getVideoSummaryVisibility(): Int {
        val videoSummary = getVideoSummary()
        // A null or empty summary returns GONE, so no space is kept for it.
        return if (videoSummary != null && videoSummary.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
