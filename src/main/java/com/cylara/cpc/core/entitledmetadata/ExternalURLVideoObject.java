/*
 * Holds the metadata of one video played from an external URL, as mutable string and int
 * properties, each with a getter and setter and no checks on values. A CPMediaItem built by its
 * three-argument constructor keeps one of these alongside the URL and video format, so the
 * playback side reaches these fields through that item. toString gives a one-line dump for
 * logging.
 */
package com.cylara.cpc.core.entitledmetadata;

public class ExternalURLVideoObject {
    private String externalAdId;
    private String videoId;
    private String videoTitle;
    private String programTitle;
    /**
     * Held in an int, so an object whose length was never set reports 0, which cannot be told
     * apart from a real zero.
     */
    private int videoLength;
    private String entitlement;
    /**
     * Air dates are kept as raw strings with no parsing or format check, so whatever form the
     * caller passes comes back unchanged.
     */
    private String tvAirDate;
    private String digitalAirDate;
    /**
     * Like videoLength and epiodeNumber, this int defaults to 0 when its setter is never called.
     */
    private int season;
    private int epiodeNumber;
    private String originatorKey;
    private String dayPart;
    private String videoairdate;
    private String description;
    private String contentType;
    private String videoScreen;

    public String getExternalAdId() {
        return externalAdId;
    }

    public void setExternalAdId(String externalAdId) {
        this.externalAdId = externalAdId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public String getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public String getTvAirDate() {
        return tvAirDate;
    }

    public void setTvAirDate(String tvAirDate) {
        this.tvAirDate = tvAirDate;
    }

    public String getDigitalAirDate() {
        return digitalAirDate;
    }

    public void setDigitalAirDate(String digitalAirDate) {
        this.digitalAirDate = digitalAirDate;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getEpiodeNumber() {
        return epiodeNumber;
    }

    public void setEpiodeNumber(int epiodeNumber) {
        this.epiodeNumber = epiodeNumber;
    }

    public String getOriginatorKey() {
        return originatorKey;
    }

    public void setOriginatorKey(String originatorKey) {
        this.originatorKey = originatorKey;
    }

    public String getDayPart() {
        return dayPart;
    }

    public void setDayPart(String dayPart) {
        this.dayPart = dayPart;
    }

    public String getVideoairdate() {
        return videoairdate;
    }

    public void setVideoairdate(String videoairdate) {
        this.videoairdate = videoairdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getVideoScreen() {
        return videoScreen;
    }

    public void setVideoScreen(String videoScreen) {
        this.videoScreen = videoScreen;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as the word null. contentType and
        // videoScreen are not included, so two objects that differ only in those fields print the
        // same text.
        return "{" +
                "externalAdId='" + externalAdId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoTitle=" + videoTitle +
                ", programTitle='" + programTitle + '\'' +
                ", videoLength='" + videoLength + '\'' +
                ", entitlement='" + entitlement + '\'' +
                ", tvAirDate='" + tvAirDate + '\'' +
                ", digitalAirDate='" + digitalAirDate + '\'' +
                ", season='" + season + '\'' +
                ", epiodeNumber=" + epiodeNumber + '\'' +
                ", originatorKey=" + originatorKey + '\'' +
                ", dayPart=" + dayPart + '\'' +
                ", videoairdate=" + videoairdate + '\'' +
                ", description=" + description + '\'' +
                '}';
    }
}
