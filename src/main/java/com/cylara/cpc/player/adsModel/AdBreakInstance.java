/*
 * Holds the data for one ad inside a break: its timing, companions, playback and watched flags,
 * tracking URL maps, rendition id, metadata, title and Open Measurement verifications. Every
 * member is a plain getter or setter with no checks. Getters hand back the stored collections
 * themselves, so a caller that changes a returned list or map changes this instance. OMController
 * reads the start time and duration from it when it reports events.
 */
package com.cylara.cpc.player.adsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdBreakInstance {
    private String id;
    /**
     * OMController treats a start time of exactly 0 as a preroll and any other value as a midroll;
     * it unboxes this value, so it must be set before those events fire.
     */
    private Double starttime;
    private Double endtime;
    /**
     * Converted to float and passed as the ad length when the OM START event fires; a null here
     * throws at that point.
     */
    private Double duration;
    private ArrayList<Companion> companions;
    private boolean isPlaying;
    private boolean isWatched;
    /**
     * Tracking URLs grouped under Integer keys, each key holding a list of URLs.
     */
    private HashMap<Integer, List<String>> trackingUrls;
    /**
     * Tracking URLs grouped under String keys, each key holding a list of URLs.
     */
    private HashMap<String, List<String>> eventTrackingUrl;
    private String creativeRenditionId;
    private Map<String, String> metadata;
    private String adTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getStartTime() {
        return starttime;
    }

    public void setStartTime(Double starttime) {
        this.starttime = starttime;
    }

    public Double getEndTime() {
        return endtime;
    }

    public void setEndTime(Double endtime) {
        this.endtime = endtime;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public ArrayList<Companion> getCompanions() {
        return companions;
    }

    public void setCompanions(ArrayList<Companion> companions) {
        this.companions = companions;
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

    public HashMap<Integer, List<String>> getTrackingUrls() {
        return trackingUrls;
    }

    public void setTrackingUrls(HashMap<Integer, List<String>> trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public HashMap<String, List<String>> getEventTrackingUrl() {
        return eventTrackingUrl;
    }

    public void setEventTrackingUrl(HashMap<String, List<String>> eventTrackingUrl) {
        this.eventTrackingUrl = eventTrackingUrl;
    }

    public String getCreativeRenditionId() {
        return creativeRenditionId;
    }

    public void setCreativeRenditionId(String creativeRenditionId) {
        this.creativeRenditionId = creativeRenditionId;
    }

    private HashMap<String, String> pars;

    public HashMap<String, String> getPars() {
        return pars;
    }

    public void setPars(HashMap<String, String> pars) {
        this.pars = pars;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    /**
     * Holds the same element type that OMController.createNativeAdSession takes to build its
     * verification script resources.
     */
    private ArrayList<OMVerification> omVerification;

    public ArrayList<OMVerification> getOmVerification() {
        return omVerification;
    }

    public void setOmVerification(ArrayList<OMVerification> omVerification) {
        this.omVerification = omVerification;
    }
}
