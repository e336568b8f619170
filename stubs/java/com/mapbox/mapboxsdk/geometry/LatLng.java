// Stand-in for the Mapbox Maps SDK for Android (real SDK too heavy for this build): only what this app calls.
package com.mapbox.mapboxsdk.geometry;

/** A geographic position in degrees. */
public class LatLng {
    private final double latitude;
    private final double longitude;

    /**
     * Unchecked here; Mapbox's LatLng rejects NaN or latitude beyond ±90.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
