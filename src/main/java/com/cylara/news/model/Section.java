/*
 * Describes a news section (its path, ad-targeting values, feature and sponsorship details),
 * filled by Gson from JSON and passed between Android components as a Parcelable. Booleans travel
 * as single bytes (1 or 0) and the sponsor articles travel as a typed array, with the Parcel
 * constructor reading everything in the order writeToParcel writes it.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Section implements Parcelable {

	public String path;

	public String adUnitLevel2;

	public boolean feature;

	public String featureName;

	public int featureCategoryID;

	public boolean adSensitive;

	/**
	 * The JSON keys start with upper-case IAB, which Gson would not match to these lower-case
	 * field names without the annotation.
	 */
	@SerializedName("IABCategoryTier1")
	public String iABCategoryTier1;

	@SerializedName("IABCategoryTier2")
	public String iABCategoryTier2;

	public boolean sponsored;

	public String sponsorName;

	/**
	 * The JSON key "sponsor" holds an array of Article objects; the sponsor's name is in
	 * sponsorName.
	 */
	@SerializedName("sponsor")
	public Article[] sponsorArticle;

	public Section() {
	}

	protected Section(Parcel in) {
		path = in.readString();
		adUnitLevel2 = in.readString();
		feature = in.readByte() != 0;
		featureName = in.readString();
		featureCategoryID = in.readInt();
		adSensitive = in.readByte() != 0;
		iABCategoryTier1 = in.readString();
		iABCategoryTier2 = in.readString();
		sponsored = in.readByte() != 0;
		sponsorName = in.readString();
		// Article.CREATOR rebuilds each element, and this call must stay paired with
		// writeTypedArray below.
		sponsorArticle = in.createTypedArray(Article.CREATOR);
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeString(adUnitLevel2);
		dest.writeByte((byte) (feature ? 1 : 0));
		dest.writeString(featureName);
		dest.writeInt(featureCategoryID);
		dest.writeByte((byte) (adSensitive ? 1 : 0));
		dest.writeString(iABCategoryTier1);
		dest.writeString(iABCategoryTier2);
		dest.writeByte((byte) (sponsored ? 1 : 0));
		dest.writeString(sponsorName);
		dest.writeTypedArray(sponsorArticle, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Section> CREATOR = new Creator<Section>() {
		@Override
		public Section createFromParcel(Parcel in) {
			return new Section(in);
		}

		@Override
		public Section[] newArray(int size) {
			return new Section[size];
		}
	};
}
