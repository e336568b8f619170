/*
 * Holds observable state for the live-stream player and decides whether a free stream is playing
 * right now. isCustomPlayer is the entry point: it requires no TV-provider authentication and a
 * market newscast, then calls isFreeLiveStreamAvail. That method sets the process-wide default
 * time zone to UTC while isLiveStreamStarted and isLiveStreamFinished parse their times through
 * getDate, then puts the previous zone back.
 */
package com.cylara.news.newnav.section.topstories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylara.news.model.Article
import com.cylara.news.model.LeadMedia
import com.cylara.news.model.NavigationMenuModule
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * View model for the live streaming video player
 */
class LiveStreamingVideoViewModel : ViewModel() {

    var lcbResponse: NavigationMenuModule? = null
    var liveStreamArticle: Article? = null

    /**
     * Whether the pre-roll ad has been played
     */
    val isPreRollPlayed = MutableLiveData<Boolean>()

    /**
     * Whether the close button has been clicked
     */
    val isCloseButtonClicked = MutableLiveData<Boolean>()
    val isFreeLiveStreamFinished = MutableLiveData<Boolean>()

    /**
     * A null startTime returns false; otherwise the stream counts as started only once the current
     * instant is strictly after the parsed start.
     */
    fun isLiveStreamStarted(startTime: String?): Boolean {
        var isStarted = false
        val date = getDate(startTime)
        if (date != null) {
            val currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

            if (currentDate.after(date)) {
                isStarted = true
            }
        }
        return isStarted
    }

    /**
     * The result starts as finished, so a null endTime makes the stream unavailable; otherwise it
     * is finished once the end instant is already past.
     */
    fun isLiveStreamFinished(endTime: String?): Boolean {
        var isFinished = true
        val date = getDate(endTime)
        if (date != null) {
            val currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

            isFinished = date.before(currentDate)
        }
        return isFinished
    }

    /**
     * The formatter reads "yyyy-MM-dd HH:mm:ss" in whatever default time zone is set when it is
     * built, which is why isFreeLiveStreamAvail switches the default to UTC first.
     */
    fun getDate(value: String?): Date? {
        if (value == null) return null
        var date: Date? = null
        try {
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value)
        } catch (e: ParseException) {
            e.printStackTrace()
            // On a parse failure the current time is returned instead of null.
            date = Date()
        }
        return date
    }

    fun isFreeLiveStreamAvail(
        startTime: String?,
        endTime: String?,
        isInLiveContextBar: Boolean
    ): Boolean {
        if (!isInLiveContextBar) return false
        var isLiveStreamAvail = false
        val tz = TimeZone.getDefault()
        val tmu = TimeZone.getTimeZone("UTC")
        val tmz = TimeZone.getTimeZone(tz.id)
        // Dates are parsed with the default time zone, so compare them in UTC
        TimeZone.setDefault(tmu)
        if (isLiveStreamStarted(startTime) && !isLiveStreamFinished(endTime)) {
            isLiveStreamAvail = true
        }
        TimeZone.setDefault(tmz)
        return isLiveStreamAvail
    }

    fun isCustomPlayer(tveAuthenticated: Boolean, leadMedia: LeadMedia): Boolean {
        return (!tveAuthenticated
                && leadMedia.isMarketNewsCast
                && isFreeLiveStreamAvail(
            leadMedia.startTime,
            leadMedia.endTime,
            leadMedia.isInLiveContextBar
        ))
    }

}
