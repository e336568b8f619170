// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.map;

/** Data loading settings of a map: on a fast connection the longer frame loop limit applies. */
public class WSIMapDataManager {
    private final WSIMap map;
    private boolean fastConnection = true;

    WSIMapDataManager(WSIMap map) {
        this.map = map;
    }

    public boolean isFastConnection() {
        return fastConnection;
    }

    public void setFastConnection(boolean fastConnection) {
        if (this.fastConnection != fastConnection) {
            this.fastConnection = fastConnection;
            map.onFrameLimitChanged();
        }
    }
}
