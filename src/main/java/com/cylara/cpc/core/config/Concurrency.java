/*
 * Plain holder for concurrency settings: an enable flag, app id and name, base URL, SDK name,
 * heartbeat interval and a location header name. The flag stays false and the interval 0 until
 * set, and this class fixes no unit for the interval. Each getter returns what its setter stored,
 * without checks.
 */
package com.cylara.cpc.core.config;

public class Concurrency {

    private boolean enableConcurrency;
    private String appId;
    private String appName;
    private String baseUrl;
    private String sdkName;
    private int heartbeatInterval;
    private String locationHeader;

    public boolean isEnableConcurrency() {
        return enableConcurrency;
    }

    public void setEnableConcurrency(boolean enableConcurrency) {
        this.enableConcurrency = enableConcurrency;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLocationHeader() {
        return locationHeader;
    }

    public void setLocationHeader(String locationHeader) {
        this.locationHeader = locationHeader;
    }
}
