// Stand-in for the WSI map SDK (not public): only what this app calls.
package com.wsi.mapsdk.radar;

/** The state of one smart radar site. */
public class RadarStatus {
    private final String site;
    private final String name;
    private final boolean online;

    public RadarStatus(String site, String name, boolean online) {
        this.site = site;
        this.name = name;
        this.online = online;
    }

    /** The site id given to WSIMapView.addSmartRadarLayer. */
    public String getSite() {
        return site;
    }

    public boolean isOnline() {
        return online;
    }
}
