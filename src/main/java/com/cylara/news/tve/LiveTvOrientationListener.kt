/*
 * Watches device tilt and, when the activity is locked to portrait or landscape and the device
 * physically reaches that same orientation, hands rotation back to the sensor. Readings arrive
 * from OrientationEventListener once it is enabled.
 */
package com.cylara.news.tve

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import java.lang.ref.WeakReference

class LiveTvOrientationListener(val activity: Activity) : OrientationEventListener(activity) {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    public override fun onOrientationChanged(orientation: Int) {
        // Returns without doing anything once the weak reference is cleared.
        val currentActivity = activityRef.get() ?: return
        // Either landscape side counts: 95 lies inside the open window 80..100 around 90, so a
        // landscape lock is released.
        if (epsilonCheck(orientation, LEFT_LANDSCAPE) || epsilonCheck(orientation, RIGHT_LANDSCAPE)) {
            if (isLandscape(currentActivity)) {
                currentActivity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        } else if (epsilonCheck(orientation, PORTRAIT) && isPortrait(currentActivity)) {
            currentActivity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    private fun isPortrait(activity: Activity): Boolean {
        return activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun isLandscape(activity: Activity): Boolean {
        return activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Open interval b ± EPSILON: for PORTRAIT that is -9..9, so a reading of 355 does not match.
     */
    private fun epsilonCheck(a: Int, b: Int): Boolean {
        return (a > b - EPSILON) && (a < b + EPSILON)
    }

    companion object {
        private const val EPSILON = 10
        private const val PORTRAIT = 0
        private const val RIGHT_LANDSCAPE = 270
        private const val LEFT_LANDSCAPE = 90
    }
}
