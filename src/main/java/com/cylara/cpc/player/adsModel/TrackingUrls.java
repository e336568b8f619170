/*
 * Pairs an ad-break event name with the beacon URL for it. Both values are set in the constructor,
 * and the setters can replace them later.
 */
package com.cylara.cpc.player.adsModel;

/**
 * One tracking beacon of an ad break: the event name (for example "breakStart") and the URL to
 * call for it.
 */
public class TrackingUrls {
    private String event;
    private String url;

    /**
     * Neither argument is checked, so a null event or URL is stored as given.
     */
    public TrackingUrls(String event, String url) {
        this.event = event;
        this.url = url;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "TrackingUrls{event='" + event + "', url='" + url + "'}";
    }
}
