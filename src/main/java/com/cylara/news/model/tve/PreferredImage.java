/*
 * Wraps one image uri string as an Android Parcelable. writeToParcel writes the uri and the Parcel
 * constructor reads it back, so any field added later must be written and read in the same order.
 */
package com.cylara.news.model.tve;

import android.os.Parcel;
import android.os.Parcelable;

public class PreferredImage implements Parcelable {
    private String uri;

    public PreferredImage() {
    }

    /**
     * Gets the uri.
     *
     * @return Value of uri.
     */
    public String getUri () {
        return uri;
    }

    /**
     * Sets new uri.
     *
     * @param uri New value of uri.
     */
    public void setUri (String uri) {
        this.uri = uri;
    }

    @Override
    public String toString () {
        return "ClassPojo [uri = " + uri + "]";
    }


    protected PreferredImage(Parcel in) {
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its name, CREATOR, to rebuild instances from a parcel.
     */
    public static final Creator<PreferredImage> CREATOR = new Creator<PreferredImage>() {
        @Override
        public PreferredImage createFromParcel(Parcel in) {
            return new PreferredImage(in);
        }

        @Override
        public PreferredImage[] newArray(int size) {
            return new PreferredImage[size];
        }
    };
}
