// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

import android.view.View;

/** Opens and dismisses the callout shown for a tap on the map. */
public interface WSIMapViewDelegate {
    /** @return a view the map shows itself, or null when the delegate shows the callout. */
    View onOpenGeoCalloutView(WSIMapView mapView, WSIMapCalloutInfoList calloutInfoList, Object extra);

    void onDismissGeoCalloutView(View view, Object extra);
}
