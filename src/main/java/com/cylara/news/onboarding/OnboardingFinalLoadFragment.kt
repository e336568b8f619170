/*
 * Inflates the fragment_onboarding_final_load layout; the fragment keeps no state and has no logic
 * of its own, so everything it shows comes from that layout.
 */
package com.cylara.news.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cylara.news.R

/**
 * Last onboarding screen: covers the pages with the station branding and a progress indicator
 * while OnBoardingActivity waits for the navigation menu, the weather and the alert settings
 * before it opens the home screen.
 */
class OnboardingFinalLoadFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_onboarding_final_load, container, false)
    }
}
