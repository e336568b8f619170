/*
 * Holds one recommended video entry as seven public strings and passes it through an Android
 * Parcel. The constructor reads the fields in exactly the order writeToParcel writes them, id
 * first and articleUrl last; since every field is a String, a reordering would not fail but would
 * silently swap values.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedVideo implements Parcelable {

	public String id;
	public String name;
	public String videoId;
	public String dataGroup;
	public String thumbnail;
	/**
	 * The length is kept as text and is not parsed here.
	 */
	public String length;
	public String articleUrl;

	public RecommendedVideo() {}

	protected RecommendedVideo(Parcel in) {
		id = in.readString();
		name = in.readString();
		videoId = in.readString();
		dataGroup = in.readString();
		thumbnail = in.readString();
		length = in.readString();
		articleUrl = in.readString();
	}

	public static final Creator<RecommendedVideo> CREATOR = new Creator<RecommendedVideo>() {
		@Override
		public RecommendedVideo createFromParcel(Parcel in) {
			return new RecommendedVideo(in);
		}

		@Override
		public RecommendedVideo[] newArray(int size) {
			return new RecommendedVideo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(videoId);
		dest.writeString(dataGroup);
		dest.writeString(thumbnail);
		dest.writeString(length);
		dest.writeString(articleUrl);
	}
}
