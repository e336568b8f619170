/*
 * Read-only holder for the manifest's live-TV settings: on/off flags for live TV, autoplay and
 * Chromecast, string keys and endpoints, the schedule's no-lock strings and the push deep link.
 * The class has no setters and no constructor logic, so every getter returns its field as stored.
 * Until the fields are filled, the booleans read false and the others read null.
 */
package com.cylara.news.model.manifest;

import java.util.List;

/** The manifest's live-TV section ("TVE"). */
public class TVE {
    private boolean isTVLiveEnable;
    private boolean isLiveTvAutoPlay;
    private boolean isChromeCastEnable;
    private String cpcAndroidAppKey;
    private String cpcLogoBaseImageUrl;
    private String featuredClipsApi;
    private String graceNoteApi;
    private List<String> tvScheduleNoLockStrings;
    private String pushDeepLink;

    public boolean isTVLiveEnable() {
        return isTVLiveEnable;
    }

    public boolean isLiveTvAutoPlay() {
        return isLiveTvAutoPlay;
    }

    public boolean isChromeCastEnable() {
        return isChromeCastEnable;
    }

    public String getCpcAndroidAppKey() {
        return cpcAndroidAppKey;
    }

    public String getCpcLogoBaseImageUrl() {
        return cpcLogoBaseImageUrl;
    }

    public String getFeaturedClipsApi() {
        return featuredClipsApi;
    }

    public String getGraceNoteApi() {
        return graceNoteApi;
    }

    /**
     * This returns the stored list itself, not a copy, so a change made by the caller shows here
     * too.
     */
    public List<String> getTvScheduleNoLockStrings() {
        return tvScheduleNoLockStrings;
    }

    public String getPushDeepLink() {
        return pushDeepLink;
    }
}
