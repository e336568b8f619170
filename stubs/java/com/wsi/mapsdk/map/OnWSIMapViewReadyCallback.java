// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

public interface OnWSIMapViewReadyCallback {
    void onMapReady(WSIMapView mapView);
}
