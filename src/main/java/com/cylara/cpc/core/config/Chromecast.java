/*
 * Chromecast settings read through Gson. @SerializedName maps hyphenated JSON keys onto camelCase
 * fields, while enable and dummyModule match JSON keys by their own names. Accessors store and
 * return values unchanged.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

public class Chromecast
{
    /**
     * Stays false when the JSON has no enable key.
     */
    private boolean enable;

    /**
     * Only the key "app-id" fills this field; a JSON key spelled "appId" is ignored.
     */
    @SerializedName("app-id")
    private String appId;

    @SerializedName("app-id-name")
    private String appIdName;

    /**
     * The two URL fields come from the keys live-poster-url and live-thumbnail-url.
     */
    @SerializedName("live-poster-url")
    private String livePosterUrl;

    @SerializedName("live-thumbnail-url")
    private String liveThumbnailUrl;

    private String dummyModule;

    public boolean isEnable()
    {
        return enable;
    }

    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getAppIdName()
    {
        return appIdName;
    }

    public void setAppIdName(String appIdName)
    {
        this.appIdName = appIdName;
    }

    public String getLivePosterUrl() {
        return livePosterUrl;
    }

    public void setLivePosterUrl(String livePosterUrl) {
        this.livePosterUrl = livePosterUrl;
    }

    public String getLiveThumbnailUrl() {
        return liveThumbnailUrl;
    }

    public void setLiveThumbnailUrl(String liveThumbnailUrl) {
        this.liveThumbnailUrl = liveThumbnailUrl;
    }

    public String getDummyModule() {
        return dummyModule;
    }

    public void setDummyModule(String dummyModule) {
        this.dummyModule = dummyModule;
    }
}
