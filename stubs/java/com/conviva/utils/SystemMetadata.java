// Stand-in for the Conviva legacy v2 SDK (conviva-core-sdk 4.0.39, the one served, lacks api.Client and player.PlayerStateManager): only what this app calls.
package com.conviva.utils;

/** Device and framework facts reported with every session; the app sets them. */
public final class SystemMetadata {
    public static String DEVICE_BRAND;
    public static String DEVICE_MANUFACTURER;
    public static String DEVICE_MODEL;
    public static String DEVICE_VERSION;
    public static String FRAMEWORK_NAME;
    public static String FRAMEWORK_VERSION;
    public static String OPERATING_SYSTEM_VERSION;

    private SystemMetadata() {
    }
}
