/*
 * Holds base urls from the app manifest, mapped by Gson from hyphenated JSON keys, and builds
 * request urls from some of them. Some getters return the raw string, while others first pass it
 * through UrlHelper.makeValidUrl and may add parameters with UrlHelper.addParams. As a result,
 * getGallery and getGalleryUrl can return different text for the same field.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;
import com.cylara.news.other.UrlHelper;

public class AppBaseUrls {

	@SerializedName("home-top-stories")
	private String homeTopStories;

	@SerializedName("section")
	private String section;

	@SerializedName("feature")
	private String feature;

	@SerializedName("advertising-video")
	private String advertisingVideo;

	@SerializedName("advertising-display")
	private String advertisingDisplay;

	@SerializedName("weather-forcast")
	private String weatherForcast;

	@SerializedName("weather-conditions-icon")
	private String weatherConditionsIcon;

	@SerializedName("weather-wsi-forcast")
	private String weatherWsiForcast;

	@SerializedName("weather-location-lookup")
	private String weatherLocationLookup;

	private String content;

	private String recommended;

	private String related;

	private String gallery;

	private String search;

	@SerializedName("reverse-chron")
	private String reverseChron;

	/**
	 * Returns the home top stories url
	 */
	public String getTopStoriesUrl() {
		return homeTopStories;
	}

	/**
	 * Returns the content url with the given id filled into its placeholder
	 */
	public String getContent(String contentId) {
		// The first %@ placeholder is replaced, so "a/%@/b" with id 42 gives "a/42/b"; otherwise
		// the template goes to String.format and needs a Java specifier such as %s.
		if (content.contains("%@")) {
			return content.replaceFirst("%@", contentId);
		} else {
			return String.format(content, contentId);
		}
	}

	/**
	 * Returns the content url with the story id added as a parameter
	 */
	@Deprecated
	public String getContentUrl(String storyId) {
		// Unlike getContent, this appends the id through addParams instead of filling a
		// placeholder.
		return UrlHelper.INSTANCE.addParams(UrlHelper.INSTANCE.makeValidUrl(content), storyId);
	}

	/**
	 * Returns the gallery url made valid
	 */
	@Deprecated
	public String getGalleryUrl() {
		return UrlHelper.INSTANCE.makeValidUrl(gallery);
	}

	public String getGallery() {
		return gallery;
	}

	public String getFeature() {
		return UrlHelper.INSTANCE.makeValidUrl(feature);
	}

	public String getWeatherConditionIconUrl(String style, String id) {
		return UrlHelper.INSTANCE.addParams(UrlHelper.INSTANCE.makeValidUrl(weatherConditionsIcon), style, id);
	}

	public String getWeatherConditionIconUrl(String id) {
		// Fixes the style to "dark"; call the two-argument form for any other style.
		return getWeatherConditionIconUrl("dark", id);
	}

	public String getSection() {
		return section;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getReverseChron() {
		return reverseChron;

	}

	public void setReverseChron(String reverseChron) {
		this.reverseChron = reverseChron;
	}
	
}
