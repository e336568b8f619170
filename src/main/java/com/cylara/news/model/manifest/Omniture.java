/*
 * Holds one manifest section, which Gson reads from Manifest's "omniture" key and maps from
 * hyphenated or underscored JSON keys onto camel-case fields. Every field is a plain string except
 * one boolean flag. Each has a pass-through getter and setter with no parsing, checks or defaults.
 * Any key absent from the JSON leaves its field null, or false for the flag.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * Omniture data model.
 *
 */
public class Omniture {
    /**
     * A single string as read from "report-suite-ids"; nothing here splits it into separate ids.
     */
    @SerializedName("report-suite-ids")
    private String reportSuiteIds;

    @SerializedName("tracking-server")
    private String trackingServer;

    @SerializedName("app-section-server-name")
    private String appSectionServerName;

    @SerializedName("page-view-event")
    private String pageViewEvent;

    @SerializedName("link-type")
    private String linkType;

    @SerializedName("station-division")
    private String stationDivision;

    @SerializedName("station-business-unit")
    private String stationBusinessUnit;

    @SerializedName("station-call-sign")
    private String stationCallSign;

    /**
     * Like the other string fields, this is returned exactly as stored, so callers must handle
     * null when its key is missing.
     */
    @SerializedName("station-market")
    private String stationMarket;

    //HOME MODULE EVENT
    @SerializedName("homepage_click_tracking_enabled")
    private boolean homeModuleTrackEnabled;

    public String getReportSuiteIds() {
        return reportSuiteIds;
    }

    public void setReportSuiteIds(String reportSuiteIds) {
        this.reportSuiteIds = reportSuiteIds;
    }

    public String getTrackingServer() {
        return trackingServer;
    }

    public void setTrackingServer(String trackingServer) {
        this.trackingServer = trackingServer;
    }

    public String getAppSectionServerName() {
        return appSectionServerName;
    }

    public void setAppSectionServerName(String appSectionServerName) {
        this.appSectionServerName = appSectionServerName;
    }

    public String getPageViewEvent() {
        return pageViewEvent;
    }

    public void setPageViewEvent(String pageViewEvent) {
        this.pageViewEvent = pageViewEvent;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getStationDivision() {
        return stationDivision;
    }

    public void setStationDivision(String stationDivision) {
        this.stationDivision = stationDivision;
    }

    public String getStationBusinessUnit() {
        return stationBusinessUnit;
    }

    public void setStationBusinessUnit(String stationBusinessUnit) {
        this.stationBusinessUnit = stationBusinessUnit;
    }

    public String getStationCallSign() {
        return stationCallSign;
    }

    public void setStationCallSign(String stationCallSign) {
        this.stationCallSign = stationCallSign;
    }

    public String getStationMarket() {
        return stationMarket;
    }

    public void setStationMarket(String stationMarket) {
        this.stationMarket = stationMarket;
    }

    /**
     * Read from "homepage_click_tracking_enabled"; a manifest without that key reports false.
     */
    public boolean isHomeModuleTrackEnabled() {
        return homeModuleTrackEnabled;
    }

    public void setHomeModuleTrackEnabled(boolean homeModuleTrackEnabled) {
        this.homeModuleTrackEnabled = homeModuleTrackEnabled;
    }
}
