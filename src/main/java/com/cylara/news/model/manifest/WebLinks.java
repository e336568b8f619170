package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;
import com.cylara.news.NbcNews;
import com.cylara.news.R;
import com.cylara.news.other.UrlHelper;
import com.cylara.news.utils.StringUtils;

public class WebLinks {
    @SerializedName("weather-school-closings")
    private WebUrl weatherSchoolClosings;
    @SerializedName("settings-privacy-policy")
    private WebUrl settingsPrivacyPolicy;
    @SerializedName("weather-alerts")
    private WebUrl weatherAlerts;
    @SerializedName("send-feedback")
    private WebUrl feedback;
    @SerializedName("tv-listings")
    private WebUrl tvListings;
    @SerializedName("google-plus")
    private WebUrl googlePlus;
    @SerializedName("twitter")
    private WebUrl twitter;
    @SerializedName("snapchat")
    private WebUrl snapchat;
    private WebUrl search;
    private WebUrl facebook;
    private WebUrl instagram;
    private WebUrl doNotSell;
    /**
     * The key keeps its capital letters, CANotice, because Gson matches keys case-sensitively.
     */
    @SerializedName("CANotice")
    private WebUrl caNotice;
    private WebUrl traffic;
    private WebUrl tve;

    /**
     * The title must be non-null, since equalsIgnoreCase is called on it. Only six titles are
     * recognised here; feedback, alerts, school closings and the privacy policy resolve only
     * through getWebLinkUrl. An unknown title, a missing entry, or a url rejected by
     * StringUtils.isNonEmpty yields the empty string.
     */
    public String getSocialWebLinkUrl(String title) {
        NbcNews nbcNews = NbcNews.Companion.getNbcNews();
        WebUrl webUrl = null;
        // Each comparison looks the resource string up again through
        // NbcNews.Companion.getNbcNews(), and the chain stops at the first match, so resources
        // with equal text always pick the earlier field.
        if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_facebook))) {
            webUrl = facebook;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_google_plus))) {
            webUrl = googlePlus;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_twitter))) {
            webUrl = twitter;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.instagram))) {
            webUrl = instagram;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_tv_listings))) {
            webUrl = tvListings;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_snap_chat))) {
            webUrl = snapchat;
        }
        String url = "";
        if (webUrl != null && StringUtils.isNonEmpty(webUrl.url)) {
            url = "" + webUrl.url;
        }

        if(!url.isEmpty() && !url.startsWith("http")){
            url = "https://" + url;
        }

        return url;
    }

    /**
     * Covers nine titles, adding feedback, school closings, weather alerts and the privacy policy
     * to the social ones, but not Snapchat. The title must be non-null here too. The chosen
     * WebUrl, or null when nothing matches, goes to UrlHelper.getFullWebLinkUrl, which builds the
     * returned string; this method adds no prefix itself.
     */
    public String getWebLinkUrl(String title) {
        NbcNews nbcNews = NbcNews.Companion.getNbcNews();
        WebUrl webUrl = null;
        if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_facebook))) {
            webUrl = facebook;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_google_plus))) {
            webUrl = googlePlus;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_twitter))) {
            webUrl = twitter;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.instagram))) {
            webUrl = instagram;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_tv_listings))) {
            webUrl = tvListings;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_send_feedback_url))) {
            webUrl = feedback;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.type_weather_school_closings))) {
            webUrl = weatherSchoolClosings;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.type_weather_alerts))) {
            webUrl = weatherAlerts;
        } else if (title.equalsIgnoreCase(nbcNews.getString(R.string.key_privacy_policy_url))) {
            webUrl = settingsPrivacyPolicy;
        }
        return UrlHelper.INSTANCE.getFullWebLinkUrl(webUrl);
    }

    public WebUrl getFacebook() {
        return facebook;
    }

    public void setFacebook(WebUrl facebook) {
        this.facebook = facebook;
    }

    public WebUrl getGooglePlus() {
        return googlePlus;
    }

    public void setGooglePlus(WebUrl googlePlus) {
        this.googlePlus = googlePlus;
    }

    public WebUrl getInstagram() {
        return instagram;
    }

    public void setInstagram(WebUrl instagram) {
        this.instagram = instagram;
    }

    public WebUrl getSearch() {
        return search;
    }

    public void setSearch(WebUrl search) {
        this.search = search;
    }

    public WebUrl getFeedback() {
        return feedback;
    }

    public void setFeedback(WebUrl feedback) {
        this.feedback = feedback;
    }

    public WebUrl getSettingsPrivacyPolicy() {
        return settingsPrivacyPolicy;
    }

    public void setSettingsPrivacyPolicy(WebUrl settingsPrivacyPolicy) {
        this.settingsPrivacyPolicy = settingsPrivacyPolicy;
    }

    public WebUrl getTraffic() {
        return traffic;
    }

    public void setTraffic(WebUrl traffic) {
        this.traffic = traffic;
    }

    public WebUrl getTvListings() {
        return tvListings;
    }

    public void setTvListings(WebUrl tvListings) {
        this.tvListings = tvListings;
    }

    public WebUrl getTve() {
        return tve;
    }

    public void setTve(WebUrl tve) {
        this.tve = tve;
    }

    public WebUrl getTwitter() {
        return twitter;
    }

    public void setTwitter(WebUrl twitter) {
        this.twitter = twitter;
    }

    public WebUrl getWeatherAlerts() {
        return weatherAlerts;
    }

    public void setWeatherAlerts(WebUrl weatherAlerts) {
        this.weatherAlerts = weatherAlerts;
    }

    public WebUrl getWeatherSchoolClosings() {
        return weatherSchoolClosings;
    }

    public void setWeatherSchoolClosings(WebUrl weatherSchoolClosings) {
        this.weatherSchoolClosings = weatherSchoolClosings;
    }

    public WebUrl getSnapchat() {
        return snapchat;
    }

    public void setSnapchat(WebUrl snapchat) {
        this.snapchat = snapchat;
    }

    /**
     * doNotSell and caNotice are not reachable by title through either lookup method, so callers
     * read them through these getters.
     */
    public WebUrl getDoNotSell() {
        return doNotSell;
    }

    public void setDoNotSell(WebUrl doNotSell) {
        this.doNotSell = doNotSell;
    }

    public WebUrl getCaNotice() {
        return caNotice;
    }

    public void setCaNotice(WebUrl caNotice) {
        this.caNotice = caNotice;
    }
}
