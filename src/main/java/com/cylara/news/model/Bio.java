/*
 * A Parcelable holder for three link strings, which writeToParcel and the Parcel constructor
 * handle in the same order; Article nests it with writeParcelable. Any new field must take the
 * same position in both methods.
 */
package com.cylara.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Links of a team member (contact-us section articles): author page, Facebook and Twitter.
 */
public class Bio implements Parcelable
{
    public String authorURL;

    public String facebookURL;

    public String twitterURL;

    public Bio()
    {
    }

    protected Bio(Parcel in)
    {
        authorURL = in.readString();
        facebookURL = in.readString();
        twitterURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(authorURL);
        dest.writeString(facebookURL);
        dest.writeString(twitterURL);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Article's readParcelable uses this factory to rebuild a nested Bio.
     */
    public static final Creator<Bio> CREATOR = new Creator<Bio>()
    {
        @Override
        public Bio createFromParcel(Parcel in)
        {
            return new Bio(in);
        }

        @Override
        public Bio[] newArray(int size)
        {
            return new Bio[size];
        }
    };
}
