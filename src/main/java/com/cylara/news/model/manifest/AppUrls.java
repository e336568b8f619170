/*
 * Holds miscellaneous page and script urls from the app manifest as Gson reads them from JSON:
 * branding, alerts, breaking news, home, navigation, settings pages, media submission, trending
 * and weather links. Every getter returns the stored string unchanged, and weatherGeocodeUrl is
 * the only field that can be set after parsing.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

public class AppUrls {

	@SerializedName("weather-branding")
	private String weatherBranding;

	/**
	 * The JSON key and the field keep the spelling ugctemplets; a key spelled any other way would
	 * not map.
	 */
	@SerializedName("ugctemplets")
	private String ugcTemplets;

	@SerializedName("iteam-branding")
	private String iteamBranding;

	/**
	 * Mapped from the plain key "alerts" but read through getWeatherAlerts.
	 */
	private String alerts;

	/**
	 * Fields without SerializedName, like this one, bind to a JSON key equal to the field name.
	 */
	private String breaking;

	@SerializedName("live-context")
	private String liveContext;

	private String home;

	@SerializedName("home-investigation")
	private String homeInvestigation;

	@SerializedName("facebook-comments-script")
	private String facebookCommentsScript;

	private String navigation;

	@SerializedName("settings-terms-of-use")
	private String settingsTermsOfUse;

	@SerializedName("settings-terms-of-service")
	private String settingsTermsOfService;

	@SerializedName("settings-closed-captioning-faq")
	private String settingsClosedCaptioningFaq;

	@SerializedName("submit-media")
	private String submitMedia;

	private String trending;

	/**
	 * The key uses "forcast" while the field and getter use "forecast"; the neighbouring story
	 * field keeps "forcast" in both.
	 */
	@SerializedName("weather-forcast-video")
	private String weatherForecastVideo;

	@SerializedName("weather-forcast-story")
	private String weatherForcastStory;

	@SerializedName("weather-maps")
	private String weatherMaps;

	@SerializedName("weather-geocode-url")
	private String weatherGeocodeUrl;

	public String getWeatherBranding() {
		return weatherBranding;
	}

	public String getIteamBranding() {
		return iteamBranding;
	}

	public String getWeatherAlerts() {
		return alerts;
	}

	public String getUgcTemplets() {
		return ugcTemplets;
	}

	public String getBreaking() {
		return breaking;
	}

	public String getLiveContext() {
		return liveContext;
	}

	public String getHome() {
		return home;
	}

	public String getHomeInvestigation() {
		return homeInvestigation;
	}

	public String getFacebookCommentsScript() {
		return facebookCommentsScript;
	}

	public String getNavigation() {
		return navigation;
	}

	public String getSettingsTermsOfUse() {
		return settingsTermsOfUse;
	}

	public String getSettingsTermsOfService() {
		return settingsTermsOfService;
	}

	public String getSettingsClosedCaptioningFaq() {
		return settingsClosedCaptioningFaq;
	}

	public String getSubmitMedia() {
		return submitMedia;
	}

	public String getTrending() {
		return trending;
	}

	public String getWeatherForecastVideo() {
		return weatherForecastVideo;
	}

	public String getWeatherForcastStory() {
		return weatherForcastStory;
	}

	public String getWeatherMaps() {
		return weatherMaps;
	}

	public String getWeatherGeocodeUrl() {
		return weatherGeocodeUrl;
	}

	public void setWeatherGeocodeUrl(String weatherGeocodeUrl) {
		this.weatherGeocodeUrl = weatherGeocodeUrl;
	}
}
