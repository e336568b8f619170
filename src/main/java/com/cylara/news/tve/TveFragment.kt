package com.cylara.news.tve

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cylara.cpc.auth.CPAuthManager
import com.cylara.cpc.auth.clientless.RegCodeObject
import com.cylara.cpc.core.CPCController
import com.cylara.cpc.core.ConfigLoaderListener
import com.cylara.cpc.core.entitledmetadata.CloudPathGeoStationEntitlement
import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement
import com.cylara.cpc.core.model.MVPD
import com.cylara.cpc.core.network.response.ConfigError
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.conversions.TveFunnelAction
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.FragmentTveBinding
import com.cylara.news.fragment.NbcDialogFragment
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.model.Article
import com.cylara.news.model.Video
import com.cylara.news.model.tve.cta.CtaMetaData
import com.cylara.news.newnav.section.topstories.LiveStreamingVideoViewModel
import com.cylara.news.other.AudioFocusManager
import com.cylara.news.other.CPCHelper
import com.cylara.news.other.LocationHelper
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.settings.AppSettings
import com.cylara.news.tve.cta.CtaDisplayer
import com.cylara.news.tve.dai.DaiData
import com.cylara.news.tve.dai.ViewAdvertisementDialog
import com.cylara.news.tve.featuredclips.FeaturedClipsFragment
import com.cylara.news.tve.login.TveLoginActivity
import com.cylara.news.tve.schedule.TveScheduleFragment
import com.cylara.news.tve.schedule.TveScheduleViewModel
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.utils.PermissionUtils
import com.cylara.news.utils.Toast
import com.cylara.news.view.NbcVideoLayout
import com.cylara.news.view.TveVideoControllerView
import com.cylara.news.weather.VideoPlayerStateModel

import java.util.Calendar
import java.util.TimeZone

import kotlin.jvm.JvmStatic

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each implemented interface is a callback entry point: checkStation delivers the station result
 * after player init, the error view's buttons arrive through ErrorListener, NbcVideoLayout reports
 * fullscreen changes, and touches on the controller anchor toggle the controls.
 */
