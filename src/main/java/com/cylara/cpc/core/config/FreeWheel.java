/*
 * Holds a single Default block read from the JSON key "default", exposed through one getter and
 * setter.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

public class FreeWheel {

    @SerializedName("default")
    private Default defaultConfig;

    public Default getZefault() {
        return defaultConfig;
    }

    public void setZefault(Default defaults) {
        this.defaultConfig = defaults;
    }
}
