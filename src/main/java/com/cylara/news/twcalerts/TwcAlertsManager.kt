/*
 * Registers and unregisters this device for weather push alerts by posting a JSON Registration to
 * URLs taken from the manifest's weather section. Each public call needs the Firebase instance-ID
 * token. If the token fetched at construction has not arrived yet, the call asks Firebase again
 * and goes ahead only when a non-null token comes back; on failure the request is silently
 * dropped. Network work runs on a new background thread with its own OkHttpClient. Outcomes are
 * recorded in shared preferences: the registration flag, the one-time-unsubscribe flag and the
 * precipitation-type choice. Callers get the single cached instance through getInstance.
 */
package com.cylara.news.twcalerts

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.cylara.news.twcalerts.models.PushSetting
import com.cylara.news.twcalerts.models.Registration
import com.cylara.news.utils.AlertUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import java.io.IOException
import java.util.UUID

class TwcAlertsManager(val context: Context) {
    /**
     * Null until a Firebase fetch succeeds. Written by the completion listeners and read by the
     * background request threads.
     */
    private var fcmToken: String? = null

    private val alertUtils: AlertUtils by lazy {
        AlertUtils(context)
    }

    /**
     * Generated once and saved to preferences, so every later request sends the same id, even
     * across app restarts.
     */
    val uniqueDeviceId: String
        get() {
            var deviceId = preferences.getString(PREF_UNIQUE_DEVICE_ID, null)
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString()
                preferences.put(PREF_UNIQUE_DEVICE_ID, deviceId)
            }

