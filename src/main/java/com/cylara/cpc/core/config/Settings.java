/*
 * Gathers player and service settings: on/off switches for behaviours, text keys and types, a
 * timeout, a default volume and nested objects for individual integrations. Each private field has
 * a getter and setter that only read or assign it, so the class enforces no rules between members;
 * for example, forceGeolocation and allowOverrideGeolocation can both be true at once. Nested
 * objects are stored and returned by reference, so changes made through a returned object show up
 * in later gets. SpecificConfig has members with the same names, such as appKey, secretKey, moat
 * and playerLoadControl, but nothing here links the two classes.
 */
package com.cylara.cpc.core.config;

import java.util.HashMap;

public class Settings {
    private boolean enableControlsBar;
    /**
     * This field is public and is also wrapped by setShowCCOnStart and isShowCCOnStart, so code
     * may change it either way; both paths touch the same field.
     */
    public boolean showCCOnStart;
    private boolean nativeControlsBar;
    private boolean enableAuthKillSwitch;

    /**
     * Raw HashMap, so the compiler checks neither key nor value types and readers must cast
     * entries themselves. The getter hands back this same map, so edits made through it change the
     * stored settings.
     */
    private HashMap playerLoadControl;

    private boolean muteOnStart;
    private boolean autoPlay;
    private String channelType;

    private Chromecast chromecast;
    private String appKey;
    private String secretKey;
    /**
     * Kept as a String rather than a boolean like its neighbours, so any text, or null, may arrive
     * here and callers must interpret it.
     */
    private String allowUnlistedChannels;
    private boolean allowOverrideGeolocation;
    private boolean allowOverrideSetting;
    private boolean contentRulesPostErrorLookup;
    private boolean forceGeolocation;
    private boolean forceServiceZip;
    private boolean bypassServiceZip;
    /**
     * The enable flags are stored apart from the matching nested objects further down, such as
     * conviva and comscore. Setting one never touches the other, so a flag can be true while its
     * object is null.
     */
    private boolean enableComscore;
    private boolean enableConviva;
    private boolean enableAudienceManager;
    private boolean nielsenOptOut;
    /**
     * This is the only field with a starting value: it is 10 unless reassigned. It is public and
     * has no getter or setter, so it is read and written directly.
     */
    public int defaultVolume = 10;
    /**
     * Plain int with no bounds. It stays 0 when never set, and negative values pass through
     * unchanged.
     */
    private int waitStateErrorTimeout;
    private String geolocationType;
    private CloudpathConviva conviva;
    private Comscore comscore;
    private Concurrency concurrency;
    private LiveTempPass liveTempPass;
    private EpisodeTrial episodeTrial;
    private Moat moat;
    /**
     * Typed NielsenTVR here, while SpecificConfig keeps its Nielsen settings in a different type,
     * so the two are not interchangeable.
     */
    private NielsenTVR nielsen;

    public boolean isForceGeolocation() {
        return forceGeolocation;
    }

    public void setForceGeolocation(boolean forceGeolocation) {
        this.forceGeolocation = forceGeolocation;
    }

    public String getAllowUnlistedChannels() {
        return allowUnlistedChannels;
    }

    public void setAllowUnlistedChannels(String allowUnlistedChannels) {
        this.allowUnlistedChannels = allowUnlistedChannels;
    }

    public boolean isMuteOnStart() {
        return muteOnStart;
    }

    public void setMuteOnStart(boolean muteOnStart) {
        this.muteOnStart = muteOnStart;
    }

    public boolean isEnableControlsBar() {
        return enableControlsBar;
    }

