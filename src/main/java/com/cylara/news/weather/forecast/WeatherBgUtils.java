/*
 * Sorts a free-text weather description into one of six background categories by testing it
 * against keyword lists from resource string arrays, then picks a day or night drawable for either
 * a tab background or a handheld background. Both drawable methods call getBackgroundType, which
 * tries the categories in a fixed order and returns the first match. When nothing matches it
 * returns 0, and both drawable methods send that to their clear/sunny default branch. No state is
 * kept, and each call reloads the keyword arrays through the given Context.
 */
package com.cylara.news.weather.forecast;

import android.content.Context;

import com.cylara.news.R;
import com.cylara.news.utils.StringUtils;

public class WeatherBgUtils {

    /**
     * Category codes returned by getBackgroundType. None of them is 0, which marks text that
     * matched no keyword list.
     */
    public static final int TYPE_CLOUDY = 1;
    public static final int TYPE_RAINING = 2;
    public static final int TYPE_SNOWING = 3;
    public static final int TYPE_THUNDERSTORM = 4;
    public static final int TYPE_CLEAR = 5;
    public static final int TYPE_SUNNY = 6;

    /**
     * Find background type based on the weather type and return the drawable id.
     */
    public static int getWeatherBackgroundDrawable(Context context, String weatherText, boolean isNight) {
        // A result of 0 or any unknown code reaches the default branch, so every input yields a
        // drawable.
        switch (getBackgroundType(context, weatherText)) {
            case TYPE_CLOUDY:
                if (isNight) {
                    return R.drawable.night_cloudy_tab_bg;
                } else {
                    return R.drawable.cloudy_weather_tab_bg;
                }
            case TYPE_RAINING:
                if (isNight) {
                    return R.drawable.night_rain_tab_bg;
                } else {
                    return R.drawable.raining_tab_bg;
                }
            case TYPE_SNOWING:
                if (isNight) {
                    return R.drawable.night_snow_tab_bg;
                } else {
                    return R.drawable.snowing_tab_bg;
                }
            case TYPE_THUNDERSTORM:
                if (isNight) {
                    return R.drawable.night_thunder_storm_tab_bg;
                } else {
                    return R.drawable.thunder_storm_tab_bg;
                }

            // Clear, sunny and unmatched text share one pair of drawables, so TYPE_CLEAR and
            // TYPE_SUNNY differ only in the value getBackgroundType returns.
            case TYPE_CLEAR:
            case TYPE_SUNNY:
            default:
                if (isNight) {
                    return R.drawable.night_clear_tab_bg;
                } else {
                    return R.drawable.sunny_tab_bg;
                }
        }
    }


    /**
     * Get weather background based on weather type and return drawable.
     * This background is used for hand held devices.
     */
    public static int getWeatherBackgroundHandheld(Context context, String weatherText, boolean isNight) {
        // Uses the same category choice as getWeatherBackgroundDrawable but a separate drawable
        // set. A new category needs a case in both switches.
        switch (getBackgroundType(context, weatherText)) {
            case TYPE_CLOUDY:
                if (isNight) {
                    return R.drawable.cloudy_night_hh;
                } else {
                    return R.drawable.cloudy_day_hh;
                }
            case TYPE_RAINING:
                if (isNight) {
                    return R.drawable.raining_night_hh;
                } else {
                    return R.drawable.raining_day_hh;
                }
            case TYPE_SNOWING:
                if (isNight) {
                    return R.drawable.snowing_night_hh;
                } else {
                    return R.drawable.snowing_day_hh;
                }
            case TYPE_THUNDERSTORM:
                if (isNight) {
                    return R.drawable.thunderstorm_night_hh;
                } else {
                    return R.drawable.thunderstorm_day_hh;
                }
            case TYPE_CLEAR:
            case TYPE_SUNNY:
            default:
                if (isNight) {
                    return R.drawable.clear_night_hh;
                } else {
                    return R.drawable.sunny_day_hh;
                }
        }
    }

    /**
     * Check for the weather type and return the background type.
     *
     * @return Background type
     */
    public static int getBackgroundType(Context context, String weatherText) {
        // Order decides ties. If the text contains a keyword from both the cloudy and the raining
        // arrays, cloudy wins because it is tested first. Later categories are reached only when
        // every earlier list failed.
        if (isCloudy(context, weatherText)) {
            return TYPE_CLOUDY;

        } else if (isRaining(context, weatherText)) {
            return TYPE_RAINING;

        } else if (isSnowing(context, weatherText)) {
            return TYPE_SNOWING;

        } else if (isThunderstorm(context, weatherText)) {
            return TYPE_THUNDERSTORM;

        } else if (isClear(context, weatherText)) {
            return TYPE_CLEAR;

        } else if (isSunny(context, weatherText)) {
            return TYPE_SUNNY;
        }

        // If everything fails just return default background.
        return 0;
    }

    /**
     * Find whether weather type is cloudy.
     */
    private static boolean isCloudy(Context context, String weatherText) {
        // The array is read from resources on every call. An unmatched text therefore causes six
        // array loads per getBackgroundType call.
        String[] cloudy = context.getResources().getStringArray(R.array.cloudy);

        for (String weather : cloudy) {
            // The match is a case-insensitive substring test with weatherText as the text
            // searched. A keyword therefore also matches inside a longer word.
            if (StringUtils.containsIgnoreCase(weatherText, weather)) {
                return true;
            }
        }

        // Reached when the array is empty or no keyword occurs in the text.
        return false;
    }

    /**
     * Find whether weather type is snowing.
     */
    private static boolean isSnowing(Context context, String weatherText) {
        // Same scan as isCloudy against the snowing array. It runs only after the cloudy and
        // raining tests have failed.
        String[] snowing = context.getResources().getStringArray(R.array.snowing);

        for (String weather : snowing) {
            if (StringUtils.containsIgnoreCase(weatherText, weather)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Find whether weather type is raining.
     */
    private static boolean isRaining(Context context, String weatherText) {
        // Same scan against the raining array, tested second, right after cloudy.
        String[] raining = context.getResources().getStringArray(R.array.raining);

        for (String weather : raining) {
            if (StringUtils.containsIgnoreCase(weatherText, weather)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Find whether weather type is thunderstorm.
     */
    private static boolean isThunderstorm(Context context, String weatherText) {
        // Same scan against the thunderstorm array. Text that also contains a cloudy, raining or
        // snowing keyword never gets here.
        String[] thunderstorm = context.getResources().getStringArray(R.array.thunderstorm);

        for (String weather : thunderstorm) {
            if (StringUtils.containsIgnoreCase(weatherText, weather)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Find whether weather type is clear.
     */
    private static boolean isClear(Context context, String weatherText) {
        // Same scan against the clear array, tested before sunny.
        String[] clear = context.getResources().getStringArray(R.array.clear);

        for (String weather : clear) {
            if (StringUtils.containsIgnoreCase(weatherText, weather)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Find whether weather type is sunny.
     */
    private static boolean isSunny(Context context, String weatherText) {
        // Same scan against the sunny array. It is the last test before getBackgroundType falls
        // back to 0.
        String[] sunny = context.getResources().getStringArray(R.array.sunny);

        for (String weather : sunny) {
            if (StringUtils.containsIgnoreCase(weatherText, weather)) {
                return true;
            }
        }

        return false;
    }
}
