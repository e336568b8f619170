/*
 * Wraps one CPCController in a lazily created, synchronized singleton, so the app drives live and
 * on-demand playback, TV-provider sign-in, station entitlement checks and player UI through one
 * object. Nearly every method forwards straight to the controller. Only three methods add logic:
 * the opt-out URL language swap, the full-screen switch and configuration loading. Only the
 * success callback of loadCPCConfig sets currentChannel, eventId and currentContentSecurityLevel,
 * so they stay null until a load succeeds. The controller is built when getInstance first runs,
 * which fixes its app key and stage or production environment from then on.
 */
package com.cylara.news.other

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import com.cylara.cpc.auth.CPAuthManager
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.CPCController
import com.cylara.cpc.core.ConfigLoaderListener
import com.cylara.cpc.core.config.Environment
import com.cylara.cpc.core.model.Channel
import com.cylara.cpc.core.model.ClosedCaptionsFormat
import com.cylara.cpc.core.model.MVPD
import com.cylara.cpc.core.network.response.ConfigError
import com.cylara.news.NbcNews
import com.cylara.news.extensions.toNonNull
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized

/**
 * Class contain util function to control CPC Controller operation i.e play, pause, mute, volume etc
 */
class CPCHelper private constructor() {
    /**
     * Read only by setFullScreen, which passes it as the landscape argument of
     * playerEnterFullScreen; defaults to false until a caller sets it.
     */
    var deviceIsaPhone = false
    /**
     * Held only by this helper; nothing here hands it to the controller, which learns a provider
     * only through setMVPD.
     */
    var mvpds: ArrayList<MVPD>? = null
    var selectedMvpd: MVPD? = null
    /**
     * Null until a configuration load succeeds, then set to "Live"; only this class can change it.
     */
    var eventId: String? = null
        private set
    /**
     * Filled with the id of the first channel once configuration loads.
     */
    var currentChannel: String? = null
        private set
    /**
     * Taken from the controller for currentChannel at load time and not refreshed afterwards, even
     * if playback moves to another channel.
     */
    var currentContentSecurityLevel: CloudpathShared.CPContentSecurityLevel? = null
        private set

    /**
     * Kept only in this helper and never sent to the controller.
     */
    private var shouldShowLogInButton = false;

    /**
     * Built during instance creation, so the stage setting is read once; toggling it later does
     * not switch this controller's environment.
     */
    private var cpcController = CPCController(
        ManifestUtils.getInstance().manifest.tve.cpcAndroidAppKey,
        SECRET_KEY,
        if (DevSettings.isStageApiEnabled()) Environment.Stage else Environment.Prod
    )

    val isFullScreen: Boolean
        get() = cpcController.isFullScreen()

    /**
     * Asks the controller on every read; loadCPCConfig treats element 0 as the default channel.
     */
    val channel: Array<Channel>
        get() = cpcController.getChannel()

    var geoLocation: Any
        get() = cpcController.geoLocation
        set(geoLocation) {
            cpcController.geoLocation = geoLocation
        }

    /**
     * When the controller has no zip, the getter returns the fixed fallback string rather than
     * null, so callers always get a non-null value.
     */
    var serviceZip: String
        get() = cpcController.serviceZip ?: "0000"
        set(serviceZip) {
            cpcController.serviceZip = serviceZip
        }

    val isPaused: Boolean
        get() = cpcController.isPaused()

    var volume: Int
        get() = cpcController.getVolume()
        set(value) {
            cpcController.setVolume(value)
        }


    val entitledStationId: String
        get() = cpcController.getEntitledStationId()

    /**
     * Swaps every "/en/" segment for "/es/" only when NbcNews.isTelemundo() is true and the URL is
     * non-empty. For example, "/en/optout" becomes "/es/optout". Otherwise the controller's value,
     * which may be null, is returned unchanged.
     */
    fun getNielsenOptOutUrl(): String? {
        var optOutUrl = cpcController.getNielsenOptOutUrl()
        if (NbcNews.isTelemundo() && !TextUtils.isEmpty(optOutUrl) && optOutUrl?.contains("/en/") == true) {
            optOutUrl = optOutUrl?.replace("/en/", "/es/")
        }
        return optOutUrl
    }


