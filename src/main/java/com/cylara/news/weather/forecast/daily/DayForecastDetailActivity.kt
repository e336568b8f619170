/*
 * Shows the forecast for one day picked from a list of daily forecasts passed in the Intent, with
 * a scrolling row of radio-button tabs (one per day), horizontal flings to step between days and a
 * banner ad. onCreate reads the list and position (saved state overrides the position), builds the
 * tabs, then selectTab checks a tab and calls updateForecastDetailFor, which pushes the day into
 * the view model and redraws the toolbar, charts and background. currentPosition is shared by the
 * fling handler, tab clicks and state saving. The ad first floats over the root view; once loaded,
 * space is reserved for it, and from three seconds later the next user interaction fades it out
 * and moves it into adHolder.
 */
package com.cylara.news.weather.forecast.daily

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdSize
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.data.room.model.weather.Day
import com.cylara.news.databinding.DayForecastDetailViewBinding
import com.cylara.news.other.ImageHelper
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.NBCAdView.NBCAdListener

import kotlin.math.abs

class DayForecastDetailActivity : NbcActivity(), View.OnClickListener {
  /**
   * Set only from the Intent; onCreate finishes the activity when it is null, so later code
   * dereferences it with !!.
   */
  private var dayForecastList: ArrayList<Day>? = null
  /**
   * Index of the shown day in dayForecastList and of its tab in dayForecastTab, which holds one
   * button per list entry in the same order.
   */
  private var currentPosition = 0
  private var gestureDetector: GestureDetector? = null
  private lateinit var binding: DayForecastDetailViewBinding
  private lateinit var viewModel: DayForecastDetailViewModel
  private var bannerAdView: NBCAdView? = null
  private var adViewContainer: RelativeLayout? = null
  private var adHeight = 0
  /**
   * Set by the tab strip's touch listener so that dispatchTouchEvent skips the fling detector for
   * the next event, letting the strip scroll itself.
   */
  private var swipeEnabled = false
  /**
   * Becomes true three seconds after an ad loads; the next user interaction then fades the ad and
   * moves it into adHolder.
   */
  private var needToRemoveAd = false
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.inflate(
        layoutInflater,
        R.layout.day_forecast_detail_view,
        null,
        false
    )
    setContentView(binding.rootView, 0)
    showHomeButtonWithShadow()
    setTitleTextColor(ContextCompat.getColor(this, R.color.navy_blue))
    readIntent()
    // Without a list there is nothing to show, so the activity closes before the view model is
    // touched.
    if (dayForecastList == null) {
      finish()
      return
    }
    if (savedInstanceState != null) {
      currentPosition = savedInstanceState.getInt(STATE_CURRENT_POSITION, 0)
    }

    viewModel = ViewModelProvider(this).get(DayForecastDetailViewModel::class.java)
    // currentPosition must be a valid index here, so the caller of getIntent must pass a non-empty
    // list and an in-range position.
    val day = dayForecastList!![currentPosition]
    viewModel.setDay(day)
    binding.viewModel = viewModel

    // Returns false so the strip still handles the touch itself; the flag only affects how
    // dispatchTouchEvent routes the next event.
    binding.dayForecastTabLayout.setOnTouchListener { _, _ ->
      swipeEnabled = true
      false
    }

