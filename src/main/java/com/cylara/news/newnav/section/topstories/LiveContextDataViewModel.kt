package com.cylara.news.newnav.section.topstories

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.cylara.news.data.Resource
import com.cylara.news.data.repository.ArticleRepository
import com.cylara.news.model.LeadMedia
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.utils.ManifestUtils
import java.util.Timer
import java.util.TimerTask

/**
 * Retrieves all Live Context data for the live context bar
 */
class LiveContextDataViewModel : ViewModel(), LifecycleObserver {

    /**
     * Assigned on every ON_START, so ON_STOP must never run before the first start or this throws
     * as uninitialized.
     */
    private lateinit var timer: Timer

    /* initially live context data is fetched */
    val liveContextData = refreshLiveContextData()

    /* live Context Data is refreshed periodically based on LIVE_CONTEXT_BAR_REFRESH_INTERVAL */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun initTimer() {
        timer = Timer()
        // First refresh fires one interval after start, not immediately, because the initial fetch
        // already happened at construction.
        timer.scheduleAtFixedRate(object : TimerTask() {

            override fun run() {
                // Runs on the timer's background thread and discards the returned LiveData, so
                // liveContextData itself is not replaced by these refreshes.
                refreshLiveContextData()
            }
        }, LIVE_CONTEXT_BAR_REFRESH_INTERVAL, LIVE_CONTEXT_BAR_REFRESH_INTERVAL)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopTimer() {
        // A cancelled Timer cannot be rescheduled, which is why initTimer creates a new one on
        // each start.
        timer.cancel()
    }

    fun refreshLiveContextData(): LiveData<Resource<NavigationMenuModule?>> {
        /* live context data is fetched from the manifest's 'live_context' url */
        return ArticleRepository.getLiveContextBarArticles(ManifestUtils.getInstance().manifest.appUrls.liveContext)
    }

    companion object {
        /**
         * Two minutes in milliseconds: 120000 / 1000 = 120 seconds.
         */
        private const val LIVE_CONTEXT_BAR_REFRESH_INTERVAL: Long = 120000

        /* red dot is visible for market newscasts when user is not authenticated and TVE is not selected */
        fun getRedDotVisibility(
            authStatus: Boolean,
            leadMedia: LeadMedia?,
            isTveSelected: Boolean
        ): Int {
            // Null lead media always yields GONE; the repeated auth and TVE checks do not change
            // the result.
            return if (leadMedia != null && !authStatus && !isTveSelected && leadMedia.isMarketNewsCast &&
                !authStatus && !isTveSelected
            ) {
                View.VISIBLE
            } else View.GONE
        }
    }
}
