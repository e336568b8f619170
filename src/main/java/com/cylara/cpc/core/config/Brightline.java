/*
 * Plain holder for a framework URL, a tracking URL and an integer timeout, each stored as given.
 * The timeout stays 0 until it is set, and this class fixes no unit for it.
 */
package com.cylara.cpc.core.config;

public class Brightline {
    private String frameworkURL;
    private String trackingURL;
    private int timeout;

    public String getFrameworkURL() {
        return frameworkURL;
    }

    public void setFrameworkURL(String frameworkURL) {
        this.frameworkURL = frameworkURL;
    }

    public String getTrackingURL() {
        return trackingURL;
    }

    public void setTrackingURL(String trackingURL) {
        this.trackingURL = trackingURL;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
