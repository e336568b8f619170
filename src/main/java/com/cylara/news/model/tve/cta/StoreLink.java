/*
 * Gson maps the JSON keys android, iphone, ios and ipad onto these four store link strings.
 */
package com.cylara.news.model.tve.cta;

import com.google.gson.annotations.SerializedName;

public class StoreLink {

    @SerializedName("android")
    public String android;
    @SerializedName("iphone")
    public String iphone;
    @SerializedName("ios")
    public String ios;
    @SerializedName("ipad")
    public String ipad;

}
