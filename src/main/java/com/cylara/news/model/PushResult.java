/*
 * Carries the outcome of resolving a push message (an article, a menu module, a url, a live-video
 * flag and a Type) so it can cross Android component boundaries as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same five values in the same order, so adding a field
 * means changing both.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushResult implements Parcelable {

	public PushResult() {
		// A new result starts as UNKNOWN so callers can test the type without a null check until a
		// real match is set.
		resultType = Type.UNKNOWN;
	}

	private PushResult(Parcel in) {
		article = in.readParcelable(Article.class.getClassLoader());
		navigationMenuModule = in.readParcelable(NavigationMenuModule.class.getClassLoader());
		url = in.readString();
		isLiveVideo = in.readByte() != 0;
		// writeToParcel stores a null type as an empty string, and valueOf("") then throws
		// IllegalArgumentException, so the type comes back as UNKNOWN; a name no longer in the
		// enum ends the same way.
		try {
			resultType = Type.valueOf(in.readString());
		} catch (IllegalArgumentException e) {
			resultType = Type.UNKNOWN;
		}
	}

	/**
	 * reference to art item
	 */
	public Article article;

	/**
	 * reference to feature item for feature object
	 */
	public NavigationMenuModule navigationMenuModule;

	/**
	 * reference to url for link pushes
	 */
	public String url;

	/**
	 * reference to optional live video link push
	 */
	public boolean isLiveVideo;

	/**
	 * reference to push type
	 */
	public Type resultType;

	public enum Type {
		NAVIGATION_ITEM, FEATURE, ARTICLE, IN_APP_URL, EXTERNAL_URL, TVE_URL, SECTION_URL, SUB_SECTION_URL, WEATHER_HOME, INAPP_WEATHER, UNKNOWN
	}

	public static final Creator<PushResult> CREATOR = new Creator<PushResult>() {
		@Override
		public PushResult createFromParcel(Parcel in) {
			return new PushResult(in);
		}

		@Override
		public PushResult[] newArray(int size) {
			return new PushResult[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(article, flags);
		dest.writeParcelable(navigationMenuModule, flags);
		dest.writeString(url);
		dest.writeByte((byte) (isLiveVideo ? 1 : 0));
		dest.writeString(resultType == null ? "" : resultType.name());
	}
}
