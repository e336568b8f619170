/*
 * Wraps one ComscoreDefault object read from the JSON key "default". That key is a Java keyword
 * and can't be a field name, so @SerializedName maps it onto zDefault.
 */
package com.cylara.cpc.core.config;

import com.google.gson.annotations.SerializedName;

public class Comscore {

    @SerializedName("default")
    private ComscoreDefault zDefault;

    public ComscoreDefault getzDefault() {
        return zDefault;
    }

    public void setzDefault(ComscoreDefault zDefault) {
        this.zDefault = zDefault;
    }
}
