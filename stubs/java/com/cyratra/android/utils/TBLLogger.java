// Stand-in for the Taboola Android SDK, package renamed to com.cyratra.android (not served by any registry here):
// only what this app's sources use. The SDK's logger; writes to the Android log.
package com.cyratra.android.utils;

import android.util.Log;

public final class TBLLogger {
    private TBLLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
