/*
 * Stores eight independent strings, each read and written by one accessor pair, with no checks or
 * derived values. The default and tablet device groups, and the opt-in and opt-out c9 values, are
 * held side by side. This class does not choose between them, so callers pick which to read.
 */
package com.cylara.cpc.core.config;

public class NielsenDefault {


    /* App id */
    private String app_id;


    /*Device Group*/
    private String device_group;


    /*Device Group for tablet*/
    private String device_group_tab;


    /*Platform*/
    private String platform;


    /* Google Advertising id*/
    private String google_adv_id;


    /*Android id of the device */
    private String android_id;


    /*C9 for OPT-IN */
    private String c9;
    /*C9 for OPT-OUT */
    private String c9optout;

    public String getDevice_group() {
        return device_group;
    }

    public void setDevice_group(String device_group) {
        this.device_group = device_group;
    }

    /**
     * Null when unset; there is no fallback to device_group here.
     */
    public String getDevice_group_tab() {
        return device_group_tab;
    }

    public void setDevice_group_tab(String device_group_tab) {
        this.device_group_tab = device_group_tab;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Returned as stored; this class never reads the identifier from the device.
     */
    public String getGoogle_adv_id() {
        return google_adv_id;
    }

    public void setGoogle_adv_id(String google_adv_id) {
        this.google_adv_id = google_adv_id;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getC9() {
        return c9;
    }

    public void setC9(String c9) {
        this.c9 = c9;
    }

    /**
     * Held apart from c9; setting one leaves the other unchanged.
     */
    public String getC9optout() {
        return c9optout;
    }

    public void setC9optout(String c9optout) {
        this.c9optout = c9optout;
    }
}
