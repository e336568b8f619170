/*
 * Refreshes a fragment when it becomes visible or resumes after being hidden for longer than a
 * timeout. stopTime records when it was hidden or had its state saved. Zero means nothing is
 * pending, and then refreshIfExpired does nothing. After a refresh, the attached context is told
 * if it is a listener, and stopTime is cleared.
 */
package com.cylara.news.newnav.section

import android.content.Context
import android.os.Bundle

import com.cylara.news.newnav.TrackableFragment
import com.cylara.news.utils.ManifestUtils

import java.util.concurrent.TimeUnit

abstract class RefreshableFragment : TrackableFragment(), Refreshable {
    private var stopTime: Long = 0

    private var listener: Refreshable.Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Refreshable.Listener) {
            listener = context
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (stopTime == 0L) {
            stopTime = now()
        }
        outState.putLong(SAVED_STATE_STOP_TIME, stopTime)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved bundle the timestamp resets to zero, so a fresh view does not refresh on
        // its first resume.
        stopTime = savedInstanceState?.getLong(SAVED_STATE_STOP_TIME, stopTime) ?: 0
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (isAdded) {
            if (visible) {
                refreshIfExpired()
            } else {
                stopTime = now()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshIfExpired()
    }

    private val refreshTimeoutInSeconds: Int
        get() {
            val manifest = ManifestUtils.getInstance().manifest
            // Uses 360 seconds when no manifest is loaded.
            return manifest?.navigationRefreshTimeInSeconds ?: 360
        }

    override fun isExpired(): Boolean {
        val diffTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(now() - stopTime)
        // The test is strictly greater: a fragment hidden 400 s ago with a 360 s timeout has
        // expired, but one hidden exactly 360 s ago has not.
        return diffTimeInSeconds > refreshTimeoutInSeconds
    }

    fun now(): Long {
        return System.currentTimeMillis()
    }

    private fun refreshIfExpired() {
        if (stopTime == 0L) {
            return
        }
        if ((userVisibleHint || isRefreshableWhenInvisible()) && isExpired()) {
            refresh()
            listener?.onRefresh()
            stopTime = 0
        }
    }

    override fun isRefreshableWhenInvisible() = false

    companion object {
        private const val SAVED_STATE_STOP_TIME = "STOP_TIME"
    }
}
