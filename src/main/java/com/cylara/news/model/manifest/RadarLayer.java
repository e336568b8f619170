/*
 * Describes one radar layer inside Manifest's radar lists, read by Gson from hyphenated keys.
 * Position and sweep values arrive as strings. Manifest parses the latitude and longitude, while
 * the three sweep getters here parse radius, speed and opacity. Each sweep getter prints the stack
 * trace and returns a fixed default when parsing fails. The remaining accessors pass fields
 * through unchanged.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * Radar layer data model.
 *
 */
public class RadarLayer {

    @SerializedName("layer-teserra-id")
    private String layerTeserraId;

    @SerializedName("layer-name")
    private String layerName;

    @SerializedName("layer-status-label")
    private String layerStatusLabel;

    @SerializedName("layer-description")
    private String layerDescription;

    @SerializedName("layer-latitude")
    private String layerLatitude;

    /**
     * Read from the key "layer-long", not "layer-longitude"; Manifest parses it as a double.
     */
    @SerializedName("layer-long")
    private String layerLongitude;

    @SerializedName("sweep-radius-miles")
    private String sweepRadiusMiles;

    @SerializedName("sweep-speed-seconds")
    private String sweepSpeedSeconds;

    @SerializedName("sweep-opacity")
    private String sweepOpacity;

    /**
     * No annotation, so read from the key "enabled"; false when absent.
     */
    private boolean enabled;

    /**
     * Parses sweepRadiusMiles as a whole number. Integer.parseInt throws NumberFormatException for
     * null as well as for text like "12.5", so both cases return 150, while "200" returns 200.
     */
    public int getMarketLocalRadarSweepArmRadius() {
        try {
            return Integer.parseInt(sweepRadiusMiles);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

        return 150;
    }

    /**
     * Same pattern for sweepSpeedSeconds with 30 as the fallback: a null or non-integer string
     * yields 30, and "45" yields 45.
     */
    public int getMarketLocalRadarSweepSpeed() {
        try {
            return Integer.parseInt(sweepSpeedSeconds);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

        return 30;
    }

    /**
     * Falls back to 0.5 when the string is unparsable. A null string makes Float.parseFloat throw
     * NullPointerException, which this catch also handles.
     */
    public Float getMarketLocalRadarSweepOpacity() {
        try {
            return Float.parseFloat(sweepOpacity);
        } catch (NumberFormatException | NullPointerException exception) {
            exception.printStackTrace();
        }

        return 0.5f;
    }

    public String getLayerTeserraId() {
        return layerTeserraId;
    }

    public void setLayerTeserraId(String layerTeserraId) {
        this.layerTeserraId = layerTeserraId;
    }

    public String getLayerName() {
        return layerName;
    }

    /**
     * Setter for layer name.
     */
    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getLayerStatusLabel() {
        return layerStatusLabel;
    }

    public void setLayerStatusLabel(String layerStatusLabel) {
        this.layerStatusLabel = layerStatusLabel;
    }

    public String getLayerDescription() {
        return layerDescription;
    }

    public void setLayerDescription(String layerDescription) {
        this.layerDescription = layerDescription;
    }

    /**
     * Raw text. Manifest's coordinate getters parse it and fall back to the Weather defaults when
     * it is not a number.
     */
    public String getLayerLatitude() {
        return layerLatitude;
    }

    public void setLayerLatitude(String layerLatitude) {
        this.layerLatitude = layerLatitude;
    }

    public String getLayerLongitude() {
        return layerLongitude;
    }

    public void setLayerLongitude(String layerLongitude) {
        this.layerLongitude = layerLongitude;
    }

    public String getSweepRadiusMiles() {
        return sweepRadiusMiles;
    }

    public void setSweepRadiusMiles(String sweepRadiusMiles) {
        this.sweepRadiusMiles = sweepRadiusMiles;
    }

    public String getSweepSpeedSeconds() {
        return sweepSpeedSeconds;
    }

    public void setSweepSpeedSeconds(String sweepSpeedSeconds) {
        this.sweepSpeedSeconds = sweepSpeedSeconds;
    }

    public String getSweepOpacity() {
        return sweepOpacity;
    }

    public void setSweepOpacity(String sweepOpacity) {
        this.sweepOpacity = sweepOpacity;
    }

    /**
     * Returns whether the layer is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Set the layer enable status.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
