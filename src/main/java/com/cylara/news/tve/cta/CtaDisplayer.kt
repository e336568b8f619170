/*
 * Shows a call-to-action overlay inside the anchor view and hides it on a timer. show fills the
 * image and text, makes the overlay visible and schedules it to hide after 10 seconds. Tapping the
 * overlay opens the current metadata's Android store link with an ACTION_VIEW intent. When the
 * video controller changes visibility, the overlay's top margin is reset from a dimension resource
 * and the controller is brought in front of it.
 */
package com.cylara.news.tve.cta

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cylara.news.R
import com.cylara.news.databinding.LayoutCtaBinding
import com.cylara.news.model.tve.cta.CtaMetaData
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.Log
import com.cylara.news.view.TveVideoControllerView

class CtaDisplayer(private val anchorView: ViewGroup) : View.OnClickListener,
        TveVideoControllerView.OnVisibilityChangedListener {
    private var ctaMetaData: CtaMetaData? = null

    /**
     * One Runnable instance is kept so that removeCallbacks can cancel a hide that is still
     * pending.
     */
    private val ctaRunnable: Runnable by lazy {
        Runnable {
            ctaBinding.container.visibility = View.GONE
            // With the metadata cleared, taps do nothing until the next show.
            ctaMetaData = null
        }
    }

    /**
     * attachToRoot is true, so the inflated layout is added to anchorView as a child.
     */
    private val ctaBinding: LayoutCtaBinding by lazy {
        LayoutCtaBinding.inflate(
            LayoutInflater.from(anchorView.context),
            anchorView,
            true
        )
    }

    init {
        // Reading the binding here makes inflation and attachment happen at construction, not at
        // the first show.
        ctaBinding.container.setOnClickListener(this)
    }

    fun show(ctaMetaData: CtaMetaData) {
        this.ctaMetaData = ctaMetaData
        ctaBinding.run {
            ctaImageView.setImageURI(ctaMetaData.images.mobile)
            ctaDescription.text = ctaMetaData.text
            container.visibility = View.VISIBLE
        }

        hideAfterDelay()
    }


    override fun onClick(v: View) {
        ctaMetaData?.let {
            try {
                val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it.storeLink.android))
                v.context.startActivity(launchIntent)
            } catch (e: ActivityNotFoundException) {
                // A link that no installed app can open is only logged, so the app does not crash.
                Log.e(LOG_TAG, e.message)
            }
        }
    }

    /**
     * Any pending hide is removed first, so each show restarts the countdown: a show at 0 s and
     * another at 8 s hide the overlay at 18 s, not at 10 s.
     */
    private fun hideAfterDelay() {
        ctaBinding.container.removeCallbacks(ctaRunnable)
        ctaBinding.container.postDelayed(ctaRunnable, CTA_TIME_OUT)
    }

    override fun onVisibilityChanged(videoControllerView: TveVideoControllerView, isShowing: Boolean) {

        val ctaMarginTop = videoControllerView.context.resources.getDimension(R.dimen.tve_player_cta_margin_top).toInt()

        val marginTop = DeviceInfo.getValuesInDp(DeviceInfo.getValuesInPixel(ctaMarginTop))
        ctaBinding.container.let {
            // The cast requires anchorView to be a FrameLayout; any other parent throws
            // ClassCastException here.
            val params = it.layoutParams as FrameLayout.LayoutParams
            val marginLeft = 0
            val marginRight = 0
            params.setMargins(marginLeft, marginTop, marginRight,0)
            params.marginStart=0
            params.marginEnd=0
            it.layoutParams = params
        }
        // This keeps the controller drawn above the overlay within their shared parent.
        videoControllerView.bringToFront()
    }

    companion object {
        private const val CTA_TIME_OUT: Long = 10 * 1000
        private val LOG_TAG = CtaDisplayer::class.java.simpleName
    }

}
