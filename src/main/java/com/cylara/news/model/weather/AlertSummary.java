/*
 * Holds one alert summary (source, count, title, link and local timestamp) so Android can pass it
 * between components as a Parcelable; CREATOR rebuilds each instance through the Parcel
 * constructor.
 */
package com.cylara.news.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertSummary implements Parcelable {

    public String source;
    public int count;
    public String title;
    public String link;
    public String timeStampLocal;

    public AlertSummary() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (title, count, source,
     * timestamp, link); reordering either side shifts every later value into the wrong field.
     */
    protected AlertSummary(Parcel in) {
        title = in.readString();
        count = in.readInt();
        source = in.readString();
        timeStampLocal = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(count);
        dest.writeString(source);
        dest.writeString(timeStampLocal);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlertSummary> CREATOR = new Creator<AlertSummary>() {
        @Override
        public AlertSummary createFromParcel(Parcel in) {
            return new AlertSummary(in);
        }

        @Override
        public AlertSummary[] newArray(int size) {
            return new AlertSummary[size];
        }
    };
}
