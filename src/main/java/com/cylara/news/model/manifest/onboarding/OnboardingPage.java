/*
 * Describes one onboarding page as Gson reads it from the manifest JSON: a title, body text, a
 * second "body_flavor" text, and the labels of a primary and a secondary button. Each field is a
 * plain string, set either by Gson or by the setters. A key missing from the JSON leaves its field
 * null.
 */
package com.cylara.news.model.manifest.onboarding;

import com.google.gson.annotations.SerializedName;

public class OnboardingPage {

    @SerializedName("button_primary_title")
    private String buttonTitlePrimary;

    @SerializedName("button_secondary_title")
    private String buttonTitleSecondary;

    @SerializedName("title")
    private String pageTitle;

    @SerializedName("body")
    private String pageMessage;

    @SerializedName("body_flavor")
    private String pageFlavorMessage;

    public String getButtonTitlePrimary() {
        return buttonTitlePrimary;
    }

    public void setButtonTitlePrimary(String buttonTitlePrimary) {
        this.buttonTitlePrimary = buttonTitlePrimary;
    }

    public String getButtonTitleSecondary() {
        return buttonTitleSecondary;
    }

    public void setButtonTitleSecondary(String buttonTitleSecondary) {
        this.buttonTitleSecondary = buttonTitleSecondary;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageMessage() {
        return pageMessage;
    }

    public void setPageMessage(String pageMessage) {
        this.pageMessage = pageMessage;
    }

    public String getPageFlavorMessage() {
        return pageFlavorMessage;
    }

    public void setPageFlavorMessage(String pageFlavorMessage) {
        this.pageFlavorMessage = pageFlavorMessage;
    }
}
