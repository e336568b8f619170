/*
 * Gson fills subTitles from the JSON key "subtitles", and the annotation lets the Java field name
 * differ from that key. A block without that key leaves the field null.
 */
package com.cylara.news.model.manifest.onboarding;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the onboarding "alert_settings" block: the subtitles shown above the news and
 * weather alert choices.
 */
public class OnboardingAlertSettings {

    @SerializedName("subtitles")
    private OnboardingAlertSettingsSubTitles subTitles;

    public OnboardingAlertSettingsSubTitles getSubTitles() {
        return subTitles;
    }

    public void setSubTitles(OnboardingAlertSettingsSubTitles subTitles) {
        this.subTitles = subTitles;
    }
}
