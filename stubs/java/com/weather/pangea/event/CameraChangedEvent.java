// Stand-in for the TWC Pangea map SDK (not public): only what this app calls.
package com.weather.pangea.event;

import com.weather.pangea.map.camera.CameraPosition;

/** Posted on the map's event bus each time the camera changes. */
public class CameraChangedEvent {
    private final CameraPosition cameraPosition;

    public CameraChangedEvent(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
