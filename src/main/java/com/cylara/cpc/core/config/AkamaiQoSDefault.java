/*
 * Plain data holder for three strings, with no checks or defaults. Under Gson's default naming the
 * snake_case field names are the JSON keys, so renaming a field stops it from being filled.
 */
package com.cylara.cpc.core.config;

/**
 * Akamai QoS settings from the config; each value is null when its key is absent.
 */
public class AkamaiQoSDefault {

    private String config_url;
    private String viewer_id;
    private String tve_brand;

    public String getConfig_url() {
        return config_url;
    }

    public void setConfig_url(String config_url) {
        this.config_url = config_url;
    }

    public String getViewer_id() {
        return viewer_id;
    }

    public void setViewer_id(String viewer_id) {
        this.viewer_id = viewer_id;
    }

    public String getTve_brand() {
        return tve_brand;
    }

    public void setTve_brand(String tve_brand) {
        this.tve_brand = tve_brand;
    }
}
