/*
 * Data-binding model for the live TV error view: setting tveErrorMessage notifies observers, and
 * the bound getters then rebuild text, icon and button label from that enum value. A null message
 * falls back to the generic text, the retry label and the error icon. Button clicks are routed by
 * the same value to an ErrorListener that the host sets.
 */
package com.cylara.news.tve

import android.content.Context
import androidx.databinding.BaseObservable
import com.cylara.news.NbcNews
import com.cylara.news.R

class TveErrorViewModel(private val context: Context) : BaseObservable() {
    var errorListener: ErrorListener? = null
    var tveErrorMessage: TveErrorMessage? = null
        set(tveErrorMessage) {
            field = tveErrorMessage
            // notifyChange refreshes every bound property, because each getter derives from this
            // one field.
            notifyChange()
        }

    val buttonText: String
        get() = if (tveErrorMessage != null) context.getString(tveErrorMessage!!.buttonText) else context.getString(R.string.retry)

    val iconRes: Int
        get() = if (tveErrorMessage != null) tveErrorMessage!!.icon else R.drawable.ic_tve_error

    val errorMessage: String
        get() = if (tveErrorMessage != null) {
            when (tveErrorMessage) {
                // These messages take a format argument, which is filled with the network name
                // from marketName.
                TveErrorMessage.LOCATION_PERMISSION_AFTER_LIVE_STREAM,
                TveErrorMessage.LOG_IN_AFTER_LIVE_STREAM,
                TveErrorMessage.LOCATION_PERMISSION,
                TveErrorMessage.LOG_IN -> context.getString(tveErrorMessage!!.message, marketName)
                TveErrorMessage.LOCATION_DISABLED,
                TveErrorMessage.ERROR,
                TveErrorMessage.CONFIG_ERROR -> context.getString(tveErrorMessage!!.message)
                else -> {
                    context.getString(R.string.tve_generic_error_msg)
                }
            }
        } else {
            context.getString(R.string.tve_generic_error_msg)
        }

    fun onErrorButtonClicked() {
        // Does nothing until both a listener and a message are set. The after-live-stream
        // permission state reuses the normal permission request, but the after-live-stream login
        // uses its own callback.
        if (errorListener != null && tveErrorMessage != null) {
            when (tveErrorMessage) {
                TveErrorMessage.LOCATION_PERMISSION -> errorListener?.onRequestLocationPermission()
                TveErrorMessage.LOCATION_DISABLED -> errorListener?.onRequestLocationAccess()
                TveErrorMessage.LOG_IN -> errorListener?.onLogin()
                TveErrorMessage.CONFIG_ERROR,
                TveErrorMessage.ERROR -> errorListener?.onRetry(tveErrorMessage!!)
                TveErrorMessage.LOCATION_PERMISSION_AFTER_LIVE_STREAM -> errorListener?.onRequestLocationPermission()
                TveErrorMessage.LOG_IN_AFTER_LIVE_STREAM -> errorListener?.onLoginAfterFreeLiveStream()
                else -> {
                }
            }
        }
    }

    /**
     * Picked by network flavor in this order: Telemundo first, then NECN, otherwise NBC.
     */
    val marketName: String
        get() = when {
            NbcNews.isTelemundo() -> context.getString(R.string.network_telemundo)
            NbcNews.isNecn() -> context.getString(R.string.network_necn)
            else -> context.getString(R.string.network_nbc)
        }

    /**
     * onRetry receives the state so the host can tell a config error from a generic one.
     */
    interface ErrorListener {
        fun onRequestLocationAccess()
        fun onRequestLocationPermission()
        fun onLogin()
        fun onRetry(errorState: TveErrorMessage)
        fun onAutoPlayEnable()
        fun onLoginAfterFreeLiveStream()
    }
}
