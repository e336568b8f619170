/*
 * Describes one tab-bar entry (its id, title, tracking name, section mapping, location and type
 * key) and sends it through an Android Parcel. The one declared constructor reads from a Parcel,
 * and writeToParcel emits the five strings and then the int id, the same order the constructor
 * reads them.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TabBarItem implements Parcelable {

	private int id;

	private String trackingName;

	private String sectionMapping;

	private String location;

	private String title;

	/**
	 * Stored as the raw key; getType turns it into a number, but the Parcel carries the string
	 * itself.
	 */
	private String type;

	protected TabBarItem(Parcel in) {
		trackingName = in.readString();
		sectionMapping = in.readString();
		location = in.readString();
		title = in.readString();
		type = in.readString();
		id = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(trackingName);
		dest.writeString(sectionMapping);
		dest.writeString(location);
		dest.writeString(title);
		dest.writeString(type);
		dest.writeInt(id);
	}

	public static final Creator<TabBarItem> CREATOR = new Creator<TabBarItem>() {
		@Override
		public TabBarItem createFromParcel(Parcel in) {
			return new TabBarItem(in);
		}

		@Override
		public TabBarItem[] newArray(int size) {
			return new TabBarItem[size];
		}
	};

	public String getTrackingName() {
		return trackingName;
	}

	public void setTrackingName(String trackingName) {
		this.trackingName = trackingName;
	}

	public String getSectionMapping() {
		return sectionMapping;
	}

	public void setSectionMapping(String sectionMapping) {
		this.sectionMapping = sectionMapping;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Maps the tab type key to its numeric tab type; unknown keys give 0.
	 */
	public int getType() {
		// String switch matching is exact and case-sensitive: "livetv" gives 5, while "LiveTV" or
		// "live-tv" falls to the default.
		switch (type) {
			case "news":
				return 1;
			case "weather-forcast":
				return 24;
			case "livetv":
				return 5;
			case "alert-inbox":
				return 36;
			case "settings":
				return 37;
			default:
				return 0;
		}
	}

	/**
	 * Takes the key string, not the number getType returns, so setType("news") makes getType()
	 * return 1.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
