/*
 * Crash listener whose shouldAutoUploadCrashes always returns true, so reports upload without a
 * prompt.
 */
package com.cylara.news

import net.hockeyapp.android.CrashManagerListener

internal class NbcNewsDebugCrashListener : CrashManagerListener() {
    override fun shouldAutoUploadCrashes(): Boolean {
        return true
    }
}