            return deviceId
        }

    /**
     * Starts fetching the token up front so later register and unregister calls can usually skip
     * the extra Firebase round trip.
     */
    init {
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                if (!task.isSuccessful) {
                    return
                }
                if (task.result?.token != null) {
                    fcmToken = task.result?.token
                }
            }
        })
    }

    /**
     * Resends on every call until an unregister response succeeds and stores the flag. If the
     * prepared list is empty, unregisterAlerts returns at once and the flag is never set.
     */
    fun oneTimeUnsubscribe() {
        val hasOneTimeUnsubscribe = preferences.getBoolean("TWC_ONE_TIME_UNSUBSCRIBE", false)
        if (!hasOneTimeUnsubscribe) {
            unregisterAlerts(alertUtils.prepareOneTimeUnregisterSettings(), RequestType.ONE_TIME_UNSUBSCRIBE)
        }
    }

    /**
     * Unlike unregisterAlerts, there is no empty-list check, so an empty settings list is still
     * posted.
     */
    fun registerAlerts(pushSettings: ArrayList<PushSetting>) {
        if (fcmToken != null) {
            registerAlertsInternal(pushSettings)
        } else {
            val instance = FirebaseInstanceId.getInstance()
            // If the token is still missing or the fetch fails, the settings are dropped and
            // nothing is retried.
            instance.instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful) {
                        return
                    }
                    if (task.result?.token != null) {
                        fcmToken = task.result?.token
                        registerAlertsInternal(pushSettings)
                    }
                }
            })
        }
    }

    /**
     * The thread captures the list and reads fcmToken when it runs; the call returns before any
     * response arrives.
     */
    private fun registerAlertsInternal(pushSettings: ArrayList<PushSetting>) {
        val client = OkHttpClient()
        Thread(Runnable {
            try {
                val manifest = ManifestUtils.getInstance().getManifest()
                val manifestWeather = manifest.weather
                val registration = Registration()

                registration.siteCode = manifestWeather.twcAndroidSiteCode
                registration.address = fcmToken
                registration.deviceId = uniqueDeviceId
                // pcl and plv are sent as fixed values; the unregister body sets pcl only.
                registration.pcl = 3
                registration.plv = 3
                registration.pushSettings = pushSettings

                val json = registration.toJson().toString()
                val request = Request.Builder()
                    .url(manifestWeather.twcRegisterUrl)
                    .post(json.toRequestBody(MEDIA_TYPE_JSON))
                    .build()

                try {
                    val response = client.newCall(request).execute()
                    // Only a 2xx response sets the flag, and nothing in this class ever clears it.
                    if (response.isSuccessful) {
                        preferences.put(PREF_REGISTERED_FOR_ALERTS, true)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }).start()
    }

    fun unregisterAlerts(pushSettings: ArrayList<PushSetting>, requestType: RequestType) {
        // An empty list means there is nothing to unregister, so no token fetch or request
        // happens.
        if (pushSettings.size <= 0) {
            return
        }

        if (fcmToken != null) {
            unregisterAlertsInternal(pushSettings, requestType)
        } else {
            val instance = FirebaseInstanceId.getInstance()
            instance.instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful) {
                        return
                    }
                    if (task.result?.token != null) {
                        fcmToken = task.result?.token
                        unregisterAlertsInternal(pushSettings, requestType)
                    }
                }
            })
        }
    }

    /**
     * What happens after a successful response depends on requestType: DEFAULT does nothing
     * further.
     */
    private fun unregisterAlertsInternal(pushSettings: ArrayList<PushSetting>, requestType: RequestType) {
        val client = OkHttpClient()
        Thread(Runnable {
            try {
                val manifest = ManifestUtils.getInstance().getManifest()
                val manifestWeather = manifest.weather

                // Without a weather section or an unregister URL, the thread exits quietly and no
                // preference is changed.
                if (manifestWeather == null || manifestWeather.twcUnRegisterUrl == null) {
                    return@Runnable
                }

                val registration = Registration()

                // A missing site code is sent as an empty string instead of null.
                registration.siteCode = manifestWeather.twcAndroidSiteCode ?: ""
                registration.address = fcmToken
                registration.deviceId = uniqueDeviceId
                registration.pcl = 3
                registration.pushSettings = pushSettings

                val json = registration.toJson().toString()
                val request = Request.Builder()
                    .url(manifestWeather.twcUnRegisterUrl)
                    .post(json.toRequestBody(MEDIA_TYPE_JSON))
                    .build()

                try {
                    val response = client.newCall(request).execute()
                    if (response.isSuccessful) {
                        // The one-time flag is stored only here, which is what stops
                        // oneTimeUnsubscribe from sending again.
                        if (requestType == RequestType.ONE_TIME_UNSUBSCRIBE) {
                            preferences.put("TWC_ONE_TIME_UNSUBSCRIBE", true)
                        } else if (requestType == RequestType.PRECIP_TYPE_CHANGE) {
                            // The manifest's current choice is saved before re-registering, so the
                            // new registration can read the updated preference.
                            val enableType5OverType8Alerts = manifestWeather.twcEnableType5OverType8Alerts
                            preferences.put("Enable_Type_5_Alerts_Over_Type_8_Alerts", enableType5OverType8Alerts)

                            // Re-register on the main thread with the new precipitation alert type
                            val mainLooper = Looper.getMainLooper()
                            // Posting to the main looper moves the re-registration off this worker
                            // thread, and it runs only after the unregister has succeeded.
                            Handler(mainLooper).post {
                                alertUtils.registerTwcAlerts()
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }).start()
    }

    companion object {
        /**
         * The single instance is created lazily by getInstance.
         */
        private var twcAlertsManager: TwcAlertsManager? = null
        private val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        /**
         * Shared by every instance and thread for the device id and the alert flags.
         */
        private val preferences = SharedPreferences.getInstance()

        const val PREF_UNIQUE_DEVICE_ID = "uniqueDeviceId"
        const val PREF_REGISTERED_FOR_ALERTS = "HasSuccessfulRegistration"

        @JvmStatic
        fun getInstance(context: Context): TwcAlertsManager {
            if (twcAlertsManager == null) {
                twcAlertsManager = TwcAlertsManager(context.applicationContext)
            }
            return twcAlertsManager!!
        }
    }
}
