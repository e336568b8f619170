// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.radar;

/** Why the smart radar statuses could not be loaded (never sent here: there is no status service). */
public class StatusMsg {
    private StatusMsg() {
    }
}
