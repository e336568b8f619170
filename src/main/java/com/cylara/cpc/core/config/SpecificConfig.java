/*
 * Collects one configuration set: endpoint URLs, keys and IDs, timing numbers, and nested objects
 * for analytics, ads, ratings, trickplay and open measurement. Each field is private and paired
 * with a getter and setter that only store or return it, with no validation, copying or defaults,
 * so unset objects read as null and unset ints as 0. Nested objects come back by reference, so a
 * caller that edits a returned Rating, Trickplay or OpenMeasurement changes this config in place.
 * Fields with snake_case names keep matching snake_case accessors, such as getNielsen_ocr.
 */
package com.cylara.cpc.core.config;

import java.util.HashMap;

public class SpecificConfig {

    private String baseURL;
    private String authenticatedMVPD;
    private String feedName;
    private Omniture omniture;
    /**
     * Typed Nielsen, unlike the NielsenTVR held by Settings; the snake_case name carries over into
     * getNielsen_ocr and setNielsen_ocr.
     */
    private Nielsen nielsen_ocr;
    private FreeWheel freewheel;
    private ModuleConfig config;
    private ComscoreVCE comscore_vce;
    /**
     * Plain int with no unit or range set here, and 0 when never assigned. Rating keeps its own
     * separate ttl, and neither value affects the other.
     */
    private int ttl;
    private Rating ratings;
    private OpenPixel open_pixel;
    private String metadataUrl;
    private String platformNameSpace;
    private String reTransURL;
    private Heartbeat heartbeat;
    private AkamaiQoS akamaiQoS;
    /**
     * This is an int, not a flag: any value, including a negative one, is stored as given, and it
     * reads 0 until set.
     */
    private int reAuthorization;
    private AudienceManager audienceManager;
    private Moat moat;
    private String accessUrl;
    private Trickplay trickplay;
    /**
     * The Chromecast keys sit beside appKey and secretKey as separate fields; setting one pair
     * never changes the other.
     */
    private String appKeyChromecast;
    private String secretKeyChromecast;
    private Brightline brightline;
    private AdMetaData adMetaData;

    /**
     * Raw HashMap with unchecked entry types, returned by reference. It is a separate map from the
     * one in Settings unless a caller stores the same instance in both.
     */
    private HashMap playerLoadControl;

    public ModuleConfig getConfig() {
        return config;
    }

    public void setConfig(ModuleConfig config) {
        this.config = config;
    }

    private String appKey;
    private String secretKey;

    private String serverKey;
    /**
     * Held as a single object reference; getOpenMeasurement returns null until setOpenMeasurement
     * runs.
     */
    private OpenMeasurement openMeasurement;

    /**
     * Held separately from the mpxAccountId in Trickplay; nothing keeps the two values in step.
     */
    private String mpxAccountId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBaseURL() {
        return baseURL;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged, with no
     * trailing-slash or format handling.
     */
    public void setBaseURL(String url) {
        this.baseURL = url;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAuthenticatedMVPD() {
        return authenticatedMVPD;
    }

    public void setAuthenticatedMVPD(String authenticatedMVPD) {
        this.authenticatedMVPD = authenticatedMVPD;
    }

    public ComscoreVCE getComscore_vce() {
        return comscore_vce;
    }

    public void setComscore_vce(ComscoreVCE comscore_vce) {
        this.comscore_vce = comscore_vce;
    }

    public Nielsen getNielsen_ocr() {
        return nielsen_ocr;
    }

    public void setNielsen_ocr(Nielsen nielsen_ocr) {
        this.nielsen_ocr = nielsen_ocr;
    }

    public OpenPixel getOpen_pixel() {
        return open_pixel;
    }

    public void setOpen_pixel(OpenPixel open_pixel) {
        this.open_pixel = open_pixel;
    }

    public FreeWheel getFreewheel() {
        return freewheel;
    }

    public void setFreewheel(FreeWheel freewheel) {
        this.freewheel = freewheel;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public Rating getRatings() {
        return ratings;
    }

    public void setRatings(Rating ratings) {
        this.ratings = ratings;
    }

    public Omniture getOmniture() {
        return omniture;
    }

    public void setOmniture(Omniture omniture) {
        this.omniture = omniture;
    }

    public String getMetadataUrl() {
        return metadataUrl;
    }

    public void setMetadataUrl(String metadataUrl) {
        this.metadataUrl = metadataUrl;
    }

    public String getPlatformNameSpace() {
        return platformNameSpace;
    }

    public void setPlatformNameSpace(String platformNameSpace) {
        this.platformNameSpace = platformNameSpace;
    }

    public String getReTransURL() {
        return reTransURL;
    }

    public void setReTransURL(String reTransURL) {
        this.reTransURL = reTransURL;
    }

    public Heartbeat getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(Heartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    public AkamaiQoS getAkamaiQoS() {
        return akamaiQoS;
    }

    public void setAkamaiQoS(AkamaiQoS akamaiQoS) {
        this.akamaiQoS = akamaiQoS;
    }

    public int getReAuthorization() {
        return reAuthorization;
    }

    public void setReAuthorization(int reAuthorization) {
        this.reAuthorization = reAuthorization;
    }

    public AudienceManager getAudienceManager() {
        return audienceManager;
    }

    public void setAudienceManager(AudienceManager audienceManager) {
        this.audienceManager = audienceManager;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public void setMoat(Moat moat) {
        this.moat = moat;
    }

    public Moat getMoat() {
        return moat;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    /**
     * Like setBaseURL, this stores the text as given, with no check that it forms a URL.
     */
    public void setAccessUrl(String url) {
        this.accessUrl = url;
    }

    public Trickplay getTrickplay() {
        return trickplay;
    }

    public void setTrickplay(Trickplay trickplay) {
        this.trickplay = trickplay;
    }

    public String getAppKeyChromecast() {
        return appKeyChromecast;
    }

    public void setAppKeyChromecast(String appKeyChromecast) {
        this.appKeyChromecast = appKeyChromecast;
    }

    public String getSecretKeyChromecast() {
        return secretKeyChromecast;
    }

    public void setSecretKeyChromecast(String secretKeyChromecast) {
        this.secretKeyChromecast = secretKeyChromecast;
    }

    public Brightline getBrightline() {
        return brightline;
    }

    public void setBrightline(Brightline brightline) {
        this.brightline = brightline;
    }

    public String getMpxAccountId() {
        return mpxAccountId;
    }

    public void setMpxAccountId(String mpxAccountId) {
        this.mpxAccountId = mpxAccountId;
    }

    public AdMetaData getAdMetaData() {
        return adMetaData;
    }

    public void setAdMetaData(AdMetaData adMetaData) {
        this.adMetaData = adMetaData;
    }

    public HashMap getPlayerLoadControl() {
        return playerLoadControl;
    }

    public void setPlayerLoadControl(HashMap playerLoadControl) {
        this.playerLoadControl = playerLoadControl;
    }

    public OpenMeasurement getOpenMeasurement() {
        return openMeasurement;
    }

    public void setOpenMeasurement(OpenMeasurement openMeasurement) {
        this.openMeasurement = openMeasurement;
    }

}
