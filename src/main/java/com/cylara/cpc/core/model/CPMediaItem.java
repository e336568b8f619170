/*
 * Describes one playable media item and its playback context: identifiers and ratings, show and
 * episode details, trick-play assets, resume position and viewer flags such as authentication and
 * muted autoplay. Two constructors cover two kinds of item: one built from a catalog guid and
 * title, and one built from an external URL with its format and an ExternalURLVideoObject carrying
 * that video's metadata. Every other property is set afterwards through setters, with no
 * validation, so unset references stay null and unset numbers stay 0 except endcardTime. isEmpty
 * and getEntitlement are the only accessors that do more than return a field.
 */
package com.cylara.cpc.core.model;

import android.text.TextUtils;

import com.cylara.cpc.core.entitledmetadata.ExternalURLVideoObject;

import org.json.JSONArray;

public class CPMediaItem {
    private String guid;
    private String title;
    private String rating;
    private String externalAdvertiseId;
    private String entitlement;
    private String subrating;
    private boolean fullEpisode;
    private String externalURL;

    /**
     * overrideSettings starts false; its field declaration sits just below these accessors.
     */
    public boolean isOverrideSettings() {
        return overrideSettings;
    }

    public void setOverrideSettings(boolean overrideSettings) {
        this.overrideSettings = overrideSettings;
    }

    private boolean overrideSettings = false;
    private String videoFormat;

    /**
     * Set only by the external-URL constructor or setVideoObejct; the catalog constructor leaves
     * it null, so code reading it on a catalog item must handle null.
     */
    private ExternalURLVideoObject videoObejct;


    private String trickPlayURL;
    /**
     * Starts at 999999999 rather than 0, so an item whose end-card time is never set reports that
     * value.
     */
    private int endcardTime = 999999999;
    private String episodeNumber;
    private String provider;
    private String seasonNumber;
    private String showName;
    private String dayPart;
    private String pubDate;
    private String station;
    private String genre;
    private MVPD mvpd;
    /**
     * A plain int, so 0 is both the default and a valid resume position.
     */
    private int resumeFrom;
    private String videoInitiate;
    private String videoInitialized;
    private boolean isInIDMTrial = false;
    private String videoScreen;
    /**
     * The setter stores the caller's JSONArray reference, so later changes to that array show
     * through getTrickPlayImages.
     */
    private JSONArray trickPlayImages;
    private boolean epl;
    private String ip;
    private boolean authenticated;
    private boolean mutedAutoPlay;

    /**
     * Builds an external-URL item; guid, title, externalAdvertiseId and the other catalog fields
     * stay null and fullEpisode stays false.
     */
    public CPMediaItem(String externalURL, String videoFormat, ExternalURLVideoObject videoObejct ){
        this.externalURL = externalURL;
        this.videoFormat = videoFormat;
        this.videoObejct = videoObejct;
    }
    /**
     * Builds a catalog item. The parameter order puts subrating before externalAdvertiseId, unlike
     * the field order, so positional arguments must follow this signature. externalURL,
     * videoFormat and videoObejct stay null.
     */
    public CPMediaItem(String guid, String title, String rating, String subrating, String externalAdvertiseId, String entitlement, boolean fullEpisode, String trickPlayURL) {
        this.guid = guid;
        this.title = title;
        this.rating = rating;
        this.externalAdvertiseId = externalAdvertiseId;
        this.entitlement = entitlement;
        this.subrating = subrating;
        this.fullEpisode = fullEpisode;
        this.trickPlayURL = trickPlayURL;
    }

