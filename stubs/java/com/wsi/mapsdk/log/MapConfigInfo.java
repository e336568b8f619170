// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Map SDK logging set-up: debug logging follows the app's debuggable flag. */
public final class MapConfigInfo {
    private static volatile boolean debug;

    private MapConfigInfo() {
    }

    public static void updateDebugState(Context context, ApplicationInfo applicationInfo) {
        debug = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
