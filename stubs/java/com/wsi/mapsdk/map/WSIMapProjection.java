// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Converts between map positions and view pixels (Web Mercator; the world is 256 dp wide at zoom 0,
 * the camera target sits at the view centre).
 */
public class WSIMapProjection {
    private static final double MAX_LATITUDE = 85.05112878;
    private final WSIMap map;

    WSIMapProjection(WSIMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        return toScreen(latLng.getLatitude(), latLng.getLongitude());
    }

    public LatLng fromScreenLocation(PointF point) {
        double zoom = map.getCameraPosition().getZoom();
        double[] centre = toWorld(map.getCameraPosition().getTarget().getLatitude(),
                map.getCameraPosition().getTarget().getLongitude(), zoom);
        return fromWorld(centre[0] + point.x - map.getViewWidth() / 2.0,
                centre[1] + point.y - map.getViewHeight() / 2.0, zoom);
    }

    PointF toScreen(double latitude, double longitude) {
        double zoom = map.getCameraPosition().getZoom();
        double[] centre = toWorld(map.getCameraPosition().getTarget().getLatitude(),
                map.getCameraPosition().getTarget().getLongitude(), zoom);
        double[] world = toWorld(latitude, longitude, zoom);
        return new PointF((float) (world[0] - centre[0] + map.getViewWidth() / 2.0),
                (float) (world[1] - centre[1] + map.getViewHeight() / 2.0));
    }

    double[] toWorld(double latitude, double longitude, double zoom) {
        double size = worldSize(zoom);
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double x = (longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    LatLng fromWorld(double x, double y, double zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), longitude);
    }

    private double worldSize(double zoom) {
        return 256.0 * map.getDensity() * Math.pow(2, zoom);
    }
}
