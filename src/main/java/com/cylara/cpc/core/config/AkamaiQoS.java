/*
 * Gson target for the Akamai QoS config key: a single-field holder whose getter and setter read
 * and replace the nested default settings.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the Akamai QoS "default" block.
 */
public class AkamaiQoS {

    /**
     * "default" is reserved in Java, so Gson maps the key onto defaultConfig.
     */
    @SerializedName("default")
    private AkamaiQoSDefault defaultConfig;

    public AkamaiQoSDefault getzDefault() {
        return defaultConfig;
    }

    public void setzDefault(AkamaiQoSDefault defaults) {
        this.defaultConfig = defaults;
    }
}
