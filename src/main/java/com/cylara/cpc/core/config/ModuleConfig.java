/*
 * Gathers player feature settings: on and off switches for ads, analytics, measurement and UI
 * pieces, a few timing ints, and strings for ad, caption, stream and layout options. Each getter
 * returns one field and each setter overwrites it, with no cross-field checks, so flags that
 * belong together, such as the wait-state switch and its timeout, stay consistent only if whoever
 * fills them keeps them so. Unset booleans read false, ints 0, and strings and arrays null. All
 * boolean getters start with is except getAdMetadata, and isenableMOAT and isenableTrickplay keep
 * a lowercase e.
 */
package com.cylara.cpc.core.config;

public class ModuleConfig {
    /* Enable WaitstateTimeout check */
    private boolean enableWaitStateError;
    /* timeout value defined in config */
    private int waitStateErrorTimeout;
    /* Ad option */
    private String adOption;

    /**
     * Free-form string option with no allowed-value check here; the boolean plainServiceZip is a
     * separate field with its own accessors.
     */
    private String serviceZipOption;

    /**
     * Stored as given and null until set; this class does not derive it from Module or any other
     * object.
     */
    private String authenticatedMVPD;

    /* Enable Audience Manager */
    private boolean enableAudienceManager;
    /* Allow overriding settings */
    private boolean allowOverrideSetting;
    /* Determine content rule collection when an error occurs */
    private boolean contentRulesPostErrorLookup;
    /* Whitelisted Urls */
    private String[] whitelistedUrl;
    /* List of video formats */
    private String[] videoFormats;
    /* Stream Protocol */
    private String streamProtocol;
    /* Closed Caption type */
    private String closedCaptionType;

    /**
     * Kept apart from closedCaptionType, so the two caption settings can differ; neither falls
     * back to the other when null.
     */
    private String chromecastCaptionType;
    /* Skip preroll on live stream */
    private boolean skipPrerollForLive;
    /* Enable Akamai AMD */
    private boolean enableAkamaiQoS;
    /* Enable Jalvilix Control Bar UI */
    private boolean enableJalvilixControl;
    /* Disable Progress View */
    private boolean disableProgressIcon;
    /* Disable Error Image View */
    private boolean disableErrorImage;
    /* Enable FreeWheel */
    private boolean enableFreewheel;
    /* Enable Comscore */
    private boolean enableComscore;
    /* Enable Conviva */
    private boolean enableConviva;
    /* Enable HeartBeat */
    private boolean enableHeartbeat;

    /**
     * Independent of Moat.enableMOAT; setting one does not change the other, and this one is read
     * through isenableMOAT.
     */
    private boolean enableMOAT;

    /**
     * Read through isenableTrickplay, whose lowercase e differs from the usual isEnable pattern.
     */
    private boolean enableTrickplay;
    /* Override Omniture value */
    private boolean omnitureOverwrite;
    /* Grace Period Seconds */
    private int adSkipGracePeriod;
    /**
     * Defaults to false when not supplied, like every boolean field here.
     */
    private boolean defaultAdvertiserPrompt;
    /**
     * Shares its name with its getter getAdMetadata and has no setter in this class, so only
     * reflective filling, or code inside the class, can make it true.
     */
    private boolean getAdMetadata;

    /* Enable Brightline */
    private boolean enableBrightline;
    /**
     * Separate from adSkipGracePeriod; this class does not link the flag to the period value.
     */
    private boolean resetMidrollGracePeriod;
    /**
     * Plain switch returned by isExposeMetadata; no other field depends on it here.
     */
    private boolean exposeMetadata;
    /* Enable VOD retrans check */
    private boolean enableVODRetransCheck;
    /* Use plain service zip */
    private boolean plainServiceZip;

    /**
     * Free-form string with no allowed-value check; null when not supplied.
     */
    private String fullscreenMode;

    /**
     * Like fullscreenMode, any text is accepted and returned as stored.
     */
    private String controlStyle;

    /**
     * The lowercase t in the name carries into its accessors, isGracePeriodtoNaturalPlayback and
     * setGracePeriodtoNaturalPlayback.
     */
    private boolean gracePeriodtoNaturalPlayback;

    private boolean enableOpenPixel;

    /**
     * Separate from enableComscore; either may be true without the other.
     */
    private boolean enableComscoreVCE;

    /**
     * Separate from enableNielson, which is spelled differently; each has its own accessor pair
     * and neither implies the other.
     */
    private boolean enableNielsenOCR;

    private boolean enableNielson;

    /**
     * Read by isEnableOpenMeasurement and written by its setter, the last pair in the class.
     */
    private boolean enableOpenMeasurement;

    /**
     * Returns only the switch; the timeout it goes with lives in waitStateErrorTimeout and is read
     * separately.
     */
    public boolean isEnableWaitStateError() {
        return enableWaitStateError;
    }

    public void setEnableWaitStateError(boolean enableWaitStateError) {
        this.enableWaitStateError = enableWaitStateError;
    }