class TveFragment :
    NbcFragment(),
    CPCController.checkStation,
    AudioManager.OnAudioFocusChangeListener,
    NbcVideoLayout.OnVideoModeChangeListener,
    TveErrorViewModel.ErrorListener,
    PermissionUtils.PermissionListener,
    View.OnTouchListener {
    private lateinit var tveScheduleViewModel : TveScheduleViewModel
    private lateinit var videoPlayerStateModel: VideoPlayerStateModel
    private lateinit var binding: FragmentTveBinding
    /**
     * Set when the user acts on a location prompt. While it is set, onResume re-runs the
     * permission chain and an unauthenticated result opens login directly instead of showing the
     * login error.
     */
    private var isLocationAccessRequested: Boolean = false
    private var nbcVideoLayout: NbcVideoLayout? = null
    /**
     * Decided once in onCreate. While it is true, the CPC pause, resume, stop and controller calls
     * are skipped and the NbcVideoLayout carries playback. onBroadcastOver sets it back to false.
     */
    private var isCustomPlayer: Boolean = false
    /**
     * Tracks only the NbcVideoLayout fullscreen mode set in onVideoModeChange. The CPC player's
     * mode is read from cpcHelper.isFullScreen instead.
     */
    private var isFullScreen: Boolean = false
    /**
     * Marks a login started from the prompt shown after the free stream ends. It picks the _LCB_ON
     * permission error state and adds the continue analytics action.
     */
    private var isLoginAfterLcbLiveStreaming: Boolean = false
    /**
     * Reused buffer that getRealSize fills with the full display size, system bars included.
     */
    private var realDisplaySize = Point()

    private lateinit var appSettings: AppSettings

    /**
     * Reads binding on first access, so nothing may touch it before onCreateView has run.
     */
    private val ctaHandler: CtaDisplayer by lazy { CtaDisplayer(binding.liveTvController) }

    private lateinit var audioFocusManager: AudioFocusManager

    /**
     * Scoped to the activity, so its LiveData and flags such as isOmnitureSend outlive a
     * re-created fragment. Using it before the fragment is attached throws on activity!!.
     */
    private val tveViewModel: TveViewModel by lazy {
        ViewModelProvider(activity!!).get(TveViewModel::class.java)
    }

    /**
     * Built directly rather than through ViewModelProvider, so each fragment instance gets a fresh
     * one tied to its own context.
     */
    private val tveErrorViewModel: TveErrorViewModel by lazy {
        TveErrorViewModel(context!!)
    }

    private val controllerView: TveVideoControllerView by lazy {
        TveVideoControllerView(activity!!)
    }
    /**
     * True for phones and small tablets. These devices get orientation locking and
     * controller-driven fullscreen, while larger tablets get the constraint rearrangement in
     * updateLayout.
     */
    private val isHandheld: Boolean
    by lazy {
        !DeviceInfo.isAbove7inchTablet(activity)
    }

    private val liveTvOrientationListener: LiveTvOrientationListener by lazy {
        LiveTvOrientationListener(getNbcActivity()!!)
    }

    /**
     * Activity-scoped store of the live-stream article, its module response and the flags the free
     * stream exchanges with other screens.
     */
    private val lcbArticleViewModel: LiveStreamingVideoViewModel by lazy {
        ViewModelProvider(activity!!).get(LiveStreamingVideoViewModel::class.java)
    }
    private val cpcHelper: CPCHelper  = CPCHelper.getInstance()

    /**
     * Assigned in onViewCreated, so onDestroyView checks that it is initialized before
     * unregistering.
     */
    private lateinit var cpcEventManager: CpcEventManager

    private val analyticsManager: AnalyticsManager  = AnalyticsManager.getInstance()

    private val uiStateObserver = object : Observer<Int> {
        override fun onChanged(uiState: Int) {
            updateUi(uiState)
        }
    }

    /**
     * Replays the CTA still held in ctaLiveData when visibility turns back on. showCta clears that
     * value, so a CTA that has been shown is not shown again.
     */
    private val ctaVisibilityObserver = object : Observer<Boolean> {
        override fun onChanged(isCtaVisible: Boolean) {
            if (isCtaVisible) {
                tveViewModel.ctaLiveData.value?.let { showCta(it) }
            }
        }
    }

    private val programInfoObserver = object : Observer<ProgramInfo> {
        override fun onChanged(programInfo: ProgramInfo) {
            updateSchedule(programInfo)
        }
    }

    /**
     * Null values are ignored, so clearing a CTA never calls showCta.
     */
    private val ctaObserver = object : Observer<CtaMetaData> {
        override fun onChanged(it: CtaMetaData?) {
            if (it != null) {
                showCta(it)
            }
        }
    }

    private val chromecastObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean) {
            updateChromeCastStatus(it)
        }
    }

    /**
     * Nulls are passed on deliberately: updateDaiData treats null as "hide the ad view".
     */
    private val daiObserver = object : Observer<DaiData?> {
        override fun onChanged(it: DaiData?) {
            updateDaiData(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Written to the shared helper before any CPC call reads it.
        cpcHelper.deviceIsaPhone = DeviceInfo.isDeviceAPhone(context)
        activity?.let {
            tveScheduleViewModel = ViewModelProvider(it).get(TveScheduleViewModel::class.java)
            videoPlayerStateModel = ViewModelProvider(it).get(VideoPlayerStateModel::class.java)
            // Created before the isCustomPlayer check because that check reads the stored
            // authentication flag.
            appSettings = AppSettings(context!!)

            // isCustomPlayer only becomes true when an article with lead media is present and the
            // view model accepts it. In every other case the CPC path is used.
            lcbArticleViewModel.liveStreamArticle?.apply {
                leadMedia?.let { isCustomPlayer = lcbArticleViewModel.isCustomPlayer(appSettings.isTveAuthenticated, it) }
            }
            // The free-stream path leaves audioFocusManager uninitialized until
            // onLoginAfterFreeLiveStream. hasAudioFocus and stopPlayer check isInitialized for
            // this reason.
            if (!isCustomPlayer) {
                initiateLiveTv()
            }
        }
    }

    private fun initiateLiveTv() {
        activity?.application?.let {  app : Application ->
            audioFocusManager = AudioFocusManager.getInstance(app)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tve, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.errorLayout.setTveErrorViewModel(tveErrorViewModel)
        // Starts on the loading child so the spinner shows until config, permission and
        // authentication resolve.
        tveViewModel.setPlayerUiState(TveViewModel.STATE_LOADING)
        // Receives the shared tveViewModel; its receivers are unregistered in onDestroyView.
        cpcEventManager = CpcEventManager(activity!!, cpcHelper, tveViewModel)
        cpcEventManager.registerCPCEventReceivers()
        attachTveScheduleFragment()
        attachFeaturedClipsFragment()
        tveErrorViewModel.errorListener = this
        binding.liveTvController.setOnTouchListener(this)

        // On handheld devices this only schedules the parent height update, because updateLayout
        // rearranges views only on larger tablets.
        updateLayout(DeviceInfo.isDeviceInLandscapeOrientation(context))

        // Registered after binding and the error view model are ready, because the observers write
        // to both.
        initObservers()

        if (!isCustomPlayer) {
            initControllerView()
            // The cast button goes into the controls, which exist once the controller is anchored.
            attachChromeCast()
            loadCpcConfig()
        } else {
            // With auto-play off, the user must tap the slate before the free stream is attached.
            val freeLiveStreamAutoPlay = ManifestUtils.getInstance().manifest.tve.isLiveTvAutoPlay
            if (freeLiveStreamAutoPlay) {
                attachNbcVideoPlayer()
            } else {
                addUnauthenticatedSlate()
            }
            lcbArticleViewModel.isCloseButtonClicked.observe(this, closeButtonClickObserver)
        }
    }

    /**
     * Shows the slate child and posts STATE_NOT_IN_AUTO_PLAY, which updateUi routes to
     * onAutoPlayEnable to fill the slate text. A tap on any slate view switches to playing and
     * attaches the free-stream player.
     */
    private fun addUnauthenticatedSlate() {
        binding.playerWindow.displayedChild = VIEW_NOT_IN_AUTO_PLAY
        tveViewModel.setPlayerUiState(TveViewModel.STATE_NOT_IN_AUTO_PLAY)
        val listener = View.OnClickListener {
            tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYING)
            binding.liveTvContainer.visibility = View.VISIBLE
            binding.articlePlayerContainer.visibility = View.GONE
            attachNbcVideoPlayer()
        }
        binding.articleImage.setOnClickListener(listener)
        binding.articlePlayerContainer.setOnClickListener(listener)
        binding.articleImage.setOnClickListener(listener)
        binding.slateText.setOnClickListener(listener)
    }

    /**
     * Skipped entirely when the app variant flag is set, so the clips container then keeps its
     * layout default.
     */
    private fun attachFeaturedClipsFragment() {
        if (NbcNews.isTelemundo){
            return
        }
        binding.featuredClips.visibility = View.VISIBLE
        childFragmentManager.beginTransaction().replace(R.id.featuredClips, FeaturedClipsFragment.newInstance(false)).commit()
    }

    /**
     * replace rather than add, so a re-created view does not stack a second schedule fragment into
     * the container.
     */
    private fun attachTveScheduleFragment() {
        binding.tvSchedule.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.tvSchedule, TveScheduleFragment.newInstance(NbcNews.isTelemundo, isCustomPlayer))
            .commit()
    }

    /**
     * Anchors the controls to liveTvController and sends their visibility changes to the CTA
     * displayer so the CTA can react. Also called from onLoginAfterFreeLiveStream, when the CPC
     * player takes over.
     */
    private fun initControllerView() {
        controllerView.apply {
            setAnchorView(binding.liveTvController)
            setOnVisibilityChangedListener(ctaHandler)
            setPlayer(cpcHelper)
        }
    }

    /**
     * Bound to viewLifecycleOwner, so the observers detach in onDestroyView and attach again to
     * the new view.
     */
    private fun initObservers() {
        tveViewModel.playerUiState.observe(viewLifecycleOwner, uiStateObserver)
        tveViewModel.isCtaVisible.observe(viewLifecycleOwner, ctaVisibilityObserver)
        tveViewModel.programInfo.observe(viewLifecycleOwner, programInfoObserver)
        tveViewModel.chromecastStatus.observe(viewLifecycleOwner, chromecastObserver)
        tveViewModel.daiClickLiveData.observe(viewLifecycleOwner, daiObserver)
    }

    /**
     * Starts the CPC chain. On success it continues to the location checks; on error it shows
     * CONFIG_ERROR, whose retry comes back here. With no activity nothing happens and the loading
     * child stays shown.
     */
    private fun loadCpcConfig() {
        activity?.let {
            cpcHelper.loadCPCConfig(it, object :
                ConfigLoaderListener {
                override fun onSuccess() {
                    checkLocationPermission()
                }

                override fun onError(configError: ConfigError) {
                    tveViewModel.setPlayerUiState(TveViewModel.STATE_CONFIG_ERROR)
                }
            })
        }
    }

    /**
     * Returning true consumes the whole gesture, so one tap means exactly one toggle on
     * ACTION_DOWN.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            controllerView.toggle()
        }
        return true
    }

    /**
     * Runs the chain again now that permission exists; the flag makes an unauthenticated result go
     * straight to login.
     */
    override fun onPermissionGranted(permission: String) {
        isLocationAccessRequested = true
        checkLocationPermission()
    }

    /**
     * Shows the permission error. A permanent denial also offers the app's system settings page,
     * because the runtime dialog can no longer be shown.
     */
    override fun onPermissionDenied(permission: String, isDeniedPermanently: Boolean) {
        tveViewModel.setPlayerUiState(TveViewModel.STATE_LOCATION_PERMISSION_ERROR)
        if (isDeniedPermanently) {
            PermissionUtils.showPermissionDeniedDialog(activity, android.Manifest.permission.ACCESS_FINE_LOCATION, childFragmentManager,
                object: NbcDialogFragment.OnDialogResultListener {
                    override fun onResult(callerId: Int, response: Boolean, argument: Any?) {
                        if (callerId == NbcDialogFragment.POSITIVE_DIALOG_BUTTON_ID) {
                            PermissionUtils.startInstalledAppDetailsActivity(activity)
                        }
                    }
                }
            )

        }
    }

    override fun onPermissionDenied(permissions: Array<String>, isDeniedPermanently: Boolean) {
        // Not in use
    }

    /**
     * Gates run in order: runtime permission, then location services, then CPC authentication. For
     * example, with permission granted but location off, the state becomes
     * STATE_LOCATION_ACCESS_ERROR and no authentication call is made.
     */
    private fun checkLocationPermission() {
        context?.let { context: Context ->
            if (!LocationHelper.hasLocationPermission(context)) {
                if (isLoginAfterLcbLiveStreaming) {
                    tveViewModel.setPlayerUiState(TveViewModel.STATE_LOCATION_PERMISSION_ERROR_LCB_ON)
                } else {
                    tveViewModel.setPlayerUiState(TveViewModel.STATE_LOCATION_PERMISSION_ERROR)
                }

            } else if (!LocationHelper.isLocationServicesEnabled(context)) {
                tveViewModel.setPlayerUiState(TveViewModel.STATE_LOCATION_ACCESS_ERROR)
            } else {
                showLoading()

                if (isLoginAfterLcbLiveStreaming) {
                    val action = "tve_unauthenticated_stream_end_continue"
                    AnalyticsManager.getInstance().trackAction(action, "tve_unauthenticated_stream")
                }

                // On authentication success the provider is stored and playback starts. On failure
                // the login screen opens only when the user asked for it through a location prompt
                // or the post-stream login; otherwise the login error is shown.
                cpcHelper.checkAuthenticationStatus(object :
                    CPAuthManager.CheckAuthenticationStatusCallback {
                    override fun onAuthenticated(selectedProvider: MVPD) {
                        // A provider the view model rejects is treated as logged out, and
                        // authentication starts again from scratch.
                        if (tveViewModel.isInvalid(selectedProvider)) {
                            appSettings.setTveAuthenticated(false)
                            logoutAndStartAuthenticationAgain()
                            return
                        }
                        cpcHelper.selectedMvpd = selectedProvider
                        appSettings.setTveAuthenticated(true)
                        playPlayer()
                    }

                    override fun onNotAuthenticated(error: String?) {
                        appSettings.setTveAuthenticated(false)
                        if (isLocationAccessRequested || isLoginAfterLcbLiveStreaming) {
                            launchMvpdScreen()
                            // Both flags are cleared so that a later silent check shows the login
                            // error instead of opening login again.
                            isLocationAccessRequested = false
                            isLoginAfterLcbLiveStreaming = false
                        } else {
                            tveViewModel.setPlayerUiState(TveViewModel.STATE_UNAUTHENTICATED)
                        }
                    }
                })
            }
        }
    }

    /**
     * permissionRequested=true stops onResume from re-checking, because the permission result
     * callbacks do that.
     */
    override fun onRequestLocationPermission() {
        context?.let { context: Context ->
            val action = "live tv: allow location access"
            val module = "app tv everywhere"
            analyticsManager.trackAction(action, module)
            showLoading()
            isLocationAccessRequested = true
            permissionRequested = true
            if (!LocationHelper.hasLocationPermission(context)) {
                requestTveLocationPermission(this)
            } else {
                checkLocationPermission()
            }
        }
    }

    /**
     * permissionRequested=false lets onResume re-run the chain when the user returns from the
     * location settings screen.
     */
    override fun onRequestLocationAccess() {
        context?.let { context: Context ->
            showLoading()
            isLocationAccessRequested = true
            permissionRequested = false
            if (!LocationHelper.isLocationServicesEnabled(context)) {
                openSettings()
            } else {
                checkLocationPermission()
            }
        }
    }

    private var permissionRequested: Boolean = false

    private fun openSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    /**
     * Login goes through playPlayer; when no provider is authenticated, the CPC callback
     * onAuthenticationRequested opens TveLoginActivity.
     */
    override fun onLogin() {
        analyticsManager.trackAction("live tv:login", "app tv everywhere")
        launchMvpdScreen()
    }

    /**
     * Switches from the ended free stream to the CPC path: it creates the audio focus manager and
     * controller that the free path skipped, then runs the permission chain with the post-stream
     * flag set.
     */
    override fun onLoginAfterFreeLiveStream() {
        analyticsManager.trackAction("live tv:login", "app tv everywhere")
        showLoading()
        initiateLiveTv()
        initControllerView()
        isLoginAfterLcbLiveStreaming = true
        checkLocationPermission()
    }

    private fun launchMvpdScreen() {
        showLoading()
        playPlayer()
    }


    /**
     * Fills the slate text with the market name held by the error view model.
     */
    override fun onAutoPlayEnable() {
        binding.playerWindow.displayedChild = VIEW_NOT_IN_AUTO_PLAY
        binding.articlePlayerContainer.visibility = View.VISIBLE
        binding.slateText.text = getString(R.string.slate_text,tveErrorViewModel.marketName)
    }

    /**
     * A new attempt is made only for a config error, by reloading config, or for the player error
     * state, by calling playPlayer again. In any other state only the loading child is shown.
     */
    override fun onRetry(errorState: TveErrorMessage) {
        showLoading()
        if(errorState == TveErrorMessage.CONFIG_ERROR){
            loadCpcConfig()
        }
        else if (tveViewModel.playerUiState.value == TveViewModel.STATE_PLAYER_ERROR) {
            playPlayer()
        }
    }

    /**
     * Runs when the free stream's end time is reached or the article has left the live context
     * bar. It removes and stops the video layout, tells the shared view model that the free stream
     * finished, and clears isCustomPlayer so later lifecycle calls go to the CPC player.
     */
    private fun onBroadcastOver() {
        tveViewModel.setPlayerUiState(TveViewModel.STATE_UNAUTHENTICATED_LCB_ON)
        analyticsManager.trackAction("tve_unauthenticated_stream_end", "tve_unauthenticated_stream")
        if (nbcVideoLayout !=null ) {
            binding.liveTvFrame.removeView(nbcVideoLayout)
        }
        nbcVideoLayout?.stopVideo()
        lcbArticleViewModel.isPreRollPlayed.postValue(false)
        lcbArticleViewModel.isFreeLiveStreamFinished.postValue(true)
        nbcVideoLayout = null
        isCustomPlayer = false
    }

    /**
     * Focus loss, whether permanent or transient, pauses playback. Regaining focus resumes only if
     * the fragment is visible to the user. Other values, such as ducking, are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (userVisibleHint) {
                    resumePlayer()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pausePlayer()
            }
        }
    }

    /**
     * Requests focus on every call. It returns false when the manager was never created, as on the
     * free-stream path.
     */
    private fun hasAudioFocus(): Boolean {
        if (::audioFocusManager.isInitialized && audioFocusManager.requestAudioFocus(this) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true
        }

        return false
    }

    /**
     * Only the CPC player is started here. A null currentChannel or eventId throws from !!, is
     * caught, and shows the player error.
     */
    private fun playPlayer() {
        try {
            Log.d(LOG_TAG, "calling cpc playVideo()")
            if (!isCustomPlayer) {
                cpcHelper.setPlayerView(binding.liveTvFrame)
                cpcHelper.playVideo(
                    cpcHelper.currentChannel!!,
                    cpcHelper.eventId!!, null,
                    object : CPCController.PlayVideoCallback {

                        // A started player triggers the station check, whose success arrives in
                        // oncheckStationSuccess.
                        override fun onPlayerInitializationSuccess() {
                            cpcHelper.checkEstimatedStation(
                                cpcHelper.currentChannel,
                                this@TveFragment
                            )
                        }

                        override fun onPlayerInitializationFailed(exeption: Exception) {
                            tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYER_ERROR)
                        }

                        // The selected provider is kept only when the error text equals that
                        // provider-not-selected message, compared ignoring case. Any other error
                        // clears it.
                        override fun onNotAuthenticated(error: String) {
                            Log.d(LOG_TAG, "Not Authenticated - $error")
                            tveViewModel.setPlayerUiState(TveViewModel.STATE_UNAUTHENTICATED)
                            appSettings.setTveAuthenticated(false)
                            if  (!error.equals("Provider not Selected Error", true)) {
                                cpcHelper.selectedMvpd = null
                            }
                        }


                        override fun onClientlessAuthenticationRequest(regCodeObject: RegCodeObject) {
                            //Not Required
                        }

                        // Stores the provider list on the shared helper for the login screen; the
                        // result returns through onActivityResult with TVE_LOGIN_ACTIVITY.
                        override fun onAuthenticationRequested(mvpds: ArrayList<MVPD>) {
                            cpcHelper.selectedMvpd = null
                            cpcHelper.mvpds = mvpds
                            if (isLoginAfterLcbLiveStreaming) {
                                val action = "tve_unauthenticated_stream_end_continue"
                                AnalyticsManager.getInstance().trackAction(action, "tve_unauthenticated_stream")
                            }
                            context?.let {
                                startActivityForResult(TveLoginActivity.getIntent(it), TVE_LOGIN_ACTIVITY)
                            }
                        }
                    })
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYER_ERROR)
        }
    }

    private fun pausePlayer() {
        if (!isCustomPlayer) {
            cpcHelper.playerPause()
            controllerView.show(0)
        }
    }

    private fun resumePlayer() {
        if (isAdded && userVisibleHint && !isCustomPlayer) {
            cpcHelper.playerResume()
            controllerView.show()
        }
    }

    /**
     * Runs in order: abandon focus, stop, then release CPC. It is skipped on the free path or
     * whenever the focus manager was never created.
     */
    private fun stopPlayer() {
        if (::audioFocusManager.isInitialized && !isCustomPlayer) {
            audioFocusManager.abandonAudioFocus(this)
            cpcHelper.playerStop()
            cpcHelper.releaseCPC()
        }
    }

    // Maps the player UI state posted to TveViewModel onto the player window
    private fun updateUi(uiState: Int) {
        // A state value not listed here leaves the flipper unchanged; STATE_PAUSED only shows the
        // controls without switching child.
        when (uiState) {
            TveViewModel.STATE_LOADING -> showLoading()
            TveViewModel.STATE_LOCATION_PERMISSION_ERROR -> showErrorMessage(TveErrorMessage.LOCATION_PERMISSION)
            TveViewModel.STATE_LOCATION_ACCESS_ERROR -> showErrorMessage(TveErrorMessage.LOCATION_DISABLED)
            TveViewModel.STATE_CONFIG_ERROR -> showErrorMessage(TveErrorMessage.CONFIG_ERROR)
            TveViewModel.STATE_UNAUTHENTICATED -> showErrorMessage(TveErrorMessage.LOG_IN)
            TveViewModel.STATE_PLAYER_ERROR -> showErrorMessage(TveErrorMessage.ERROR)
            TveViewModel.STATE_ERROR -> showErrorMessage(TveErrorMessage.ERROR)
            TveViewModel.STATE_PLAYING -> showPlayer()
            TveViewModel.STATE_PAUSED -> controllerView.show(0)
            TveViewModel.STATE_NOT_IN_AUTO_PLAY -> onAutoPlayEnable()
            TveViewModel.STATE_LOCATION_PERMISSION_ERROR_LCB_ON -> showErrorMessage(TveErrorMessage.LOCATION_PERMISSION_AFTER_LIVE_STREAM)
            TveViewModel.STATE_UNAUTHENTICATED_LCB_ON -> showErrorMessage(TveErrorMessage.LOG_IN_AFTER_LIVE_STREAM)
        }
    }

    private fun showLoading() {
        binding.playerWindow.displayedChild = VIEW_LOADING
    }

    /**
     * A null message is ignored. Otherwise the error child is shown and the message goes to the
     * view model that errorLayout is bound to.
     */
    private fun showErrorMessage(errorMessage: TveErrorMessage?) {
        if (errorMessage != null) {
            binding.playerWindow.displayedChild = VIEW_ERROR
            tveErrorViewModel.tveErrorMessage = errorMessage
        }
    }

    /**
     * The controller anchor is brought to front so the CTA draws above the video. ctaLiveData is
     * then cleared so the visibility observer will not replay this CTA.
     */
    private fun showCta(ctaMetaData: CtaMetaData) {
        tveViewModel.hasActiveCta = true
        binding.liveTvController.bringToFront()
        ctaHandler.show(ctaMetaData)
        tveViewModel.hasActiveCta = false
        tveViewModel.ctaLiveData.value = null
    }

    /**
     * The status banner is raised above the video only when connected; the cast icon in the
     * controls always follows the flag.
     */
    private fun updateChromeCastStatus (isConnected: Boolean) {
        if (isConnected) {
            binding.chromecastStatusMessage.bringToFront()
        }
        binding.chromecastStatusMessage.visibility = if (isConnected) View.VISIBLE else View.GONE
        controllerView.updateCastIcon(isConnected)
    }

    /**
     * Null hides the ad view and drops its click listener. Data with a null or empty adUrl leaves
     * the view as it was.
     */
    private fun updateDaiData(daiData: DaiData?) {
        if (daiData == null) {
            binding.daiAdView.visibility = View.GONE
            binding.daiAdView.setOnClickListener(null)
        } else {
            if (daiData.adUrl.isNullOrEmpty().not()) {
                binding.daiAdView.visibility = View.VISIBLE
                binding.liveTvController.bringToFront()
                binding.daiAdView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showAdvertisementDialog(daiData)
                    }
                })
            }
        }
    }

    private fun showAdvertisementDialog(daiData: DaiData) {
        val viewAdvertisementDialog = ViewAdvertisementDialog.newInstance(daiData)
        viewAdvertisementDialog.show(childFragmentManager, viewAdvertisementDialog.toString())
    }

    /**
     * Puts the program title in the controls and sends the station call sign, which is null
     * without a station entitlement, to the schedule. A CTA lookup starts only when none is
     * active.
     */
    private fun updateSchedule(programInfo: ProgramInfo) {
        controllerView.setShowTitle(programInfo.programMetadata.title)
        tveScheduleViewModel.setCallSign(programInfo.userEntitlement?.cloudPathStationEntitlement?.callsign)
        if (!tveViewModel.hasActiveCta) {
            tveViewModel.getInStreamCtaMetaData(programInfo.programMetadata!!).observe(viewLifecycleOwner,ctaObserver)
        }
    }

    /**
     * For the CPC player it shows the controls, listens to rotation, and pauses at once if focus
     * is refused or the fragment is not visible. The free player hides the CPC controller anchor
     * instead.
     */
    private fun showPlayer() {
        binding.playerWindow.displayedChild = VIEW_PLAYER
        if (!isCustomPlayer) {
            binding.liveTvController.bringToFront()
            controllerView.show()
            liveTvOrientationListener.enable()
            if (!hasAudioFocus() || userVisibleHint.not()) {
                pausePlayer()
            }
        } else {
            binding.liveTvController.visibility = View.GONE
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackOverlayAsAction(OverlayAction("Bottom Navigation Bar"))
        analyticsManager.trackOverlayAsAction(OverlayAction("Live TV Overlay"))

        // Handheld devices stay locked to portrait unless the stream is playing, in which case the
        // sensor picks the orientation.
        if(isHandheld) {
            activity?.requestedOrientation =
                if (tveViewModel.isPlaying) {
                    liveTvOrientationListener.enable()
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
        }
        // Covers the return from the location settings screen opened by onRequestLocationAccess.
        if (isLocationAccessRequested && permissionRequested.not()) {
            checkLocationPermission()
        }
        if (isCustomPlayer) {
            AnalyticsManager.getInstance().trackTvePageView()
        }
        nbcVideoLayout?.resumeVideo()
    }

    /**
     * Handheld devices drop the rotation listener and go back to portrait while the fragment is
     * not in front.
     */
    override fun onPause() {
        super.onPause()
        if(isHandheld) {
            liveTvOrientationListener.disable()
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        pausePlayer()

        if (isCustomPlayer) {
            nbcVideoLayout?.onPause()
            nbcVideoLayout?.pauseVideo()
        } else {
            pausePlayer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending end-of-stream callback so it cannot run against a destroyed view.
        broadcastOverRunnable?.let { handler.removeCallbacks(it) }
        broadcastOverRunnable = null
        if (::cpcEventManager.isInitialized) {
            cpcEventManager.unregisterCPCEventReceivers()
        }
    }

    /**
     * Handheld CPC mode keeps fullscreen in step with rotation: landscape while not fullscreen
     * toggles it on, and portrait while fullscreen toggles it off. The free player only hides or
     * shows the action bar. Larger tablets rearrange through updateLayout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isHandheld) {
            if (isCustomPlayer) {
                if (isLandScape) {
                    getNbcActivity()?.hideActionBar()
                }
                else {
                    getNbcActivity()?.showActionBar()
                }
            }
            else {
                if (isLandScape && !cpcHelper.isFullScreen) {
                    controllerView.doToggleFullScreen()
                } else if (!isLandScape && cpcHelper.isFullScreen) {
                    controllerView.doToggleFullScreen()
                }
            }
        } else {
            updateLayout(isLandScape)
        }
    }

    /**
     * Used for the free player on non-phones. Fullscreen moves the flipper to the root and
     * stretches it to the root's bottom, hiding dataContainer. Leaving fullscreen restores 16:9
     * and, in landscape, moves the flipper back to the top of scrollContainer.
     */
    private fun resizePlayerOrientation() {
        updateParentHeight()
        if (DeviceInfo.isDeviceInLandscapeOrientation()) {
            if (isFullScreen) {
                // Re-parenting to Root view i.e. ConstraintLayout
                binding.root.fitsSystemWindows = true
                // The flipper is index 0 of scrollContainer while embedded; it is re-added at
                // index 0 of the root so it can fill the screen.
                val child = binding.scrollContainer.getChildAt(0)
                if (child is ViewFlipper) {
                    binding.scrollContainer.removeViewAt(0)
                    binding.root.addView(child, 0)
                }

                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.connect(R.id.playerWindow, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP)
                constraintSet.connect(R.id.playerWindow, ConstraintSet.END, R.id.root, ConstraintSet.END)
                constraintSet.connect(R.id.playerWindow, ConstraintSet.START, R.id.root, ConstraintSet.START)
                constraintSet.connect(R.id.dataContainer, ConstraintSet.TOP, R.id.playerWindow, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.root)

                val constraintSet1 = ConstraintSet()
                constraintSet1.clone(binding.scrollContainer)
                constraintSet1.connect(R.id.tvSchedule, ConstraintSet.TOP, R.id.scrollContainer, ConstraintSet.TOP)
                constraintSet1.applyTo(binding.scrollContainer)

                getNbcActivity()?.hideActionBar()
                binding.dataContainer.visibility = View.GONE

                val constraintSet2 = ConstraintSet()
                constraintSet2.clone(binding.root)
                // The free player drops the ratio and fills the root; the CPC player keeps 16:9.
                constraintSet2.setDimensionRatio(R.id.playerWindow, if (isCustomPlayer) null else "16:9")
                constraintSet2.connect(R.id.playerWindow, ConstraintSet.BOTTOM, R.id.root, ConstraintSet.BOTTOM)
                constraintSet2.applyTo(binding.root)
            } else {
                getNbcActivity()?.showActionBar()
                binding.dataContainer.visibility = View.VISIBLE

                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.setDimensionRatio(R.id.playerWindow, "16:9")
                constraintSet.clear(R.id.playerWindow, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.root)

                val playerWindowRoot = binding.playerWindow
                // removeView and the parent check guard against adding a view that still has a
                // parent, which would throw.
                binding.root.removeView(playerWindowRoot)
                if (playerWindowRoot.parent == null) {
                    binding.scrollContainer.addView(playerWindowRoot, 0)
                }

                val constraintSet1 = ConstraintSet()
                constraintSet1.clone(binding.root)
                constraintSet1.connect(R.id.dataContainer, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP)
                constraintSet1.applyTo(binding.root)

                val constraintSet2 = ConstraintSet()
                constraintSet2.clone(binding.scrollContainer)
                constraintSet2.connect(R.id.playerWindow, ConstraintSet.TOP, R.id.scrollContainer, ConstraintSet.TOP)
                constraintSet2.connect(R.id.playerWindow, ConstraintSet.START, R.id.scrollContainer, ConstraintSet.START)
                constraintSet2.connect(R.id.playerWindow, ConstraintSet.END, R.id.scrollContainer, ConstraintSet.END)
                constraintSet2.connect(R.id.tvSchedule, ConstraintSet.TOP, R.id.playerWindow, ConstraintSet.BOTTOM)
                constraintSet2.applyTo(binding.scrollContainer)
            }
        } else {
            if (isFullScreen) {
                getNbcActivity()?.hideActionBar()
                binding.dataContainer.visibility = View.GONE

                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.setDimensionRatio(R.id.playerWindow, if (isCustomPlayer) null else "16:9")
                constraintSet.connect(R.id.playerWindow, ConstraintSet.BOTTOM, R.id.root, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.root)
            } else {
                getNbcActivity()?.showActionBar()
                binding.dataContainer.visibility = View.VISIBLE

                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.setDimensionRatio(R.id.playerWindow, "16:9")
                constraintSet.clear(R.id.playerWindow, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.root)
            }
        }
    }

    /**
     * Runs once, on the next layout pass. The player's container gets the real display height in
     * fullscreen and the root parent's height otherwise. For example, on a 1080x2340 display the
     * fullscreen height is 2340 px including the system bars.
     */
    private fun updateParentHeight() {
        val parent = binding.root.parent as ViewGroup
        parent.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                getNbcActivity()?.let {
                    val parentHeight = parent.height
                    it.windowManager.defaultDisplay.getRealSize(realDisplaySize)
                    val playerViewParent = binding.playerWindow.parent as ViewGroup
                    playerViewParent.layoutParams.height =
                        if (isFullScreen) {
                            realDisplaySize.y
                        } else {
                            parentHeight
                        }
                }
            }
        })
    }

    /**
     * Only acts on larger tablets once binding exists. In landscape the flipper sits at the top of
     * scrollContainer above the schedule, except for a fullscreen free player, which fills the
     * root. In portrait the flipper sits on the root above dataContainer.
     */
    private fun updateLayout(isLandScape: Boolean) {
        updateParentHeight()
        if (!isHandheld && ::binding.isInitialized) {
            if (isLandScape) {
                if (!isCustomPlayer) {
                    val playerWindowRoot = binding.playerWindow
                    binding.root.removeView(playerWindowRoot)
                    if (playerWindowRoot.parent == null) {
                        binding.scrollContainer.addView(playerWindowRoot, 0)
                    }
                    val constraintSet1 = ConstraintSet()
                    constraintSet1.clone(binding.root)
                    constraintSet1.connect(R.id.dataContainer, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP)
                    constraintSet1.applyTo(binding.root)

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.scrollContainer)
                    constraintSet.connect(R.id.playerWindow, ConstraintSet.TOP, R.id.scrollContainer, ConstraintSet.TOP)
                    constraintSet.connect(R.id.playerWindow, ConstraintSet.START, R.id.scrollContainer, ConstraintSet.START)
                    constraintSet.connect(R.id.playerWindow, ConstraintSet.END, R.id.scrollContainer, ConstraintSet.END)
                    constraintSet.connect(R.id.tvSchedule, ConstraintSet.TOP, R.id.playerWindow, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(binding.scrollContainer)

                } else if (isFullScreen) {
                        // Same move to the root as in resizePlayerOrientation, with no ratio so
                        // the free player fills the screen.
                        val child =
                            binding.scrollContainer.getChildAt(0)
                        if (child is ViewFlipper) {
                            binding.scrollContainer.removeViewAt(0)
                            binding.root.addView(child, 0)
                        }

                        val constraintSet = ConstraintSet()
                        constraintSet.clone(binding.root)
                        constraintSet.setDimensionRatio(R.id.playerWindow, null)
                        constraintSet.connect(R.id.playerWindow, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP)
                        constraintSet.connect(R.id.playerWindow, ConstraintSet.END, R.id.root, ConstraintSet.END)
                        constraintSet.connect(R.id.playerWindow, ConstraintSet.START, R.id.root, ConstraintSet.START)
                        constraintSet.connect(R.id.playerWindow, ConstraintSet.BOTTOM, R.id.root, ConstraintSet.BOTTOM)
                        constraintSet.applyTo(binding.root)

                        val constraintSet2 = ConstraintSet()
                        constraintSet2.clone(binding.scrollContainer)
                        constraintSet2.connect(R.id.tvSchedule, ConstraintSet.TOP, R.id.scrollContainer, ConstraintSet.TOP)
                        constraintSet2.applyTo(binding.scrollContainer)

                        getNbcActivity()?.hideActionBar()
                        binding.dataContainer.visibility = View.GONE
                } else {
                    val playerWindowRoot = binding.playerWindow
                    binding.root.removeView(playerWindowRoot)
                    if (playerWindowRoot.parent == null) {
                        binding.scrollContainer.addView(playerWindowRoot, 0)
                    }
                    val constraintSet1 = ConstraintSet()
                    constraintSet1.clone(binding.root)
                    constraintSet1.connect(R.id.dataContainer, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP)
                    constraintSet1.applyTo(binding.root)

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.scrollContainer)
                    constraintSet.connect(R.id.playerWindow, ConstraintSet.TOP, R.id.scrollContainer, ConstraintSet.TOP)
                    constraintSet.connect(R.id.playerWindow, ConstraintSet.START, R.id.scrollContainer, ConstraintSet.START)
                    constraintSet.connect(R.id.playerWindow, ConstraintSet.END, R.id.scrollContainer, ConstraintSet.END)
                    constraintSet.connect(R.id.tvSchedule, ConstraintSet.TOP, R.id.playerWindow, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(binding.scrollContainer)

                }
            } else {
                // In portrait the schedule moves to the top of scrollContainer because the player
                // now sits outside it.
                val child = binding.scrollContainer.getChildAt(0)
                if (child is ViewFlipper) {
                    binding.scrollContainer.removeViewAt(0)
                    binding.root.addView(child, 0)
                }
                val constraintSet1 = ConstraintSet()
                constraintSet1.clone(binding.root)
                constraintSet1.connect(R.id.playerWindow, ConstraintSet.TOP, R.id.root, ConstraintSet.TOP)
                constraintSet1.connect(R.id.playerWindow, ConstraintSet.START, R.id.root, ConstraintSet.START)
                constraintSet1.connect(R.id.playerWindow, ConstraintSet.END, R.id.root, ConstraintSet.END)
                constraintSet1.connect(R.id.dataContainer, ConstraintSet.TOP, R.id.playerWindow, ConstraintSet.BOTTOM)
                constraintSet1.applyTo(binding.root)
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.scrollContainer)
                constraintSet.connect(R.id.tvSchedule, ConstraintSet.TOP, R.id.scrollContainer, ConstraintSet.TOP)
                constraintSet.applyTo(binding.scrollContainer)
                updateParentHeight()
            }

        }
    }

    /**
     * Stops both player kinds; each call is a no-op for the one not in use.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPlayer()
        nbcVideoLayout?.stopVideo()
    }

    /**
     * Returns true when the back press only left fullscreen: the CPC controller toggles it off, or
     * the free player exits and the 16:9 embedded layout is restored.
     */
    override fun onBackPressed() : Boolean {
        if (!isCustomPlayer && cpcHelper.isFullScreen) {
            controllerView.doToggleFullScreen()
            return true
        }
        if (isCustomPlayer && isFullScreen) {
            (nbcVideoLayout?.exitFullScreen())
            getNbcActivity()?.showActionBar()
            binding.dataContainer.visibility = View.VISIBLE
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.setDimensionRatio(R.id.playerWindow, "16:9")
            constraintSet.clear(R.id.playerWindow, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.root)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * The video layout is built on the first layout pass of playerWindow, and the listener removes
     * itself so this happens once. The end-of-stream timer is scheduled right away, independent of
     * that pass.
     */
    private fun attachNbcVideoPlayer() {
        val article = lcbArticleViewModel.liveStreamArticle
        binding.playerWindow.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.playerWindow.viewTreeObserver.removeOnGlobalLayoutListener(this)
                nbcVideoLayout = NbcVideoLayout(binding.playerWindow.context, true)
                nbcVideoLayout?.apply {
                    id = R.id.nbc_video_layout
                    showProgress()
                    article?.let {
                        if (isCustomPlayer) {
                            setIsUnAuthenticatedStream(true)
                        }
                        // Only an article still flagged in the live context bar plays; otherwise
                        // the stream is treated as already over.
                        if (it.leadMedia?.isInLiveContextBar == true) {
                            setArticle(it)
                            // Only the first module of the response is handed to the player.
                            lcbArticleViewModel.lcbResponse?.modules?.let { itemModules ->
                                if (!itemModules.isNullOrEmpty()) {
                                    setItemModule(itemModules[0])
                                }
                            }
                            binding.liveTvFrame.addView(nbcVideoLayout)
                            binding.liveTvFrame.bringToFront()
                            this@TveFragment.playVideo(it)
                            tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYING)
                            setVideoModeChangeListener(this@TveFragment)
                        } else {
                            onBroadcastOver()
                        }
                    }
                }
            }
        })
        val endTime = article?.leadMedia?.endTime
        if (!endTime.isNullOrEmpty()) {
            handleLiveStreamOver(endTime)
        }
    }

    /**
     * Without a network it shows a toast and plays nothing. It fetches the Video by extId: an HTTP
     * error posts the unauthenticated state, logs it and plays null, while a transport failure
     * only logs and plays null.
     */
    private fun playVideo(article: Article?) {
        val context = binding.playerWindow.context
        if (!NetworkUtils.isNetworkConnected(context)) {
            Toast.makeToast(context, context.resources.getString(R.string.no_internet_connection))
            return
        }

        // A null article or an article without an extId hands null to the player instead of
        // reaching the callbacks.
        val extId = article?.extId
        if (extId == null) {
            nbcVideoLayout?.playVideo(null)
            return
        }
        ApiClient.getVideoApiService().getVideo(extId).enqueue(object : Callback<Video?> {
            override fun onResponse(call: Call<Video?>, response: Response<Video?>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    nbcVideoLayout?.playVideo(body)
                } else {
                    tveViewModel.setPlayerUiState(TveViewModel.STATE_UNAUTHENTICATED)
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                    nbcVideoLayout?.playVideo(null)
                }
            }

            override fun onFailure(call: Call<Video?>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                nbcVideoLayout?.playVideo(null)
            }
        })
    }

    /**
     * Holds the pending end-of-stream callback so a new schedule or onDestroyView can cancel it.
     */
    private var broadcastOverRunnable: Runnable? = null

    /**
     * The delay is the end time minus now, both in epoch milliseconds. For example, an end of
     * 12:00:00 UTC read at 11:58:30 UTC gives 90000 ms. An end time already past gives a negative
     * delay, so the callback runs as soon as the looper reaches it.
     */
    private fun handleLiveStreamOver(endTime: String?) {
        if (endTime == null) {
            return
        }
        val timeZoneId: String = TimeZone.getDefault().id
        // getDate runs while the process-wide default zone is UTC; the previous zone id is
        // restored right after.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val date = lcbArticleViewModel.getDate(endTime)
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId))

        if (date != null) {
            val utcTimeMillis = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            val delay = date.time - utcTimeMillis
            // The handler lives in the companion object and outlives this fragment, so the
            // callback is removed in onDestroyView.
            broadcastOverRunnable?.let { handler.removeCallbacks(it) }
            val runnable = object : Runnable {
                override fun run() {
                    onBroadcastOver()
                }
            }
            broadcastOverRunnable = runnable
            handler.postDelayed(runnable, delay)
        }

    }

    /**
     * Closing the free player removes and stops it, then returns to the tap-to-play slate.
     */
    private val closeButtonClickObserver = object : Observer<Boolean?> {
        override fun onChanged(t: Boolean?) {
            binding.liveTvFrame.removeView(nbcVideoLayout)
            nbcVideoLayout?.stopVideo()
            nbcVideoLayout = null
            addUnauthenticatedSlate()
        }
    }

    /**
     * Clears the provider so that playPlayer restarts the CPC flow without a selection.
     */
    private fun logoutAndStartAuthenticationAgain() {
        cpcHelper.selectedMvpd = null
        // The logout result is ignored; authentication starts again right away
        cpcHelper.logout { }
        playPlayer()
    }

    /**
     * The two authorization analytics actions go out once per view model instance, guarded by
     * isOmnitureSend. The DMA code is added only for a geo station entitlement. Program info is
     * posted only when both entitlement and metadata are present.
     */
    override fun oncheckStationSuccess(
        entitlement: CloudPathUserEntitlement?,
        metadata: CloudPathProgramMetadata?
    ) {
        val selectedMvpd = cpcHelper.selectedMvpd
        val videFlowCallSign = entitlement?.cloudPathStationEntitlement?.callsign
        if (selectedMvpd != null && tveViewModel.isOmnitureSend.not()) {
            var dmaCode: String? = null
            if (entitlement?.cloudPathStationEntitlement is CloudPathGeoStationEntitlement) {
                dmaCode = (entitlement.cloudPathStationEntitlement as CloudPathGeoStationEntitlement).dmaCode
            }
            analyticsManager.trackMvpdAsAction(TveFunnelAction("Adobe Pass:Authorize:Success", selectedMvpd))
            analyticsManager.trackMvpdAsAction(
                TveFunnelAction(
                    "Adobe Pass:Stream Auth Success",
                    selectedMvpd, videFlowCallSign, dmaCode
                )
            )
            tveViewModel.isOmnitureSend = true
        }

        entitlement?.let {
            metadata?.let {
                tveViewModel.setProgramInfo(metadata, entitlement)
            }
        }
    }


    /**
     * Only the login request code is handled. OK marks the user authenticated and posts PLAYING,
     * which shows the player. Cancel clears the provider and shows the login error. Other result
     * codes change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TVE_LOGIN_ACTIVITY) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    appSettings.setTveAuthenticated(true)
                    tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYING)
                }
                Activity.RESULT_CANCELED -> {
                    appSettings.setTveAuthenticated(false)
                    cpcHelper.setSelectedAuthenticationProvider(null, null, null)
                    tveViewModel.setPlayerUiState(TveViewModel.STATE_UNAUTHENTICATED)
                }
            }
        }
    }

    /**
     * Any exception is logged so that cast setup problems do not stop the rest of onViewCreated.
     */
    private fun attachChromeCast() {
        try {
            controllerView.chromeCastButton?.let {
                cpcHelper.setupChromecastButton(
                    context!!,
                    it
                )
            }
        } catch (exp: Exception) {
            Log.e(LOG_TAG, exp.message)
        }
    }

    /**
     * Acts only when the video layout has params, which the cast requires to be FrameLayout
     * params. Phones size the layout to the full device on entering fullscreen, and on leaving it
     * wait for the next layout to copy playerWindow's size. Other devices rearrange constraints.
     */
    override fun onVideoModeChange(isFullScreen: Boolean) {
        val params: FrameLayout.LayoutParams? = nbcVideoLayout?.layoutParams
            ?.let { it as FrameLayout.LayoutParams }
        if (params != null) {
            this.isFullScreen = isFullScreen
            if (DeviceInfo.isDeviceAPhone(context)) {
                if (isFullScreen) {
                    params.setMargins(0, 0, 0, 0)
                    params.marginStart = 0
                    params.marginEnd = 0
                    params.height = DeviceInfo.getDeviceHeight()
                    params.width = DeviceInfo.getDeviceWidth()
                    nbcVideoLayout?.layoutParams = params
                } else {
                    val observer = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.playerWindow.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            params.height = binding.playerWindow.height
                            params.width = binding.playerWindow.width
                            nbcVideoLayout?.layoutParams = params
                        }
                    }
                    binding.playerWindow.viewTreeObserver.addOnGlobalLayoutListener(observer)
                }
            } else {
                resizePlayerOrientation()
            }
        }
    }

    companion object {

        internal val LOG_TAG = TveFragment::class.java.simpleName

        /**
         * Child indexes of playerWindow; the layout's child order must match them.
         */
        private const val VIEW_LOADING = 0
        private const val VIEW_ERROR = 1
        private const val VIEW_PLAYER = 2
        private const val VIEW_NOT_IN_AUTO_PLAY = 3


        const val DAI_AD_REQUEST = 400

        /**
         * Request code that onActivityResult matches against the login screen.
         */
        private const val TVE_LOGIN_ACTIVITY = 1000

        private val handler = Handler()

        /**
         * Takes no arguments; the player mode is read from activity-scoped view models in
         * onCreate.
         */
        @JvmStatic
        fun newInstance() =
            TveFragment()
    }
}
