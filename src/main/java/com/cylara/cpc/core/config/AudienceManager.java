/*
 * Holds Audience Manager settings as plain strings. getDpid supplies the DPID for setDpidAndDpuuid
 * in CloudpathAudienceManager. getVideoPlayerTech, getVideoNetwork and getVideoPlatform fill the
 * matching entries of each signal, and a null platform is sent as N/A. Setters store values
 * without checks.
 */
package com.cylara.cpc.core.config;

public class AudienceManager
{

    private String Dpid;

    private String videoScreen;

    private String videoInitiate;

    private String videoPlayerTech;

    private String videoPlatform;

    private String videoPlatformAmazon;

    private String videoNetwork;

    public String getDpid() {
        return Dpid;
    }

    public void setDpid(String dpid) {
        Dpid = dpid;
    }

    public String getVideoScreen() {
        return videoScreen;
    }

    public void setVideoScreen(String videoScreen) {
        this.videoScreen = videoScreen;
    }

    public String getVideoInitiate() {
        return videoInitiate;
    }

    public void setVideoInitiate(String videoInitiate) {
        this.videoInitiate = videoInitiate;
    }

    public String getVideoPlayerTech() {
        return videoPlayerTech;
    }

    public void setVideoPlayerTech(String videoPlayerTech) {
        this.videoPlayerTech = videoPlayerTech;
    }

    public String getVideoPlatform() {
        return videoPlatform;
    }

    public void setVideoPlatform(String videoPlatform) {
        this.videoPlatform = videoPlatform;
    }

    public String getVideoPlatformAmazon() {
        return videoPlatformAmazon;
    }

    public void setVideoPlatformAmazon(String videoPlatformAmazon) {
        this.videoPlatformAmazon = videoPlatformAmazon;
    }

    public String getVideoNetwork() {
        return videoNetwork;
    }

    public void setVideoNetwork(String videoNetwork) {
        this.videoNetwork = videoNetwork;
    }

}
