/*
 * Supplies the weather step of onboarding by overriding OnboardingFragment hooks for headline,
 * message, flavor text, placeholder image, animation and animation-start observer. Text comes from
 * the second onboarding page in the view model's manifest when one exists, otherwise from string
 * resources. The message has the weather brand name formatted in, and that name is then bold and
 * italic wherever it is found. The flavor line shows only without coarse location permission, and
 * a tap on the onboarding button sets a view-model flag instead of asking for the permission here.
 * An analytics overlay action is sent the first time the fragment becomes visible.
 */
package com.cylara.news.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction

class OnboardingWeatherFragment : OnboardingFragment(), View.OnClickListener {

    /**
     * Lets setUserVisibleHint track the overlay at most once per instance; it is not saved in the
     * bundle, so a recreated fragment can send it again.
     */
    private var isOverlayCallSent: Boolean = false

    /**
     * Index 1 is the second onboarding page; this is null if the manifest, the list or that page
     * is missing, and each text getter then falls back to a resource string.
     */
    private val onboardingPage by lazy {
        onboardingViewModel.manifest?.onboarding?.onboardingPages?.getOrNull(1)
    }

    /**
     * Checked on first access and then cached, so a grant made later while this instance lives
     * does not change it; with no context it counts as granted and the flavor text stays hidden.
     */
    private val hasLocationPermission by lazy {
        if (context != null) {
            ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.let { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageFlavorTextView.text = getString(R.string.onboarding_weather_flavor)
        // The flavor text only matters while permission is missing.
        messageFlavorTextView.visibility = if (hasLocationPermission) View.GONE else View.VISIBLE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Both conditions are needed: the hint can be set repeatedly as the pager moves, and only
        // a visible transition is tracked.
        if (!isOverlayCallSent && isVisibleToUser) {
            AnalyticsManager.getInstance().trackOverlayAsAction(
                OverlayAction("Onboarding Weather Location Setting")
            )
            isOverlayCallSent = true
        }
    }

    override fun getImagePlaceHolderResId(): Int? {
        return R.drawable.onboardingweather
    }

    override fun getGifRes(): Int {
        return R.raw.onboarding_weather
    }

    /**
     * Only the value 1 starts the GIF listener; null and every other value are ignored.
     */
    private val startGifObserver = object : Observer<Int> {
        override fun onChanged(integer: Int?) {
            if (integer != null && integer == 1) {
                setGifControllerListener()
            }
        }
    }

    override fun getGifStartObserver(): Observer<Int> {
        return startGifObserver
    }

    override fun getHeadlineText(): String {
        return onboardingPage?.pageTitle
            ?: getString(R.string.onboarding_weather_title)
    }

    override fun getMessageText(): SpannableString {
        val weatherBrand = getString(R.string.weather_brand_name)
        // A missing or empty page message uses the resource template; otherwise the page message
        // itself is the format string, e.g. "Get %s alerts" with brand B becomes "Get B alerts".
        val message = onboardingPage?.pageMessage.let {
            if (it.isNullOrEmpty())
                getString(R.string.onboarding_weather_message, weatherBrand)
            else
                String.format(onboardingPage!!.pageMessage!!, weatherBrand)
        }
        val onboardingWeatherMessage = SpannableString(message)
        // Only the first occurrence is found; with "Get B alerts" it is 4, so the styled range is
        // 4 up to 4 plus the brand length.
        val startWeatherIndex = onboardingWeatherMessage.indexOf(weatherBrand)
        val endWeatherIndex = startWeatherIndex + weatherBrand.length

        // The brand name may be absent from a custom page message
        if (startWeatherIndex >= 0) {
            // Two separate style spans over the same range give bold and italic together.
            onboardingWeatherMessage.setSpan(
                StyleSpan(Typeface.BOLD),
                startWeatherIndex,
                endWeatherIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            onboardingWeatherMessage.setSpan(
                StyleSpan(Typeface.ITALIC),
                startWeatherIndex,
                endWeatherIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return onboardingWeatherMessage
    }

    override fun getMessageFlavorText(): String {
        return onboardingPage?.pageFlavorMessage
            ?: getString(R.string.onboarding_weather_flavor)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sets the flag to true; this fragment does not request the permission itself.
            R.id.onboardingButton -> {
                onboardingViewModel.shouldShowPermissionRequest.value = true
            }
        }
    }

    companion object {
        const val MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 8329

        @JvmStatic
        fun newInstance() = OnboardingWeatherFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
