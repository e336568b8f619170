/*
 * Answers connectivity questions from the active network's NetworkInfo through the deprecated
 * ConnectivityManager API. Every public method goes through activeNetwork, which uses the
 * application from NbcNews when no context is given, so all of them accept null.
 */
package com.cylara.news.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.cylara.news.NbcNews
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Connectivity checks on the active network. A null context falls back to the application.
 */
@Suppress("DEPRECATION")
object NetworkUtils {

    private fun activeNetwork(context: Context?): NetworkInfo? {
        val ctx = context ?: NbcNews.nbcNews
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo
    }

    @JvmStatic
    @JvmOverloads
    fun isNetworkConnected(context: Context? = null): Boolean {
        // False when there is no manager, no active network, or the network is not connected.
        return activeNetwork(context)?.isConnected == true
    }

    @JvmStatic
    fun isConnectedToMobileData(context: Context?): Boolean {
        val info = activeNetwork(context)
        // Only TYPE_MOBILE counts, so other cellular types such as TYPE_MOBILE_DUN return false.
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * "Wifi", "Mobile" or "Ethernet" for a connected network, the system's type name for any
     * other kind, null when offline.
     */
    @JvmStatic
    fun getNetworkName(context: Context?): String? {
        val info = activeNetwork(context)
        if (info == null || !info.isConnected) return null
        // Example: a connected Bluetooth tether is reported by its system type name rather than a
        // fixed label.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "Wifi"
            ConnectivityManager.TYPE_MOBILE -> "Mobile"
            ConnectivityManager.TYPE_ETHERNET -> "Ethernet"
            else -> info.typeName
        }
    }
}
