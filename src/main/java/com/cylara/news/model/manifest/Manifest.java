/*
 * Holds the app configuration manifest after Gson maps its JSON onto these fields. Each field uses
 * its @SerializedName key, or the field name itself where no annotation is given. Single settings
 * sit directly on this class, while larger sections are nested model objects such as Omniture, the
 * RadarLayer lists and UpdateScreen. Keys missing from the JSON leave Java defaults: null for
 * objects and strings, 0 for ints and false for booleans. Most accessors pass fields through
 * unchanged. The radar coordinate getters and getMaxStoredLocations derive values: they parse
 * RadarLayer strings, or fall back to the nested Weather defaults or to 25.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;
import com.cylara.news.model.manifest.onboarding.Onboarding;

import java.util.List;

/**
 * CMS manifests data model.
 *
 */
public class Manifest {
    /**
     * Kept as the raw manifest string; nothing in this class parses it into a date.
     */
    @SerializedName("date-generated")
    private String dateGenerated;

    /**
     * No annotation, so Gson reads the JSON key "domain" by field name.
     */
    private String domain;

    @SerializedName("market-site-key")
    private String marketSiteKey;

    @SerializedName("launch-image-name")
    private String launchImageName;

    @SerializedName("ugc-partition-id")
    private String ugcPartitionId;

    /**
     * Stored as read; getMaxStoredLocations replaces 0 from an absent key, or any other
     * non-positive value, with 25.
     */
    @SerializedName("twc-max-location")
    private int maxStoredLocations;

    @SerializedName("video-autoplay")
    private String videoAutoPlay;

    @SerializedName("push-notification-url-key")
    private String pushNotificationUrlKey;

    @SerializedName("push-notification-flag-key")
    private String pushNotificationFlagKey;

    @SerializedName("comscore-app-name")
    private String comScoreAppName;

    /**
     * The four EnjoyPopup counts below are plain ints read from their keys and stay 0 when a key
     * is absent; no getter here adjusts them.
     */
    @SerializedName("EnjoyPopup_FirstTime")
    private int enjoyPopupFirstTimeCount;

    @SerializedName("EnjoyPopup_AnsNone")
    private int enjoyPopupAnsNoneCount;

    @SerializedName("EnjoyPopup_AnsFdbk")
    private int enjoyPopupAnsFeedbackCount;

    @SerializedName("EnjoyPopup_AnsRate")
    private int enjoyPopupAnsRateCount;

    @SerializedName("LocationPopup_FirstTime")
    private int locationPopupFirstTime;

    @SerializedName("LocationPopup_OtherTimes")
    private int locationPopupOtherTimes;

    /**
     * False when the key is absent from the manifest.
     */
    @SerializedName("EnjoyPopup_ShowDismiss")
    private boolean enjoyPopupShowDismiss;

    /**
     * The Java name differs from its JSON key; it is read back through
     * getEnjoyPopupFeedbackEmailId.
     */
    @SerializedName("EnjoyPopup_EmailFeedback_NBC")
    private String enjoyPopupFeedbackEmailId;

    /**
     * No annotation, so it maps from the JSON key "continuousPlay" and is false if that key is
     * absent.
     */
    private boolean continuousPlay;

    @SerializedName("ContinuousPlayNumPrompt")
    private int continuousPlayNumPrompt;

    /**
     * Nested sections like this one stay null when their key is missing, so callers of the
     * matching getter must handle null.
     */
    @SerializedName("app-urls")
    private AppUrls appUrls;

    @SerializedName("app-base-urls")
    private AppBaseUrls appBaseUrls;

    @SerializedName("special-events")
    private SpecialEvents specialEvents;

    @SerializedName("web-links")
    private WebLinks webLinks;

    /**
     * Unannotated, so Gson maps it from the key "omniture"; the same holds for updateScreen,
     * advertising, contact and weather below.
     */
    private Omniture omniture;

    @SerializedName("app_update")
    private AppUpdate appUpdate;

    private UpdateScreen updateScreen;

    private Advertising advertising;

    @SerializedName("wsi-map-id")
    private String wsiMapId;

    @SerializedName("wsi-member-id")
    private String wsiMemberId;

    private Contact contact;

    /**
     * Its default latitude and longitude are the fallback for all four radar coordinate getters,
     * so this section must be present whenever one of those parses fails.
     */
    private Weather weather;

    /**
     * Indexed by position in getMobileRadarLatitude and getMobileRadarLongitude.
     */
    @SerializedName("wsi-mobile-radars")
    private List<RadarLayer> wsiMobileRadar;

    /**
     * Indexed by position in getMarketLocalRadarLatitude and getMarketLocalRadarLongitude.
     */
    @SerializedName("wsi-market-local-radar")
    private List<RadarLayer> wsiMarketLocalRadar;

