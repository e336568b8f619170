/*
 * Plays FreeWheel pre-roll ads inside a parent video layout before its main video starts, and
 * shows an overlay with mute, play and fullscreen controls. playFWAd decides whether a pre-roll is
 * due and gets audio focus. It then builds a request from the video, article and module and
 * submits it on a new ad context. Every path that skips the ad or fails hands control back through
 * the parent's playMainVideo. When the request completes, pre-roll slots play one at a time from a
 * shared list, each slot-ended event starting the next, while impression events switch the
 * controls, orientation listener and analytics. fwAdContext is the shared state that the host's
 * pause, resume and stop calls act on, and setFixedDimensions should run before playFWAd because
 * the stored size sets the requested ad size.
 */
package com.cylara.news.view

import android.content.Context
import android.media.AudioManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.R
import com.cylara.news.activity.ArticleDetailActivity
import com.cylara.news.activity.NbcActivity
import com.cylara.news.activity.VideoDetailActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.Video
import com.cylara.news.newnav.section.topstories.LiveStreamingVideoViewModel
import com.cylara.news.other.AudioFocusManager
import com.cylara.news.other.Global
import com.cylara.news.utils.AdUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.DescriptionTextViewModel
import tv.freewheel.ad.AdManager
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.IConstants.VideoState
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import tv.freewheel.ad.interfaces.ISlot
import tv.freewheel.ad.request.config.AdRequestConfiguration
import tv.freewheel.ad.request.config.CapabilityConfiguration
import tv.freewheel.ad.request.config.KeyValueConfiguration
import tv.freewheel.ad.request.config.SiteSectionConfiguration
import tv.freewheel.ad.request.config.VideoAssetConfiguration
import tv.freewheel.ad.request.config.utils.Size

/**
 * The context must be a FragmentActivity, because init casts it to get a view model. playFWAd
 * later also casts it to NbcActivity.
 */
class NbcVideoAdLayout(context: Context, private val onVideoAdListener: OnVideoAdListener) : FrameLayout(context) {
    /**
     * Holds the ad context of the latest request. playFWAd replaces it and stopVideo sets it to
     * null. Listeners compare against it to ignore events from older requests.
     */
    private var fwAdContext: IAdContext? = null
    /**
     * Width and height in pixels from setFixedDimensions, with 0 meaning not set. They size the ad
     * request after conversion to dp, and onMeasure uses them on tablets.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var isFullscreen = false
    private var isFromWeatherForecast = false
    private var videoLayout: NbcVideoLayout? = null
    /**
     * The last state reported to streaming analytics. A new PLAYING report is sent on impression
     * only when this is null or COMPLETED.
     */
    private var adVideoState: VideoState? = null
    private var isFromTve: Boolean = false
    /**
     * Set true on ad impression and on resume. Set false on impression end and on pause.
     */
    var isAdPlaying: Boolean = false
    /**
     * Constants object taken from the current ad context. The event handlers use `!!` on it, so it
     * must be set before any ad event arrives.
     */
    private var fwConstants: IConstants? = null
    private val audioFocusManager: AudioFocusManager = AudioFocusManager.getInstance(context)

    // Ad controller related
    private var rootAdVideoController: View? = null
    private var adPlayButton: ImageButton? = null
    private var muteButton: ImageButton? = null
    private var descriptionTextViewModel: DescriptionTextViewModel? = null

    /**
     * Obtained in playFWAd. It holds the shared flag that records whether a pre-roll has already
     * been played.
     */
    private var lcbViewModel: LiveStreamingVideoViewModel? = null

