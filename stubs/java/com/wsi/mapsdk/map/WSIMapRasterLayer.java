// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

import java.util.EnumSet;
import java.util.Set;

/** A weather raster layer the map offers (see WSIMap.getAvailableRasterLayers). */
public class WSIMapRasterLayer {
    private final String name;
    private final String legendName;
    private final long stepMilli;
    private final int tintColor;
    private final Set<WSIMapRasterLayerTimeDisplayMode> timeDisplayModes;

    WSIMapRasterLayer(String name, String legendName, long stepMilli, int tintColor,
                      Set<WSIMapRasterLayerTimeDisplayMode> timeDisplayModes) {
        this.name = name;
        this.legendName = legendName;
        this.stepMilli = stepMilli;
        this.tintColor = tintColor;
        this.timeDisplayModes = EnumSet.copyOf(timeDisplayModes);
    }

    public String getName() {
        return name;
    }

    /** The id smart radar takes as its default raster: "wsisdk_Layer" + name. */
    public String getLayerIdentifier() {
        return "wsisdk_Layer" + name;
    }

    /**
     * The name of the legend drawable for this layer, or null when it has none. The legend is the same
     * for every time display mode, and the second argument does not change it.
     */
    public String getLegendName(WSIMapRasterLayerTimeDisplayMode timeDisplayMode, boolean unused) {
        return legendName;
    }

    public boolean supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        return timeDisplayModes.contains(mode);
    }

    long getStepMilli() {
        return stepMilli;
    }

    /** The colour the map view washes the map with while this layer is active. */
    int getTintColor() {
        return tintColor;
    }

    @Override
    public String toString() {
        return name;
    }
}
