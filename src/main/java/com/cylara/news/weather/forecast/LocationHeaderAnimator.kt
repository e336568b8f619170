/*
 * Animates the weather header's location name sliding out and back in when the user steps between
 * locations, and enables or dims the previous and next buttons depending on whether the view model
 * reports a neighbouring location. A click on next or previous records a slide direction and asks
 * the view model to switch. animate() then slides using that recorded direction, which resets to
 * none once the slide-in finishes. The sorted list passed to setLocations is the shared state used
 * for every button check. Tapping the name opens the location screen and logs an analytics action.
 */
package com.cylara.news.weather.forecast

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.WeatherLayoutBinding
import com.cylara.news.other.Launcher
import com.cylara.news.other.WeatherLookUpHelper
import com.cylara.news.viewmodel.WeatherOverviewViewModel
import com.cylara.news.weather.WeatherViewModel

class LocationHeaderAnimator(
    val binding: WeatherLayoutBinding,
    val viewModel: WeatherViewModel
) : View.OnClickListener {

    /**
     * Sign multipliers applied to the header width. Next slides the name out to the left and in
     * from the right, previous does the reverse. None moves it by zero, so the text is only
     * swapped after the 500 ms animation.
     */
    companion object {
        const val DIRECTION_NONE = 0F
        const val DIRECTION_NEXT = 1F
        const val DIRECTION_PREVIOUS = -1F
    }

    private var locations = listOf<TwcLocation>()

    fun setLocations(locations: List<TwcLocation>) {
        // TwcLocation must be comparable for sorted(). The button checks look up neighbours in
        // this sorted order.
        this.locations = locations.sorted()
        setButtonStates(viewModel.effectiveLocation)
    }

    fun animate(newLocation: TwcLocation?) {
        // Uses the direction left by the last onClick. Without a click first it is DIRECTION_NONE
        // and nothing moves.
        slideOutOldLocationName(newLocation, direction)
        setButtonStates(newLocation)
    }

    private var direction = DIRECTION_NONE

    init {
        binding.locationName?.setOnClickListener(this)
        binding.previousButton?.setOnClickListener(this)
        binding.nextButton?.setOnClickListener(this)
    }

    private fun slideOutOldLocationName(location: TwcLocation?, direction: Float) {
        // A missing header gives width 0 and so no movement. Example: width 1080 with
        // DIRECTION_NEXT gives toX = 1080 * -1 = -1080, which is off the left edge.
        val translateWidth = binding.header?.width ?: 0
        val animation = TranslateAnimation(0f, translateWidth * -direction, 0f, 0f)
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // The text is replaced while the view is off-screen and hidden, and only then does the
            // slide-in start, so the new name never appears in the old position.
            override fun onAnimationEnd(animation: Animation) {
                binding.locationName?.apply {
                    visibility = View.GONE
                    text = WeatherLookUpHelper().getWeatherForecastTitle(context, location)
                }
                slideInNewLocationName(location, direction)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding.locationName?.startAnimation(animation)
    }

    private fun slideInNewLocationName(location: TwcLocation?, direction: Float) {
        val translateWidth = binding.header?.width ?: 0
        // Mirror of the slide-out. For next, fromX = +width, so the name enters from the right and
        // ends at 0.
        val animation = TranslateAnimation(translateWidth * direction, 0f, 0f, 0f)
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The view becomes visible as it starts entering. Its left icon is set from the
                // location type and its right icon is the add-location drawable.
                binding.locationName?.apply {
                    visibility = View.VISIBLE
                    setCompoundDrawablesWithIntrinsicBounds(
                        WeatherOverviewViewModel.getLocationTypeIcon(location, context),
                        0,
                        R.drawable.add_location,
                        0
                    )
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                // Resetting here means a later animate() call that no click triggered swaps the
                // text without sliding.
                this@LocationHeaderAnimator.direction =
                    DIRECTION_NONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding.locationName?.startAnimation(animation)
    }

    private fun setButtonStates(selectedLocation: TwcLocation?) {
        //Update the button states after a short delay.
        binding.root.postDelayed({
            binding.previousButton?.apply {
                val hasPrevious = viewModel.previousLocation(
                    locations,
                    selectedLocation
                ) != null
                // With no neighbour the listener is removed and the icon drops to alpha 65 of 255,
                // so it looks disabled.
                setOnClickListener(if (hasPrevious) this@LocationHeaderAnimator else null)
                imageAlpha = if (hasPrevious) 255 else 65
            }

            binding.nextButton?.apply {
                val hasNext = viewModel.nextLocation(
                    locations,
                    selectedLocation
                ) != null
                setOnClickListener(if (hasNext) this@LocationHeaderAnimator else null)
                imageAlpha = if (hasNext) 255 else 65
            }
        }, 200)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.next_button -> {
                direction = DIRECTION_NEXT
                viewModel.switchToNextLocation()
            }
            R.id.previous_button -> {
                direction = DIRECTION_PREVIOUS
                viewModel.switchToPreviousLocation()
            }
            R.id.location_name -> {
                // Precondition: the clicked view's context must be an NbcActivity, or this cast
                // throws.
                Launcher.launchLocationActivity(v.context as NbcActivity, true)
                AnalyticsManager.getInstance()
                    .trackOverlayAsAction(OverlayAction("Weather Settings: Locations"))
            }
        }
    }
}
