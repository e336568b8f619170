// Stand-in for the WSI map SDK (not public): only what this app calls.
// Smart radar here: the radar sites the app adds (WSIMapView.addSmartRadarLayer) with their settings, an
// on/off switch and the default raster. There is no radar status service: while enabled, every added site
// is reported online and gets a marker through the listener (sites carry no position, so those markers are
// not drawn).
package com.wsi.mapsdk.radar;

import com.wsi.mapsdk.map.WSIMap;
import com.wsi.mapsdk.map.WSIMapRasterLayer;
import com.wsi.mapsdk.map.WSIMapView;
import com.wsi.mapsdk.markers.WSIMarkerView;
import com.wsi.mapsdk.markers.WSIMarkerViewOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmartRadarManager {

    /** Told about the radar sites and asked how to show their markers. */
    public interface OnSmartRadarListener {
        boolean onShowMarkers(SmartRadarManager manager, WSIMap wsiMap);

        boolean onSetMarker(WSIMarkerView marker, RadarStatus status, boolean isHighlighted, boolean isTouched);

        void onShowMarkerInfo(WSIMapView mapView, WSIMarkerView marker, int state);

        void onStatusLoaded(Collection<RadarStatus> statuses);

        void onStatusError(StatusMsg message);

        void onStatusChanged(Collection<RadarStatus> statuses);
    }

    /** Name of the raster layer last set as default raster ("none" when none). */
    public static String DEFAULT_RASTER_NAME = "none";

    private final WSIMapView mapView;
    private final List<Site> sites = new ArrayList<>();
    private final List<WSIMarkerView> markers = new ArrayList<>();
    private OnSmartRadarListener listener;
    private String defaultRaster = "none";
    private boolean enabled;

    public SmartRadarManager(WSIMapView mapView) {
        this.mapView = mapView;
    }

    /** Adds a radar site (called by WSIMapView.addSmartRadarLayer). */
    public void addSite(String id, String name, SweepArmSpeed sweepArmSpeed, float sweepArmAlpha, int sweepArmColor) {
        sites.add(new Site(id, name, sweepArmSpeed, sweepArmAlpha, sweepArmColor));
        if (enabled) {
            showSites();
        }
    }

    public void setOnSmartRadarListener(OnSmartRadarListener listener) {
        this.listener = listener;
        if (enabled) {
            showSites();
        }
    }

    public String getDefaultRaster() {
        return defaultRaster;
    }

    /** Sets the default raster by layer identifier, or "none". */
    public void setDefaultRaster(String layerIdentifier) {
        defaultRaster = layerIdentifier;
        String name = layerIdentifier;
        for (WSIMapRasterLayer layer : mapView.getWsiMap().getAvailableRasterLayers()) {
            if (layer.getLayerIdentifier().equals(layerIdentifier)) {
                name = layer.getName();
            }
        }
        DEFAULT_RASTER_NAME = name;
    }

    public boolean isDefaultRasterLayer(WSIMapRasterLayer layer) {
        return layer != null && layer.getLayerIdentifier().equals(defaultRaster);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            showSites();
        } else {
            removeMarkers();
        }
    }

    private void showSites() {
        removeMarkers();
        OnSmartRadarListener l = listener;
        if (l == null) {
            return;
        }
        List<RadarStatus> statuses = new ArrayList<>();
        for (Site site : sites) {
            statuses.add(new RadarStatus(site.id, site.name, true));
        }
        l.onStatusLoaded(statuses);
        if (!l.onShowMarkers(this, mapView.getWsiMap())) {
            return;
        }
        for (RadarStatus status : statuses) {
            WSIMarkerView marker = mapView.getWsiMap().addMarker(new WSIMarkerViewOptions());
            if (l.onSetMarker(marker, status, false, false)) {
                markers.add(marker);
            } else {
                mapView.getWsiMap().removeMarker(marker);
            }
        }
    }

    private void removeMarkers() {
        for (WSIMarkerView marker : markers) {
            mapView.getWsiMap().removeMarker(marker);
        }
        markers.clear();
    }

    private static final class Site {
        final String id;
        final String name;
        final SweepArmSpeed sweepArmSpeed;
        final float sweepArmAlpha;
        final int sweepArmColor;

        Site(String id, String name, SweepArmSpeed sweepArmSpeed, float sweepArmAlpha, int sweepArmColor) {
            this.id = id;
            this.name = name;
            this.sweepArmSpeed = sweepArmSpeed;
            this.sweepArmAlpha = sweepArmAlpha;
            this.sweepArmColor = sweepArmColor;
        }
    }
}
