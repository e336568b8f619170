/*
 * Holds the clientless sign-in settings as plain mutable fields without any checks: each getter
 * returns what its setter last stored, or null or 0 when it was never set. CreateHeaders reads the
 * requestor and both keys from it to sign each request.
 */
package com.cylara.cpc.auth.clientless;

/**
 * The settings of the clientless (Adobe Pass REST) sign-in, copied from the auth module's config:
 * requestor, key pair for the signed Authorization header, app id, server host (no scheme), poll
 * interval in seconds and number of polls, activation URL shown with the registration code and the
 * device type.
 */
public class ClientlessApiObject {
    private String requestorId;
    private String publicKey;
    /**
     * Used by CreateHeaders as the HMAC key; null or empty makes the signature empty.
     */
    private String privateKey;
    private String appId;
    private String serverUrl;
    /**
     * Seconds between polls; together with the poll count it bounds the wait, for example 5
     * seconds times 60 polls gives 300 seconds.
     */
    private int pollInterval;
    private int pollAttemps;
    private String activationUrl;
    private String deviceType;

    public String getRequestorId() {
        return requestorId;
    }

    public void setRequestorId(String requestorId) {
        this.requestorId = requestorId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }

    public int getPollAttemps() {
        return pollAttemps;
    }

    public void setPollAttemps(int pollAttemps) {
        this.pollAttemps = pollAttemps;
    }

    public String getActivationUrl() {
        return activationUrl;
    }

    public void setActivationUrl(String activationUrl) {
        this.activationUrl = activationUrl;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
