/*
 * After an app update, this receiver fetches the manifest again from the API and, once it arrives,
 * rebuilds the state that depends on it. The package-replaced broadcast is handled once per
 * process, and it starts an asynchronous manifest request. A non-null body is stored, and then TWC
 * alert setup, the ongoing-notification restart and the location service start run. A null body,
 * an error status or a network failure clears any stored manifest instead.
 */
package com.cylara.news.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.cylara.news.api.ApiClient
import com.cylara.news.extensions.startLocationService
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.extensions.stopOngoingNotification
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.settings.AppSettings
import com.cylara.news.twcalerts.TwcAlertsManager
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppUpgradeReceiver : BroadcastReceiver() {

    companion object {
        private val LOG_TAG = AppUpgradeReceiver::class.java.simpleName
        /**
         * This flag lives in the companion, so it outlasts each receiver instance for the life of
         * the process, and a repeated broadcast is ignored.
         */
        private var intentHandled = false
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (!intentHandled && intent != null) {
            intent.action?.let { intentAction ->
                if (intentAction.equals(Intent.ACTION_MY_PACKAGE_REPLACED, true)) {
                    // The flag is set before the request is made, so a failed download is not
                    // tried again until the process restarts.
                    intentHandled = true
                    downloadManifest(context)
                }
            }
        }
    }

    private fun downloadManifest(context: Context) {
        ApiClient.getNbcApiService().getManifest().enqueue(object : Callback<Manifest?> {

            override fun onResponse(call: Call<Manifest?>, response: Response<Manifest?>) {
                if (response.isSuccessful) {
                    val manifestObject = response.body()
                    if (manifestObject != null) {
                        ManifestUtils.getInstance().storeManifest(manifestObject)
                        setUpTwcAlerts(context)
                        // Only an enabled ongoing notification is stopped here, then started
                        // again.
                        if (AppSettings(context).isOnGoingNotificationEnabled) {
                            context.stopOngoingNotification()
                            context.startOngoingNotification()
                        }
                        context.startLocationService()
                    } else {
                        Log.e(LOG_TAG, "Manifest Object null on App Upgrade")
                        ManifestUtils.getInstance().clearManifest()
                    }
                } else {
                    ManifestUtils.getInstance().clearManifest()
                    NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                }
            }

            override fun onFailure(call: Call<Manifest?>, t: Throwable) {
                ManifestUtils.getInstance().clearManifest()
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
            }
        })
    }

    private fun setUpTwcAlerts(context: Context) {
        // This runs only when the one-time flag is set. The flag is cleared first, so a later
        // upgrade skips this unless something sets it again. Alerts are unsubscribed before they
        // are registered anew.
        if (SharedPreferences.getInstance().getBoolean("TWC_ONE_TIME_UNSUBSCRIBE", false)) {
            SharedPreferences.getInstance().put("TWC_ONE_TIME_UNSUBSCRIBE", false)
            val alertUtils = AlertUtils(context)
            TwcAlertsManager.getInstance(context).oneTimeUnsubscribe()
            alertUtils.registerTwcAlerts()
        }
    }
}
