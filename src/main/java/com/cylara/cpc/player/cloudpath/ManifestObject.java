package com.cylara.cpc.player.cloudpath;

import org.json.JSONArray;

public class ManifestObject {
    private String experimentTemplateId;
    private String audienceId;
    private String variantId;
    private String videoURL;
    private CuePoints cuePoints;
    private EndCard endCard;
    private String siteSectionID;
    private JSONArray adsBeacons;
    private long vodDuration;

    public ManifestObject() {
    }

    public long getVodDuration() {
        return vodDuration;
    }

    public void setVodDuration(long vodDuration) {
        this.vodDuration = vodDuration;
    }

    public JSONArray getAdsBeacons() {
        return adsBeacons;
    }

    public void setAdsBeacons(JSONArray adsBeacons) {
        this.adsBeacons = adsBeacons;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getSiteSectionID() {
        return siteSectionID;
    }

    public void setSiteSectionID(String siteSectionID) {
        this.siteSectionID = siteSectionID;
    }

    public EndCard getEndCard() {
        return endCard;
    }

    public void setEndCard(EndCard endCard) {
        this.endCard = endCard;
    }

    public String getAudienceId() {
        return audienceId;
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getExperimentTemplateId() {
        return experimentTemplateId;
    }

    public void setExperimentTemplateId(String experimentTemplateId) {
        this.experimentTemplateId = experimentTemplateId;
    }

    public CuePoints getCuePoints() {
        return cuePoints;
    }

    public void setCuePoints(CuePoints cuePoints) {
        this.cuePoints = cuePoints;
    }

}
