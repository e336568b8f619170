/*
 * Answers two device questions from the context's current resources: whether the device is
 * tablet-class, and how many pixels a dp length is.
 */
package com.jalvilix.androidsdk.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Small device helpers.
 */
public final class UtilityFunctions {

    private UtilityFunctions() {
    }

    /**
     * A device counts as a tablet when its smallest screen width is at least 600dp or its screen is
     * classed large or bigger.
     */
    public static boolean isTablet(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The dp width is used whenever the platform reports it; the older size buckets are only a
        // fallback.
        if (configuration.smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            return configuration.smallestScreenWidthDp >= 600;
        }
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds rather than truncates: 10dp at density 1.5 gives 15px, and 1dp at 1.5 gives 2px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