    @SerializedName("wsi-market-default-layer")
    private String wsiMarketDefaultLayer;

    /**
     * Whole seconds, as its key states; 0 when the key is absent.
     */
    @SerializedName("NavigationRefresh_timeseconds_Android")
    private int navigationRefreshTimeInSeconds;

    /**
     * Exposed through getTests and setTests rather than accessors named after the field.
     */
    @SerializedName("tests")
    private List<ABTest> abTests;

    @SerializedName("alertsinbox")
    private AlertsInbox alertsInbox;

    @SerializedName("live-promotion")
    private LivePromotion livePromotion;

    @SerializedName("TVE")
    private TVE tve;

    @SerializedName("on_boarding")
    private Onboarding onboarding;

    /**
     * The Java name differs from the key "LocationPopupAndroidDays"; the value is returned as
     * read, with no fallback.
     */
    @SerializedName("LocationPopupAndroidDays")
    private int locationPermissionRequestDelay;

    @SerializedName("WeatherAsHomepageFirstPrompt")
    private int weatherAsHomepageFirstPrompt;

    @SerializedName("WeatherAsHomepageSecondPrompt")
    private int weatherAsHomepageSecondPrompt;

    /**
     * The key names seconds as the unit; getBreakingBarElapsedTime returns the value unchanged.
     */
    @SerializedName("Dismissible_BreakingBar_Seconds")
    private int breakingBarElapsedTime;

    /**
     * No annotation, so read from the key "backgroundUpdateInterval"; 0 when absent.
     */
    private int backgroundUpdateInterval;

    public int getBreakingBarElapsedTime() {
        return breakingBarElapsedTime;
    }

    public void setBreakingBarElapsedTime(int breakingBarElapsedTime) {
        this.breakingBarElapsedTime = breakingBarElapsedTime;
    }

    public int getEnjoyPopupFirstTimeCount() {
        return enjoyPopupFirstTimeCount;
    }

    public void setEnjoyPopupFirstTimeCount(int enjoyPopupFirstTimeCount) {
        this.enjoyPopupFirstTimeCount = enjoyPopupFirstTimeCount;
    }

    public int getEnjoyPopupAnsNoneCount() {
        return enjoyPopupAnsNoneCount;
    }

    public void setEnjoyPopupAnsNoneCount(int enjoyPopupAnsNoneCount) {
        this.enjoyPopupAnsNoneCount = enjoyPopupAnsNoneCount;
    }

    public int getEnjoyPopupAnsFeedbackCount() {
        return enjoyPopupAnsFeedbackCount;
    }

    public void setEnjoyPopupAnsFeedbackCount(int enjoyPopupAnsFeedbackCount) {
        this.enjoyPopupAnsFeedbackCount = enjoyPopupAnsFeedbackCount;
    }

    public int getEnjoyPopupAnsRateCount() {
        return enjoyPopupAnsRateCount;
    }

    public void setEnjoyPopupAnsRateCount(int enjoyPopupAnsRateCount) {
        this.enjoyPopupAnsRateCount = enjoyPopupAnsRateCount;
    }

    public int getLocationPopupFirstTime() {
        return locationPopupFirstTime;
    }

    public void setLocationPopupFirstTime(int locationPopupFirstTime) {
        this.locationPopupFirstTime = locationPopupFirstTime;
    }

    public int getLocationPopupOtherTimes() {
        return locationPopupOtherTimes;
    }

    public void setLocationPopupOtherTimes(int locationPopupOtherTimes) {
        this.locationPopupOtherTimes = locationPopupOtherTimes;
    }

