/*
 * Single shared CPAuthManager logout callback whose only effect on success is a debug log line.
 */
package com.cylara.news.tve

import com.cylara.cpc.auth.CPAuthManager
import com.cylara.news.utils.Log

internal object TveFragmentLogoutCallback : CPAuthManager.LogoutCallback {

    override fun onLogoutSuccess() {
        Log.d(TveFragment.LOG_TAG, "Logged out from CPC automatically")
    }
}
