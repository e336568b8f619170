/*
 * Parses a border spec such as "w:width,c:color,r:radius" into a fixed width, color and radius,
 * falling back to defaults for missing or unparsable parts. The result is applied as a web view
 * background that draws only a stroke, and whether a background exists is used to decide if a
 * border should still be added.
 */
package com.cyratra.android.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyratra.android.TBLWebView;

public class TBLBorderStyleProperties {

    private static final String TAG = TBLBorderStyleProperties.class.getSimpleName();

    /**
     * A zero radius gives square corners, because addBorderToWebView sets a radius only when it is
     * positive.
     */
    private static final float DEFAULT_BORDER_RADIUS = 0f;
    private static final int DEFAULT_BORDER_WIDTH = 1;
    private static final String DEFAULT_BORDER_COLOR = "#000000";

    private static final String COMMA_SEPARATOR = ",";
    private static final String COLON_SEPARATOR = ":";

    private static final int BORDER_WIDTH_POSITION = 0;
    private static final int BORDER_COLOR_POSITION = 1;
    private static final int BORDER_RADIUS_POSITION = 2;


    private final int mBorderWidth;
    private final int mBorderColor;
    private final float mBorderRadius;


    public TBLBorderStyleProperties(int borderWidth, int borderColor, float borderRadius) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
        mBorderRadius = borderRadius;
    }

    /**
     * Parse the border properties string
     *
     * @param borderPropertiesString the string to parse
     * @return the parsed TBLBorderStyleProperties object, or null if the string is empty
     */
    public static TBLBorderStyleProperties parseBorderProperties(@Nullable String borderPropertiesString) {

        // A null or empty string yields null rather than defaults.
        if (TextUtils.isEmpty(borderPropertiesString)) {
            return null;
        }

        try {
            // Parts are read by position, not by their letter prefix; text before the colon is
            // ignored. Example: "w:2,c:#FF0000,r:8" gives width 2, red and radius 8. Fewer than
            // three parts throws an index exception, which is caught below.
            String[] borderProperties = borderPropertiesString.split(COMMA_SEPARATOR);

            String[] borderWidthString = borderProperties[BORDER_WIDTH_POSITION].split(COLON_SEPARATOR);

            // A part without exactly one colon takes the default, and "w:0" is also raised to 1.
            int borderWidth = borderWidthString.length == 2 ? Integer.parseInt(borderWidthString[1]) : DEFAULT_BORDER_WIDTH;

            if (borderWidth == 0) {
                borderWidth = DEFAULT_BORDER_WIDTH;
            }

            String[] borderColorString = borderProperties[BORDER_COLOR_POSITION].split(COLON_SEPARATOR);

            // Color.parseColor throws on an unknown color string, which sends control to the catch
            // block.
            int borderColor = borderColorString.length == 2 ? Color.parseColor(borderColorString[1]) : Color.parseColor(DEFAULT_BORDER_COLOR);

            String[] borderRadiusString = borderProperties[BORDER_RADIUS_POSITION].split(COLON_SEPARATOR);

            float borderRadius = borderRadiusString.length == 2 ? Float.parseFloat(borderRadiusString[1]) : DEFAULT_BORDER_RADIUS;

            return new TBLBorderStyleProperties(borderWidth, borderColor, borderRadius);

        } catch (Exception exception) {
            TBLLogger.d(TAG, "Failed to parse border properties: " + borderPropertiesString + " " + exception.getMessage());
            TBLLogger.d(TAG, "The format of the border properties should be: w:borderWidth,c:borderColor,r:borderRadius");
        }

        // Reached only after an exception; the result is a default 1-pixel black border, never
        // null.
        return new TBLBorderStyleProperties(DEFAULT_BORDER_WIDTH, Color.parseColor(DEFAULT_BORDER_COLOR), DEFAULT_BORDER_RADIUS);
    }

    public void addBorderToWebView(TBLWebView tblWebView) {
        GradientDrawable border = new GradientDrawable();
        // A zero or negative radius leaves the corners square.
        if (mBorderRadius > 0) {
            border.setCornerRadius(mBorderRadius);
        }
        // Transparent fill so that only the stroke is drawn
        border.setColor(0);
        border.setStroke(mBorderWidth, mBorderColor);
        // Replaces any existing background of the web view.
        tblWebView.setBackground(border);
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderRadius() {
        return mBorderRadius;
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void removeBorderFromWebView(@Nullable TBLWebView tblWebView) {
        if (tblWebView != null) {
            tblWebView.setBackground(null);
        }
    }

    public boolean shouldAddBorderToWebView(@Nullable TBLWebView tblWebView) {
        // True only for an existing web view without a background, so a border is added once;
        // removeBorderFromWebView clears the background and makes this true again.
        return ((tblWebView != null) && (tblWebView.getBackground() == null));
    }
}