    /**
     * Declared among the methods but an ordinary instance field; despite the enable prefix it is a
     * String, so its accessors pass text through and callers must interpret it.
     */
    private String enableDoubleTapContentScaleModeChange;


    public String getEnableDoubleTapContentScaleModeChange() {
        return enableDoubleTapContentScaleModeChange;
    }


    public void setEnableDoubleTapContentScaleModeChange(String enableDoubleTapContentScaleModeChange) {
        this.enableDoubleTapContentScaleModeChange = enableDoubleTapContentScaleModeChange;
    }

    public boolean isContentRulesPostErrorLookup() {
        return contentRulesPostErrorLookup;
    }

    public void setContentRulesPostErrorLookup(boolean contentRulesPostErrorLookup) {
        this.contentRulesPostErrorLookup = contentRulesPostErrorLookup;
    }

    public String getClosedCaptionType() {
        return closedCaptionType;
    }

    public void setClosedCaptionType(String closedCaptionType) {
        this.closedCaptionType = closedCaptionType;
    }


    /**
     * The setter's parameter is named show_freewheel, but it writes this same enableFreewheel
     * field.
     */
    public boolean isEnableFreewheel() {
        return enableFreewheel;
    }

    public void setEnableFreewheel(boolean show_freewheel) {
        this.enableFreewheel = show_freewheel;
    }

    public String getAdOption() {
        return adOption;
    }

    public void setAdOption(String adOption) {
        this.adOption = adOption;
    }

    public String getFullscreenMode() {
        return fullscreenMode;
    }

    public void setFullscreenMode(String fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
    }

    public String getControlStyle() {
        return controlStyle;
    }

    public void setControlStyle(String controlStyle) {
        this.controlStyle = controlStyle;
    }

    public String getServiceZipOption() {
        return serviceZipOption;
    }

    public void setServiceZipOption(String serviceZipOption) {
        this.serviceZipOption = serviceZipOption;
    }

    public String getAuthenticatedMVPD() {
        return authenticatedMVPD;
    }

    public void setAuthenticatedMVPD(String authenticatedMVPD) {
        this.authenticatedMVPD = authenticatedMVPD;
    }

    /**
     * Returns 0 when not supplied, the same value as an explicit 0; no unit or bound is applied
     * here.
     */
    public int getWaitStateErrorTimeout() {
        return waitStateErrorTimeout;
    }

    public void setWaitStateErrorTimeout(int waitStateErrorTimeout) {
        this.waitStateErrorTimeout = waitStateErrorTimeout;
    }

    public boolean isEnableComscoreVCE() {
        return enableComscoreVCE;
    }

    public void setEnableComscoreVCE(boolean enableComscoreVCE) {
        this.enableComscoreVCE = enableComscoreVCE;
    }

    public boolean isEnableNielsenOCR() {
        return enableNielsenOCR;
    }

    public void setEnableNielsenOCR(boolean enableNielsenOCR) {
        this.enableNielsenOCR = enableNielsenOCR;
    }

    public boolean isEnableOpenPixel() {
        return enableOpenPixel;
    }

    public void setEnableOpenPixel(boolean enableOpenPixel) {
        this.enableOpenPixel = enableOpenPixel;
    }

    public boolean isSkipPrerollForLive() {
        return skipPrerollForLive;
    }

    public void setSkipPrerollForLive(boolean skipPrerollForLive) {
        this.skipPrerollForLive = skipPrerollForLive;
    }

    public boolean isEnableJalvilixControl() {
        return enableJalvilixControl;
    }

    public void setEnableJalvilixControl(boolean enableJalvilixControl) {
        this.enableJalvilixControl = enableJalvilixControl;
    }

    public boolean isDisableProgressIcon() {
        return disableProgressIcon;
    }

    public void setDisableProgressIcon(boolean disableProgressIcon) {
        this.disableProgressIcon = disableProgressIcon;
    }

    public boolean isDisableErrorImage() {
        return disableErrorImage;
    }

    public void setDisableErrorImage(boolean disableErrorImage) {
        this.disableErrorImage = disableErrorImage;
    }

    public boolean isOmnitureOverwrite() {
        return omnitureOverwrite;
    }

    public void setOmnitureOverwrite(boolean omnitureOverwrite) {
        this.omnitureOverwrite = omnitureOverwrite;
    }

    /**
     * Whole-number int; a value such as 5 is returned as 5 with no rounding or clamping, and unset
     * reads 0.
     */
    public int getAdSkipGracePeriod() {
        return adSkipGracePeriod;
    }

    public void setAdSkipGracePeriod(int adSkipGracePeriod) {
        this.adSkipGracePeriod = adSkipGracePeriod;
    }

    public boolean isDefaultAdvertiserPrompt() {
        return defaultAdvertiserPrompt;
    }

    public void setDefaultAdvertiserPrompt(boolean defaultAdvertiserPrompt) {
        this.defaultAdvertiserPrompt = defaultAdvertiserPrompt;
    }

