/*
 * Holds one HeartbeatDefault block under the JSON key "default", which Java cannot use as a field
 * name.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

public class Heartbeat {

    @SerializedName("default")
    private HeartbeatDefault defaultConfig;

    public HeartbeatDefault getzDefault() {
        return defaultConfig;
    }

    public void setzDefault(HeartbeatDefault defaults) {
        this.defaultConfig = defaults;
    }
}
