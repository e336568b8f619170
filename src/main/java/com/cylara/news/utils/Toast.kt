/*
 * Shows long-duration Android toasts; makeDebugToast shows one only when BuildConfig.DEBUG is
 * true, so release builds stay silent.
 */
package com.cylara.news.utils

import android.content.Context
import com.cylara.news.BuildConfig
import kotlin.jvm.JvmStatic

object Toast {

    @JvmStatic
    fun makeToast(context: Context, message: String?) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun makeDebugToast(context: Context, message: String?) {
        if (BuildConfig.DEBUG)
            makeToast(context, message)
    }
}
