/*
 * Mutable base holder: three strings describing the station and three rights flags, read and
 * written only through getters and setters. Nothing here links the flags; each is set on its own,
 * so a true hasStreamingRights says nothing about the other two.
 */
package com.cylara.cpc.core.entitledmetadata;

/**
 * The station a user is entitled to watch, as read from the geo endpoint's localizedChannelInfo.
 * CloudPathGeoStationEntitlement and CloudPathHomeStationEntitlement add their own parsing.
 */
public class CloudPathStationEntitlement {
    private String callsign;
    private String logoUrl;
    private String website;
    /**
     * Primitives, so any rights flag that is never set reads as false.
     */
    private boolean hasTVERights;
    private boolean hasMVPDRights;
    private boolean hasStreamingRights;

    public String getCallsign() {
        return callsign;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isHasTVERights() {
        return hasTVERights;
    }

    public void setHasTVERights(boolean hasTVERights) {
        this.hasTVERights = hasTVERights;
    }

    public boolean isHasMVPDRights() {
        return hasMVPDRights;
    }

    public void setHasMVPDRights(boolean hasMVPDRights) {
        this.hasMVPDRights = hasMVPDRights;
    }

    public boolean isHasStreamingRights() {
        return hasStreamingRights;
    }

    public void setHasStreamingRights(boolean hasStreamingRights) {
        this.hasStreamingRights = hasStreamingRights;
    }

    @Override
    public String toString() {
        // Prints every field, strings quoted and missing ones as the word null, e.g.
        // callsign='null'.
        return "CloudPathStationEntitlement{" +
                "callsign='" + callsign + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", website='" + website + '\'' +
                ", hasTVERights=" + hasTVERights +
                ", hasMVPDRights=" + hasMVPDRights +
                ", hasStreamingRights=" + hasStreamingRights +
                '}';
    }
}
