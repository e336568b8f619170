/*
 * Describes one loadable module: a class name under the JSON key "class", an identifying name, a
 * nested SpecificConfig, and string and int settings for requestor, server, keys, polling and
 * activation. Every accessor reads or overwrites one field, with no validation or derived values.
 * Two setters, setRequestorId and setRequestorID, write the same requestorID field, so whichever
 * runs last wins.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

public class Module {

    /* The class name of the module */
    @SerializedName("class")
    private String clazz;
    /* The module name used to identify the module */
    private String name;
    /**
     * Nested settings object; null unless supplied, so callers must check before reading its
     * members.
     */
    private SpecificConfig specificConfig;

    private String requestorID;

    private String signedRequestorID;

    private String appId;

    /**
     * A single string rather than a list type; any splitting is left to callers.
     */
    private String MVPDList;

    private String DPIMUrl;

    private String chromecastClass;

    private String adobeEnvironment;

    private String server;

    private String publicKey;

    /**
     * Stored and returned as given, with no decoding or format check.
     */
    private String privateKey;

    /**
     * Both polling values are ints that read 0 when absent; no range is enforced here.
     */
    private int pollinterval;

    private int pollattempts;

    private String activationUrl;

    private String deviceType;

    private String accessMediaTokenValidator;

    /**
     * Kept as an opaque string; nothing here parses it.
     */
    private String softwareStatement;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the value from the JSON key "class"; the field is named clazz since class is a Java
     * keyword.
     */
    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public SpecificConfig getSpecificConfig() {
        return specificConfig;
    }

    public void setSpecificConfig(SpecificConfig specificConfig) {
        this.specificConfig = specificConfig;
    }

    public String getRequestorID() {
        return requestorID;
    }

    /**
     * Writes requestorID, the same field as setRequestorID below; the differing capitalization
     * means both names set one value.
     */
    public void setRequestorId(String requestorId) {
        this.requestorID = requestorId;
    }

    public String getSignedRequestorID() {
        return signedRequestorID;
    }

    public void setSignedRequestorID(String signedRequestorID) {
        this.signedRequestorID = signedRequestorID;
    }


    /**
     * Returns the raw string as stored, or null if unset.
     */
    public String getMVPDList()
    {
        return this.MVPDList;
    }

    public void setMVPDList(String list)
    {
        this.MVPDList = list;
    }

    public String getDPIMUrl()
    {
        return this.DPIMUrl;
    }

    public void setDPIMUrl(String url)
    {
        this.DPIMUrl = url;
    }

    public String getChromecastClass() {
        return chromecastClass;
    }

    public void setChromecastClass(String chromecastClass) {
        this.chromecastClass = chromecastClass;
    }

    public String getAdobeEnvironment() {
        return adobeEnvironment;
    }

    public void setAdobeEnvironment(String adobeEnvironment) {
        this.adobeEnvironment = adobeEnvironment;
    }

    /**
     * Second setter for requestorID; only this one matches the getter's capitalization.
     */
    public void setRequestorID(String requestorID) {
        this.requestorID = requestorID;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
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

    /**
     * Returns 0 when never set, the Java default for int.
     */
    public int getPollinterval() {
        return pollinterval;
    }

    public void setPollinterval(int pollinterval) {
        this.pollinterval = pollinterval;
    }

    public int getPollattempts() {
        return pollattempts;
    }

    public void setPollattempts(int pollattempts) {
        this.pollattempts = pollattempts;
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

    public String getAccessMediaTokenValidator() {
        return accessMediaTokenValidator;
    }

    public void setAccessMediaTokenValidator(String accessMediaTokenValidator) {
        this.accessMediaTokenValidator = accessMediaTokenValidator;
    }

    public String getSoftwareStatement() {
        return softwareStatement;
    }

    public void setSoftwareStatement(String softwareStatement) {
        this.softwareStatement = softwareStatement;
    }
}
