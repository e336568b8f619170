/*
 * Holds three strings and never chooses between them: the caller picks ximpid or ximpid_tab by
 * device, and any value missing from the JSON stays null.
 */
package com.cylara.cpc.core.config;

/**
 * Open Pixel settings from the config; ximpid is the phone value and ximpid_tab the tablet one.
 */
public class OpenPixelDefault {

    private String dv_app;
    private String ximpid;
    private String ximpid_tab;

    public String getDv_app() {
        return dv_app;
    }

    public void setDv_app(String dv_app) {
        this.dv_app = dv_app;
    }

    public String getXimpid() {
        return ximpid;
    }

    public void setXimpid(String ximpid) {
        this.ximpid = ximpid;
    }

    public String getXimpid_tab() {
        return ximpid_tab;
    }

    public void setXimpid_tab(String ximpid_tab) {
        this.ximpid_tab = ximpid_tab;
    }
}