    /**
     * true enters full screen, passing deviceIsaPhone as the landscape flag; false exits. A phone
     * with deviceIsaPhone set therefore enters in landscape.
     */
    fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            cpcController.playerEnterFullScreen(deviceIsaPhone)
        } else {
            cpcController.playerExitFullScreen()
        }
    }

    val vodDuration: Int
        get() = cpcController.getVodDuration()

    val currentTime: Long
        get() = cpcController.getCurrentTime()

    var isAutoPlay: Boolean
        get() = cpcController.isAutoPlay()
        set(value) {
            cpcController.setAutoPlay(value)
        }


    /**
     * Load CPC controller configuration
     */
    fun loadCPCConfig(
        activity: Activity,
        loadConfigurationListener: ConfigLoaderListener?
    ) {
        // Wraps the caller's listener so the helper's own state is filled in before the caller
        // hears of success.
        cpcController.loadConfiguration(activity.application, object : ConfigLoaderListener {
            override fun onSuccess() {
                // Requires the loaded configuration to hold at least one channel, because index 0
                // is read without a check.
                currentChannel = channel[0].id
                currentContentSecurityLevel = cpcController.contentSecurityLevelOfChannel(currentChannel)
                eventId = "Live"

                // On stage, the Nielsen test zip is used; "GPS" falls back to the market's default postal code
                if (DevSettings.isStageApiEnabled()) {
                    // An absent key yields "GPS", and the !! turns a null result into an
                    // exception.
                    val zipCode = SharedPreferences.getInstance().getString("NIELSEN_TEST_KEY", "GPS")!!
                    // Matching ignores case, so "gps" also selects the market's default postal
                    // code.
                    if(zipCode.equals("GPS", true)){
                        ManifestUtils.getInstance().manifest.weather.marketDefaultPostalCode.toNonNull().let {
                            // Writes through the companion's shared instance, which is this
                            // object, since only getInstance constructs one. The same value feeds
                            // both serviceZip and geoLocation.
                            cpcHelper?.serviceZip = it
                            cpcHelper?.geoLocation = it
                        }
                    } else {
                        cpcHelper?.serviceZip = zipCode
                        cpcHelper?.geoLocation = zipCode
                    }


                }
                // Runs last, so the caller sees currentChannel, eventId and the security level
                // already set.
                loadConfigurationListener?.onSuccess()
            }

            // Logs the error and passes it on without touching local state, so values from an
            // earlier successful load remain.
            override fun onError(error: ConfigError) {
                Log.e(LOG_TAG, "Load Configuration: Error - $error")
                loadConfigurationListener?.onError(error)
            }
        })
    }

    fun cpcVersion(): String {
        return cpcController.cpcVersion()
    }

    fun jalvilixVerison(): String {
        return cpcController.jalvilixVerison()
    }

    fun setResourceID(resourceID: String) {
        cpcController.setResourceID(resourceID)
    }

    fun isMuteOnStart(): Boolean {
        return cpcController.isMuteOnStart()
    }

    fun setMuteOnStart(enabled: Boolean) {
        cpcController.setMuteOnStart(enabled)
    }

    fun isMuted(): Boolean {
        return cpcController.isMuted()
    }

    fun setClosedCaptionFormat(closedCaptionsFormat: ClosedCaptionsFormat) {
        cpcController.setClosedCaptionFormat(closedCaptionsFormat)
    }

    fun seekToTime(seconds: Float) {
        cpcController.seekToTime(seconds)
    }

    fun seekToLive() {
        cpcController.seekToLive()
    }

    fun setPlayerView(targetContainer: ViewGroup) {
        cpcController.setPlayerView(targetContainer)
    }

    fun unMute() {
        cpcController.unMute()
    }

    fun mute() {
        cpcController.mute()
    }

    fun setClosedCaptionEnabled(enabled: Boolean) {
        cpcController.setClosedCaptionEnabled(enabled)
    }

    fun isClosedCaptioningEnabled(): Boolean {
        return cpcController.isClosedCaptioningEnabled()
    }

    fun setMVPD(mvpd: String) {
        cpcController.setMVPD(mvpd)
    }

    fun checkAuthenticationStatus(callback: CPAuthManager.CheckAuthenticationStatusCallback) {
        cpcController.checkAuthenticationStatus(callback)
    }

    fun getAuthentication(callback: CPAuthManager.GetAuthenticationCallback) {
        cpcController.getAuthentication(callback)
    }

    fun setSelectedAuthenticationProvider(
        providerKey: String?,
        checkCallback: CPAuthManager.CheckAuthenticationStatusCallback?,
        callBack: CPAuthManager.SetSelectedProviderCallback?
    ) {
        cpcController.setSelectedAuthenticationProvider(providerKey, checkCallback, callBack)
    }

    fun completeAuthentication(checkCallback: CPAuthManager.CheckAuthenticationStatusCallback) {
        cpcController.completeAuthentication(checkCallback)
    }

    fun logout(callback: CPAuthManager.LogoutCallback) {
        cpcController.logout(callback)
    }

    fun cancelLogin(callback: CPAuthManager.CancelLogin) {
        cpcController.cancelLogin(callback)
    }

    /**
     * The three playVideo overloads differ only in whether options and a callback are supplied;
     * each forwards its arguments unchanged.
     */
    fun playVideo(channelId: String, eventId: String, options: HashMap<*, *>) {
        cpcController.playVideo(channelId, eventId, options)
    }

    fun playVideo(
        channelId: String,
        eventId: String,
        options: HashMap<*, *>?,
        callback: CPCController.PlayVideoCallback
    ) {
        cpcController.playVideo(channelId, eventId, options, callback)
    }

    fun playVideo(channelId: String, eventId: String) {
        cpcController.playVideo(channelId, eventId)
    }

    fun createVideoPlayer(context: Context, viewGroup: ViewGroup) {
        cpcController.createVideoPlayer(context, viewGroup)
    }

    fun play() {
        cpcController.play()
    }

    fun playerPause() {
        cpcController.playerPause()
    }

    fun playerResume() {
        cpcController.playerResume()
    }

    fun playerStop() {
        cpcController.playerStop()
    }

    /**
     * Releases the controller's resources, but this helper keeps the same controller reference,
     * and getInstance keeps returning this instance afterwards.
     */
    fun releaseCPC() {
        cpcController.releaseCPC()
    }

    /**
     * Unlike setFullScreen, the caller chooses the landscape flag here directly.
     */
    fun playerEnterFullScreen(landscape: Boolean) {
        cpcController.playerEnterFullScreen(landscape)
    }

    fun playerExitFullScreen() {
        cpcController.playerExitFullScreen()
    }

    fun setNielsenUrl(url: String) {
        cpcController.setNielsenUrl(url)
    }

    fun setupChromecastButton(context: Context, container: ViewGroup) {
        cpcController.setupChromecastButton(context, container)
    }

    fun setUpChromecastMenuButton(options: Menu, menuResId: Int): MenuItem {
        return cpcController.setUpChromecastMenuButton(options, menuResId)
    }

   /**
    * Only records the flag; showing or hiding any button is left to whoever reads
    * shouldShowLogInButton().
    */
   fun setLoginButtonVisibleStatus( status: Boolean) {
      shouldShowLogInButton = status
    }

   fun  shouldShowLogInButton ():Boolean {
        return shouldShowLogInButton
   }


    fun adobeErrorMapping(): HashMap<*, *> {
        return cpcController.adobeErrorMapping()
    }

    /**
     * The entitled, home and estimated station checks report their result through the callback
     * rather than a return value.
     */
    fun checkEntitledStation(channelId: String?, callback: CPCController.checkStation) {
        cpcController.checkEntitledStation(channelId, callback)
    }

    fun checkHomeStation(channelId: String?, callback: CPCController.checkStation) {
        cpcController.checkHomeStation(channelId, callback)
    }

    fun checkEstimatedStation(channelId: String?, callback: CPCController.checkStation) {
        cpcController.checkEstimatedStation(channelId, callback)
    }

    /**
     * Unlike currentContentSecurityLevel, this queries the controller each time for any channel
     * id.
     */
    fun contentSecurityLevelOfChannel(channelId: String): CloudpathShared.CPContentSecurityLevel {
        return cpcController.contentSecurityLevelOfChannel(channelId)
    }

    fun checkEntitledVOD(
        serviceID: String?,
        assetId: String,
        callback: CPCController.checkEntitledVODCallBack
    ) {
        cpcController.checkEntitledVOD(serviceID, assetId, callback)
    }

    companion object {
        private const val SECRET_KEY = ""
        private val LOG_TAG = CPCHelper::class.java.simpleName
        private val QA_APP_KEY = "QA_APP_KEY_PLACEHOLDER"
        private val PROD_APP_KEY = "PROD_APP_KEY_PLACEHOLDER"
        private val NY_APP_KEY = "NY_APP_KEY_PLACEHOLDER"

        /**
         * The one shared instance; loadCPCConfig's success callback also writes serviceZip and
         * geoLocation through it.
         */
        private var cpcHelper: CPCHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CPCHelper {
            if (cpcHelper == null) {
                cpcHelper = CPCHelper()
            }
            return cpcHelper as CPCHelper
        }
    }
}
