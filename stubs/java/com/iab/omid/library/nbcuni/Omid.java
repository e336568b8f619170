// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni;

import android.content.Context;

/** SDK activation. */
public final class Omid {
    private static final String VERSION = "stand-in";
    private static boolean active;

    private Omid() {
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Ignores omidApiVersion; the SDK refuses an incompatible one.
     */
    public static synchronized boolean activateWithOmidApiVersion(String omidApiVersion, Context context) {
        if (context != null) active = true;
        return active;
    }

    public static synchronized boolean isActive() {
        return active;
    }
}
