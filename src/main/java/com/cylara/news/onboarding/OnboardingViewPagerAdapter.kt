/*
 * Defines fixed zero-based page indices: alerts, then location, then TVE.
 */
package com.cylara.news.onboarding

class OnboardingViewPagerAdapter() {
    companion object {
        const val ALERTS_PAGE = 0
        const val LOCATION_PAGE = 1
        const val TVE_PAGE = 2
    }
}
