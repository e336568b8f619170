/*
 * Gson fills these video settings from hyphenated JSON keys: network and backfill app ids plus
 * target width and height pairs for direct-sold and backfill use; absent sizes stay 0.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("network-id")
    public String networkId;
    @SerializedName("backfill-app-id")
    public String backfillAppId;
    @SerializedName("direct-sold-target-width")
    public int directSoldTargetWidth;
    @SerializedName("direct-sold-target-height")
    public int directSoldTargetHeight;
    @SerializedName("backfill-target-width")
    public int backfillTargetWidth;
    @SerializedName("backfill-target-height")
    public int backfillTargetHeight;
}
