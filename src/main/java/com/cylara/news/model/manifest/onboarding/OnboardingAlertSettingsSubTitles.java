/*
 * Holds the two subtitle strings of the onboarding alert settings, which Gson reads from the JSON
 * keys "news" and "weather". The mapping follows these keys, not the field names.
 */
package com.cylara.news.model.manifest.onboarding;

import com.google.gson.annotations.SerializedName;

public class OnboardingAlertSettingsSubTitles {

    @SerializedName("news")
    private String titleNews;

    @SerializedName("weather")
    private String titleWeather;

    public String getTitleNews() {
        return titleNews;
    }

    public void setTitleNews(String titleNews) {
        this.titleNews = titleNews;
    }

    public String getTitleWeather() {
        return titleWeather;
    }

    public void setTitleWeather(String titleWeather) {
        this.titleWeather = titleWeather;
    }
}
