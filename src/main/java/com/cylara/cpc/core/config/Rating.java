/*
 * Carries rating display settings as fields with snake_case names, exposed through getter and
 * setter pairs that copy values in and out unchanged; SpecificConfig holds one through getRatings.
 */
package com.cylara.cpc.core.config;

public class Rating {

    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read or assign them directly, bypassing the accessors. If never set, the ints and the float
     * are 0 and the boolean is false.
     */
    int ttl;
    int margin_top;
    int margin_left;
    float opacity;
    int image_height_large;
    int image_height_mid;
    boolean fade_out;
    /**
     * Alignment is kept as free text; nothing here limits it to particular values, and it is null
     * until set.
     */
    String align;
    String rating_url;

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public boolean isFade_out() {
        return fade_out;
    }

    public void setFade_out(boolean fade_out) {
        this.fade_out = fade_out;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getImage_height_large() {
        return image_height_large;
    }

    public void setImage_height_large(int image_height_large) {
        this.image_height_large = image_height_large;
    }

    public int getImage_height_mid() {
        return image_height_mid;
    }

    public void setImage_height_mid(int image_height_mid) {
        this.image_height_mid = image_height_mid;
    }

    public String getRating_url() {
        return rating_url;
    }

    public void setRating_url(String rating_url) {
        this.rating_url = rating_url;
    }
}
