/*
 * Plain holder for Conviva settings: a customer key, a gateway URL, separate stream URLs for VOD
 * and live, player and brand names, stitch type and stream protocol. It also carries two integer
 * stream defaults and an ad-insights flag. Nothing here checks or combines values; each getter
 * returns what its setter stored.
 */
package com.cylara.cpc.core.config;

public class CloudpathConviva
{
    private String customerKey;
    private String gatewayURL;
    /**
     * VOD and live URLs are kept apart, so callers choose one by content kind.
     */
    private String streamUrlVOD;
    private String streamUrlLive;
    /**
     * Both integers stay 0 until set, and this class fixes no unit for either.
     */
    private int encodedFrameRate;
    private int defaultBitrate;
    private String playerName;
    private String stitchType;
    private String playerVendor;
    private String brandName;
    private String streamProtocol;

    /**
     * False until set.
     */
    private boolean enableAdInsights;

    public String getCustomerKey()
    {
        return customerKey;
    }

    public void setCustomerKey(String customerKey)
    {
        this.customerKey = customerKey;
    }

    public String getGatewayURL()
    {
        return gatewayURL;
    }

    public void setGatewayURL(String gatewayURL)
    {
        this.gatewayURL = gatewayURL;
    }

    public String getStreamUrlVOD()
    {
        return streamUrlVOD;
    }

    public void setStreamUrlVOD(String streamUrlVOD)
    {
        this.streamUrlVOD = streamUrlVOD;
    }

    public String getStreamUrlLive()
    {
        return streamUrlLive;
    }

    public void setStreamUrlLive(String streamUrlLive)
    {
        this.streamUrlLive = streamUrlLive;
    }

    public int getEncodedFrameRate()
    {
        return encodedFrameRate;
    }

    public void setEncodedFrameRate(int encodedFrameRate)
    {
        this.encodedFrameRate = encodedFrameRate;
    }

    public int getDefaultBitrate()
    {
        return defaultBitrate;
    }

    public void setDefaultBitrate(int defaultBitrate)
    {
        this.defaultBitrate = defaultBitrate;
    }

    public String getPlayerName()
    {
        return playerName;
    }

    public void setPlayerName(String playerName)
    {
        this.playerName = playerName;
    }

    public String getStitchType() {
        return stitchType;
    }

    public void setStitchType(String stitchType) {
        this.stitchType = stitchType;
    }

    public String getPlayerVendor() {
        return playerVendor;
    }

    public void setPlayerVendor(String playerVendor) {
        this.playerVendor = playerVendor;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStreamProtocol() {
        return streamProtocol;
    }

    public void setStreamProtocol(String streamProtocol) {
        this.streamProtocol = streamProtocol;
    }

    public boolean isEnableAdInsights() {
        return enableAdInsights;
    }

    public void setEnableAdInsights(boolean enableAdInsights) {
        this.enableAdInsights = enableAdInsights;
    }
}
