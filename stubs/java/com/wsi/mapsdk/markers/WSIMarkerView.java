// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.markers;

import com.weather.pangea.model.overlay.Icon;
import com.wsi.mapsdk.utils.WLatLng;

/** A marker drawn by the map at its position (a marker without position is not drawn). */
public class WSIMarkerView {
    private final WLatLng position;
    private Icon icon;

    public WSIMarkerView(WSIMarkerViewOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public WLatLng getPosition() {
        return position;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
