package com.cylara.news.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cylara.news.NbcNews;
import com.cylara.news.R;

/**
 * Utility class to fetch different screen metrics from device. Example: Device width in pixel, height in pixel,
 * aspect ratio and the orientation of the device.
 */
public final class DeviceInfo {

    /** The aspect ratio. */
    public static final double ASPECT_RATIO = 1.78;

    /** The log tag. */
    private static final String LOG_TAG = DeviceInfo.class.getSimpleName();

    private static Resources getAppResources() {
        // All no-argument methods read metrics from the application's resources, not from an
        // activity.
        return NbcNews.Companion.getNbcNews().getResources();
    }

    /**
     * Gets the device width.
     *
     * @return the device width
     */
    public static int getDeviceWidth() {
        return getAppResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Gets the device height.
     *
     * @return the device height
     */
    public static int getDeviceHeight() {
        return getAppResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Gets the device display density.
     *
     * @return the display density
     */
    private static float getDeviceDensity() {
        return getAppResources().getDisplayMetrics().density;
    }

    /**
     * Is device in landscape orientation.
     *
     * @return true, if device is in landscape orientation
     */
    public static boolean isDeviceInLandscapeOrientation() {
        // The answer reflects the application configuration at the time of the call, so callers
        // should not cache it across rotations.
        return getAppResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Is device in landscape orientation.
     *
     * @return true, if device is in landscape orientation
     */
    public static boolean isDeviceInLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Is device a phone.
     *
     * @return true, if device is a phone
     */
    public static boolean isDeviceAPhone(Context context) {
        return !context.getResources().getBoolean(R.bool.isATablet);
    }

    /**
     * Is device a tablet.
     *
     * @return true, if device is a tablet
     */
    public static boolean isDeviceATablet(Context context) {
        return context.getResources().getBoolean(R.bool.isATablet);
    }

    /**
     * Gets the aspect ratio height.
     *
     * @param width the width
     * @return the aspect ratio height
     */
    public static int getAspectHeight(
            Context context,
            int width
    ) {
        // Phones divide by ASPECT_RATIO (1.78) and other devices by 1.61. For example, a width of
        // 1080 gives 606 on a phone and 670 otherwise. The cast truncates toward zero instead of
        // rounding.
        return (int) (width / (DeviceInfo.isDeviceAPhone(context) ? ASPECT_RATIO : 1.61));
    }

    /**
     * Converts number in dp to number in screen pixels.
     *
     * @param valInDP DP value
     * @return pixels value
     */
    public static int getValuesInPixel(int valInDP) {
        // The result is truncated, not rounded. For example, 3dp at density 1.5 gives 4 px, and
        // 1dp at 0.75 gives 0.
        return (int) (valInDP * getDeviceDensity());
    }

    /**
     * Converts number in pixels to number in density independent pixels.
     *
     * @param valInPixels pixels value
     * @return DP value
     */
    public static int getValuesInDp(int valInPixels) {
        // Truncation means converting to dp and back can lose up to one unit.
        return (int) (valInPixels / getDeviceDensity());
    }

    /**
     * Converts number in pixels to number in scaled pixels
     *
     * @param valInPixels pixels value
     * @return Scaled pixels value
     */
    public static int getValuesInSP(int valInPixels) {
        // This uses scaledDensity, which includes the user's font scale, so the result differs
        // from getValuesInDp when that scale is not 1.
        return (int) (valInPixels / getAppResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Gets the screen type.
     *
     * @return the screen type
     */
    private static String getScreenType() {
        String screenType = "";
        // Masking keeps only the size bits of screenLayout and drops the long and layout-direction
        // bits packed into the same int.
        final int screenSize = (getAppResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK);
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
            screenType = "undefined";
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screenType = "small";
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenType = "normal";
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenType = "large";
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenType = "xlarge";
        } else {
            // An unrecognised size leaves the result as an empty string, so isLargeTablet then
            // returns false.
            Log.e(LOG_TAG, "Default reached in calculateScreenStringType() method");
        }
        return screenType;
    }

    /**
     * Gets the status bar height.
     *
     * @param resources the resources object
     * @return the status bar height
     */
    public static int getStatusBarHeight(final Resources resources) {
        int result = 0;
        final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // A getIdentifier result of 0 means the resource was not found, so only positive ids are
        // looked up.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            // When the platform dimen is missing, this falls back to 25dp scaled by density. For
            // example, a density of 3.0 gives 75 px.
            result = (int) (25 * resources.getDisplayMetrics().density);
        }
        return result;
    }

    /**
     * Gets the navigation bar height.
     *
     * @param context the context
     * @return the navigation bar height, or 0 if unavailable
     */
    public static int getBottomBarHeight(final Context context) {
        int result = 0;
        final Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        // Unlike the status bar, there is no fallback here, so callers get 0 when the dimen is
        // absent.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Checks if is large tablet.
     *
     * @return true, if is large tablet
     */
    public static boolean isLargeTablet() {
        // This is true only for the "large" bucket. Devices reported as "xlarge" do not match.
        return StringUtils.equalsIgnoreCase(getScreenType(),
                "large");
    }

    /**
     * Checks if the screen diagonal is above 7 inches
     *
     * @return true, if the screen diagonal exceeds 7 inches
     */
    public static boolean isAbove7inchTablet() {
        final DisplayMetrics dm = getAppResources().getDisplayMetrics();
        // Dividing pixels by the physical dpi on each axis gives inches. The diagonal then follows
        // from Pythagoras, and exactly 7.0 counts as not above.
        final float x = dm.widthPixels / dm.xdpi;
        final float y = dm.heightPixels / dm.ydpi;
        final double screenInchesInDia = Math.sqrt(x * x + y * y);
        return screenInchesInDia > 7.0d;
    }

    /**
     * Checks if tablet is above 7inch
     *
     * @return true, if the device is a tablet flagged as above 7 inches
     */
    public static boolean isAbove7inchTablet(Context context) {
        // This overload uses the resource flags and never measures the screen, so it can disagree
        // with the no-argument version. Both flags must be true.
        if (context.getResources().getBoolean(R.bool.isATablet)) {
            if (context.getResources().getBoolean(R.bool.isAbove7InchTablet)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Check if the device can make calls
     *
     * @return Whether the device can make calls
     */
    public static boolean canMakeCalls() {
        TelephonyManager manager = (TelephonyManager) NbcNews.Companion.getNbcNews()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // This relies on the telephony service being returned as non-null, since manager is
        // dereferenced without a check.
        return manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Converts sp (font value) to pixels
     *
     * @param valInSP SP value
     * @return pixels value
     */
    public static int getValuesInPixelFromSp(final int valInSP) {
        return (int) (valInSP * getAppResources().getDisplayMetrics().scaledDensity);
    }

}
