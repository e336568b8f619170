// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core;

import android.util.Log;

/** A plugin's log: debug lines only while enabled, errors always. */
public final class Logger {
    private boolean enabled;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void debug(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
