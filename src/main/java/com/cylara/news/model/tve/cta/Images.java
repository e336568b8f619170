/*
 * Gson target holding one image URL string per display variant; each field is filled from the
 * snake_case key on its annotation and stays null when that key is absent.
 */
package com.cylara.news.model.tve.cta;

import com.google.gson.annotations.SerializedName;

public class Images {

    @SerializedName("tablet_retina")
    public String tabletRetina;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("desktop")
    public String desktop;
    @SerializedName("tablet_nonretina")
    public String tabletNonretina;
    @SerializedName("phone_nonretina")
    public String phoneNonretina;
    @SerializedName("phone_retina")
    public String phoneRetina;

}
