/*
 * Sends SDK logging to android.util.Log with every tag prefixed, so tag "Player" logs as
 * "Jalvilix/Player". One global flag turns debug and info output on or off; warnings and errors
 * ignore it.
 */
package com.jalvilix.androidsdk.util;

import android.util.Log;

/**
 * The SDK's log: android.util.Log with a common tag prefix and a switch. Debug output is on by
 * default; errors and warnings are always written.
 */
public final class AnvtLog {
    private static final String PREFIX = "Jalvilix/";
    /**
     * Volatile, so a change made on one thread is seen by logging calls on any other.
     */
    private static volatile boolean debugEnabled = true;

    private AnvtLog() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void d(String tag, String message) {
        if (debugEnabled) {
            // String.valueOf turns a null message into the text "null" instead of handing null to
            // Log.
            Log.d(PREFIX + tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (debugEnabled) {
            Log.i(PREFIX + tag, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        Log.w(PREFIX + tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(message), t);
    }
}
