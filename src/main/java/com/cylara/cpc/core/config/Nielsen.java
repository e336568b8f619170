/*
 * Holds one NielsenDefault block under the JSON key "default", reached through getzDefault and
 * setzDefault.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

public class Nielsen {

    @SerializedName("default")
    private NielsenDefault defaultConfig;

    public NielsenDefault getzDefault() {
        return defaultConfig;
    }

    public void setzDefault(NielsenDefault defaults) {
        this.defaultConfig = defaults;
    }
}
