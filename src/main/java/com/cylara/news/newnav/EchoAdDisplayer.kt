/*
 * Receives a banner ad to show elsewhere, and removes it on request.
 */
package com.cylara.news.newnav

import com.cylara.news.view.NBCAdView

interface EchoAdDisplayer {
    fun displayAd(bannerAd: NBCAdView)

    fun removeAd()
}
