package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * Update screen manifest data model.
 *
 */
public class UpdateScreen {

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("title")
    private String titleText;

    @SerializedName("text")
    private String descriptionText;

    @SerializedName("image")
    private String image;

    /**
     * Separate store links and latest-version strings are kept per platform. The version strings
     * are not compared here.
     */
    @SerializedName("appStoreURL")
    private String appStoreURL;

    @SerializedName("playStoreURL")
    private String playStoreURL;

    @SerializedName("iosLatestVersion")
    private String iosLatestVersion;

    @SerializedName("androidLatestVersion")
    private String androidLatestVersion;

    /**
     * Both flags default to false when their keys are absent.
     */
    @SerializedName("forcedUpdate")
    private boolean forcedUpdate;

    @SerializedName("forcedUpdateSkippable")
    private boolean forcedUpdateSkippable;

    public String getImage() {
        return image;
    }

    /**
     * Set the image used in update screen.
     *
     * @param image string of image link URL
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getAppStoreURL() {
        return appStoreURL;
    }

    public void setAppStoreURL(String appStoreURL) {
        this.appStoreURL = appStoreURL;
    }

    /**
     * Uses the get prefix rather than is for these booleans, so callers must use getForcedUpdate,
     * getForcedUpdateSkippable and getEnabled.
     */
    public boolean getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getPlayStoreURL() {
        return playStoreURL;
    }

    public void setPlayStoreURL(String playStoreURL) {
        this.playStoreURL = playStoreURL;
    }

    public String getIosLatestVersion() {
        return iosLatestVersion;
    }

    /**
     * Set the iOS latest version.
     *
     * @param iosLatestVersion String of iOS app latest version.
     */
    public void setIosLatestVersion(String iosLatestVersion) {
        this.iosLatestVersion = iosLatestVersion;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    /**
     * Set the app update description text.
     */
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public boolean getForcedUpdateSkippable() {
        return forcedUpdateSkippable;
    }

    public void setForcedUpdateSkippable(boolean forcedUpdateSkippable) {
        this.forcedUpdateSkippable = forcedUpdateSkippable;
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Set the app update title text.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getAndroidLatestVersion() {
        return androidLatestVersion;
    }

    /**
     * State the Android latest version.
     *
     * @param androidLatestVersion String of android app latest version.
     */
    public void setAndroidLatestVersion(String androidLatestVersion) {
        this.androidLatestVersion = androidLatestVersion;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Set Boolean value for enabled.
     *
     * @param enabled value as boolean.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
