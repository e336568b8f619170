/*
 * Records one TVE pass funnel event. The action string chosen by the caller selects which extra
 * keys are written on top of the shared base fields. Each constructor stores the action and
 * records the provider name, then dispatches on the action to a private tracking helper. An action
 * its when does not match writes nothing more. The two-argument form covers selection,
 * authentication and authorization results, and the four-argument form covers local stream results
 * with call sign and DMA.
 */
package com.cylara.news.analytics.conversions

import com.cylara.cpc.core.model.MVPD
import com.cylara.news.analytics.Actionable
import com.cylara.news.analytics.AnalyticsUtils
import java.util.Locale
import kotlin.annotation.AnnotationRetention

class TveFunnelAction : TveFunnel, Actionable {
    @Retention(AnnotationRetention.SOURCE)
    private annotation class TveFunnelActionDef

    private annotation class TveFunnelActionWithExtraValues

    /**
     * This starts as the constructor's action; selection is the only case that replaces it
     * afterwards.
     */
    @TveFunnelActionDef
    override var action: String

    /**
     * Null is passed as the base title, so action events never carry a title key.
     */
    constructor(action: String, mvpd: MVPD) : super(null) {
        this.action = action
        put("tve.passmvpd", mvpd.name)

        // Matching is exact string equality against the companion constants. The local stream
        // actions fall into else here and get only the base fields and the provider name.
        when (action) {
            MVPD_SELECTION -> {
                trackMvpdSelectedWithMvpd(mvpd)
            }
            AUTHENTICATION_SUCCESS -> {
                trackAuthenticationSuccessWithMVPDName(mvpd)
            }
            AUTHENTICATION_FAIL -> {
                trackAuthenticationFailWithMVPD(mvpd)
            }
            AUTHORIZATION_SUCCESS -> {
                trackAuthorizationSucessWithMVPD(mvpd)
            }
            AUTHORIZATION_FAIL -> {
                trackAuthorizationFailWithMVPD(mvpd)
            }

            else -> Unit
        }
    }

    /**
     * Local stream authorization events also carry the home call sign and DMA.
     */
    constructor(@TveFunnelActionWithExtraValues action: String, mvpd: MVPD,
                mvpdCallSign: String?, dma: String?) : super(null) {
        this.action = action
        put("tve.passmvpd", mvpd.name)

        // Any of the five two-argument actions passed here falls into else and writes no
        // action-specific keys.
        when (action) {
            LOCAL_STREAM_AUTHORIZATION_FAIL -> {
                trackLocalStreamAuthZFailWithMVPD(mvpd, mvpdCallSign, dma)
            }
            LOCAL_STREAM_AUTHORIZATION_SUCCESS -> {
                trackLocalStreamAuthZSuccessWithMVPD(mvpd, mvpdCallSign, dma)
            }

            else -> Unit
        }
    }

    @Suppress("unused")
    private fun trackMvpdSelectedWithMvpd(mvpd: MVPD) {
        put(MVPD_SELECTED, "true")
        // The action becomes the result of AnalyticsUtils.format on the selection template and the
        // provider name, while the template itself stays the dispatch key.
        this.action = AnalyticsUtils.format(MVPD_SELECTION, mvpd.name)
    }

    @Suppress("unused")
    private fun trackAuthenticationSuccessWithMVPDName(mvpd: MVPD) {
        // The authentication and authorization success helpers record mvpd.id under passguid;
        // their failure helpers do not.
        put("tve.passauthensuccess", "true")
        put("tve.passauthen", "Authenticated")
        put("tve.passguid", mvpd.id)
    }

    @Suppress("unused")
    private fun trackAuthenticationFailWithMVPD(mvpd: MVPD) {
        put("tve.passauthenfail", "true")
        put("tve.passauthen", "Not Authenticated")
    }

    @Suppress("unused")
    private fun trackAuthorizationSucessWithMVPD(mvpd: MVPD) {
        put("tve.passauthorizesuccess", "true")
        put("tve.passauthorize", "Authorized")
        put("tve.passguid", mvpd.id)
    }

    @Suppress("unused")
    private fun trackAuthorizationFailWithMVPD(mvpd: MVPD) {
        put("tve.passauthorizefail", "true")
        put("tve.passauthorize", "Not Authorized")
        put("tve.fail", "")
    }

    @Suppress("unused")
    private fun trackLocalStreamAuthZSuccessWithMVPD(mvpd: MVPD, mvpdCallSign: String?, dma: String?) {
        put("tve.localstream", "true")
        put("tve.passguid", mvpd.id)
        // A null call sign or DMA becomes an empty string, so both keys are always written. This
        // success path lowercases the call sign with the default locale, and the failure path
        // keeps its case.
        put("tve.homecallsign", mvpdCallSign?.lowercase(Locale.getDefault()) ?: "")
        put("tve.dma", dma ?: "")
    }

    @Suppress("unused")
    private fun trackLocalStreamAuthZFailWithMVPD(mvpd: MVPD, mvpdCallSign: String?, dma: String?) {
        // The key is false here and true on success, so the two outcomes differ in this value.
        put("tve.localstream", "false")
        put("tve.passguid", mvpd.id)
        put("tve.homecallsign", mvpdCallSign ?: "")
        put("tve.fail", "")
        put("tve.dma", dma ?: "")
    }

    companion object {
        private const val MVPD_SELECTED = "tve.passselected"
        const val MVPD_SELECTION = "Adobe Pass:[MVPD Name] Selected"
        const val AUTHENTICATION_SUCCESS = "Adobe Pass:Authenticate:Success"
        const val AUTHENTICATION_FAIL = "Adobe Pass:Authenticate:Fail"
        const val AUTHORIZATION_SUCCESS = "Adobe Pass:Authorize:Success"
        const val AUTHORIZATION_FAIL = "Adobe Pass:Authorize:Fail"
        const val LOCAL_STREAM_AUTHORIZATION_SUCCESS = "Adobe Pass:Stream Auth Success"
        const val LOCAL_STREAM_AUTHORIZATION_FAIL = "Adobe Pass:Stream Auth Fail"
    }
}
