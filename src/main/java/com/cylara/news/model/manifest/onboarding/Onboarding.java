/*
 * Models the onboarding section of the manifest JSON as Gson fills it. The "pages" array becomes a
 * list of OnboardingPage objects, and "alert_settings" becomes one OnboardingAlertSettings object.
 * If a key is absent from the JSON, its field stays null and the getter returns that null.
 */
package com.cylara.news.model.manifest.onboarding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Onboarding {

    @SerializedName("pages")
    private List<OnboardingPage> onboardingPages;

    @SerializedName("alert_settings")
    private OnboardingAlertSettings onboardingAlertSettings;

    public List<OnboardingPage> getOnboardingPages() {
        return onboardingPages;
    }

    public void setOnboardingPages(List<OnboardingPage> onboardingPages) {
        this.onboardingPages = onboardingPages;
    }

    public OnboardingAlertSettings getOnboardingAlertSettings() {
        return onboardingAlertSettings;
    }

    public void setOnboardingAlertSettings(OnboardingAlertSettings onboardingAlertSettings) {
        this.onboardingAlertSettings = onboardingAlertSettings;
    }
}
