/*
 * Turns a millisecond count into the clock text the control bar shows, dropping any fraction of a
 * second.
 */
package com.jalvilix.androidsdk.util;

import java.util.Locale;

/**
 * Time formatting for the control bar.
 */
public final class UtilityDateFunctions {

    private UtilityDateFunctions() {
    }

    /**
     * Formats milliseconds as "m:ss", or "h:mm:ss" from one hour on: 75000 gives "1:15", 3725000
     * gives "1:02:05". Negative values count as 0.
     */
    public static String getTimeString(long millis) {
        // Truncates rather than rounds: 1999 ms shows as "0:01".
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
