// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** Whether the active raster layer shows one frame or loops through its frames. */
public enum WSIMapRasterLayerDataDisplayMode {
    STATIC,
    LOOPING
}
