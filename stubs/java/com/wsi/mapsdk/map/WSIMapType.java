// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

import android.graphics.Color;

/** Base map styles; the title is the style's name (stored by the app). */
public enum WSIMapType {
    LIGHT("Light", Color.rgb(0xE8, 0xE6, 0xE1)),
    DARK("Dark", Color.rgb(0x2B, 0x2D, 0x31)),
    SATELLITE_DARK("Satellite Dark", Color.rgb(0x1C, 0x2A, 0x22)),
    NONE("None", Color.BLACK);

    private final String title;
    private final int backgroundColor;

    WSIMapType(String title, int backgroundColor) {
        this.title = title;
        this.backgroundColor = backgroundColor;
    }

    public String getTitle() {
        return title;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }
}
