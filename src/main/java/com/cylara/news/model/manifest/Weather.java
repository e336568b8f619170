/*
 * Holds the weather section of the manifest as Gson fills it from JSON: the market default
 * location, animation and reminder timings, TWC service URLs and keys, alert tuning numbers, radar
 * names and a map layer. Most members are plain getter and setter pairs over one field each. A few
 * derive values: they parse the market latitude, longitude and DMA strings into numbers with 0 as
 * the fallback, and they turn the animation display seconds into milliseconds. Keys absent from
 * the JSON leave ints at 0, booleans false and references null, so callers see those defaults
 * rather than errors. Several fields are reachable through two getters with different names.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;
import com.cylara.news.model.weather.SmartRadar;
import com.cylara.news.utils.StringUtils;

import java.util.List;

public class Weather {

    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly as
     * well as through getDatabaseSnapshotCounter.
     */
    @SerializedName("twc_db_snapshot_tracking")
    int databaseSnapshotCounter;
    @SerializedName("default-map-layer")
    private String defaultMapType;
    @SerializedName("geo-location-prompt-visit-interval")
    private int  geoLocationPromptVisitInterval;
    @SerializedName("meteorologist-summary-disabled")
    private boolean isMeteorologistSummaryDisabled;
    @SerializedName("market-default-location-name")
    private String marketDefaultLocationName;
    /**
     * Latitude and longitude arrive as strings; getDefaultLatitude and getDefaultLongitude parse
     * them, while the plain getters hand back the raw text.
     */
    @SerializedName("market-default-lat")
    private String marketDefaultLatitude;
    @SerializedName("market-default-long")
    private String marketDefaultLongitude;
    @SerializedName("market-default-postal-code")
    private String  marketDefaultPostalCode;
    /**
     * The DMA is also kept as text: getDefaultDma parses it to an int and getMarketDefaultDma
     * returns it unparsed.
     */
    @SerializedName("market-default-dma")
    private String marketDefaultDma;
    /**
     * Stored in seconds; getScrollDownAnimationDisplaySeconds returns it converted to milliseconds
     * despite its name, and getScrollDownAnimationDisplaySec returns it as is.
     */
    @SerializedName("scroll-down-animation-display-sec")
    private int scrollDownAnimationDisplaySec;
    @SerializedName("scroll-down-animation-hour")
    private int scrollDownAnimationHour;
    /**
     * Read by both getZipCodeReminderHour and getShowZipCodeReminderHour, which return the same
     * value.
     */
    @SerializedName("show-zip-code-reminder-hour")
    private int showZipCodeReminderHour;
    @SerializedName("app-id")
    private String appId;
    /**
     * Gson matches this key with its exact capitals. The flag arrives as a String, while its
     * companion time below is an int.
     */
    @SerializedName("AndrOngoingNotif")
    private String androidOngoingNotif;
    @SerializedName("AndrOngoingNotif_time")
    private int androidOngoingNotifTime;
    private String smartRadarNameOverride;
    private String twcClientID;
    private String twcApiKey;
    private String twcLocationSearch;
    private String twcCitySearch;
    private String twcDailyForecast;
    private String twcHourlyForecast;
    @SerializedName("twc-register-url")
    private String twcRegisterUrl;
    @SerializedName("twc-unregister-url")
    private String twcUnRegisterUrl;
    @SerializedName("twc-subscription-query-url")
    private String twcSybscriptionQuery;
    @SerializedName("twc-android-site-code")
    private String twcAndroidSiteCode;
    @SerializedName("twc-enable-type5-over-type8-alerts")
    private boolean twcEnableType5OverType8Alerts;
    @SerializedName("twc-max-location")
    private int twcMaxLocation;
    @SerializedName("twc-type-7-bitmask")
    private int twcType7Bitmask;
    @SerializedName("twc-type-3-maxrange")
    private int twcType3MaxRange;
    @SerializedName("twc-type-5-maxrange")
    private int twcType5MaxRange;
    @SerializedName("twc-type-5-mindbz")
    private int twcType5MinDbz;
    @SerializedName("androidLocationUpdateInterval")
    private int locationUpdateInterval;
    /**
     * Stays null when the radar-names key is absent; otherwise Gson builds each element of the
     * JSON array as a SmartRadar.
     */
    @SerializedName("radar-names")
    private List<SmartRadar> smartRadars;
    @SerializedName("twc-type-8-frequency")
    private int twcType8Frequency;
    @SerializedName("twc-type-8-maxStartTime")
    private int twcType8MaxStartTime;
    @SerializedName("android-wsi-sdk-key")
    private String wsiSdkKey;

    /**
     * Parses marketDefaultLatitude after passing it through StringUtils.getNonNullString.
     * Double.parseDouble trims surrounding whitespace, so " 40.71 " gives 40.71, while text such
     * as "N40" throws NumberFormatException; that exception is printed and the result becomes 0.0.
     * A 0.0 result can therefore mean either a real zero or an unparsable value.
     */
    public double getDefaultLatitude() {
        double doLatitude = 0;
        try {
            doLatitude = Double.parseDouble(StringUtils.getNonNullString(marketDefaultLatitude));
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        return doLatitude;
    }

    /**
     * Applies the same parsing rule as getDefaultLatitude to marketDefaultLongitude: "-74.0" gives
     * -74.0, and unparsable text gives 0.0 after the stack trace is printed.
     */
    public double getDefaultLongitude() {
        double doLatitude = 0;
        try {
            doLatitude = Double.parseDouble(StringUtils.getNonNullString(marketDefaultLongitude));
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        return doLatitude;
    }

    /**
     * Integer.parseInt does not trim, so "501" yields 501 but " 501" or "501.0" throws and the
     * method returns 0 after printing the trace. Values beyond the int range fail the same way.
     */
    public int getDefaultDma() {
        int defaultDma = 0;
        try {
            defaultDma = Integer.parseInt(StringUtils.getNonNullString(marketDefaultDma));
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        return defaultDma;
    }

    /**
     * Returns the hour as stored: 0 when the JSON omits the key, or whatever
     * setScrollDownAnimationHour last set.
     */
    public int getScrollDownAnimationHour() {
        try {
            scrollDownAnimationHour = scrollDownAnimationHour;
        } catch (Exception e) {
            scrollDownAnimationHour = 240;
            e.printStackTrace();
        }
        return scrollDownAnimationHour;
    }

    public void setScrollDownAnimationHour(int scrollDownAnimationHour) {
        this.scrollDownAnimationHour = scrollDownAnimationHour;
    }

    /**
     * Returns the same field as getShowZipCodeReminderHour, so the two give equal results; an
     * absent key gives 0.
     */
    public int getZipCodeReminderHour() {
        try {
            showZipCodeReminderHour = showZipCodeReminderHour;
        } catch (Exception e) {
            showZipCodeReminderHour = 1;
            e.printStackTrace();
        }
        return showZipCodeReminderHour;
    }


    /**
     * The result is in milliseconds: 5 seconds gives 5000, and an absent key gives 0. The
     * multiplication is plain int arithmetic, which wraps instead of throwing, so inputs above
     * 2,147,483 seconds come back as wrong, possibly negative, values.
     */
    public int getScrollDownAnimationDisplaySeconds() {
        int displayMillis;
        try {
            displayMillis = scrollDownAnimationDisplaySec * 1000;
        } catch (Exception e) {
            displayMillis = 5000;
            e.printStackTrace();
        }
        return displayMillis;
    }

    public int getGeoLocationPromptVisitInterval() {
        return geoLocationPromptVisitInterval;
    }

    public void setGeoLocationPromptVisitInterval(int geoLocationPromptVisitInterval) {
        this.geoLocationPromptVisitInterval = geoLocationPromptVisitInterval;
    }

    public boolean isMeteorologistSummaryDisabled() {
        return isMeteorologistSummaryDisabled;
    }

    public void setMeteorologistSummaryDisabled(boolean meteorologistSummaryDisabled) {
        isMeteorologistSummaryDisabled = meteorologistSummaryDisabled;
    }

    public String getMarketDefaultPostalCode() {
        return marketDefaultPostalCode;
    }

    public void setMarketDefaultPostalCode(String marketDefaultPostalCode) {
        this.marketDefaultPostalCode = marketDefaultPostalCode;
    }

    public String getMarketDefaultLocationName() {
        return marketDefaultLocationName;
    }

    public void setMarketDefaultLocationName(String marketDefaultLocationName) {
        this.marketDefaultLocationName = marketDefaultLocationName;
    }

    public String getMarketDefaultDma() {
        return marketDefaultDma;
    }

    public void setMarketDefaultDma(String marketDefaultDma) {
        this.marketDefaultDma = marketDefaultDma;
    }

    public String getMarketDefaultLatitude() {
        return marketDefaultLatitude;
    }

    public void setMarketDefaultLatitude(String marketDefaultLatitude) {
        this.marketDefaultLatitude = marketDefaultLatitude;
    }

    public String getMarketDefaultLongitude() {
        return marketDefaultLongitude;
    }

    public void setMarketDefaultLongitude(String marketDefaultLongitude) {
        this.marketDefaultLongitude = marketDefaultLongitude;
    }

    /**
     * Raw seconds, unlike getScrollDownAnimationDisplaySeconds, which returns milliseconds.
     */
    public int getScrollDownAnimationDisplaySec() {
        return scrollDownAnimationDisplaySec;
    }

    public void setScrollDownAnimationDisplaySec(int scrollDownAnimationDisplaySec) {
        this.scrollDownAnimationDisplaySec = scrollDownAnimationDisplaySec;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String weatherAppId) {
        this.appId = weatherAppId;
    }

    public String getAndroidOngoingNotif() {
        return androidOngoingNotif;
    }

    public void setAndroidOngoingNotif(String androidOngoingNotif) {
        this.androidOngoingNotif = androidOngoingNotif;
    }

    public int getAndroidOngoingNotifTime() {
        return androidOngoingNotifTime;
    }

    public void setAndroidOngoingNotifTime(int androidOngoingNotifTime) {
        this.androidOngoingNotifTime = androidOngoingNotifTime;
    }

    public String getSmartRadarNameOverride() {
        return smartRadarNameOverride;
    }

    public void setSmartRadarNameOverride(String smartRadarNameOverride) {
        this.smartRadarNameOverride = smartRadarNameOverride;
    }

    public int getShowZipCodeReminderHour() {
        return showZipCodeReminderHour;
    }

    public void setShowZipCodeReminderHour(int showZipCodeReminderHour) {
        this.showZipCodeReminderHour = showZipCodeReminderHour;
    }

    public String getTwcRegisterUrl() {
        return twcRegisterUrl;
    }

    public void setTwcRegisterUrl(String twcRegisterUrl) {
        this.twcRegisterUrl = twcRegisterUrl;
    }

    public String getTwcUnRegisterUrl() {
        return twcUnRegisterUrl;
    }

    public void setTwcUnRegisterUrl(String twcUnRegisterUrl) {
        this.twcUnRegisterUrl = twcUnRegisterUrl;
    }

    public String getTwcSybscriptionQuery() {
        return twcSybscriptionQuery;
    }

    public void setTwcSybscriptionQuery(String twcSybscriptionQuery) {
        this.twcSybscriptionQuery = twcSybscriptionQuery;
    }

    public String getTwcAndroidSiteCode() {
        return twcAndroidSiteCode;
    }

    public void setTwcAndroidSiteCode(String twcAndroidSiteCode) {
        this.twcAndroidSiteCode = twcAndroidSiteCode;
    }

    public boolean getTwcEnableType5OverType8Alerts() {
        return twcEnableType5OverType8Alerts;
    }

    public void setTwcEnableType5OverType8Alerts(boolean twcEnableType5OverType8Alerts) {
        this.twcEnableType5OverType8Alerts = twcEnableType5OverType8Alerts;
    }

    public int getTwcMaxLocation() {
        return twcMaxLocation;
    }

    public void setTwcMaxLocation(int twcMaxLocation) {
        this.twcMaxLocation = twcMaxLocation;
    }

    public int getTwcType7Bitmask() {
        return twcType7Bitmask;
    }

    public void setTwcType7Bitmask(int twcType7Bitmask) {
        this.twcType7Bitmask = twcType7Bitmask;
    }

    public int getTwcType3MaxRange() {
        return twcType3MaxRange;
    }

    public void setTwcType3MaxRange(int twcType3MaxRange) {
        this.twcType3MaxRange = twcType3MaxRange;
    }

    public int getTwcType5MaxRange() {
        return twcType5MaxRange;
    }

    public void setTwcType5MaxRange(int twcType5MaxRange) {
        this.twcType5MaxRange = twcType5MaxRange;
    }

    public int getTwcType5MinDbz() {
        return twcType5MinDbz;
    }

    public void setTwcType5MinDbz(int twcType5MinDbz) {
        this.twcType5MinDbz = twcType5MinDbz;
    }

    public int getLocationUpdateInterval() {
        return locationUpdateInterval;
    }

    public void setLocationUpdateInterval(int locationUpdateInterval) {
        this.locationUpdateInterval = locationUpdateInterval;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public List<SmartRadar> getSmartRadars() {
        return smartRadars;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getSmartRadars.
     */
    public void setSmartRadars(List<SmartRadar> smartRadars) {
        this.smartRadars = smartRadars;
    }

    public int getTwcType8Frequency() {
        return twcType8Frequency;
    }

    public void setTwcType8Frequency(int twcType8Frequency) {
        this.twcType8Frequency = twcType8Frequency;
    }

    public int getTwcType8MaxStartTime() {
        return twcType8MaxStartTime;
    }

    public void setTwcType8MaxStartTime(int twcType8MaxStartTime) {
        this.twcType8MaxStartTime = twcType8MaxStartTime;
    }

    public int getDatabaseSnapshotCounter() {
        return databaseSnapshotCounter;
    }

    public void setDatabaseSnapshotCounter(int databaseSnapshotCounter) {
        this.databaseSnapshotCounter = databaseSnapshotCounter;
    }

    public String getWsiSdkKey() {
        return wsiSdkKey;
    }

    public void setWsiSdkKey(String wsiSdkKey) {
        this.wsiSdkKey = wsiSdkKey;
    }

    public String getDefaultMapType() {
        return defaultMapType;
    }

    public void setDefaultMapType(String defaultMapType) {
        this.defaultMapType = defaultMapType;
    }

    public String getTwcLocationSearch() {
        return twcLocationSearch;
    }

    public void setTwcLocationSearch(String twcLocationSearch) {
        this.twcLocationSearch = twcLocationSearch;
    }

    public String getTwcDailyForecast() {
        return twcDailyForecast;
    }

    public void setTwcDailyForecast(String twcDailyForecast) {
        this.twcDailyForecast = twcDailyForecast;
    }

    public String getTwcHourlyForecast() {
        return twcHourlyForecast;
    }

    public void setTwcHourlyForecast(String twcHourlyForecast) {
        this.twcHourlyForecast = twcHourlyForecast;
    }

    public String getTwcApiKey() {
        return twcApiKey;
    }

    public void setTwcApiKey(String twcApiKey) {
        this.twcApiKey = twcApiKey;
    }

    public String getTwcClientID() {
        return twcClientID;
    }

    public void setTwcClientID(String twcClientID) {
        this.twcClientID = twcClientID;
    }

    /**
     * Alias of getTwcDailyForecast; both read twcDailyForecast, so setTwcDailyForecast changes
     * what this returns.
     */
    public String getDailyForecastUrl() {
        return twcDailyForecast;
    }

    /**
     * Alias of getTwcHourlyForecast over the same twcHourlyForecast field.
     */
    public String getHourlyForecastUrl() {
        return twcHourlyForecast;
    }

    /**
     * Alias of getTwcCitySearch over the same twcCitySearch field, so setTwcCitySearch changes
     * both.
     */
    public String getCityUrl() {
        return twcCitySearch;
    }

    public String getTwcCitySearch() {
        return twcCitySearch;
    }

    public void setTwcCitySearch(String twcCitySearch) {
        this.twcCitySearch = twcCitySearch;
    }
}
