/*
 * Names the sponsored content module and the paid click, organic click and paid scroll actions
 * reported within it.
 */
package com.cylara.news.analytics.actions

object TaboolaAction {

    // Taboola sponsored content Module
    const val MODULE_TABOOLA_SPONSORED_CONTENT = "Taboola sponsored content"

    //Taboola Actions
    const val PAID_TABOOLA_CLICK = "paid Taboola click"
    const val ORGANIC_TABOOLA_CLICK = "organic Taboola click"
    const val PAID_TABOOLA_SCROLL = "paid Taboola scroll"

}
