// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.api;

import android.content.Context;

import com.conviva.api.system.SystemInterface;

/** Builds the Android system interface. */
public final class AndroidSystemInterfaceFactory {
    private AndroidSystemInterfaceFactory() {
    }

    public static SystemInterface build(Context context) {
        return new SystemInterface(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
