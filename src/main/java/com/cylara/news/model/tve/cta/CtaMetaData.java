/*
 * Gson target for a call-to-action payload: text, image URL and web link strings, plus nested
 * Images, AppLink and StoreLink objects.
 */
package com.cylara.news.model.tve.cta;

import com.google.gson.annotations.SerializedName;

public class CtaMetaData {

    @SerializedName("images")
    public Images images;
    @SerializedName("text")
    public String text;
    @SerializedName("imageurl")
    public String imageurl;
    @SerializedName("app_link")
    public AppLink appLink;
    @SerializedName("web_link")
    public String webLink;
    @SerializedName("store_link")
    public StoreLink storeLink;
}
