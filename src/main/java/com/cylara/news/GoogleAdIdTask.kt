/*
 * Fetches the device's advertising ID on a background thread and hands it to a callback on the
 * main thread. doInBackground returns the ID only when the context is still reachable and Google
 * Play services reports SUCCESS. A missing context, unavailable services or any of the caught
 * exceptions all lead to null. onPostExecute passes the result, which may be null, straight to the
 * supplied function.
 */
package com.cylara.news

import android.content.Context
import android.os.AsyncTask

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import java.io.IOException
import java.lang.ref.WeakReference

class GoogleAdIdTask(ctx: Context,private val function: (String?) -> Unit) : AsyncTask<Void, Void, String>() {
    /**
     * Held weakly so the task does not keep an activity alive; if the context is collected before
     * the background work runs, the callback receives null.
     */
    private val weakRef: WeakReference<Context> = WeakReference(ctx)

    override fun doInBackground(vararg params: Void?): String? {
        weakRef.get()?.let { context ->
            try {
                val googleApi = GoogleApiAvailability.getInstance()

                if (googleApi.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    return AdvertisingIdClient.getAdvertisingIdInfo(context)?.id
                }
            } catch (iEx: IllegalStateException) {
                iEx.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun onPostExecute(advertId: String?) {
        function(advertId)
    }
}
