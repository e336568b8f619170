/*
 * Carries heartbeat tracking settings as plain fields: strings for the server, naming and video
 * labels, three boolean switches and one int video type. Each getter returns its field and each
 * setter overwrites it, with no checks or shared state, so values read back exactly as stored.
 * Unset strings read null, booleans false and the int 0.
 */
package com.cylara.cpc.core.config;

public class HeartbeatDefault {

    /* Specifies URL for Heartbeat tracking */
    private String tracking_server;
    /* Channel name */
    private String channel;
    /* Heartbeat job id */
    private String job_id;
    /* OVP name */
    private String ovp;
    /* Publisher name */
    private String publisher;
    /* Name of SDK */
    private String sdk;
    /* Whether time is UTC */
    private boolean usingUTC;
    /* Enable debug mode heartbeat */
    private boolean debugMode;
    /* Enable heartbeat ssl tracking */
    private boolean enableSSL;
    /* Video app name */
    private String videoApp;
    /* Video type */
    private int videoType;
    /* Video platform */
    private String videoPlatform;
    /* Video player technology */
    private String videoPlayerTech;
    /* Video network */
    private String videoNetwork;

    /**
     * Returns the tracking server string as stored; null means none was supplied, and no URL
     * format is checked here.
     */
    public String getTracking_server() {
        return tracking_server;
    }

    public void setTracking_server(String tracking_server) {
        this.tracking_server = tracking_server;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getOvp() {
        return ovp;
    }

    public void setOvp(String ovp) {
        this.ovp = ovp;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    /**
     * Uses the is-prefix; like debugMode and enableSSL it reads false unless set true.
     */
    public boolean isUsingUTC() {
        return usingUTC;
    }

    public void setUsingUTC(boolean usingUTC) {
        this.usingUTC = usingUTC;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Reads false by default, so the flag is off unless configuration sets it true.
     */
    public boolean isEnableSSL() {
        return enableSSL;
    }

    public void setEnableSSL(boolean enableSSL) {
        this.enableSSL = enableSSL;
    }

    public String getVideoApp() {
        return videoApp;
    }

    public void setVideoApp(String videoApp) {
        this.videoApp = videoApp;
    }

    /**
     * Returns an int, not a string like the other video fields; 0 is returned both when set to 0
     * and when never set, so the two cannot be told apart.
     */
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoPlatform() {
        return videoPlatform;
    }

    public void setVideoPlatform(String videoPlatform) {
        this.videoPlatform = videoPlatform;
    }

    public String getVideoPlayerTech() {
        return videoPlayerTech;
    }

    public void setVideoPlayerTech(String videoPlayerTech) {
        this.videoPlayerTech = videoPlayerTech;
    }

    /**
     * Last of the video labels; stored and returned unchanged, null until set.
     */
    public String getVideoNetwork() {
        return videoNetwork;
    }

    public void setVideoNetwork(String videoNetwork) {
        this.videoNetwork = videoNetwork;
    }
}