    init {
        addVideoControllerForFWAd(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Throws if the parent is not an NbcVideoLayout. Until this runs, playFWAd returns without
        // doing anything.
        videoLayout = parent as NbcVideoLayout
    }

    fun playFWAd(video: Video?, article: Article?, itemModule: ItemModule?) {
        videoLayout ?: return
        val viewModelStoreOwner = context as FragmentActivity
        lcbViewModel = ViewModelProvider(viewModelStoreOwner).get<LiveStreamingVideoViewModel>(
            LiveStreamingVideoViewModel::class.java
        )
        val isPreRollPlayed = lcbViewModel?.isPreRollPlayed?.value ?: false
        // The pre-roll is skipped only when it was already played and the view is in Tve mode. For
        // example, isPreRollPlayed=true with isFromTve=false still plays it.
        val playPreroll = !isPreRollPlayed || !isFromTve

        // A missing asset id, URL or article goes straight to the main video, with no ad request.
        if (video?.videoAssetId == null || video.url == null || article == null || !playPreroll) {
            videoLayout!!.playMainVideo()
            return
        }

        // Marks the description as not playing before the ad starts. This dereferences
        // descriptionTextViewModel, which init always sets.
        descriptionTextViewModel!!.isVideoPlaying.postValue(false)
        // If focus is denied, the else branch at the end plays the main video without an ad.
        val focus = audioFocusManager.requestAudioFocus(videoLayout!!.afChangeListener)

        if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            val manager = AdManager.getInstance(context.applicationContext)
            manager.setNetwork(AdUtils.FW_NETWORK_ID)
            // A fresh ad context is created on every call. The event listeners below are attached
            // to this new context, and each one ignores its events once another context has
            // replaced it.
            fwAdContext = manager.newContext()
            fwConstants = fwAdContext?.constants

            var siteSectionId: String? = null
            // Chooses the site section in this order: advanced tag uses the article's module
            // title, then the weather forecast id, then the given module with a fallback to the
            // article's modules, and last the article's modules alone.
            if (videoLayout!!.isFromAdvancedTag) {
                siteSectionId = article.moduleTitle
            } else if (this.isFromWeatherForecast) {
                siteSectionId = AdUtils.getFwSiteSectionIdForWeather(context)
            } else if (itemModule != null) {
                siteSectionId = AdUtils.getFwSiteSectionId(context, itemModule)
                    ?: AdUtils.getFwSiteSectionId(context, Global.getInstance().getItemModulesForArticle(article))
            } else {
                siteSectionId = AdUtils.getFwSiteSectionId(context, Global.getInstance().getItemModulesForArticle(article))
            }

            // The lead media's noPreRoll flag decides when lead media exists, otherwise the
            // article's own flag does. This selects which fallback id is sent with the video
            // asset.
            val fwFallbackId = if (article.leadMedia?.noPreRoll ?: article.noPreRoll)
                AdUtils.FW_NO_PRE_ROLL_FALLBACK_ID
            else
                AdUtils.FW_FALLBACK_ID

            // SiteSection configuration
            val fwSiteSectionConfig = SiteSectionConfiguration(
                siteSectionId, IConstants.IdType.CUSTOM
            )
            fwSiteSectionConfig.networkId = AdUtils.FW_NETWORK_ID
            // VideoAsset configuration - details of the video which is going to be played

            val fwVideoConfig =
                VideoAssetConfiguration(
                    video.getVideoAssetId(), IConstants.IdType.CUSTOM
                    , video.getDurationInSec(),
                    IConstants.VideoAssetDurationType.EXACT, IConstants.VideoAssetAutoPlayType.ATTENDED
                )
            fwVideoConfig.networkId = AdUtils.FW_NETWORK_ID
            fwVideoConfig.fallbackId = fwFallbackId.toString()

            val playerProfile = AdUtils.FW_PLAYER_PROFILE

            // The requested ad size is the fixed video size converted to dp. If setFixedDimensions
            // was never called, this is 0 by 0.
            val fwAdRequest = Size(
                DeviceInfo.getValuesInDp(videoWidth), DeviceInfo
                    .getValuesInDp(videoHeight)
            )
            // Request configuration - container for site section, video configuration and ad size

            val fwRequestConfig = AdRequestConfiguration(
                "https://5D4A1.v.fwmrm.net/ad/p/1",
                playerProfile, fwAdRequest
            )

            fwRequestConfig.setSiteSectionConfiguration(fwSiteSectionConfig)
            fwRequestConfig.setVideoAssetConfiguration(fwVideoConfig)
            // Key-value targeting is added next: default postal code, app bundle, app store id and
            // the article's sensitive-content category.
            val kvZipcode = ManifestUtils.getInstance().getDefaultPostalCode(null).toString()
            fwRequestConfig.addKeyValueConfiguration(KeyValueConfiguration("zipcode", kvZipcode))

            fwRequestConfig.addKeyValueConfiguration(
                KeyValueConfiguration(
                    "appBundle",
                    "com.nbcuni.telemundostation.telemundo51"
                )
            )

            val appStoreId = ManifestUtils.getInstance().manifest.comScoreAppName
            fwRequestConfig.addKeyValueConfiguration(KeyValueConfiguration("appStoreId", appStoreId))

            val kvSensitiveContent = article.sensitiveCategory
            fwRequestConfig.addKeyValueConfiguration(KeyValueConfiguration("sensitivecontent", kvSensitiveContent))

            // Turns on the record-video-view capability for this request.
            fwRequestConfig.addCapabilityConfiguration(CapabilityConfiguration(fwConstants?.CAPABILITY_RECORD_VIDEO_VIEW(), IConstants.CapabilityStatus.ON))
            fwAdContext?.activity = context as NbcActivity
            // This layout becomes the surface that ads render into. The listeners must be attached
            // before submitting so the request-complete event is not missed.
            fwAdContext?.registerVideoDisplayBase(this)
            addFwEventListeners()
            fwAdContext?.submitRequestWithConfiguration(fwRequestConfig, 15)
        } else
            videoLayout?.playMainVideo()
    }