    gestureDetector =
      GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
          e1: MotionEvent?,
          e2: MotionEvent?,
          velocityX: Float,
          velocityY: Float
        ): Boolean {
          if (e1 == null || e2 == null) {
            return super.onFling(e1, e2, velocityX, velocityY)
          }
          // dx is positive when the finger moves left: from x 500 to x 300 gives dx 200, which
          // passes the 120 px limit and advances to the next day.
          val dx = e1.x - e2.x
          val dy = abs(e1.y - e2.y)
          // A fling that drifts more than 120 px vertically is not treated as a day change.
          if (dy > 120) return false
          if (abs(dx) > 120) {
            // At either end of the list the fling is still consumed and returns true, but the
            // position stays the same.
            if (dx > 0 && currentPosition < dayForecastList!!.size - 1) {
              currentPosition++
              selectTab(currentPosition)
            } else if (dx <= 0 && currentPosition > 0) {
              currentPosition--
              selectTab(currentPosition)
            }
          } else {
            return super.onFling(e1, e2, velocityX, velocityY)
          }
          return true
        }
      })

    setupTabs()
    selectTab(currentPosition)
    showAds(findViewById(R.id.root_view))
  }

  private fun readIntent() {
    intent.extras?.let {
      dayForecastList = it.getParcelableArrayList(ARGS_DAY_FORECAST)
      currentPosition = it.getInt(ARGS_POSITION, 0)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(STATE_CURRENT_POSITION, currentPosition)
  }

  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    // While events keep reaching the tab strip its listener sets the flag again on each dispatch,
    // so after the first event of that touch the detector is bypassed.
    return if (swipeEnabled) {
      swipeEnabled = false
      super.dispatchTouchEvent(event)
    } else {
      // A recognised fling returns true and skips normal dispatch, so the views beneath do not
      // also get that event.
      gestureDetector!!.onTouchEvent(event) || super.dispatchTouchEvent(event)
    }
  }

  override fun onUserInteraction() {
    super.onUserInteraction()
    animateEchoAd()
  }

  override fun onClick(v: View) {
    if (v is RadioButton) {
      // The tab index equals the list index because setupTabs adds buttons in list order; this
      // path does not scroll the strip.
      currentPosition = binding.dayForecastTab.indexOfChild(v)
      val day = dayForecastList!![currentPosition]
      updateForecastDetailFor(day)
      AnalyticsManager.getInstance().trackAction("7 day other day tap", "forecast landing")
    }
  }

  private fun setupTabs() {
    val group = binding.dayForecastTab
    // orEmpty lets this run without a null check, though onCreate has already returned if the list
    // is null.
    for (day in dayForecastList.orEmpty()) {
      val button = LayoutInflater.from(this).inflate(
          R.layout.day_forecast_radio_button,
          group,
          false
      ) as RadioButton
      button.text = day.getShortDay()
      button.setOnClickListener(this)
      group.addView(button)
    }
  }

  private fun selectTab(position: Int) {
    val radioButton = binding.dayForecastTab.getChildAt(position) as RadioButton
    radioButton.isChecked = true
    // Posted so the scroll happens after layout, when radioButton.left holds its real offset.
    binding.dayForecastTabLayout.post {
      binding.dayForecastTabLayout.smoothScrollTo(radioButton.left, 0)
    }

    val day = dayForecastList!![position]
    updateForecastDetailFor(day)
  }

  private fun updateForecastDetailFor(day: Day) {
    viewModel.setDay(day)
    binding.toolbar.title = day.getTitleDate()
    binding.percipPieChart.setValue(
        viewModel.precipitationChance,
        getString(R.string.percentage), getString(R.string.precip)
    )
    binding.humidityPieChart.setValue(
        viewModel.relativeHumidity,
        getString(R.string.percentage), getString(R.string.humidity)
    )
    binding.windPieChart.setValue(
        viewModel.windSpeed, viewModel.windDirectionCardinal,
        getString(R.string.wind)
    )

    val backgroundImage = binding.backgroundImage
    val overview = binding.dayForecastOverview
    // The overview's height is only known after layout, so sizing waits for the next pre-draw
    // pass.
    overview.viewTreeObserver.addOnPreDrawListener(object :
      ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        // Removed at once so this runs a single time per call; each day change adds a new
        // listener.
        overview.viewTreeObserver.removeOnPreDrawListener(this)

        backgroundImage.layoutParams.height = binding.dayForecastOverview.height
        binding.backgroundImage.requestLayout()
        backgroundImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Posted so the bitmap loads after requestLayout has applied the new height, using the
        // overview's current height as the target.
        binding.backgroundImage.post {
          ImageHelper.loadBitmap(
              binding.backgroundImage, viewModel.backgroundImage,
              DeviceInfo.getDeviceWidth(), binding.dayForecastOverview.height
          )
        }
        return true
      }
    })
  }

  private fun showAds(rootView: ViewGroup?) {
    if (rootView == null) {
      return
    }
    // Kept GONE until the ad loads, so nothing shows if loading fails.
    adViewContainer = LayoutInflater.from(this)
      .inflate(R.layout.view_ad, rootView, false) as RelativeLayout
    adViewContainer!!.setVisibility(View.GONE)
    val adParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    val nbcAdView = NBCAdView(this)
    adViewContainer!!.addView(nbcAdView)
    nbcAdView
      .setAdSize(AdSize.BANNER)
      .setAdUnit(NBCAdView.WEATHER_CATEGORY)
      .setContentUrl(NBCAdView.WEATHER_PATH)
      .setAdListener(listener)
      .setLifeCycleOwner(this)
      .loadAd()

    // A view can have only one parent, so any existing parent is cleared before adding it to
    // rootView.
    if (adViewContainer!!.getParent() != null) {
      (adViewContainer!!.getParent() as ViewGroup).removeView(adViewContainer)
    }
    rootView.addView(adViewContainer, adParams)
    // Record the ad container height once it has been laid out
    adViewContainer!!.viewTreeObserver.addOnPreDrawListener(object :
      ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        adViewContainer!!.viewTreeObserver.removeOnPreDrawListener(this)
        adHeight = adViewContainer!!.height
        return true
      }
    })
  }

  private val listener: NBCAdListener = object : NBCAdListener {
    override fun onAdLoaded(adView: NBCAdView) {
      bannerAdView = adView
      binding.adHolder.visibility = View.VISIBLE
      adViewContainer!!.setVisibility(View.VISIBLE)
      adViewContainer!!.viewTreeObserver.addOnPreDrawListener(object :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
          adViewContainer!!.viewTreeObserver.removeOnPreDrawListener(this)
          adHeight = adViewContainer!!.height
          // adHolder's height becomes the ad's height plus DeviceInfo.getValuesInPixel(10), so the
          // overlaid ad does not cover content.
          setBottomAdParams(adHeight + DeviceInfo.getValuesInPixel(10))
          return true
        }
      })
      // Arms the fade-out; animateEchoAd does nothing before this runs.
      adViewContainer!!.postDelayed({ needToRemoveAd = true }, 3000)
    }

    override fun onAdFailed() {}
  }

  private fun animateEchoAd() {
    if (!needToRemoveAd) return
    bannerAdView!!.animate().alpha(0F).setListener(adAnimationListener).start()
  }

  private val adAnimationListener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
    // Moves the container from the root overlay into adHolder, lets adHolder wrap its content
    // again and restores full alpha so the ad appears in its new place.
    override fun onAnimationEnd(animation: Animator) {
      needToRemoveAd = false
      (adViewContainer!!.parent as ViewGroup).removeView(adViewContainer)
      setBottomAdParams(ViewGroup.LayoutParams.WRAP_CONTENT)
      binding.adHolder.addView(adViewContainer)
      bannerAdView!!.alpha = 1F
      super.onAnimationEnd(animation)
    }
  }

  fun setBottomAdParams(height: Int) {
    binding.adHolder.layoutParams.height = height
    binding.adHolder.requestLayout()
  }

  companion object {
    private const val ARGS_DAY_FORECAST = "args_day_forecast"
    private const val ARGS_POSITION = "args_position"
    private const val STATE_CURRENT_POSITION = "current_position"
    /**
     * position defaults to 0 and must index into dayForecast, which onCreate reads without a
     * bounds check.
     */
    fun getIntent(context: Context, dayForecast: ArrayList<Day>, position: Int = 0): Intent {
      val intent = Intent(context, DayForecastDetailActivity::class.java)
      intent.putParcelableArrayListExtra(ARGS_DAY_FORECAST, dayForecast)
      intent.putExtra(ARGS_POSITION, position)
      return intent
    }
  }
}
