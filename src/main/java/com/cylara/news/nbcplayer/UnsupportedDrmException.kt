/*
 * Carries an int reason and an optional cause. @JvmOverloads also gives Java callers a constructor
 * without the cause, and @JvmField exposes reason as a plain field. REASON_UNSUPPORTED is the
 * other reason.
 */
package com.cylara.news.nbcplayer

/**
 * Thrown when the protected stream's DRM cannot be used on this device. [reason] is
 * [REASON_UNSUPPORTED_SCHEME] when the device knows DRM but not the stream's scheme.
 */
class UnsupportedDrmException @JvmOverloads constructor(
    @JvmField val reason: Int,
    cause: Exception? = null
) : Exception(cause) {

    companion object {
        const val REASON_UNSUPPORTED = 0
        const val REASON_UNSUPPORTED_SCHEME = 1
    }
}
