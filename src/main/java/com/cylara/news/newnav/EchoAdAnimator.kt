/*
 * Shows a banner ad's container, then after three seconds lets the next scroll fade the banner out
 * and pass it to the displayer. The constructor arms a delayed flag on the parent, and onScrolled
 * starts a one-second fade when the flag is set. The flag is cleared at once, so each arming
 * starts only one fade.
 */
package com.cylara.news.newnav

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.view.NBCAdView

class EchoAdAnimator(val bannerAdView: NBCAdView, val adDisplayer: EchoAdDisplayer) :
    RecyclerView.OnScrollListener() {

    private var needToRemoveAd = false

    init {
        bannerAdView.parent.run {
            if (this is ViewGroup) {
                visibility = View.VISIBLE
                postDelayed({ needToRemoveAd = true }, 3000)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (needToRemoveAd) {
            animateBannerAdView()
        }
    }

    private fun animateBannerAdView() {
        bannerAdView.animate().alpha(0f).setDuration(1000).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                bannerAdView.parent.run {
                    // Detaches only while the parent is still a visible ViewGroup, and sets alpha
                    // back to 1 so the banner is not left invisible where the displayer puts it.
                    if (this is ViewGroup && visibility == View.VISIBLE) {
                        removeView(bannerAdView)
                        adDisplayer.displayAd(bannerAdView)
                        bannerAdView.alpha = 1f
                    }
                }
            }
        }).start()
        needToRemoveAd = false
    }
}
