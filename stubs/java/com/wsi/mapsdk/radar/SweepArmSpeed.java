// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.radar;

/** How long one turn of a smart radar's sweep arm takes, in milliseconds. */
public class SweepArmSpeed {
    private final int periodMillis;

    public SweepArmSpeed(int periodMillis) {
        this.periodMillis = periodMillis;
    }
}
