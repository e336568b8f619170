// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** View-level map settings. */
public class WSIMapViewController {
    private final WSIMap map;

    WSIMapViewController(WSIMap map) {
        this.map = map;
    }

    /** Frame steps of a raster loop on a fast and on a slow connection (see WSIMapDataManager). */
    public void setRasterLayerFrameLoopingLimit(int fastConnectionLimit, int slowConnectionLimit) {
        map.setFrameLoopingLimits(fastConnectionLimit, slowConnectionLimit);
    }
}
