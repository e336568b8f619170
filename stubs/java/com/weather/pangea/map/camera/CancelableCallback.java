// Stand-in for the TWC Pangea map SDK (not public): only what this app calls.
package com.weather.pangea.map.camera;

/** Told when a camera animation ends or is cut short by another camera change. */
public interface CancelableCallback {
    void onFinish();

    void onCancel();
}
