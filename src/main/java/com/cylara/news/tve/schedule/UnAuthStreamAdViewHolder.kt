/*
 * Shows a banner ad row in the TV schedule list and tells an optional listener when an ad loads.
 * Construction finds the container, gets the activity-scoped TveScheduleViewModel and starts
 * loading an NBCAdView into the container. The ad listener then shows or hides the ad depending on
 * the outcome.
 */
package com.cylara.news.tve.schedule

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.cylara.news.R
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NBCAdView

class UnAuthStreamAdViewHolder(itemView: View,isFullSchedule : Boolean) : RecyclerView.ViewHolder(itemView) {

    private val adView : FrameLayout by lazy { itemView.findViewById(R.id.tlmdAdLayout) }
    private var listener : OnAdRefreshListener? = null

    private val adListener = object : NBCAdView.NBCAdListener {
        // The parameter shadows the container field, so this shows and pads the loaded ad itself:
        // a full schedule gets 14 at top and bottom, otherwise only at the bottom. A load before
        // setOnAdRefreshListener is not forwarded.
        override fun onAdLoaded(adView: NBCAdView) {
            adView.visibility = View.VISIBLE
            if (isFullSchedule) {
                adView.setPadding(0, DeviceInfo.getValuesInPixel(14), 0, DeviceInfo.getValuesInPixel(14))
            } else {
            adView.setPadding(0, 0, 0, DeviceInfo.getValuesInPixel(14))
            }

            listener?.apply {
                onAdRefresh()
            }
        }

        // Hides the whole container, so a failed slot takes no space.
        override fun onAdFailed() {
            this@UnAuthStreamAdViewHolder.adView.visibility = View.GONE
        }
    }

    private var tveScheduleViewModel: TveScheduleViewModel

    init {
        val context = adView.context
        // The cast throws unless the context is a FragmentActivity, and the view model is shared
        // with that activity.
        tveScheduleViewModel = ViewModelProvider(context as FragmentActivity).get(TveScheduleViewModel::class.java)
        NBCAdView(context).also {
            adView.addView(it)
            it.setAdSize(AdSize.BANNER)
                    .setAdUnit("live").setContentUrl("/tve")
                    .setAdListener(adListener)
                    .loadAd()
        }
    }

    fun setOnAdRefreshListener(listener: OnAdRefreshListener) {
        this.listener = listener
    }

    interface OnAdRefreshListener {
        fun onAdRefresh()
    }

}
