/*
 * Describes a live promotion from the manifest: whether one is active, its type, and both a url
 * schema and an app link for iOS and for Android. Gson fills the fields from hyphenated JSON keys,
 * and the getters and setters pass values through unchanged.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

public class LivePromotion {

	/**
	 * Defaults to false when the key is absent; its setter is named setLivePromotion, not
	 * setIsLivePromotion.
	 */
	@SerializedName("is-live-promotion")
	private boolean isLivePromotion;

	/**
	 * A free-form string; no set of allowed values is checked here.
	 */
	@SerializedName("promotion-type")
	private String promotionType;

	@SerializedName("url-schema-ios")
	private String urlSchemaIos;

	@SerializedName("app-link-ios")
	private String appLinkIos;

	@SerializedName("url-schema-android")
	private String urlSchemaAndroid;

	@SerializedName("app-link-android")
	private String appLinkAndroid;

	public boolean isLivePromotion() {
		return isLivePromotion;
	}

	public void setLivePromotion(boolean livePromotion) {
		isLivePromotion = livePromotion;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getUrlSchemaIos() {
		return urlSchemaIos;
	}

	public void setUrlSchemaIos(String urlSchemaIos) {
		this.urlSchemaIos = urlSchemaIos;
	}

	public String getAppLinkIos() {
		return appLinkIos;
	}

	public void setAppLinkIos(String appLinkIos) {
		this.appLinkIos = appLinkIos;
	}

	public String getUrlSchemaAndroid() {
		return urlSchemaAndroid;
	}

	public void setUrlSchemaAndroid(String urlSchemaAndroid) {
		this.urlSchemaAndroid = urlSchemaAndroid;
	}

	public String getAppLinkAndroid() {
		return appLinkAndroid;
	}

	public void setAppLinkAndroid(String appLinkAndroid) {
		this.appLinkAndroid = appLinkAndroid;
	}
}