    /**
     * Parses the latitude string of the market-local radar layer at position. A non-numeric string
     * such as "N/A" makes parseDouble throw NumberFormatException; the stack trace is printed and
     * the Weather default latitude is returned instead. Only that exception is caught. A null
     * list, an out-of-range position or a null latitude string (parseDouble throws
     * NullPointerException on null) escapes to the caller.
     */
    public Double getMarketLocalRadarLatitude(int position) {
        try {
            return Double.parseDouble(wsiMarketLocalRadar.get(position).getLayerLatitude());
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

        // Reached only after a parse failure, and requires weather to be non-null.
        return weather.getDefaultLatitude();
    }

    /**
     * Same steps as getMarketLocalRadarLatitude, using the layer's longitude string and the
     * Weather default longitude.
     */
    public Double getMarketLocalRadarLongitude(int position) {
        try {
            return Double.parseDouble(wsiMarketLocalRadar.get(position).getLayerLongitude());
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

        return weather.getDefaultLongitude();
    }

    /**
     * Mirrors the market-local lookup but indexes wsiMobileRadar. For example, "40.7" parses to
     * 40.7, while "N/A" throws NumberFormatException and yields the Weather default latitude.
     */
    public Double getMobileRadarLatitude(int position) {
        try {
            return Double.parseDouble(wsiMobileRadar.get(position).getLayerLatitude());
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

        return weather.getDefaultLatitude();
    }

    /**
     * Longitude counterpart of getMobileRadarLatitude, with the same catch and fallback.
     */
    public Double getMobileRadarLongitude(int position) {
        try {
            return Double.parseDouble(wsiMobileRadar.get(position).getLayerLongitude());
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }

        return weather.getDefaultLongitude();
    }

    /**
     * Treats any value of 0 or below as unset. With the key absent, Gson leaves 0 and this returns
     * 25; a manifest value of 10 returns 10, and -3 also returns 25.
     */
    public int getMaxStoredLocations() {
        if (maxStoredLocations > 0) {
            return maxStoredLocations;
        }
        return 25;
    }

    /**
     * Stores the value unchecked; the getter still substitutes 25 for any non-positive value.
     */
    public void setMaxStoredLocations(int maxStoredLocations) {
        this.maxStoredLocations = maxStoredLocations;
    }

    public String getDateGenerated() {
        return dateGenerated;
    }

    public void setDateGenerated(String dateGenerated) {
        this.dateGenerated = dateGenerated;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMarketSiteKey() {
        return marketSiteKey;
    }

    public void setMarketSiteKey(String marketSiteKey) {
        this.marketSiteKey = marketSiteKey;
    }

    /**
     * Get the launch image filename present in CMS.
     */
    public String getLaunchImageName() {
        return launchImageName;
    }

    /**
     * Setter for launch image filename.
     */
    public void setLaunchImageName(String launchImageName) {
        this.launchImageName = launchImageName;
    }

    public String getUgcPartitionId() {
        return ugcPartitionId;
    }

    public void setUgcPartitionId(String ugcPartitionId) {
        this.ugcPartitionId = ugcPartitionId;
    }

    public String getVideoAutoPlay() {
        return videoAutoPlay;
    }

    public void setVideoAutoPlay(String videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public String getPushNotificationUrlKey() {
        return pushNotificationUrlKey;
    }

    public void setPushNotificationUrlKey(String pushNotificationUrlKey) {
        this.pushNotificationUrlKey = pushNotificationUrlKey;
    }

    public String getPushNotificationFlagKey() {
        return pushNotificationFlagKey;
    }

    public void setPushNotificationFlagKey(String pushNotificationFlagKey) {
        this.pushNotificationFlagKey = pushNotificationFlagKey;
    }

    /**
     * Get comscore app name.
     *
     * @return string value of com score app name.
     */
    public String getComScoreAppName() {
        return comScoreAppName;
    }

    /**
     * Set the com score app name.
     */
    public void setComScoreAppName(String comScoreAppName) {
        this.comScoreAppName = comScoreAppName;
    }

    /**
     * Returns null when the "app-urls" section is absent from the manifest.
     */
    public AppUrls getAppUrls() {
        return appUrls;
    }

    /**
     * Set the App URLS.
     */
    public void setAppUrls(AppUrls appUrls) {
        this.appUrls = appUrls;
    }

    public AppBaseUrls getAppBaseUrls() {
        return appBaseUrls;
    }

    /**
     * Set the base urls.
     */
    public void setAppBaseUrls(AppBaseUrls appBaseUrls) {
        this.appBaseUrls = appBaseUrls;
    }

    public SpecialEvents getSpecialEvents() {
        return specialEvents;
    }

    /**
     * Set the special events.
     */
    public void setSpecialEvents(SpecialEvents specialEvents) {
        this.specialEvents = specialEvents;
    }

    public WebLinks getWebLinks() {
        return webLinks;
    }

    /**
     * Set the web links.
     */
    public void setWebLinks(WebLinks webLinks) {
        this.webLinks = webLinks;
    }

    public Omniture getOmniture() {
        return omniture;
    }

    public void setOmniture(Omniture omniture) {
        this.omniture = omniture;
    }

    public UpdateScreen getUpdateScreen() {
        return updateScreen;
    }

    public void setUpdateScreen(UpdateScreen updateScreen) {
        this.updateScreen = updateScreen;
    }

    public Advertising getAdvertising() {
        return advertising;
    }

    public void setAdvertising(Advertising advertising) {
        this.advertising = advertising;
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * Set the Contact manifest data.
     *
     * @param contact {@link Contact}
     */
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public String getWsiMapId() {
        return wsiMapId;
    }

    public void setWsiMapId(String wsiMapId) {
        this.wsiMapId = wsiMapId;
    }

    public String getWsiMemberId() {
        return wsiMemberId;
    }

    public void setWsiMemberId(String wsiMemberId) {
        this.wsiMemberId = wsiMemberId;
    }

    public String getWsiMarketDefaultLayer() {
        return wsiMarketDefaultLayer;
    }

    public void setWsiMarketDefaultLayer(String wsiMarketDefaultLayer) {
        this.wsiMarketDefaultLayer = wsiMarketDefaultLayer;
    }

    public List<RadarLayer> getWsiMarketLocalRadar() {
        return wsiMarketLocalRadar;
    }

    public void setWsiMarketLocalRadar(List<RadarLayer> wsiMarketLocalRadar) {
        this.wsiMarketLocalRadar = wsiMarketLocalRadar;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in later mobile
     * radar coordinate lookups.
     */
    public List<RadarLayer> getWsiMobileRadar() {
        return wsiMobileRadar;
    }

    public void setWsiMobileRadar(List<RadarLayer> wsiMobileRadar) {
        this.wsiMobileRadar = wsiMobileRadar;
    }

    public LivePromotion getLivePromotion() {
        return livePromotion;
    }

    public void setLivePromotion(LivePromotion livePromotion) {
        this.livePromotion = livePromotion;
    }

    /**
     * Read from the key "app_update", which is separate from the unannotated updateScreen section.
     */
    public AppUpdate getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdate appUpdate) {
        this.appUpdate = appUpdate;
    }

    public boolean isEnjoyPopupShowDismiss() {
        return enjoyPopupShowDismiss;
    }

    public void setEnjoyPopupShowDismiss(boolean enjoyPopupShowDismiss) {
        this.enjoyPopupShowDismiss = enjoyPopupShowDismiss;
    }

    public String getEnjoyPopupFeedbackEmailId() {
        return enjoyPopupFeedbackEmailId;
    }

    public void setEnjoyPopupFeedbackEmailId(String enjoyPopupFeedbackEmailId) {
        this.enjoyPopupFeedbackEmailId = enjoyPopupFeedbackEmailId;
    }

    /**
     * Mapped from the key "TVE"; null if that section is absent.
     */
    public TVE getTve() {
        return tve;
    }

    public void setTve(TVE tve) {
        this.tve = tve;
    }

    /**
     * Holds the "on_boarding" section, typed from the onboarding subpackage; null if absent.
     */
    public Onboarding getOnboarding() {
        return onboarding;
    }

    public void setOnboarding(Onboarding onboarding) {
        this.onboarding = onboarding;
    }

    public int getLocationPermissionRequestDelay() {
        return locationPermissionRequestDelay;
    }

    public void setLocationPermissionRequestDelay(int locationPermissionRequestDelay) {
        this.locationPermissionRequestDelay = locationPermissionRequestDelay;
    }

    public int getWeatherAsHomepageFirstPrompt() {
        return weatherAsHomepageFirstPrompt;
    }

    public void setWeatherAsHomepageFirstPrompt(int weatherAsHomepageFirstPrompt) {
        this.weatherAsHomepageFirstPrompt = weatherAsHomepageFirstPrompt;
    }

    public int getWeatherAsHomepageSecondPrompt() {
        return weatherAsHomepageSecondPrompt;
    }

    public void setWeatherAsHomepageSecondPrompt(int weatherAsHomepageSecondPrompt) {
        this.weatherAsHomepageSecondPrompt = weatherAsHomepageSecondPrompt;
    }

    public int getBackgroundUpdateInterval() {
        return backgroundUpdateInterval;
    }

    public void setBackgroundUpdateInterval(int backgroundUpdateInterval) {
        this.backgroundUpdateInterval = backgroundUpdateInterval;
    }

    /**
     * False when the key is absent.
     */
    public boolean isContinuousPlay() {
        return continuousPlay;
    }

    public void setContinuousPlay(boolean continuousPlay) {
        this.continuousPlay = continuousPlay;
    }

    /**
     * 0 when the "ContinuousPlayNumPrompt" key is absent.
     */
    public int getContinuousPlayNumPrompt() {
        return continuousPlayNumPrompt;
    }

    public void setContinuousPlayNumPrompt(int continuousPlayNumPrompt) {
        this.continuousPlayNumPrompt = continuousPlayNumPrompt;
    }

    public int getNavigationRefreshTimeInSeconds() {
        return navigationRefreshTimeInSeconds;
    }

    public void setNavigationRefreshTimeInSeconds(int navigationRefreshTimeInSeconds) {
        this.navigationRefreshTimeInSeconds = navigationRefreshTimeInSeconds;
    }

    /**
     * Returns the list read from the "tests" key, or null when that key is absent.
     */
    public List<ABTest> getTests() {
        return abTests;
    }

    public void setTests(List<ABTest> abTests) {
        this.abTests = abTests;
    }

    public AlertsInbox getAlertsInbox() {
        return alertsInbox;
    }

    public void setAlertsInbox(AlertsInbox alertsInbox) {
        this.alertsInbox = alertsInbox;
    }
}
