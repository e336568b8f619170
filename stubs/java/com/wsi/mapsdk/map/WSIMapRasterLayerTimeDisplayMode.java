// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** Which frames the active raster layer loops over: observed, forecast, or both. */
public enum WSIMapRasterLayerTimeDisplayMode {
    PAST,
    FUTURE,
    PAST_FUTURE
}