    public boolean isResetMidrollGracePeriod() {
        return resetMidrollGracePeriod;
    }

    public void setResetMidrollGracePeriod(boolean resetMidrollGracePeriod) {
        this.resetMidrollGracePeriod = resetMidrollGracePeriod;
    }

    public boolean isExposeMetadata() {
        return exposeMetadata;
    }

    public void setExposeMetadata(boolean exposeMetadata) {
        this.exposeMetadata = exposeMetadata;
    }

    public boolean isEnableVODRetransCheck() {
        return enableVODRetransCheck;
    }

    public void setEnableVODRetransCheck(boolean enableVODRetransCheck) {
        this.enableVODRetransCheck = enableVODRetransCheck;
    }

    public boolean isPlainServiceZip() {
        return plainServiceZip;
    }

    public void setPlainServiceZip(boolean plainServiceZip) {
        this.plainServiceZip = plainServiceZip;
    }

    public boolean isGracePeriodtoNaturalPlayback() {
        return gracePeriodtoNaturalPlayback;
    }

    public void setGracePeriodtoNaturalPlayback(boolean gracePeriodtoNaturalPlayback) {
        this.gracePeriodtoNaturalPlayback = gracePeriodtoNaturalPlayback;
    }

    public boolean isEnableComscore() {
        return enableComscore;
    }

    public void setEnableComscore(boolean enableComscore) {
        this.enableComscore = enableComscore;
    }

    public boolean isEnableHeartbeat() {
        return enableHeartbeat;
    }

    public void setEnableHeartbeat(boolean enableHeartbeat) {
        this.enableHeartbeat = enableHeartbeat;
    }

    public boolean isEnableNielson() {
        return enableNielson;
    }

    public void setEnableNielson(boolean enableNielson) {
        this.enableNielson = enableNielson;
    }


    public boolean isEnableAkamaiQoS() {
        return enableAkamaiQoS;
    }

    public void setEnableAkamaiQoS(boolean enableAkamaiQoS) {
        this.enableAkamaiQoS = enableAkamaiQoS;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes what later
     * calls see; null when not supplied.
     */
    public String[] getWhitelistedUrl() {
        return whitelistedUrl;
    }

    /**
     * Keeps the caller's array reference; later edits to that array show through the getter.
     */
    public void setWhitelistedUrl(String[] whitelistedUrl) {
        this.whitelistedUrl = whitelistedUrl;
    }

    /**
     * Same sharing as whitelistedUrl: the stored array is returned directly, and null means none
     * was supplied.
     */
    public String[] getVideoFormats() {
        return videoFormats;
    }

    public void setVideoFormats(String[] videoFormats) {
        this.videoFormats = videoFormats;
    }

    public boolean isEnableAudienceManager() {
        return enableAudienceManager;
    }

    public void setEnableAudienceManager(boolean enableAudienceManager) {
        this.enableAudienceManager = enableAudienceManager;
    }

    /**
     * Only records the switch; nothing in this class applies or blocks overrides.
     */
    public boolean isAllowOverrideSetting() {
        return allowOverrideSetting;
    }

    public void setAllowOverrideSetting(boolean allowOverrideSetting) {
        this.allowOverrideSetting = allowOverrideSetting;
    }

    /**
     * Returns null when unset, even if closedCaptionType has a value.
     */
    public String getChromecastCaptionType() {
        return chromecastCaptionType;
    }

    public void setChromecastCaptionType(String chromecastCaptionType) {
        this.chromecastCaptionType = chromecastCaptionType;
    }

    public boolean isEnableConviva() {
        return enableConviva;
    }

    public void setEnableConviva(boolean enableConviva) {
        this.enableConviva = enableConviva;
    }

    public String getStreamProtocol() {
        return streamProtocol;
    }

    public void setStreamProtocol(String streamProtocol) {
        this.streamProtocol = streamProtocol;
    }

    /**
     * Returns this class's own flag, not the one in Moat.
     */
    public boolean isenableMOAT() {
        return enableMOAT;
    }

    public void setEnableMOAT(boolean enableMOAT) {
        this.enableMOAT = enableMOAT;
    }

    public boolean isenableTrickplay() {
        return enableTrickplay;
    }

    public void setEnableTrickplay(boolean enableTrickplay) {
        this.enableTrickplay = enableTrickplay;
    }

    public boolean isEnableBrightline() {
        return enableBrightline;
    }

    public void setEnableBrightline(boolean enableBrightline) {
        this.enableBrightline = enableBrightline;
    }

    /**
     * Returns the getAdMetadata field; with no setter here it stays false unless filled
     * reflectively.
     */
    public boolean getAdMetadata() {
        return getAdMetadata;
    }

    public boolean isEnableOpenMeasurement() {
        return enableOpenMeasurement;
    }

    public void setEnableOpenMeasurement(boolean enableOpenMeasurement) {
        this.enableOpenMeasurement = enableOpenMeasurement;
    }
}