    public void setEnableControlsBar(boolean enableControlsBar) {
        this.enableControlsBar = enableControlsBar;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isNativeControlsBar() {
        return nativeControlsBar;
    }

    public void setNativeControlsBar(boolean nativeControlsBar) {
        this.nativeControlsBar = nativeControlsBar;
    }

    public boolean isAllowOverrideGeolocation() {
        return allowOverrideGeolocation;
    }

    public void setAllowOverrideGeolocation(boolean allowOverrideGeolocation) {
        this.allowOverrideGeolocation = allowOverrideGeolocation;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setShowCCOnStart(boolean showCCOnStart) {
        this.showCCOnStart = showCCOnStart;
    }

    /**
     * Returns the public field, so it reflects direct assignments as well as calls to
     * setShowCCOnStart.
     */
    public boolean isShowCCOnStart() {
        return showCCOnStart;
    }

    public boolean isContentRulesPostErrorLookup() {
        return contentRulesPostErrorLookup;
    }

    public void setContentRulesPostErrorLookup(boolean contentRulesPostErrorLookup) {
        this.contentRulesPostErrorLookup = contentRulesPostErrorLookup;
    }

    public int getWaitStateErrorTimeout() {
        return waitStateErrorTimeout;
    }

    public void setWaitStateErrorTimeout(int waitStateErrorTimeout) {
        this.waitStateErrorTimeout = waitStateErrorTimeout;
    }

    public boolean isForceServiceZip() {
        return forceServiceZip;
    }

    public void setForceServiceZip(boolean forceServiceZip) {
        this.forceServiceZip = forceServiceZip;
    }

    public Chromecast getChromecast() {
        return chromecast;
    }

    /**
     * Assigns the reference as given, so null clears the nested settings, and later getChromecast
     * calls return this same object.
     */
    public void setChromecast(Chromecast chromecast) {
        this.chromecast = chromecast;
    }

    public Comscore getComscore() {
        return comscore;
    }

    public void setComscore(Comscore comscore) {
        this.comscore = comscore;
    }

    public boolean isEnableComscore() {
        return enableComscore;
    }

    public void setEnableComscore(boolean enableComscore) {
        this.enableComscore = enableComscore;
    }

    public String getGeolocationType() {
        return geolocationType;
    }

    public void setGeolocationType(String geolocationType) {
        this.geolocationType = geolocationType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public boolean isNielsenOptOut() {
        return nielsenOptOut;
    }

    public void setNielsenOptOut(boolean nielsenOptOut) {
        this.nielsenOptOut = nielsenOptOut;
    }

    public boolean isEnableConviva() {
        return enableConviva;
    }

    public void setEnableConviva(boolean enableConviva) {
        this.enableConviva = enableConviva;
    }

    public boolean isEnableAudienceManager() {
        return enableAudienceManager;
    }

    public void setEnableAudienceManager(boolean enableAudienceManager) {
        this.enableAudienceManager = enableAudienceManager;
    }

    public boolean isAllowOverrideSetting() {
        return allowOverrideSetting;
    }

    public void setAllowOverrideSetting(boolean allowOverrideSetting) {
        this.allowOverrideSetting = allowOverrideSetting;
    }

    public CloudpathConviva getConviva() {
        return conviva;
    }

    public void setConviva(CloudpathConviva conviva) {
        this.conviva = conviva;
    }

    public boolean isEnableAuthKillSwitch() {
        return enableAuthKillSwitch;
    }

    public void setEnableAuthKillSwitch(boolean enableAuthKillSwitch) {
        this.enableAuthKillSwitch = enableAuthKillSwitch;
    }

    public EpisodeTrial getEpisodeTrial() {
        return episodeTrial;
    }

    public void setEpisodeTrial(EpisodeTrial episodeTrial) {
        this.episodeTrial = episodeTrial;
    }

    public boolean isBypassServiceZip() {
        return bypassServiceZip;
    }

    public void setBypassServiceZip(boolean bypassServiceZip) {
        this.bypassServiceZip = bypassServiceZip;
    }

    public void setMoat(Moat moat) {
        this.moat = moat;
    }

    public Moat getMoat() {
        return moat;
    }

    public NielsenTVR getNielsen() {
        return nielsen;
    }

    public void setNielsen(NielsenTVR nielsen) {
        this.nielsen = nielsen;
    }

    public LiveTempPass getLiveTempPass() {
        return liveTempPass;
    }

    public void setLiveTempPass(LiveTempPass liveTempPass) {
        this.liveTempPass = liveTempPass;
    }

    public Concurrency getConcurrency() {
        return concurrency;
    }

    public void setConcurrency(Concurrency concurrency) {
        this.concurrency = concurrency;
    }

    public HashMap getPlayerLoadControl() {
        return playerLoadControl;
    }

    public void setPlayerLoadControl(HashMap playerLoadControl) {
        this.playerLoadControl = playerLoadControl;
    }


}
