/*
 * Models one ad break as a start and end time in seconds, playing and watched flags, the ads it
 * contains and its tracking URLs. Duration and pre-roll status are derived from the two times
 * rather than stored.
 */
package com.cylara.cpc.player.adsModel;

import java.util.ArrayList;

public class AdBreak {

    private Double startTime;
    private Double endTime;

    /**
     * Both flags start false; AdBreakCollection sets playing when a break begins and watched once
     * playback reaches its end.
     */
    private boolean isPlaying;
    private boolean isWatched;
    private ArrayList<AdBreakInstance> ads;

    /**
     * Leaves ads and trackingUrls null, so code that iterates getAds needs a break built with the
     * four-argument constructor.
     */
    public AdBreak(Double startTime, Double endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public AdBreak(Double startTime, Double endTime, ArrayList<AdBreakInstance> ads, ArrayList<TrackingUrls> trackingUrls) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.ads = ads;
        this.trackingUrls = trackingUrls;
    }

    private ArrayList<TrackingUrls> trackingUrls;

    public Double getStartTime() {
        return startTime;
    }

    public void setStartTime(Double startTime) {
        this.startTime = startTime;
    }

    public Double getEndTime() {
        return endTime;
    }

    public void setEndTime(Double endTime) {
        this.endTime = endTime;
    }

    /**
     * Unboxes both bounds, so both must be set; for example, a start of 30.0 and an end of 90.0
     * give 60.0.
     */
    public Double getDuration() {
        return endTime - startTime;
    }

    /**
     * Compares the unboxed start time numerically with 0, so a break starting at 0.0 counts as a
     * pre-roll.
     */
    public boolean isPreRoll() {
        return startTime == 0;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isWatched() {
        return isWatched;
    }

    public void setWatched(boolean watched) {
        isWatched = watched;
    }

    public ArrayList<AdBreakInstance> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdBreakInstance> ads) {
        this.ads = ads;
    }

    public ArrayList<TrackingUrls> getTrackingUrls() {
        return trackingUrls;
    }

    public void setTrackingUrls(ArrayList<TrackingUrls> trackingUrls) {
        this.trackingUrls = trackingUrls;
    }


}
