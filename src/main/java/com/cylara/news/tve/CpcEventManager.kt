/*
 * Forwards broadcast events from the CloudPath player library to the TVE view model and to
 * analytics. Each of nine BroadcastReceiver fields listens on LocalBroadcastManager for one
 * CPEventType action. It reads an enum from the intent extras under that same action string and
 * turns it into TveViewModel calls: player UI state, CTA visibility, program info, DAI click data
 * or Chromecast status. registerCPCEventReceivers must run before any event is delivered, and
 * unregisterCPCEventReceivers should be paired with it so the receivers stop updating the view
 * model.
 */
package com.cylara.news.tve

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cylara.cpc.cloudpathshared.CloudpathShared.CPAdObserver
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPChromecastSession
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPContentLoadStatus
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPContentType
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorObserver
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPEventType
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPPlaybackProgressObserver
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPPlaybackStatus
import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.conversions.TveFunnelAction
import com.cylara.news.other.CPCHelper
import com.cylara.news.utils.Log

/**
 * Holds no player state of its own; every decision is pushed into tveViewModel, and cpcHelper is
 * read only for the currently selected MVPD.
 */
class CpcEventManager(
    private val context: Context,
    private val cpcHelper: CPCHelper,
    private val tveViewModel: TveViewModel
) {

    var isVisible: Boolean = false
    /**
     * Singleton fetched once at construction; it is used only by the content-load failure path.
     */
    private val analyticsManager = AnalyticsManager.getInstance()

    /**
     * Each IntentFilter action is the CPEventType's toString(), and each receiver reads its extra
     * under that same string, so the key and the action must stay in step.
     */
    fun registerCPCEventReceivers() {
        LocalBroadcastManager.getInstance(context).run {
            registerReceiver(contentLoadStatus, IntentFilter(CPEventType.CPContentLoadStatus.toString()))
            registerReceiver(playbackStatus, IntentFilter(CPEventType.CPPlaybackStatus.toString()))
            registerReceiver(playbackProgressObserver,
                IntentFilter(CPEventType.CPPlaybackProgressObserver.toString()))
            registerReceiver(errorObserver, IntentFilter(CPEventType.CPErrorObserver.toString()))
            registerReceiver(contentType, IntentFilter(CPEventType.CPContentType.toString()))
            registerReceiver(chromeCastState, IntentFilter(CPEventType.CPChromecastState.toString()))
            registerReceiver(chromeCastSession, IntentFilter(CPEventType.CPChromecastSession.toString()))
            registerReceiver(chromeCastMetadata,
                IntentFilter(CPEventType.CPChromecastMediaMetadata.toString()))
            registerReceiver(adObserver, IntentFilter(CPEventType.CPAdObserver.toString()))
        }
    }

    /**
     * Removes the same nine receivers that registerCPCEventReceivers adds; the order of removal
     * has no effect.
     */
    fun unregisterCPCEventReceivers() {
        LocalBroadcastManager.getInstance(context).run {
            unregisterReceiver(contentLoadStatus)
            unregisterReceiver(playbackStatus)
            unregisterReceiver(playbackProgressObserver)
            unregisterReceiver(errorObserver)
            unregisterReceiver(contentType)
            unregisterReceiver(chromeCastMetadata)
            unregisterReceiver(chromeCastSession)
            unregisterReceiver(chromeCastState)
            unregisterReceiver(adObserver)
        }
    }

    private val contentLoadStatus = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without extras are ignored. When extras are present, the value under the
            // action key must be a CPContentLoadStatus, otherwise the cast throws.
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
            when (extras.get(CPEventType.CPContentLoadStatus.toString()) as CPContentLoadStatus) {
                CPContentLoadStatus.CPContentLoadStatusFailure, CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure -> {
                    // Funnel events are sent only when an MVPD is selected. With none, no
                    // analytics go out, but the error state below is still set.
                    cpcHelper.selectedMvpd?.let {
                        analyticsManager.trackMvpdAsAction(TveFunnelAction("Adobe Pass:Stream Auth Fail", it, null, null))
                        analyticsManager.trackMvpdAsAction(TveFunnelAction("Adobe Pass:Authorize:Fail", it))
                    }
                    tveViewModel.setPlayerUiState(TveViewModel.STATE_ERROR)
                }
                // Other load statuses fall to the empty branch and leave the UI state unchanged.
                CPContentLoadStatus.CPContentLoadStatusPlayerReady -> tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYING)
                else -> {}
            }
        }
    }

    private val errorObserver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
            val event = extras.get(CPEventType.CPErrorObserver.toString())
            // Location unavailability gets its own state so the UI can show a location-permission
            // error. The eight CloudPath load and authorization errors listed next all collapse
            // into the generic player-error state.
            when (event as CPErrorObserver) {
                CPErrorObserver.CPErrorObserverLocationNotAvailable -> tveViewModel.setPlayerUiState(TveViewModel.STATE_LOCATION_PERMISSION_ERROR)

                CPErrorObserver.CPErrorObserverEntitleDataIsNullError,
                CPErrorObserver.CloudPathAuthorizationError,
                CPErrorObserver.CloudPathVideoLoadError,
                CPErrorObserver.CloudPathTKXServerError,
                CPErrorObserver.CloudPathRatingLoadError,
                CPErrorObserver.CloudPathMPXError,
                CPErrorObserver.CloudpathDPIMMvpdListError,
                CPErrorObserver.CloudPathTVEEntitlementError -> tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYER_ERROR)
                else -> {}
            }
        }
    }

    /**
     * Shows the call-to-action only while main content plays and hides it during ads and slates.
     */
    private val contentType = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
            val event = extras.get(CPEventType.CPContentType.toString())
            when (event as CPContentType) {
                CPContentType.CPContentTypeMaster -> tveViewModel.setCtaVisibility(true)
                CPContentType.CPContentTypeAds, CPContentType.CPContentTypeSlate -> tveViewModel.setCtaVisibility(false)
            }
        }
    }

    private val playbackStatus = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
            val event = extras.get(CPEventType.CPPlaybackStatus.toString())
            // Only playing and paused change the UI state. The error and ready states come from
            // the load-status and error receivers.
            when (event as CPPlaybackStatus) {
                CPPlaybackStatus.CPPlaybackStatusPlaying -> tveViewModel.setPlayerUiState(TveViewModel.STATE_PLAYING)
                CPPlaybackStatus.CPPlaybackStatusPaused -> tveViewModel.setPlayerUiState(TveViewModel.STATE_PAUSED)
                else -> {}
            }
        }
    }

    private val playbackProgressObserver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
            // For a new program, the serialized "data" map must hold both a
            // CloudPathProgramMetadata and a CloudPathUserEntitlement under the keys below. If
            // either is missing or of another type, the cast throws.
            when (val observer = extras.get(CPEventType.CPPlaybackProgressObserver.toString()) as CPPlaybackProgressObserver) {
                CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgram -> {
                    @Suppress("DEPRECATION")
                    val hashMap = extras.getSerializable("data") as HashMap<*, *>
                    val metadata = hashMap.get("cloudpathProgramMetadata") as CloudPathProgramMetadata
                    val entitlement = hashMap["cloudpathUserEntitlement"] as CloudPathUserEntitlement
                    // Metadata and entitlement are passed together, so the view model always gets
                    // a matching pair for the same program.
                    tveViewModel.setProgramInfo(metadata, entitlement)
                }
                // These progress events only log their enum name under the "Content" tag and
                // change no state.
                CPPlaybackProgressObserver.CPPlaybackProgressObserverUnknown,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverBitrateChanged,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverAuthKillSwitchOn,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverAuthKillSwitchOff,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverReachedTheEnd,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverTrickplay,
                CPPlaybackProgressObserver.CPPlaybackProgressObserverEndCard ->
                    Log.d("Content", observer.name)
                else -> {}
            }
        }
    }

    private val adObserver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            // Unlike the other receivers, this one does not log its extras.
            when (extras.get(CPEventType.CPAdObserver.toString()) as CPAdObserver) {
                CPAdObserver.CPAdObserverAdBreakInstance -> {
                    @Suppress("DEPRECATION", "UNCHECKED_CAST")
                    val hashMap = extras.getSerializable("data") as HashMap<String, String?>
                    tveViewModel.setDaiClickData(hashMap)
                }
                // Both end events clear the click data with null. Ad click data therefore lives
                // only from a break-instance event until the matching end event.
                CPAdObserver.CPAdObserverAdBreakEnded, CPAdObserver.CPAdObserverAdBreakInstanceEnded ->
                    tveViewModel.setDaiClickData(null)
                else -> {}
            }
        }
    }

    private val chromeCastSession = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
            val event = extras.get(CPEventType.CPChromecastSession.toString())
            // Started and resumed sessions mark casting as active. Failed starts or resumes,
            // suspension and end all mark it inactive, and other session events leave the status
            // as it is.
            when (event as CPChromecastSession) {
                CPChromecastSession.CPChromecastStateSessionStarted,
                CPChromecastSession.CPChromecastStateSessionResumed,
                CPChromecastSession.CPChromecastStateSessionResumedNotSuspended ->
                    tveViewModel.setChromecastStatus(true)
                CPChromecastSession.CPChromecastStateSessionResumeFailed,
                CPChromecastSession.CPChromecastStateSessionStartFailed,
                CPChromecastSession.CPChromecastStateSessionSuspended,
                CPChromecastSession.CPChromecastStateSessionEnded ->
                    tveViewModel.setChromecastStatus(false)
                else -> {}
            }
        }
    }

    /**
     * Receives Chromecast state events but only logs their extras.
     */
    private val chromeCastState = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
        }
    }

    /**
     * Receives Chromecast media metadata events but only logs their extras.
     */
    private val chromeCastMetadata = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            Log.d(LOG_TAG, extras.toString())
        }
    }

    companion object {
        /**
         * Tag used for every extras log line in this class; the progress receiver's per-event log
         * uses "Content" instead.
         */
        private val LOG_TAG = CpcEventManager::class.java.simpleName
    }

}
