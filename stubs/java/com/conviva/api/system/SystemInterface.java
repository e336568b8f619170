// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api.system;

import android.content.Context;

/** The platform (Android) services the Conviva client runs on. */
public class SystemInterface {
    private final Context context;

    public SystemInterface(Context context) {
        this.context = context;
    }
}
