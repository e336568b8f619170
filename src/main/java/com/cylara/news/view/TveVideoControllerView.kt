/*
 * Shows an overlay of playback controls on top of an anchor view and passes taps and media keys to
 * a CPCHelper player, sending an AnalyticsManager action for most user actions. setAnchorView
 * inflates the layout and wires the click listeners. show() then attaches the overlay to the
 * anchor, redraws the icons from the player's current state and schedules a FADE_OUT message,
 * which MessageHandler turns into hide() plus a visibility callback. Each do* action changes
 * player state first and then calls the matching update* method, so the icon follows the player.
 * Full-screen changes also rewrite the hosting activity's window flags, saving the earlier system
 * UI flags so leaving full screen can restore them.
 */
package com.cylara.news.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.databinding.TvePlayerControllerBinding
import com.cylara.news.other.CPCHelper
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads

class TveVideoControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr, defStyleRes
) {
    /**
     * Player whose state drives every icon; while it is null the update* methods leave icons
     * unchanged, do* actions only refresh icons, and MessageHandler ignores messages.
     */
    private var cpcPlayer: CPCHelper? = null
    /**
     * Parent the overlay is added to in show(); show() and hide() do nothing to the view tree
     * while it is null.
     */
    private var anchor: ViewGroup? = null
    private var visibilityListener: OnVisibilityChangedListener? = null
    private var binding: TvePlayerControllerBinding? = null
    /**
     * Set to true whenever doToggleFullScreen runs with a player and never cleared here; other
     * classes may read it through the public property.
     */
    var isOverrideOrientation = false
    var isOptionsMaximized = false
    /**
     * Rebuilt from the options layout on every options tap, so it always starts from the layout's
     * current constraints.
     */
    var optionsConstraintSet: ConstraintSet? = null
    private val analyticsManager: AnalyticsManager = AnalyticsManager.getInstance()
    /**
     * System UI flags saved before entering immersive mode, restored by
     * showFullImmersiveMode(false).
     */
    private var defaultPlayerUIOptions = 0

    /**
     * Returns whether or not the controller is currently showing.
     */
    var isShowing = false
        private set
    /**
     * Queues FADE_OUT and SHOW_PROGRESS messages for this controller; see MessageHandler.
     */
    private val messageHandler = MessageHandler(this)

    /**
     * Listener for mute / unmute press.
     */
    private val muteListener: OnClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            doMuteUnmute()
            // Each control tap re-shows the overlay, which restarts the fade-out countdown so the
            // controls stay up while the user interacts.
            show(DEFAULT_TIME_OUT)
        }
    }

    /**
     * Listener for pause / play press.
     */
    private val playPauseListener: OnClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            doPauseResume()
            show(DEFAULT_TIME_OUT)
        }
    }

    /**
     * Listener for Full screen press.
     */
    private val fullscreenListener: OnClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            doToggleFullScreen()
            show(DEFAULT_TIME_OUT)
        }
    }

    /**
     * Listener for closed caption press.
     */
    private val closedCaptionListener: OnClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            doClosedCaption()
            show(DEFAULT_TIME_OUT)
        }
    }
    private val castClickListener: OnClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            // The tap only sends an analytics action and restarts the hide timer; nothing else
            // happens in this listener.
            analyticsManager.trackAction(
                "live: chromecast",
                "app tv everywhere"
            )
            show(DEFAULT_TIME_OUT)
        }
    }
    private val optionsClickListener: OnClickListener = object : OnClickListener {
        override fun onClick(view: View) {
            // Toggles the options area between collapsed and expanded by cloning the live
            // constraints, animating to the new layout over 500 ms, and reapplying the edited
            // constraints.
            optionsConstraintSet = ConstraintSet()
            optionsConstraintSet?.clone(binding?.optionsLayout)
            val transition = AutoTransition()
            transition.setDuration(500)
            // The binding must exist here, which holds once setAnchorView has inflated it; the !!
            // throws otherwise.
            val scene = Scene(binding?.optionsLayout!!)
            // TransitionManager.go starts the AutoTransition on the options layout, so the
            // constraint change applied below is animated.
            TransitionManager.go(scene, transition)
            if (isOptionsMaximized) {
                isOptionsMaximized = false
                binding?.dividerOptions?.setBackgroundColor(
                    resources.getColor(
                        R.color.transparent
                    )
                )
                // Collapsing clears that constraint on side 7 of the divider, and the divider
                // becomes transparent.
                optionsConstraintSet!!.clear(R.id.divider_options, 7)
                show(DEFAULT_TIME_OUT)
            } else {
                isOptionsMaximized = true
                binding?.dividerOptions?.setBackgroundColor(resources.getColor(R.color.ui_gray_dark))
                show(DEFAULT_TIME_OUT)
                // Expanding first clears the old side-7 constraint and then links it to side 6 of
                // the options button, with the divider drawn in dark gray.
                optionsConstraintSet!!.clear(R.id.divider_options, 7)
                optionsConstraintSet!!.connect(R.id.divider_options, 7, R.id.options, 6)
            }
            // Nothing changes on screen until the edited set is applied back to the same layout it
            // was cloned from.
            optionsConstraintSet!!.applyTo(binding?.optionsLayout)
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is only set by makeControllerView, so listeners are wired here only if inflation
        // already happened.
        if (binding != null) {
            initControllerView((binding)!!)
        }
    }

    /**
     * Refreshes play, full-screen and caption icons at once so they match the new player; mute,
     * logo and cast are refreshed on the next show().
     */
    fun setPlayer(cpcHelper: CPCHelper) {
        this.cpcPlayer = cpcHelper
        updatePausePlay()
        updateFullScreen()
        updateClosedCaption()
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * This can for example be a VideoView, or your Activity's main view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    fun setAnchorView(view: ViewGroup) {
        anchor = view
        // Inflation happens here, so this must be called before show() has any effect.
        makeControllerView()
    }

    /**
     * Inflates the view that holds the widgets that control playback.
     */
    private fun makeControllerView() {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToParent false so initControllerView can add the root itself with
        // match-parent params.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tve_player_controller,
            this,
            false
        )
        initControllerView(binding!!)
    }

    private fun initControllerView(binding: TvePlayerControllerBinding) {
        // Each control is made focusable-first in turn; the last requestFocus call decides which
        // child ends up focused.
        requestFocus()
        binding.cc.apply {
            requestFocus()
            setOnClickListener(closedCaptionListener)
        }
        binding.playPause.apply {
            requestFocus()
            setOnClickListener(playPauseListener)
        }
        binding.options.apply {
            requestFocus()
            setOnClickListener(optionsClickListener)
        }
        binding.groupPlayerHeader.apply {
            requestFocus()
            setOnClickListener(castClickListener)
        }
        binding.sound.apply {
            requestFocus()
            setOnClickListener(muteListener)
        }
        binding.fullScreen.apply {
            requestFocus()
            setOnClickListener(fullscreenListener)
        }
        // Clearing children first keeps a single copy of the root when this runs again from
        // show().
        removeAllViews()
        addView(binding.root, matchParentLayoutParams)
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after `timeout` milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show the controller until hide() is called.
     */
    @JvmOverloads
    fun show(timeout: Int = DEFAULT_TIME_OUT) {
        // The overlay is attached only when hidden and an anchor is set; later calls skip this
        // block and just refresh icons and timers.
        if (!isShowing && anchor != null) {
            binding?.let {
                initControllerView(it)
                it.playPause.requestFocus()
            }
            // A view can have only one parent, so it is detached from any old parent before being
            // added to the anchor.
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            anchor!!.addView(this, controllerLayoutParams)
            isShowing = true
            // The visibility listener is called with true here and again when SHOW_PROGRESS is
            // handled.
            visibilityListener?.onVisibilityChanged(
                this,
                true
            )
        }
        updatePausePlay()
        updateFullScreen()
        updateClosedCaption()
        updateMuteUnmute()
        updateProviderLogo()
        showCastIcon()
        // Posted on every call, so the listener is notified of visibility even when the overlay
        // was already showing.
        messageHandler.sendEmptyMessage(SHOW_PROGRESS)
        val msg = messageHandler.obtainMessage(FADE_OUT)
        // A timeout of 0 sends no new FADE_OUT; any FADE_OUT queued earlier is left in place.
        // Otherwise, for example with 5000, any pending fade is dropped and a new one fires 5000
        // ms from now.
        if (timeout != 0) {
            messageHandler.removeMessages(FADE_OUT)
            messageHandler.sendMessageDelayed(msg, timeout.toLong())
        }
    }

    /**
     * Remove the controller from the screen.
     */
    fun hide() {
        // Only SHOW_PROGRESS is removed; hide() itself does not call the visibility listener, so
        // callers that need it must notify it themselves, as the FADE_OUT handler does.
        if (anchor != null) {
            try {
                anchor!!.removeView(this)
                messageHandler.removeMessages(SHOW_PROGRESS)
            } catch (ex: IllegalArgumentException) {
                // If removal throws IllegalArgumentException, it is logged and isShowing is still
                // cleared below.
                Log.w(LOG_TAG, "already removed")
            }
            isShowing = false
        }
    }

    /**
     * Helper method to show/hide the controller view.
     */
    fun toggle() {
        if (isShowing) {
            hide()
        } else {
            // Uses the default five-second timeout.
            show()
        }
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        // Trackball motion only re-shows the overlay and returns false, so the event is not
        // consumed.
        show(DEFAULT_TIME_OUT)
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // With no player set, the method returns true for every key, which consumes it without any
        // action.
        cpcPlayer?.let { cpcPlayer ->
            val uniqueDown = event.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN
            val keyCode = event.keyCode
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (uniqueDown) {
                    doPauseResume()
                    show(DEFAULT_TIME_OUT)
                    binding?.playPause?.requestFocus()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                // Play and pause keys change state only when it differs, so pressing play while
                // playing does nothing.
                if (uniqueDown && cpcPlayer.isPaused) {
                    cpcPlayer.playerResume()
                    updatePausePlay()
                    show(DEFAULT_TIME_OUT)
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (uniqueDown && !cpcPlayer.isPaused) {
                    cpcPlayer.playerPause()
                    updatePausePlay()
                    show(DEFAULT_TIME_OUT)
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                // Back and Menu hide the overlay and are consumed, so they do not reach the
                // activity while a player is set.
                if (uniqueDown) {
                    hide()
                }
                return true
            }
            // Any other key re-shows the controls and then goes through normal FrameLayout
            // dispatch.
            show(DEFAULT_TIME_OUT)
            return super.dispatchKeyEvent(event)
        }
        return true
    }

    /**
     * Toggles playback between paused and playing.
     */
    private fun doPauseResume() {
        // Checks the state before changing it: a paused player is resumed and tracked as play,
        // otherwise paused and tracked as pause.
        if (cpcPlayer != null) {
            if (cpcPlayer!!.isPaused) {
                analyticsManager.trackAction(
                    "live: play",
                    "app tv everywhere"
                )
                cpcPlayer!!.playerResume()
            } else {
                analyticsManager.trackAction(
                    "live: pause",
                    "app tv everywhere"
                )
                cpcPlayer!!.playerPause()
            }
        }
        // Runs even without a player, but updatePausePlay itself does nothing then.
        updatePausePlay()
    }

    fun doToggleFullScreen() {
        if (cpcPlayer != null) {
            // Marks the orientation as user-driven before switching, then flips the player and the
            // window in the same direction.
            isOverrideOrientation = true
            if (cpcPlayer!!.isFullScreen) {
                analyticsManager.trackAction(
                    "live: small screen",
                    "app tv everywhere"
                )
                cpcPlayer!!.setFullScreen(false)
                showFullImmersiveMode(false)
            } else {
                analyticsManager.trackAction(
                    "live: full screen",
                    "app tv everywhere"
                )
                cpcPlayer!!.setFullScreen(true)
                showFullImmersiveMode(true)
            }
        }
        updateFullScreen()
    }

    private fun doClosedCaption() {
        if (cpcPlayer != null) {
            // The tracked label is chosen from the caption state before the toggle on the next
            // line.
            val action = if (cpcPlayer!!.isClosedCaptioningEnabled()) "live: close captioning on" else "live: close captioning off"
            analyticsManager.trackAction(
                action,
                "app tv everywhere"
            )
            cpcPlayer!!.setClosedCaptionEnabled(!cpcPlayer!!.isClosedCaptioningEnabled())
        }
        updateClosedCaption()
    }

    private fun doMuteUnmute() {
        if (cpcPlayer != null) {
            if (cpcPlayer!!.isMuted()) {
                analyticsManager.trackAction(
                    "live: unmute",
                    "app tv everywhere"
                )
                cpcPlayer!!.unMute()
            } else {
                analyticsManager.trackAction(
                    "live: mute",
                    "app tv everywhere"
                )
                cpcPlayer!!.mute()
            }
        }
        updateMuteUnmute()
    }

    /**
     * Updates the pause-play view.
     */
    private fun updatePausePlay() {
        if (cpcPlayer != null) {
            // Icon shows the action a tap would take: paused gives the play drawable, playing
            // gives the pause drawable.
            val paused = cpcPlayer!!.isPaused
            val play = if (paused) R.drawable.ic_video_player_play
            else R.drawable.ic_video_player_pause
            binding?.playPause?.setImageResource(play)
        }
    }

    private fun updateFullScreen() {
        if (cpcPlayer != null) {
            val onFullScreen = cpcPlayer!!.isFullScreen
            // Full screen shows the minimize drawable, and the normal size shows the maximize
            // drawable.
            val fullScrenImgResource = if (onFullScreen) R.drawable.ic_video_player_min
            else R.drawable.ic_video_player_max
            binding?.fullScreen?.setImageResource(fullScrenImgResource)
        }
    }

    private fun updateClosedCaption() {
        if (cpcPlayer != null) {
            val onClosedCaption = cpcPlayer!!.isClosedCaptioningEnabled()
            val src = if (onClosedCaption) R.drawable.ic_video_player_cc_blue
            else R.drawable.ic_video_player_cc_white
            binding?.cc?.setImageResource(src)
        }
    }

    private fun updateMuteUnmute() {
        if (cpcPlayer != null) {
            val mMuted = cpcPlayer!!.isMuted()
            binding?.sound?.setImageResource(
                if (mMuted) R.drawable.ic_video_player_mute_on
                else R.drawable.ic_video_player_mute_off
            )
        }
    }

    private fun updateProviderLogo() {
        val manifest = ManifestUtils.getInstance().manifest
        // Without a manifest or logo base URL the logo is left unchanged.
        val baseLogoUrl = manifest?.tve?.cpcLogoBaseImageUrl ?: return
        cpcPlayer?.selectedMvpd?.let { mvpd ->
            val providerImageUrl = baseLogoUrl + "/" + mvpd.apploggedInImage_2x
            binding?.providerLogo?.setImageURI(providerImageUrl)
        }
    }

    private fun showCastIcon() {
        val manifest = ManifestUtils.getInstance().manifest
        val tve = manifest?.tve
        // The cast button is shown when the manifest flag is set and hidden when the manifest or
        // tve section is missing.
        if (tve != null && tve.isChromeCastEnable) {
            binding?.mediaRouteButton?.visibility = View.VISIBLE
        } else {
            binding?.mediaRouteButton?.visibility = View.GONE
        }
    }

    /**
     * Only swaps the background drawable; visibility is handled by showCastIcon.
     */
    fun updateCastIcon(isConnected: Boolean) {
        val chromeCast =
            if (isConnected) R.drawable.ic_video_player_chrome_cast_blue else R.drawable.ic_video_player_chrome_cast_white
        binding?.mediaRouteButton?.setBackground(resources.getDrawable(chromeCast))
    }

    /**
     * Exposes the options layout, the container that holds the cast button.
     */
    val chromeCastButton: ViewGroup?
        get() = binding?.optionsLayout

    /**
     * Enables or disables the controller view and its children.
     * It sets the enabled state of the children first and then self.
     */
    override fun setEnabled(enabled: Boolean) {
        // Options and header click targets are not included in this list.
        binding?.apply {
            this.cc.isEnabled = enabled
            this.playPause.isEnabled = enabled
            this.fullScreen.isEnabled = enabled
            this.sound.isEnabled = enabled
        }
        super.setEnabled(enabled)
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        // Reports this class name to accessibility services in place of FrameLayout.
        event.className = TveVideoControllerView::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = TveVideoControllerView::class.java.name
    }

    /**
     * Sets the visibility listener.
     *
     * @param listener
     */
    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener?) {
        visibilityListener = listener
    }

    /**
     * The context must be an NbcActivity with a support action bar; the cast and !! throw
     * otherwise.
     */
    fun changeFullScreenMode(isPortrait: Boolean, isPlaying: Boolean) {
        if (cpcPlayer == null) {
            return
        }
        val activity = context as NbcActivity
        if (isPortrait) {
            activity.supportActionBar!!.show()
            // In portrait the orientation is locked to portrait when not playing and follows the
            // sensor while playing; landscape always follows the sensor.
            activity.requestedOrientation =
                if (isPlaying) ActivityInfo.SCREEN_ORIENTATION_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity.supportActionBar!!.hide()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        // isPortrait false means full screen, so player state, window flags and icon all follow
        // the inverse of isPortrait.
        cpcPlayer!!.setFullScreen(!isPortrait)
        showFullImmersiveMode(!isPortrait)
        updateFullScreen()
    }

    private fun showFullImmersiveMode(fullScreen: Boolean) {
        val activity = context as NbcActivity
        val window = activity.window
        val decorView = window.decorView
        val currentSystemUiVisibility = decorView.systemUiVisibility
        // True when the IMMERSIVE_STICKY bit is already set: OR-ing it in leaves the value
        // unchanged only if it was there.
        val isImmersiveModeEnabled =
            currentSystemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY == currentSystemUiVisibility
        // Both window flags are cleared first so the non-full-screen branch leaves them unset.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Defaults are saved only outside immersive mode, so a repeated full-screen call does not
        // overwrite them with immersive flags.
        if (!isImmersiveModeEnabled) {
            defaultPlayerUIOptions = currentSystemUiVisibility
        }
        // A full-screen request, including a repeated one, applies the immersive flags; leaving
        // full screen restores the saved defaultPlayerUIOptions.
        val newUiOptions = if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else defaultPlayerUIOptions
        var flags = newUiOptions
        // In full screen the result combines the layout and immersive flags above with the
        // hide-navigation, fullscreen and sticky bits.
        if (fullScreen) {
            flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
            flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        window.decorView.systemUiVisibility = flags
    }

    fun setShowTitle(title: String) {
        binding?.showTitle?.text = title
    }

    fun isFullScreen(): Boolean {
        return if (cpcPlayer != null) cpcPlayer!!.isFullScreen else false
    }

    /**
     * Interface to listen for visibility changes on the controller.
     */
    interface OnVisibilityChangedListener {
        fun onVisibilityChanged(videoControllerView: TveVideoControllerView, isShowing: Boolean)
    }

    /**
     * Both params fill the parent: one is for the inflated root inside this view, the other for
     * this view inside the anchor.
     */
    private val matchParentLayoutParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private val controllerLayoutParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Handler() binds to the looper of the thread that creates the view; holding the view weakly
     * lets a queued delayed message run after the view is gone and simply return.
     */
    private class MessageHandler(view: TveVideoControllerView) : Handler() {
        private val controllerViewRef: WeakReference<TveVideoControllerView>
        override fun handleMessage(msg: Message) {
            val view = controllerViewRef.get()
            // Messages are ignored until a player is set, so the overlay does not fade out before
            // setPlayer.
            if (view == null || view.cpcPlayer == null) {
                return
            }
            when (msg.what) {
                FADE_OUT -> {
                    // Hiding is followed by a false visibility callback, since hide() does not
                    // notify on its own.
                    view.hide()
                    view.visibilityListener?.onVisibilityChanged(
                        view,
                        false
                    )
                }
                SHOW_PROGRESS -> {
                    view.visibilityListener?.onVisibilityChanged(
                        view,
                        true
                    )
                }
            }
        }

        init {
            controllerViewRef = WeakReference(view)
        }
    }

    companion object {
        /**
         * Fade-out delay in milliseconds used by every show call in this class.
         */
        private const val DEFAULT_TIME_OUT = 5000
        private val LOG_TAG = TveVideoControllerView::class.java.simpleName
        /**
         * Message codes dispatched in MessageHandler.handleMessage.
         */
        private const val FADE_OUT = 1
        private const val SHOW_PROGRESS = 2
        /**
         * Shared handler created on first use of the companion, bound to that thread's looper; it
         * is not used in this class.
         */
        @JvmStatic
        val animationHandler = Handler()
    }
}
