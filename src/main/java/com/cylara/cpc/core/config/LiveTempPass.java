/*
 * Plain holder with no validation or defaults: the getters return exactly what was parsed or what
 * a setter stored. An enabled block can therefore still carry null key or URL strings.
 */
package com.cylara.cpc.core.config;

/**
 * The global "liveTempPass" settings block: where and how to ask for a live temp pass. Values are
 * null when their key is absent.
 */
public class LiveTempPass {

    /**
     * Primitive boolean, so a block without the key reads as disabled rather than null.
     */
    private boolean enable;
    private String appKey;
    private String secretKey;
    private String requestUrl;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
