package com.cylara.news.analytics.actions

/**
 * Module and action labels for whether the splash ad was sold.
 */
object SplashAdAction {
    // MODULE
    const val MODULE_SPLASH_AD: String = "splash ad"

    // ACTIONS
    const val SOLD: String = "splash sold"
    const val NOT_SOLD: String = "splash not sold"
}
