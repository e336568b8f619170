/*
 * Recycler view holder that fills its LinearLayout with a medium-rectangle weather ad. It loads at
 * most once per setRequestNewAd(…, true), because the load clears the request flag.
 */
package com.cylara.news.weather.forecast

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdSize
import com.cylara.news.R
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NbcRecyclerView

class WeatherBoxAdViewHolder(itemView: View, private val adListener: NBCAdView.NBCAdListener) :
    NbcRecyclerView.ViewHolder(itemView) {

    /**
     * Precondition: the item view must be a LinearLayout, or construction throws.
     */
    private val layout: LinearLayout = itemView as LinearLayout
    private var currentLocation: TwcLocation? = null
    private var shouldRequestNewAd: Boolean = true

    init {
        layout.setBackgroundColor(ContextCompat.getColor(layout.context, R.color.divider_white))
    }

    fun setRequestNewAd(currentLocation: TwcLocation?, requestNewAd: Boolean) {
        this.currentLocation = currentLocation
        shouldRequestNewAd = requestNewAd
    }

    override fun updateContent(position: Int) {
        loadAd()
    }

    private fun loadAd() {
        // Rebinds after the first load return here, which keeps the ad already showing.
        if (!shouldRequestNewAd) {
            return
        }
        // The previous ad view is removed first, so the box never holds more than one ad.
        layout.removeAllViews()
        val context = layout.context
        val adView = NBCAdView(context)
        layout.addView(adView)
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            .setAdUnit(NBCAdView.WEATHER_CATEGORY)
            .setContentUrl(NBCAdView.WEATHER_PATH)
            .setAdListener(adListener)
            .loadAd()
        // Cleared after the load starts, so scrolling this row back into view does not request a
        // new ad until setRequestNewAd enables it again.
        shouldRequestNewAd = false;
    }
}
