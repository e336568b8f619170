/*
 * Gson target for the Open Pixel config key: one field whose getter and setter read and replace
 * the nested defaults, which stay null if absent.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the Open Pixel "default" block.
 */
public class OpenPixel {

    /**
     * "default" is reserved in Java, so Gson maps the key onto defaultConfig.
     */
    @SerializedName("default")
    private OpenPixelDefault defaultConfig;

    public OpenPixelDefault getzDefault() {
        return defaultConfig;
    }

    public void setzDefault(OpenPixelDefault defaults) {
        this.defaultConfig = defaults;
    }
}
