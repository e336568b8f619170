/*
 * Holds a video's url, title, ids, duration, type, tracking data and text-stream details, and
 * moves them through an Android Parcel as eight strings in fixed order. Duration is stored as text
 * and parsed on demand by getDurationInMs, which feeds both the formatted value and the seconds
 * value.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylara.news.utils.DateTimeUtils;
import com.cylara.news.utils.StringUtils;

public class Video implements Parcelable {

	private static final int DEFAULT_AD_DURATION_IN_SECONDS = 180;

	public String url;

	public String title;

	public String gUid;

	public String duration;

	public String type;

	public String trackingData;

	public String textStreamUrl;

	public String textStreamMimeType;

	public Video() {
	}

	protected Video(Parcel in) {
		url = in.readString();
		title = in.readString();
		gUid = in.readString();
		duration = in.readString();
		type = in.readString();
		trackingData = in.readString();
		textStreamUrl = in.readString();
		textStreamMimeType = in.readString();
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(gUid);
		dest.writeString(duration);
		dest.writeString(type);
		dest.writeString(trackingData);
		dest.writeString(textStreamUrl);
		dest.writeString(textStreamMimeType);
	}

	@Override public int describeContents() {
		return 0;
	}

	public String getFormattedDuration() {
		return DateTimeUtils.INSTANCE.formatTime(getDurationInMs());
	}

	public int getDurationInSec() {
		int sec = getDurationInMs() / 1000;
		// Integer division truncates: "1500ms" gives 1 second, while "900" gives 0 and so returns
		// 180.
		return sec > 0 ? sec : DEFAULT_AD_DURATION_IN_SECONDS;
	}

	public String getVideoAssetId() {
		String assetId = "";
		if (StringUtils.isNonEmpty(trackingData)) {
			// The pipe is escaped because split takes a regex; "a=1|cid=XYZ|b=2" yields XYZ, and
			// data with no cid= item leaves the empty string.
			String[] items = trackingData.split("\\|");
			for (String item : items) {
				if (item.startsWith("cid=")) {
					assetId = item.replace("cid=", "");
					break;
				}
			}
		}
		return assetId;
	}

	private int getDurationInMs() {
		int duration = 0;
		if (StringUtils.isNonEmpty(this.duration)) {
			try {
				// The suffix test is case-insensitive, so "2000MS" also loses its last two
				// characters; a plain number is parsed as it is.
				String digits = this.duration.toLowerCase().endsWith("ms")
						? this.duration.substring(0, this.duration.length() - 2) : this.duration;
				duration = Integer.parseInt(digits);
			} catch (NumberFormatException e) {
				// Unparsable text such as "2:30" leaves duration at 0.
				e.printStackTrace();
			}
		}
		return duration;
	}

	public static final Creator<Video> CREATOR = new Creator<Video>() {
		@Override public Video createFromParcel(Parcel source) {
			return new Video(source);
		}

		@Override
		public Video[] newArray(int size) {
			return new Video[size];
		}
	};
}
