/*
 * Carries the advertising block of the app manifest as Gson maps it from JSON, with hyphenated
 * keys tied to camel-case fields through SerializedName. It nests a Display and a Video from this
 * same package, and it exposes every field through plain getters and setters with no defaults
 * beyond Java's own.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

public class Advertising {

	private Display display;

	private String stage;

	@SerializedName("gallery-interstitial")
	private int galleryInterstitial;

	@SerializedName("article-interstitial")
	private int articleInterstitial;

	/**
	 * Resolves to com.cylara.news.model.manifest.Video, not the Parcelable model Video, because
	 * this file has no import for it.
	 */
	private Video video;

	private String region;

	@SerializedName("ad-unit-level1")
	private String adUnitLevel1;

	@SerializedName("default-iab-category-tier1")
	private String defaultIabCategoryTier1;

	@SerializedName("default-iab-category-tier2")
	private String defaultIabCategoryTier2;

	/**
	 * The key is fw_ssid with underscores, unlike the hyphenated keys around it.
	 */
	@SerializedName("fw_ssid")
	private String freeWheelSSID;

	/**
	 * The key says timeout while the field and accessors say fade-out time, so search for both
	 * names when tracing this value.
	 */
	@SerializedName("radar-banner-ad-fade-timeout")
	private int radarBannerAdFadeOutTime;

	/**
	 * Kept as a String, not a boolean, so whatever text the manifest sends is passed on unchanged.
	 */
	@SerializedName("adtest")
	private String adTest;

	public String getAdUnitLevel1() {
		return adUnitLevel1;
	}

	public void setAdUnitLevel1(String adUnitLevel1) {
		this.adUnitLevel1 = adUnitLevel1;
	}

	public String getFreeWheelSSID() {
		return freeWheelSSID;
	}

	public void setFreeWheelSSID(String freeWheelSSID) {
		this.freeWheelSSID = freeWheelSSID;
	}

	public String getAdTest() {
		return adTest;
	}

	public void setAdTest(String adTest) {
		this.adTest = adTest;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public Display getDisplay() {
		return display;
	}

	public void setDisplay(Display display) {
		this.display = display;
	}

	public int getArticleInterstitial() {
		return articleInterstitial;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setArticleInterstitial(int articleInterstitial) {
		this.articleInterstitial = articleInterstitial;
	}

	public int getGalleryInterstitial() {
		return galleryInterstitial;
	}

	public void setGalleryInterstitial(int galleryInterstitial) {
		this.galleryInterstitial = galleryInterstitial;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public String getDefaultIabCategoryTier1() {
		return defaultIabCategoryTier1;
	}

	public void setDefaultIabCategoryTier1(String defaultIabCategoryTier1) {
		this.defaultIabCategoryTier1 = defaultIabCategoryTier1;
	}

	public String getDefaultIabCategoryTier2() {
		return defaultIabCategoryTier2;
	}

	public void setDefaultIabCategoryTier2(String defaultIabCategoryTier2) {
		this.defaultIabCategoryTier2 = defaultIabCategoryTier2;
	}

	public void setRadarBannerAdFadeOutTime(int radarBannerAdFadeOutTime) {
		this.radarBannerAdFadeOutTime = radarBannerAdFadeOutTime;
	}
	
	public int getRadarBannerAdFadeOutTime() {
		return radarBannerAdFadeOutTime;
	}
}
