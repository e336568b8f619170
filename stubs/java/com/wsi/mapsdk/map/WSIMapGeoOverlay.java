// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** A geo overlay the map offers (see WSIMap.getAllGeoOverlays); on/off state is kept per map. */
public class WSIMapGeoOverlay {
    private final String name;

    WSIMapGeoOverlay(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isTurnedOn(WSIMapView mapView) {
        return mapView.getWsiMap().isOverlayOn(this);
    }

    public void turnOnOverlay(WSIMapView mapView) {
        mapView.getWsiMap().setOverlayOn(this, true);
    }

    public void turnOffOverlay(WSIMapView mapView) {
        mapView.getWsiMap().setOverlayOn(this, false);
    }

    @Override
    public String toString() {
        return name;
    }
}