    /**
     * Forwards the host's lifecycle state to the ad context. This does nothing when no context
     * exists.
     */
    fun onPause() {
        fwAdContext?.activityState = IConstants.ActivityState.PAUSED
    }

    fun onResume() {
        fwAdContext?.activityState = IConstants.ActivityState.RESUMED
    }

    /**
     * Acts only on the first temporal slot and does nothing when there are none. It reports a
     * pause to analytics, marks the context paused and shows the play button.
     */
    fun pauseVideo() {
        if (fwAdContext != null) {
            val temporalSlots = fwAdContext?.temporalSlots
            if (temporalSlots != null && !temporalSlots.isEmpty()) {
                fwAdContext?.temporalSlots?.get(0)?.pause()
                makeComscoreAdCall(IConstants.VideoState.PAUSED
                )
                fwAdContext?.videoState = IConstants.VideoState.PAUSED
                updatePlayButton(false)
                isAdPlaying = false
            }
        }
    }

    fun resumeVideo() {
        if (fwAdContext != null) {
            val temporalSlots = fwAdContext?.temporalSlots
            if (temporalSlots != null && !temporalSlots.isEmpty()) {
                // Get audio focus before resume playback
                val focus = audioFocusManager.requestAudioFocus(videoLayout!!.afChangeListener)

                if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    fwAdContext?.temporalSlots?.get(0)?.resume()
                    fwAdContext?.videoState = IConstants.VideoState.PLAYING
                    updatePlayButton(true)
                    isAdPlaying = true
                }
            }
        }
    }

    /**
     * Stops the first temporal slot if one exists, then always clears the context. After that,
     * request-complete, slot-ended and playNextPreRoll no longer start the main video.
     */
    fun stopVideo() {
        if (fwAdContext != null) {
            val temporalSlots = fwAdContext?.temporalSlots
            if (temporalSlots != null && !temporalSlots.isEmpty()) {
                fwAdContext?.temporalSlots?.get(0)?.stop()
                makeComscoreAdCall(IConstants.VideoState.STOPPED
                )
                fwAdContext?.videoState = IConstants.VideoState.STOPPED
            }
        }
        fwAdContext = null
    }

    /**
     * Inflates the controller overlay hidden, without attaching it during inflation, then adds it
     * as a child once its buttons are wired. It becomes visible only on ad impression.
     */
    private fun addVideoControllerForFWAd(mContext: Context) {
        val inflater = mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootAdVideoController = inflater.inflate(R.layout.ad_video_controller_view, this, false)
        rootAdVideoController?.visibility = GONE
        val viewModelStoreOwner = context as FragmentActivity
        descriptionTextViewModel = ViewModelProvider(viewModelStoreOwner)[DescriptionTextViewModel::class.java]
        muteButton = rootAdVideoController?.findViewById(R.id.mute)
        val audioManager = context
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The starting mute icon reflects the current music-stream volume: 0 shows muted, anything
        // higher shows unmuted.
        val muteBtnImg = if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0)
            R.drawable.ic_video_player_mute_on
        else
            R.drawable.ic_video_player_mute_off
        muteButton?.setImageDrawable(resources.getDrawable(muteBtnImg, null))
        muteButton?.requestFocus()
        muteButton?.setOnClickListener(object : OnClickListener {

            override fun onClick(muteButton: View) {
                muteUnMuteFWAd(muteButton as ImageButton)
            }

        })
        adPlayButton = rootAdVideoController?.findViewById(R.id.ad_play)
        adPlayButton?.setOnClickListener(object : OnClickListener {

            // Resuming is delegated to the host listener, and the button hides itself immediately.
            override fun onClick(adPlayButton: View) {
                onVideoAdListener.onVideoResume()
                adPlayButton.visibility = GONE
            }
        })
        val fullScreenButton = rootAdVideoController!!.findViewById<ImageButton>(R.id.full_screen)
        fullScreenButton.setOnClickListener(object : OnClickListener {

            override fun onClick(v: View) {
                // The icon is picked from the state before toggling. Going from windowed to
                // fullscreen shows the minimize icon. The listener then receives the new, flipped
                // value.
                val fullScreenBtnImg = if (isFullscreen)
                    R.drawable.ic_video_player_max
                else
                    R.drawable.ic_video_player_min
                fullScreenButton.setImageDrawable(resources.getDrawable(fullScreenBtnImg, null))
                updateVideoMode(!isFullscreen)
                onVideoAdListener.onVideoModeChange(isFullscreen)
            }

        })
        addView(rootAdVideoController)
    }

    private fun adEventHandler(e: IEvent) {
        // Impression start shows the controls, enables orientation tracking, hides the progress
        // bar and may report PLAYING to analytics. Impression end reverses the controls and
        // orientation tracking.
        if (e.type.equals(fwConstants!!.EVENT_AD_IMPRESSION(), ignoreCase = true)) {
            videoLayout?.onVideoProgress("adStart_shortform")
            descriptionTextViewModel?.isVideoPlaying?.postValue(false)
            showAdController(true)
            videoLayout!!.orientationEventListener.enable()
            isAdPlaying = true
            if (adVideoState == null || adVideoState == VideoState.COMPLETED) {
                makeComscoreAdCall(VideoState.PLAYING)
            }
            videoLayout!!.hideProgressBar()
        } else if (e.type
                .equals(fwConstants!!.EVENT_AD_IMPRESSION_END(), ignoreCase = true)) {
            videoLayout?.onVideoProgress("adEnd_shortform")
            showAdController(false)
            videoLayout!!.orientationEventListener.disable()
            isAdPlaying = false
            // In Tve mode with a live-stream article present, the end of an impression records the
            // pre-roll as played. playFWAd then skips it next time.
            if (isFromTve && lcbViewModel != null && lcbViewModel?.liveStreamArticle != null) {
                lcbViewModel?.isPreRollPlayed?.postValue(true)
            }
        }
    }

    private fun makeComscoreAdCall(state: VideoState) {
        // The state is stored before reporting, so the impression check and the slot-ended check
        // see the latest value.
        adVideoState = state
        when(state) {
            VideoState.PLAYING-> {
                val comScoreAdData = videoLayout!!.getComScoreMetadata()
                // Ad metadata copies the parent's analytics metadata with its clip-length key set
                // to "0".
                comScoreAdData[context
                    .getString(R.string.key_comscore_clip_length)] = 0.toString()
                videoLayout!!.getStreamingAnalytics()
                    .playVideoAdvertisement(
                        comScoreAdData,
                        211
                    )
            }
            // Pause, stop and completion all end the current analytics session the same way. Other
            // states are only stored.
            VideoState.PAUSED,
            VideoState.STOPPED,
            VideoState.COMPLETED-> {
                videoLayout!!.getStreamingAnalytics().stop()
            }
            else -> {}
        }
    }

    fun setFixedDimensions(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        // Requires layout params that are FrameLayout.LayoutParams, so the view must already have
        // them set before this call.
        val params = layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        params.height = height
        params.width = width
        layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only on tablets in the two detail activities. When the measured height equals the fixed
        // height, the fixed width and height are applied (if either is nonzero); any other height
        // asks for another layout pass.
        if (DeviceInfo.isDeviceATablet(context)) {
            if (context is VideoDetailActivity || context is ArticleDetailActivity) {
                var width = measuredWidth
                var height = measuredHeight
                if (height == videoHeight) {
                    if (videoWidth != 0 || videoHeight != 0) {
                        width = videoWidth
                        height = videoHeight
                    }
                    setMeasuredDimension(width, height)
                } else {
                    requestLayout()
                }
            }
        }
        // Keeps the controller overlay drawn above ad views added to this layout.
        rootAdVideoController?.bringToFront()
    }

    private fun addFwEventListeners() {
        // Captures the context these listeners belong to. Each listener returns if a different,
        // non-null context has replaced it, but still runs when the context has been cleared.
        val ctx = fwAdContext
        fwAdContext?.addEventListener(fwConstants?.EVENT_REQUEST_COMPLETE(), object : IEventListener {
            override fun run(e: IEvent) {
                if (fwAdContext != null && fwAdContext !== ctx) return
                val eventType = e.type
                val temp = e.data
                // Reads the success flag as a string. Anything other than "true"
                // (case-insensitive) counts as failure and falls back to the main video while a
                // context still exists.
                val success: String = temp[fwConstants!!.INFO_KEY_SUCCESS()].toString()
                if (fwConstants?.EVENT_REQUEST_COMPLETE() == eventType &&
                    success.toBoolean()
                ) {
                    handleAdManagerRequestComplete()
                } else if (fwAdContext != null) {
                    videoLayout ?.playMainVideo()
                }
            }
        })

        fwAdContext?.addEventListener(fwConstants?.EVENT_AD_IMPRESSION(), object :
            IEventListener {
            override fun run(e: IEvent) {
                if (fwAdContext != null && fwAdContext !== ctx) return
                adEventHandler(e)
            }
        })

        fwAdContext?.addEventListener(fwConstants?.EVENT_AD_IMPRESSION_END(), object :
            IEventListener {
            override fun run(e: IEvent) {
                if (fwAdContext != null && fwAdContext !== ctx) return
                adEventHandler(e)
            }
        })
    }

    private fun handleAdManagerRequestComplete() {
        // The pre-roll list is shared between the first call below and every slot-ended callback,
        // and each call removes its head.
        fwAdContext?.let { it ->
            val fwPreRollSlots = it.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL) as ArrayList<ISlot>
            fwAdContext!!.addEventListener(fwConstants!!.EVENT_SLOT_ENDED(), object :
                IEventListener {
                override fun run(e: IEvent) {
                    // Unlike the request listeners, this one also returns after stopVideo has
                    // cleared the context.
                    if (fwAdContext == null || fwAdContext !== it) return

                    val customId = e.data[fwConstants!!.INFO_KEY_SLOT_CUSTOM_ID()] as String?
                    val slot: ISlot? = fwAdContext!!.getSlotByCustomId(customId)
                    // An unknown slot id or a pre-roll slot advances the queue. For slots [A with
                    // ads, B without], A plays, and when A ends, B is removed and the main video
                    // starts.
                    if (slot == null || slot.slotTimePositionClass == IConstants.TimePositionClass.PREROLL) {
                        if (adVideoState == VideoState.PLAYING) {
                            makeComscoreAdCall(VideoState.COMPLETED)
                        }
                        // Closes a PLAYING analytics session as COMPLETED, then marks the context
                        // paused between slots.
                        fwAdContext!!.videoState = VideoState.PAUSED
                        playNextPreRoll(fwPreRollSlots)
                    }
                }
            })
            playNextPreRoll(fwPreRollSlots)
        }
    }

    private fun playNextPreRoll(fwPreRollSlots: ArrayList<ISlot>) {
        // Plays the head slot if it has ad instances. An empty list, or a head slot with no
        // instances, starts the main video, but only while a context exists.
        if (!fwPreRollSlots.isEmpty()) {
            val adSlot = fwPreRollSlots.removeAt(0)
            val adInstances = adSlot.getAdInstances()
            if (!adInstances.isEmpty()) {
                adSlot.play()
                descriptionTextViewModel?.isVideoPlaying?.postValue(false)
                return
            }
        }
        if (fwAdContext != null) {
            videoLayout!!.playMainVideo()
        }
    }

    private fun showAdController(isVisible: Boolean) {
        rootAdVideoController?.setVisibility(if (isVisible) VISIBLE else GONE)
    }

    /**
     * The parameter shadows the isAdPlaying field and does not change it. When the ad is paused,
     * the play button is shown and takes focus.
     */
    private fun updatePlayButton(isAdPlaying: Boolean) {
        if (isAdPlaying) {
            adPlayButton?.setVisibility(GONE)
        } else {
            adPlayButton?.setVisibility(VISIBLE)
            adPlayButton?.requestFocus()
        }
    }

    fun updateMuteButton(isAudioOn: Boolean) {
        val videoMuteButtonImage = if (isAudioOn)
            R.drawable.ic_video_player_mute_off
        else
            R.drawable.ic_video_player_mute_on
        muteButton?.setImageDrawable(resources.getDrawable(videoMuteButtonImage, null))
    }

    fun updateVideoMode(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
    }

    /**
     * Toggles between 0 volume and 60% of the stream maximum. A maximum of 15 gives 15 × 0.6 = 9.
     * Muting passes no flags, while unmuting passes flag 1, AudioManager's FLAG_SHOW_UI, which
     * shows the system volume UI.
     */
    private fun muteUnMuteFWAd(muteButton: ImageButton) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
            muteButton.setImageDrawable(resources.getDrawable(
                R.drawable.ic_video_player_mute_on, null
            ))
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            AnalyticsManager.getInstance().trackAction(
                "audio off", "nbcuots.videoplayercontrols")
        } else {
            muteButton.setImageDrawable(resources.getDrawable(
                R.drawable.ic_video_player_mute_off, null
            ))
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6f).toInt(), 1)
            AnalyticsManager.getInstance().trackAction(
                "audio on", "nbcuots.videoplayercontrols")
        }
    }

    fun setIsFromWeatherForecast(isFromWeatherForecast: Boolean) {
        this.isFromWeatherForecast = isFromWeatherForecast
    }

    /**
     * Tve mode changes both whether a repeat pre-roll is skipped and whether an impression end
     * records the pre-roll as played.
     */
    fun setIsFromTve(isFromTve: Boolean) {
        this.isFromTve = isFromTve
    }

    /**
     * onVideoResume is triggered by the overlay play button. onVideoModeChange receives the new
     * fullscreen value after each toggle.
     */
    interface OnVideoAdListener {
        fun onVideoResume()
        fun onVideoModeChange(isFullscreen: Boolean)
    }
}
