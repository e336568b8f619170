/*
 * Shows the live TV onboarding page, using the manifest's third onboarding page for its texts. Its
 * GIF gets a controller listener only once the shared start signal reaches 2. Headline, message
 * and the primary button label fall back to string resources chosen by whether watching live TV is
 * enabled. After the activity is created the button is restyled as a positive button, and clicking
 * it logs the action and advances the onboarding.
 */
package com.cylara.news.onboarding

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.utils.ManifestUtils

class OnboardingTveFragment : OnboardingFragment(), View.OnClickListener {

    /**
     * Index 2; null when the manifest or that page is missing, which sends each getter to its
     * fallback.
     */
    private val onboardingPage by lazy {
        onboardingViewModel.manifest?.onboarding?.onboardingPages?.getOrNull(2)
    }

    /**
     * Returned from getGifStartObserver. Only the value 2 calls setGifControllerListener; null and
     * every other value are ignored.
     */
    private val startGifObserver = object : Observer<Int> {
        override fun onChanged(integer: Int?) {

            if(integer!= null && integer == 2){
                setGifControllerListener()
            }
        }

    }

    private var isOverlayCallSent = false

    override fun getImagePlaceHolderResId() = R.drawable.onboardinglivetv

    override fun getGifRes() = R.raw.onboarding_tve

    override fun getGifStartObserver() = startGifObserver

    /**
     * The elvis binds before the if. For example, with no page title and live TV enabled, the
     * live-enabled title string is used.
     */
    override fun getHeadlineText() = onboardingPage?.pageTitle
        ?: if (ManifestUtils.getInstance()
                .isWatchLiveTvEnabled
        ) getString(R.string.onboarding_tve_title_live_enabled)
        else getString(R.string.onboarding_tve_title_live_disabled)

    override fun getMessageText() = SpannableString(
        onboardingPage?.pageMessage
            ?: if (ManifestUtils.getInstance()
                    .isWatchLiveTvEnabled
            ) getString(R.string.onboarding_tve_message_live_enabled)
            else getString(R.string.onboarding_tve_message_live_disabled)
    )

    /**
     * No resource fallback here, so this is null when the page or its flavor message is missing.
     */
    override fun getMessageFlavorText() = onboardingPage?.pageFlavorMessage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the same page-then-live-TV fallback as the texts, applied once the view exists.
        onboardingButton.text = onboardingPage?.buttonTitlePrimary
            ?: if (ManifestUtils.getInstance()
                    .isWatchLiveTvEnabled
            ) getString(R.string.onboarding_tve_postive_button_live_enabled)
            else getString(R.string.onboarding_tve_postive_button_live_disabled)
        // The context!! calls throw if the fragment is detached here.
        onboardingButton.background = ContextCompat.getDrawable(
            context!!,
            R.drawable.onboarding_positive_button_background
        )
        onboardingButton.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag is set after tracking, so the overlay is reported only once per instance.
        if (isVisibleToUser && !isOverlayCallSent) {
            AnalyticsManager.getInstance()
                .trackOverlayAsAction(OverlayAction("Get Started"))
            isOverlayCallSent = true
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id is ignored.
        if (v?.id == R.id.onboardingButton) {
            AnalyticsManager.getInstance()
                .trackAction(GET_STARTED, "onboarding")
            onboardingViewModel.goToNext()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OnboardingTveFragment {
            // Attaches an empty arguments bundle, so arguments is non-null in onCreate.
            return OnboardingTveFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }

        private const val GET_STARTED = "get started"
    }


}