    /**
     * Empty only when guid, title and externalAdvertiseId are all null or zero-length, since
     * TextUtils.isEmpty treats both alike. An item from the external-URL constructor with no
     * setters called returns true even though externalURL is set, while an item whose only value
     * is the title "News" returns false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(guid) && TextUtils.isEmpty(title) && TextUtils.isEmpty(externalAdvertiseId);
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getExternalAdvertiseId() {
        return externalAdvertiseId;
    }

    public void setExternalAdvertiseId(String externalAdvertiseId) {
        this.externalAdvertiseId = externalAdvertiseId;
    }

    public String getEntitlement() {
        // Maps a null entitlement to an empty string so callers can compare or concatenate without
        // a null check; toString reads the raw field and still prints null.
        return this.entitlement == null ? "" : this.entitlement;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public String getSubrating() {
        return subrating;
    }

    public void setSubrating(String subrating) {
        this.subrating = subrating;
    }

    public boolean isFullEpisode() {
        return fullEpisode;
    }

    public void setFullEpisode(boolean fullEpisode) {
        this.fullEpisode = fullEpisode;
    }

    public String getExternalURL() {
        return externalURL;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public ExternalURLVideoObject getVideoObejct() {
        return videoObejct;
    }

    public void setVideoObejct(ExternalURLVideoObject videoObejct) {
        this.videoObejct = videoObejct;
    }

    public String getTrickPlayURL() {
        return trickPlayURL;
    }

    public void setTrickPlayURL(String trickPlayURL) {
        this.trickPlayURL = trickPlayURL;
    }

    public int getEndcardTime() {
        return endcardTime;
    }

    public void setEndcardTime(int endcardTime) {
        this.endcardTime = endcardTime;
    }

    @Override
    public String toString() {
        // Prints nine fields: guid, title, rating, subrating, the ad id, entitlement, fullEpisode
        // and the two URLs. Show, episode, viewer and trick-play image data are left out.
        return "CPMediaItem{" +
                "trickPlayURL='" + trickPlayURL + '\'' +
                ", externalURL='" + externalURL + '\'' +
                ", fullEpisode=" + fullEpisode +
                ", entitlement='" + entitlement + '\'' +
                ", externalAdvertiseId='" + externalAdvertiseId + '\'' +
                ", subrating='" + subrating + '\'' +
                ", rating='" + rating + '\'' +
                ", guid='" + guid + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Episode and season numbers are strings here, unlike the int season and epiodeNumber in
     * ExternalURLVideoObject, so copying between the two needs a conversion.
     */
    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getDayPart() {
        return dayPart;
    }

    public void setDayPart(String dayPart) {
        this.dayPart = dayPart;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public MVPD getMvpd() {
        return mvpd;
    }

    public void setMvpd(MVPD mvpd) {
        this.mvpd = mvpd;
    }

    public int getResumeFrom() {
        return resumeFrom;
    }

    public void setResumeFrom(int resumeFrom) {
        this.resumeFrom = resumeFrom;
    }

    public String getVideoInitiate() {
        return videoInitiate;
    }

    public void setVideoInitiate(String videoInitiate) {
        this.videoInitiate = videoInitiate;
    }

    public String getVideoInitialized() {
        return videoInitialized;
    }

    public void setVideoInitialized(String videoInitialized) {
        this.videoInitialized = videoInitialized;
    }

    public void setisInIDMTrial(boolean isInIDMTrial) {
        this.isInIDMTrial = isInIDMTrial;
    }

    public boolean getisInIDMTrial(){
        return isInIDMTrial;
    }

    public String getVideoScreen() {
        return videoScreen;
    }

    public void setVideoScreen(String videoScreen) {
        this.videoScreen = videoScreen;
    }

    public JSONArray getTrickPlayImages() {
        return trickPlayImages;
    }

    public void setTrickPlayImages(JSONArray trickPlayImages) {
        this.trickPlayImages = trickPlayImages;
    }

    public boolean isEpl() {
        return epl;
    }

    public void setEpl(boolean epl) {
        this.epl = epl;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isMutedAutoPlay() {
        return mutedAutoPlay;
    }

    public void setMutedAutoPlay(boolean mutedAutoPlay) {
        this.mutedAutoPlay = mutedAutoPlay;
    }
}
