// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** How a time is matched to a frame: FLOOR picks the last frame at or before it. */
public enum WSIMapSelectMode {
    FLOOR
}
