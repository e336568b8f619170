// Stand-in for the TWC Pangea map SDK (not public): only what this app calls.
package com.weather.pangea.map.camera;

import com.weather.pangea.geom.LatLng;

/** Where the map camera looks: target and zoom level. */
public class CameraPosition {
    private final LatLng target;
    private final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    public double getZoom() {
        return zoom;
    }
}
