/*
 * Keeps a map view's play, past and future buttons, seek bar, start and end labels and timestamp
 * view in step with the active raster layer's time frames. Taps and seek bar drags become map
 * calls that set looping or static mode, the time display mode, or a frame by index or time. The
 * map's delegate callbacks then update the play icon, the seek bar range and position, the labels
 * and the now indicator. Loop times from the latest frame callback are cached and read later when
 * the seek bar moves. The isNewLayer flag ties a layer change to the next loop-times callback, so
 * that callback jumps to the current time.
 */
package com.cylara.news.weather.interactiveradar

import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.databinding.PlayControlsBinding
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.weather.TimeStampView
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapSelectMode
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.map.WSIRasterLayerLoopTimes
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time-related library call interface handling for the [WSIMapView] is here.
 */
class TimeDisplayController(
    private val newUi: Boolean = false,
    private val timeControlsLayout: PlayControlsBinding,
    private val wsiMapView: WSIMapView,
    private val timeStampView: TimeStampView?,
    private val layerChangeListener: (layer: WSIMapRasterLayer) -> Unit
) : WsiMapDefaultDelegate(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set when the user releases the seek bar, so the next frame callback keeps the chosen index
     * instead of forcing 0; that callback clears it.
     */
    private var isTracked: Boolean = false
    /**
     * Becomes true on the first play or pause tap and is never cleared, so from then on
     * onProgressChanged always shows a clock time rather than "NOW".
     */
    private var shouldShowTime: Boolean = false
    /**
     * Loop times from the latest frame callback; while this is null, onProgressChanged does
     * nothing.
     */
    private var timeStampLoopTimes: WSIRasterLayerLoopTimes? = null
    /**
     * True from construction or a layer change until the next loop-times callback, which then
     * jumps to now instead of passing -1.
     */
    private var isNewLayer: Boolean = false
    private var currentMillis = 0L

    /**
     * Listeners are registered while the object is built, so the controls respond at once.
     * isNewLayer starts true, so the first loop-times callback jumps to the current time.
     */
    init {
        isNewLayer = true
        setClickListeners()
        currentMillis = System.currentTimeMillis()
    }

    /**
     * Read from the map's mode on each call rather than kept as a local flag, so it also reflects
     * mode changes made elsewhere.
     */
    fun isPlaying(): Boolean {
        return wsiMapView.wsiMap.activeRasterLayerDataDisplayMode == WSIMapRasterLayerDataDisplayMode.LOOPING
    }

    /**
     * Registers this controller as the click and seek bar listener of the controls.
     */
    private fun setClickListeners() {
        timeControlsLayout.playMap.setOnClickListener(this)
        timeControlsLayout.past.setOnClickListener(this)
        timeControlsLayout.future.setOnClickListener(this)
        timeControlsLayout.seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * The old UI uses past-only mode with a disabled seek bar that has no thumb, so the bar only
     * shows progress. The new UI uses past-and-future mode with a draggable bar.
     */
    fun onMapReady(wsiMapView: WSIMapView) {
        val controlsMode = if (newUi) WSIMapRasterLayerTimeDisplayMode.PAST_FUTURE else WSIMapRasterLayerTimeDisplayMode.PAST
        timeControlsLayout.seekBar.isEnabled = newUi
        if (newUi.not()) {
            timeControlsLayout.seekBar.thumb = null
        }
        wsiMapView.wsiMap.activeRasterLayerTimeDisplayMode = controlsMode
    }

    /**
     * New UI only, once loop times are known. A clock time is shown if play was ever tapped, the
     * user is dragging, or the layer's mode calls for it. Example: PAST_FUTURE with 0 future
     * frames shows a time, while FUTURE with no tap or drag shows "NOW".
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (timeStampLoopTimes != null && newUi) {
            setTimeText(
                shouldShowTime || fromUser || when (timeStampLoopTimes?.pastFutureMode) {
                    WSIMapRasterLayerTimeDisplayMode.PAST_FUTURE.toString() ->
                        timeStampLoopTimes?.numPastFrames == 0 || timeStampLoopTimes?.numFutureFrames == 0
                    WSIMapRasterLayerTimeDisplayMode.PAST.toString() -> true
                    WSIMapRasterLayerTimeDisplayMode.FUTURE.toString() -> false
                    else -> true
                }
            )
            timeStampView?.setX(timeControlsLayout.seekBar)
        }
    }

    /**
     * Builds the time from the bar position. The first and last positions use the exact start and
     * end, and positions between them use start + duration / frameCount * position with integer
     * division. Example: a 3,600,000 ms span over 12 frames at position 3 gives start + 900,000
     * ms.
     */
    private fun setTimeText(showTime: Boolean) {
        if (showTime) {
            val duration = (timeStampLoopTimes?.endMilli ?: 0) - (timeStampLoopTimes?.startMilli ?: 0)
            val framesCount = wsiMapView.wsiMap.frameCount
            val framePosition = timeControlsLayout.seekBar.progress
            val time = when {
                framePosition == 0 -> timeStampLoopTimes?.startMilli
                framePosition == framesCount -> timeStampLoopTimes?.endMilli
                else -> (timeStampLoopTimes?.startMilli ?: 0) + duration / framesCount * framePosition
            }
            timeStampView?.setTimeText(LAYER_TIME_FORMATTER.format(time))
        } else timeStampView?.setTimeText("NOW")
    }

    /**
     * Looping is paused while the user drags, so playback does not move the thumb under the
     * finger.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (newUi.not()) return
        if (isPlaying()) stop()
    }

    /**
     * isTracked is set before the map jumps, so the frame callback that follows keeps the released
     * index.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (newUi.not()) return
        isTracked = true
        wsiMapView.wsiMap.setActiveRasterLayerTilesFrame(timeControlsLayout.seekBar.progress)
    }

    /**
     * The icon follows the map's callback rather than the tap, so it stays correct whatever
     * changed the mode.
     */
    override fun onActiveRasterLayerDataDisplayModeChanged(mode: WSIMapRasterLayerDataDisplayMode) {
        timeControlsLayout.playMap.setImageResource(
            when (mode) {
                WSIMapRasterLayerDataDisplayMode.STATIC -> R.drawable.ic_play_map
                WSIMapRasterLayerDataDisplayMode.LOOPING -> R.drawable.ic_pause_map
            }
        )
    }

    /**
     * Only the first loop-times update after a new layer jumps to the current time; later updates
     * pass -1 as the frame index.
     */
    override fun onActveRasterLayerLoopTimesChanged(loopTimes: WSIRasterLayerLoopTimes) {
        if (isNewLayer) {
            setFrameToNowTime()
            isNewLayer = false
        } else {
            wsiMapView.wsiMap.setActiveRasterLayerTilesFrame(-1)
        }
    }

    /**
     * Stops looping, applies the network-based frame limit and jumps to now. It then sets
     * isNewLayer so the following loop-times callback also jumps to now, and finally notifies the
     * listener.
     */
    override fun onActiveRasterLayerChanged(rasterLayer: WSIMapRasterLayer) {
        stop()
        setLayerFrameLoopingLimit()
        setFrameToNowTime()
        isNewLayer = true
        layerChangeListener(rasterLayer)
    }

    /**
     * Example: new UI, paused, a layer without FUTURE support and no drag gives 0. The old UI
     * gives 0 whenever the map is not looping. Otherwise the map's index is used.
     */
    private fun setCurrentProgress(playIndex: Int) = if (!newUi && !isPlaying() || newUi && !hasFutureData && !isPlaying() && !isTracked) 0 else playIndex

    override fun onActiveRasterLayerTilesFrameChanged(
        playIndex: Int,
        totalPlaySteps: Int,
        playTimeMilli: Long,
        imageTimeMilli: Long,
        loopTimes: WSIRasterLayerLoopTimes?
    ) {
        // Cached before the null check, so a null here also turns off onProgressChanged.
        timeStampLoopTimes = loopTimes
        timeControlsLayout.seekBar.max = totalPlaySteps
        timeControlsLayout.seekBar.progress = setCurrentProgress(playIndex)
        isTracked = false
        if (loopTimes == null) return
        val durationMillis = loopTimes.endMilli - loopTimes.startMilli
        // Fraction of the loop span elapsed by the current clock, scaled to steps and cut to an
        // int before dividing back. Example: a 10:00 to 11:00 span at 10:30 with 12 steps gives
        // progress 6 and bias 0.5. A clock outside the span gives a bias below 0 or above 1.
        val progress = (System.currentTimeMillis() - loopTimes.startMilli).times(totalPlaySteps).div(durationMillis.toDouble()).toInt()
        val bias = progress.div(totalPlaySteps.toFloat())
        // The indicator is nullable in the binding. Its layout params are assigned back so the new
        // bias takes effect.
        timeControlsLayout.indicator?.let {
            val indicatorParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply { horizontalBias = bias }
            it.layoutParams = indicatorParams
        }
        updateTimeLabel(loopTimes)
    }

    /**
     * Uses BigDecimal with HALF_EVEN, so a tie rounds to the even digit: 2.5.round(0) gives 2.0.
     */
    fun Double.round(decimalPlaces: Int): Float {
        return BigDecimal(this).setScale(decimalPlaces, RoundingMode.HALF_EVEN).toFloat()
    }

    /**
     * (nowStart - start) * maxProgress / (step * maxProgress) + 1 equals (nowStart - start) / step
     * + 1. Example: 30 minutes at 5-minute steps gives 7.0. It returns 0.0 when step or
     * maxProgress is 0.
     */
    private fun getPastFramesCount(loopTimes: WSIRasterLayerLoopTimes, maxProgress: Int): Double {
        val divider = loopTimes.stepMilli * maxProgress
        return if (divider == 0L) 0.0
        else loopTimes.nowStartMilli.minus(loopTimes.startMilli).times(maxProgress).div(divider.toDouble()).plus(1)
    }

    override fun onActiveRasterLayerTimeDisplayModeChanged(mode: WSIMapRasterLayerTimeDisplayMode) {
        // PAST_FUTURE counts as not future, so the past button is selected for it.
        val isFuture = mode == WSIMapRasterLayerTimeDisplayMode.FUTURE
        timeControlsLayout.future.isSelected = isFuture
        timeControlsLayout.past.isSelected = !isFuture
        reset()
        wsiMapView.wsiMap.setActiveRasterLayerTilesFrame(-1)
    }

    private fun setLayerFrameLoopingLimit() {
        // The fast-connection flag is true only when the network name equals "Wifi" ignoring case.
        // Both limits are always passed, Wi-Fi first.
        val useFastConnectionLimit = NetworkUtils.getNetworkName(wsiMapView.context).equals("Wifi", ignoreCase = true)
        wsiMapView.wsiMap.getDataManager().isFastConnection = useFastConnectionLimit
        wsiMapView.wsiMapViewController.setRasterLayerFrameLoopingLimit(WIFI_FRAME_LOOP_LIMIT, CELLULAR_FRAME_LOOP_LIMIT)
    }

    private fun useOldUi(visible: Boolean) {
        val isVisible = if (visible) View.VISIBLE else View.GONE
        timeControlsLayout.past.visibility = isVisible
        timeControlsLayout.future.visibility = isVisible
    }

    /**
     * FLOOR selects the frame at or before the current time.
     */
    private fun setFrameToNowTime() {
        currentMillis = System.currentTimeMillis()
        wsiMapView.wsiMap.setActiveRasterLayerTilesTime(currentMillis, WSIMapSelectMode.FLOOR)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.play_map -> {
                shouldShowTime = true
                if (isPlaying()) {
                    stop()
                    AnalyticsManager.getInstance().trackAction("interactive radar pause", "interactive radar")
                } else {
                    play()
                    AnalyticsManager.getInstance().trackAction("interactive radar play", "interactive radar")
                }
            }
            // With a smart radar manager, the layer named by the default_layer string is made
            // active and smart radar is turned off before FUTURE mode is set.
            R.id.future -> {
                wsiMapView.smartRadarManager?.apply {
                    wsiMapView.wsiMap.availableRasterLayers.find { it.name.equals(v.context.getString(R.string.default_layer), true) }
                        ?.let { wsiMapView.wsiMap.setActiveRasterLayer(it, wsiMapView) }
                    setDefaultRaster("none")
                    setEnabled(false)
                }
                wsiMapView.wsiMap.activeRasterLayerTimeDisplayMode = WSIMapRasterLayerTimeDisplayMode.FUTURE
                AnalyticsManager.getInstance().trackAction("interactive radar future tap", "interactive radar")
            }
            // With a smart radar manager, the layer saved under SELECTED_LAYER is restored, and
            // smart radar follows the preference. If no layer matches, smart radar settings are
            // left unchanged.
            R.id.past -> {
                wsiMapView.smartRadarManager?.apply {
                    val rasterLayer = SharedPreferences.getInstance().getString("SELECTED_LAYER")
                    wsiMapView.wsiMap.availableRasterLayers.find { it.name.equals(rasterLayer, true) }
                        ?.let {
                            wsiMapView.wsiMap.setActiveRasterLayer(it, wsiMapView)
                            setDefaultRaster(if (isSmartRadarEnabled()) it.layerIdentifier else "none")
                            setEnabled(isSmartRadarEnabled())
                        }
                }
                wsiMapView.wsiMap.activeRasterLayerTimeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST
                AnalyticsManager.getInstance().trackAction("interactive radar past tap", "interactive radar")
            }
            else -> Unit
        }
    }

    /**
     * Defaults to true when the preference is unset.
     */
    private fun isSmartRadarEnabled() = SharedPreferences.getInstance().getBoolean("IS_SMART_RADAR_ENABLE", true)

    fun play() = wsiMapView.wsiMap.setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING)

    private fun stop() = wsiMapView.wsiMap.setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC)

    private fun setToPast() = wsiMapView.wsiMap.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST)

    private fun isFuture() = wsiMapView.wsiMap.activeRasterLayerTimeDisplayMode == WSIMapRasterLayerTimeDisplayMode.FUTURE

    /**
     * Stops looping and puts the bar at 0 with placeholder labels. "Now" goes at the end when past
     * is selected and at the start otherwise, then the map jumps to the current time.
     */
    fun reset() {
        if (isPlaying()) {
            stop()
        }
        timeControlsLayout.seekBar.progress = 0
        if (timeControlsLayout.past.isSelected) {
            timeControlsLayout.startTime.text = wsiMapView.resources.getString(R.string.time_00_00_am)
            timeControlsLayout.endTime.text = wsiMapView.resources.getString(R.string.now)
        } else {
            timeControlsLayout.startTime.text = wsiMapView.resources.getString(R.string.now)
            timeControlsLayout.endTime.text = wsiMapView.resources.getString(R.string.time_00_00_am)
        }
        setFrameToNowTime()
    }

    /**
     * Switches out of FUTURE mode before resetting; other modes are kept.
     */
    fun resetTimeControls() {
        if (isFuture()) {
            setToPast()
        }
        reset()
    }

    private fun formatLayerTime(frameTime: Long): String {
        // A time of 0 is treated as missing and shows the placeholder string.
        return when (frameTime) {
            0L -> wsiMapView.resources.getString(R.string.time_00_00_am)
            else -> LAYER_TIME_FORMATTER.format(Date(frameTime))
        }
    }

    private fun updateTimeLabel(tileSetLoopTimes: WSIRasterLayerLoopTimes) {
        // In the old UI the past and future buttons are shown only when the layer supports FUTURE
        // or smart radar is on. The new UI hides them, and PAST_FUTURE hides them too.
        useOldUi(!newUi && (hasFutureData || isSmartRadarEnabled()))
        timeControlsLayout.nowGroup?.visibility = View.GONE
        when (tileSetLoopTimes.pastFutureMode) {
            WSIMapRasterLayerTimeDisplayMode.PAST_FUTURE.toString() -> {
                useOldUi(false)
                val hasPastAndFuture = tileSetLoopTimes.numPastFrames != 0 && tileSetLoopTimes.numFutureFrames != 0
                // The now group is shown only when the layer has both past and future frames.
                timeControlsLayout.nowGroup?.visibility = if (hasPastAndFuture) View.VISIBLE else View.GONE
                timeControlsLayout.startTime.text = formatLayerTime(tileSetLoopTimes.startMilli)
                timeControlsLayout.endTime.text = formatLayerTime(tileSetLoopTimes.endMilli)
            }
            WSIMapRasterLayerTimeDisplayMode.PAST.toString() -> {
                timeControlsLayout.startTime.text = formatLayerTime(tileSetLoopTimes.startMilli)
                timeControlsLayout.endTime.text = wsiMapView.resources.getString(R.string.now)
            }
            else -> {
                // Other modes, FUTURE included, show "now" at the start only while the bar is at
                // 0.
                timeControlsLayout.startTime.text = if (timeControlsLayout.seekBar.progress == 0) wsiMapView.resources.getString(R.string.now)
                else formatLayerTime(tileSetLoopTimes.startMilli)
                timeControlsLayout.endTime.text = formatLayerTime(tileSetLoopTimes.endMilli)
            }
        }
    }

    /**
     * False when there is no active layer.
     */
    private val hasFutureData: Boolean
        get() {
            return wsiMapView.wsiMap.activeRasterLayer?.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE) == true
        }

    companion object {
        /**
         * A 12-hour clock with an AM/PM marker in the US locale, such as "03:07 PM". The loop
         * limits are 12 frames on Wi-Fi and 5 on cellular.
         */
        private val LAYER_TIME_FORMATTER = SimpleDateFormat("hh:mm a", Locale.US)
        private const val WIFI_FRAME_LOOP_LIMIT = 12
        private const val CELLULAR_FRAME_LOOP_LIMIT = 5
    }
}
