// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.utils;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.map.camera.CameraPosition;

/** Makes camera positions for WSIMap.moveCamera / animateCamera. */
public final class WCameraPosition {
    private WCameraPosition() {
    }

    public static CameraPosition newLatLngZoom(WLatLng target, double zoom) {
        return new CameraPosition(new LatLng(target.getLatitude(), target.getLongitude()), zoom);
    }

    public static CameraPosition newLatLngZoom(WLatLng target, float zoom) {
        return newLatLngZoom(target, (double) zoom);
    }
}
