/*
 * Three strings filled from JSON, each null when its key is missing. The class only holds them;
 * whether and when they overwrite anything is decided by the code that reads them.
 */
package com.cylara.cpc.core.config;

/**
 * The "omniture" block of a module's specificConfig: the TVE values that overwrite the player's
 * analytics fields when the module config asks for it.
 */
public class Omniture {

    private String app;
    private String network;
    private String videoStatus;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }
}
