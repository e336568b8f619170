/*
 * Holds the live TV screen's state as LiveData: player UI state from the UiState constants,
 * Chromecast connection, call-to-action visibility and metadata, program info and ad click data.
 * It starts in STATE_LOADING. Setters use value and so must run on the main thread, while the
 * call-to-action fetch posts from a Retrofit callback. Chromecast support is read from the
 * manifest that ManifestUtils holds when this model is created.
 */
package com.cylara.news.tve

import android.app.Application
import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement
import com.cylara.cpc.core.model.MVPD
import com.cylara.news.api.ApiClient
import com.cylara.news.model.tve.cta.CtaMetaData
import com.cylara.news.tve.dai.DaiData
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.NbcAndroidViewModel
import kotlin.annotation.AnnotationRetention
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TveViewModel(application: Application) : NbcAndroidViewModel(application) {
    private val manifest = ManifestUtils.getInstance().manifest
    val playerUiState = MutableLiveData<Int>()
    val chromecastStatus = MutableLiveData<Boolean>()
    val isCtaVisible = MutableLiveData<Boolean>()
    val ctaLiveData = MutableLiveData<CtaMetaData>()
    val programInfo = MutableLiveData<ProgramInfo>()
    val daiClickLiveData = MutableLiveData<DaiData>()

    init {
        // Observers see loading before any other state is set.
        setPlayerUiState(STATE_LOADING)
    }

    /**
     * Cleared by every setCtaVisibility call, whatever the visibility.
     */
    var hasActiveCta: Boolean = false

    var isOmnitureSend: Boolean = false

    fun setPlayerUiState(@UiState playerUiState: Int) {
        this.playerUiState.value = playerUiState
    }

    val isChromeCastEnabled: Boolean
        get() = manifest.tve.isChromeCastEnable

    fun setChromecastStatus(isConnected: Boolean) {
        chromecastStatus.value = isConnected
    }

    fun setCtaVisibility(isVisible: Boolean) {
        hasActiveCta = false
        isCtaVisible.value = isVisible
    }

    fun setProgramInfo(programMetadata: CloudPathProgramMetadata, userEntitlement: CloudPathUserEntitlement) {
        programInfo.value = ProgramInfo(programMetadata, userEntitlement)
    }

    /**
     * Paused counts as playing, so only STATE_PLAYING and STATE_PAUSED give true.
     */
    val isPlaying: Boolean
        get() = playerUiState.value == STATE_PLAYING || playerUiState.value == STATE_PAUSED

    /**
     * Starts an async fetch only when the program names a call to action. Either way the same
     * shared ctaLiveData is returned at once, holding any earlier value until the callback posts
     * the body, or null on an HTTP error or network failure.
     */
    fun getInStreamCtaMetaData(programMetadata: CloudPathProgramMetadata): MutableLiveData<CtaMetaData> {
        programMetadata.displayCallToAction?.let {
            ApiClient.getCpcApiService().getCtaMetaData(it)
                .enqueue(object : Callback<CtaMetaData> {
                    override fun onResponse(call: Call<CtaMetaData?>, response: Response<CtaMetaData?>) {
                        if (response.isSuccessful) {
                            com.cylara.news.utils.Log.e("MetaData", "${response.body()}")
                            ctaLiveData.postValue(response.body());

                        } else {
                            com.cylara.news.utils.Log.e("MetaData", "some failure in success");
                            ctaLiveData.postValue(null);
                        }
                    }

                    override fun onFailure(call: Call<CtaMetaData?>, t: Throwable) {
                        com.cylara.news.utils.Log.e("MetaData", t.message);
                        ctaLiveData.postValue(null);
                    }
                })
            return ctaLiveData
        }
        return ctaLiveData
    }

    /**
     * True when the MVPD is null or its id or ttl is null or empty; `or` evaluates both sides, so
     * an id of "x" with an empty ttl gives true.
     */
    fun isInvalid(mvpd: MVPD?): Boolean = mvpd?.id.isNullOrEmpty() or mvpd?.ttl.isNullOrEmpty()

    /**
     * A null map clears the click data. Otherwise the ad and tracking URLs are read by key, and a
     * missing key leaves that field null in DaiData.
     */
    fun setDaiClickData(clickInteraction: java.util.HashMap<String, String?>?) {
        if (clickInteraction == null) {
            daiClickLiveData.value = null
            return
        }
        val daiUrl = clickInteraction.get("CPAdURL")
        val trackingUrl = clickInteraction.get("CPADTrackingURL")
        daiClickLiveData.value = DaiData(daiUrl, trackingUrl)
    }

    /**
     * Values for the UiState annotation: distinct ints 0..12 stored in playerUiState.
     */
    companion object {
        const val STATE_LOADING = 0
        const val STATE_LOCATION_PERMISSION_ERROR = 1
        const val STATE_LOCATION_ACCESS_ERROR = 2
        const val STATE_CONFIG_ERROR = 3
        const val STATE_UNAUTHENTICATED = 4
        const val STATE_PLAYER_ERROR = 5
        const val STATE_ERROR = 6
        const val STATE_PLAYING = 7
        const val STATE_PAUSED = 8
        const val STATE_BROADCAST_OVER = 9
        const val STATE_NOT_IN_AUTO_PLAY = 10
        const val STATE_LOCATION_PERMISSION_ERROR_LCB_ON = 11

        const val STATE_UNAUTHENTICATED_LCB_ON = 12
    }

    @IntDef(value = [STATE_LOADING, STATE_LOCATION_PERMISSION_ERROR, STATE_LOCATION_ACCESS_ERROR, STATE_CONFIG_ERROR, STATE_UNAUTHENTICATED, STATE_PLAYER_ERROR, STATE_ERROR, STATE_PLAYING, STATE_PAUSED, STATE_BROADCAST_OVER, STATE_NOT_IN_AUTO_PLAY, STATE_LOCATION_PERMISSION_ERROR_LCB_ON, STATE_UNAUTHENTICATED_LCB_ON])

    @Retention(AnnotationRetention.SOURCE)
    annotation class UiState
}
