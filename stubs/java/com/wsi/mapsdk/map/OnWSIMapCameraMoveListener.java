// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** Called each time the camera changes. */
public interface OnWSIMapCameraMoveListener {
    void onCameraMove();
}
