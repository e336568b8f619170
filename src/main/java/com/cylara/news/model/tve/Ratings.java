/*
 * Carries one rating between screens as a Parcelable. writeToParcel writes body and then code, and
 * the protected constructor reads them back in that same order; swapping either side would swap
 * the two values. CREATOR is how Android rebuilds single instances and arrays. Either string may
 * be null, because Parcel's writeString and readString carry null through.
 */
package com.cylara.news.model.tve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One content rating of a TV listing: the rating body (e.g. "USA Parental Rating") and its
 * code (e.g. "TVPG"); nested inside Program and TvSchedule parcels.
 */
public class Ratings implements Parcelable {
    private String body;

    private String code;

    public Ratings() {
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ClassPojo [body = " + body + ", code = " + code + "]";
    }

    /**
     * Reads the two strings in the order writeToParcel writes them.
     */
    protected Ratings(Parcel in) {
        body = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        // The value is 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public static final Creator<Ratings> CREATOR = new Creator<Ratings>() {
        @Override
        public Ratings createFromParcel(Parcel in) {
            return new Ratings(in);
        }

        @Override
        public Ratings[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the Parcelable framework to
            // fill.
            return new Ratings[size];
        }
    };
}
