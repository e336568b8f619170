/*
 * Recycler view holder that fills its LinearLayout with a fresh banner-size weather ad on each
 * bind while ad requests are enabled. setRequestNewAd switches that on or off.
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

class WeatherBannerAdViewHolder(itemView: View, private val listener: NBCAdView.NBCAdListener) :
    NbcRecyclerView.ViewHolder(itemView) {

    /**
     * Precondition: the item view must be a LinearLayout, or construction throws.
     */
    private val layout: LinearLayout = itemView as LinearLayout
    private var currentLocation: TwcLocation? = null
    private var shouldRequestNewAd: Boolean = true

    init {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.divider_white))
    }

    fun setRequestNewAd(currentLocation: TwcLocation?, requestNewAd: Boolean) {
        this.currentLocation = currentLocation
        shouldRequestNewAd = requestNewAd
    }

    override fun updateContent(position: Int) {
        loadAd()
    }

    private fun loadAd() {
        // The flag is never cleared here, so every bind reloads the ad until setRequestNewAd turns
        // it off.
        if (!shouldRequestNewAd) {
            return
        }
        // The previous ad view is removed first, so the row never holds more than one ad.
        layout.removeAllViews()
        val adView = NBCAdView(layout.context)
        layout.addView(adView)

        adView.setAdSize(AdSize.BANNER)
            .setAdUnit(NBCAdView.WEATHER_CATEGORY)
            .setContentUrl(NBCAdView.WEATHER_PATH)
            .setAdListener(listener)
            .loadAd()
    }

}
