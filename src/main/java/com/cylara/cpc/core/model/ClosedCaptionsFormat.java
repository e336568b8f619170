/*
 * Holds one caption style as mutable fields. Size and the three opacities are public, while the
 * colours sit behind getters and setters. The ARGB getters derive their text from the current
 * values on every call. Nothing validates input: values are stored as given, and only toARGB
 * clamps opacity.
 */
package com.cylara.cpc.core.model;

import android.graphics.Typeface;

import java.util.Locale;

/**
 * Closed caption style. Colours are "#RRGGBB" strings, opacities are percentages (0..100) and the
 * font size is in sp. The players read the public fields directly; the ARGB getters fold an opacity
 * into its colour, e.g. "#FFFFFF" at 50 gives "#80FFFFFF".
 */
public class ClosedCaptionsFormat {

    public Typeface fontStyle;
    public String fontFamily;
    public int fontSize = 14;
    public int textOpacity = 100;
    public int bgOpacity = 100;
    /**
     * Defaults to 0, so unless it is set the highlight comes out fully transparent: "#000000" at 0
     * gives "#00000000".
     */
    public int hlOpacity = 0;

    private String fontColor = "#FFFFFF";
    private String backgroundColor = "#000000";
    private String highlightColor = "#000000";

    public ClosedCaptionsFormat() {
    }

    /**
     * Stores every argument as given, with no checks; toARGB later treats a null colour as black.
     */
    public ClosedCaptionsFormat(Typeface fontStyle, String fontFamily, int fontSize, String fontColor, int textOpacity,
                                String backgroundColor, int bgOpacity, String highlightColor, int hlOpacity) {
        this.fontStyle = fontStyle;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.textOpacity = textOpacity;
        this.backgroundColor = backgroundColor;
        this.bgOpacity = bgOpacity;
        this.highlightColor = highlightColor;
        this.hlOpacity = hlOpacity;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public String getARGBFontColor() {
        return toARGB(fontColor, textOpacity);
    }

    public String getARGBBackgroundColor() {
        return toARGB(backgroundColor, bgOpacity);
    }

    public String getARGBHighlightColor() {
        return toARGB(highlightColor, hlOpacity);
    }

    /**
     * "#RRGGBB" (or "RRGGBB") plus a 0..100 opacity gives "#AARRGGBB"; an "#AARRGGBB" colour keeps
     * only its RGB part. Opacities outside 0..100 are clamped.
     */
    private static String toARGB(String color, int opacity) {
        String rgb = color == null ? "000000" : color.trim();
        if (rgb.startsWith("#")) {
            rgb = rgb.substring(1);
        }
        // Eight hex digits are taken as AARRGGBB and the old alpha is dropped, e.g. "80FF0000"
        // becomes "FF0000"; any other length is kept as given.
        if (rgb.length() == 8) {
            rgb = rgb.substring(2);
        }
        int clamped = Math.max(0, Math.min(100, opacity));
        // Worked example: 50 gives 50*255 = 12750, which divided by 100f is 127.5 and rounds to
        // 128 = 0x80. The int product is at most 25500, so it cannot overflow.
        int alpha = Math.round(clamped * 255 / 100f);
        // Locale.US keeps hex formatting and upper-casing independent of the device language. %02X
        // pads small alphas, so 5% gives 13, printed as "0D".
        return String.format(Locale.US, "#%02X%s", alpha, rgb.toUpperCase(Locale.US));
    }

    @Override
    public String toString() {
        return "ClosedCaptionsFormat{fontFamily='" + fontFamily + "', fontSize=" + fontSize
                + ", fontColor='" + fontColor + "', textOpacity=" + textOpacity
                + ", backgroundColor='" + backgroundColor + "', bgOpacity=" + bgOpacity
                + ", highlightColor='" + highlightColor + "', hlOpacity=" + hlOpacity + '}';
    }
}
