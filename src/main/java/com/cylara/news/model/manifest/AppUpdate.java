/*
 * Holds the app-update settings of the manifest: latest version strings for iOS and Android,
 * upgrade message texts for phone and tablet, and an on/off switch. Gson maps the capitalised,
 * underscore-separated JSON keys to these fields. The version values stay strings, and no
 * comparison with the installed version is made here.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

public class AppUpdate {

	@SerializedName("AppLatestVersion_iOS")
	private String appLatestVersioniOS;

	@SerializedName("AppLatestVersion_Android")
	private String appLatestVersionAndroid;

	/**
	 * A missing key leaves this false, so isUpgradeMsgEnabled returns false unless the manifest
	 * sets it.
	 */
	@SerializedName("UpgradeMsg_enable")
	private boolean upgradeMsgEnabled;

	@SerializedName("UpgradeMsg_Phonetext")
	private String upgradeMsgPhoneText;

	/**
	 * The phone gets one text, while the tablet has both a main text and a subtext.
	 */
	@SerializedName("UpgradeMsg_Tablettext")
	private String upgradeMsgTabletText;

	@SerializedName("UpgradeMsg_Tabletsubtext")
	private String upgradeMsgTabletSubText;

	public boolean isUpgradeMsgEnabled() {
		return upgradeMsgEnabled;
	}

	public void setUpgradeMsgEnabled(boolean upgradeMsgEnabled) {
		this.upgradeMsgEnabled = upgradeMsgEnabled;
	}

	public String getAppLatestVersioniOS() {
		return appLatestVersioniOS;
	}

	public void setAppLatestVersioniOS(String appLatestVersioniOS) {
		this.appLatestVersioniOS = appLatestVersioniOS;
	}

	public String getAppLatestVersionAndroid() {
		return appLatestVersionAndroid;
	}

	public void setAppLatestVersionAndroid(String appLatestVersionAndroid) {
		this.appLatestVersionAndroid = appLatestVersionAndroid;
	}

	public String getUpgradeMsgPhoneText() {
		return upgradeMsgPhoneText;
	}

	public void setUpgradeMsgPhoneText(String upgradeMsgPhoneText) {
		this.upgradeMsgPhoneText = upgradeMsgPhoneText;
	}

	public String getUpgradeMsgTabletText() {
		return upgradeMsgTabletText;
	}

	public void setUpgradeMsgTabletText(String upgradeMsgTabletText) {
		this.upgradeMsgTabletText = upgradeMsgTabletText;
	}

	public String getUpgradeMsgTabletSubText() {
		return upgradeMsgTabletSubText;
	}

	public void setUpgradeMsgTabletSubText(String upgradeMsgTabletSubText) {
		this.upgradeMsgTabletSubText = upgradeMsgTabletSubText;
	}
}
