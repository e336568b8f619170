/*
 * Plain mutable holder. Every field starts as null or 0 and changes only through its setter, and
 * no value is checked.
 */
package com.cylara.cpc.player.adsModel;

/**
 * One companion creative of an ad (for example a Brightline overlay): its data URL, tracking URL,
 * type and size.
 */
public class Companion {
    private String data;
    private String tracking;
    private String type;
    /**
     * Width and height stay 0 unless set. toString prints them as WIDTHxHEIGHT, so a 300 by 250
     * creative shows as 300x250.
     */
    private int width;
    private int height;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // The tracking URL is left out of this text.
        return "Companion{type='" + type + "', data='" + data + "', " + width + "x" + height + '}';
    }
}
