/*
 * Fades the radar fragment's ad view to fully transparent over three seconds on an accelerating
 * curve, then sets it to GONE once the animation ends; it touches views, so it must run on the
 * main thread.
 */
package com.cylara.news.weather.interactiveradar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator

class AdFadeRunnable(private val fragment: InteractiveRadarFragment) : Runnable {

    override fun run() {
        // The shared flag is cleared before the fade starts, so it already reads false during the
        // whole three-second animation.
        InteractiveRadarFragment.isAdVisible = false
        val fadeOut = ObjectAnimator.ofFloat(fragment.binding.adView, "alpha", 0.0f)
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.duration = 3000

        val animatorListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                fragment.binding.adView.visibility = View.GONE
            }
        }

        fadeOut.addListener(animatorListener)
        fadeOut.start()
    }

}
