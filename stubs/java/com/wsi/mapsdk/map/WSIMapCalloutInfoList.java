// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

import com.wsi.mapsdk.utils.WLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What a tap on the map hit: the tapped position and time, and the names of the layers shown there. */
public class WSIMapCalloutInfoList {
    private final WLatLng position;
    private final long timeMilli;
    private final List<String> layerNames;

    WSIMapCalloutInfoList(WLatLng position, long timeMilli, List<String> layerNames) {
        this.position = position;
        this.timeMilli = timeMilli;
        this.layerNames = Collections.unmodifiableList(new ArrayList<>(layerNames));
    }

    public WLatLng getPosition() {
        return position;
    }

    public long getTimeMilli() {
        return timeMilli;
    }

    public List<String> getLayerNames() {
        return layerNames;
    }

    public int size() {
        return layerNames.size();
    }
}
