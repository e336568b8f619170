/*
 * Gson maps the JSON keys ipad, iphone and android onto these per-platform link strings.
 */
package com.cylara.news.model.tve.cta;

import com.google.gson.annotations.SerializedName;

public class AppLink {

    @SerializedName("ipad")
    public String ipad;
    @SerializedName("iphone")
    public String iphone;
    @SerializedName("android")
    public String android;

}
