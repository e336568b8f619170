// Stand-in for the Taboola Android SDK, package renamed to com.cyratra.android (not served by any registry here):
// only what this app calls. (com.cyratra.android.R comes from the app's aapt run.)
package com.cyratra.android.utils;

import android.content.Context;
import android.content.res.Resources;

public final class SdkDetailsHelper {
    private SdkDetailsHelper() {
    }

    /** Display height in pixels. */
    public static int getDisplayHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().heightPixels;
    }
}
