/*
 * Gson target for the comScore VCE config key: one field whose getter and setter read and replace
 * the nested default settings, which stay null if absent.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the comScore VCE "default" block.
 */
public class ComscoreVCE {

    /**
     * "default" is reserved in Java, so Gson maps the key onto defaultConfig.
     */
    @SerializedName("default")
    private ComscoreVCEDefault defaultConfig;

    public ComscoreVCEDefault getzDefault() {
        return defaultConfig;
    }

    public void setzDefault(ComscoreVCEDefault defaults) {
        this.defaultConfig = defaults;
    }
}
