// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.utils;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** A geographic position in degrees, as the WSI SDK takes it. */
public class WLatLng {
    private final double latitude;
    private final double longitude;

    public WLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public WLatLng(LatLng latLng) {
        this(latLng.getLatitude(), latLng.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
