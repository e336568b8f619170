/*
 * Thin wrappers over android.util.Log for debug, error and warning messages; they accept a null
 * message and pass the tag on unchanged.
 */
package com.cylara.news.utils

import kotlin.jvm.JvmStatic

/**
 * The app's logging entry point over android.util.Log. Messages may be null (e.g. an
 * exception's message); they are logged as "null" instead of failing.
 */
object Log {

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        // Kotlin's toString on a null String gives "null".
        android.util.Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        android.util.Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        android.util.Log.w(tag, msg.toString())
    }
}
