/*
 * Holds the display-ad network id and echo transition delay, both kept as strings from hyphenated
 * JSON keys.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

public class Display {

	@SerializedName("network-id")
	public String networkId;

	@SerializedName("echo-transition-delay")
	public String echoTransitionDelay;
}
