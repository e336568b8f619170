// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.markers;

import com.weather.pangea.model.overlay.Icon;
import com.wsi.mapsdk.utils.WLatLng;

/** Position and icon of a marker to add with WSIMap.addMarker. */
public class WSIMarkerViewOptions {
    private WLatLng position;
    private Icon icon;

    public WSIMarkerViewOptions() {
    }

    public WSIMarkerViewOptions position(WLatLng position) {
        this.position = position;
        return this;
    }

    public WSIMarkerViewOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public WLatLng getPosition() {
        return position;
    }

    public Icon getIcon() {
        return icon;
    }
}
