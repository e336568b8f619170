/*
 * Groups three alert summaries (school, severe weather and general weather) into one Parcelable,
 * with each AlertSummary written in its own parcel format inside this one.
 */
package com.cylara.news.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

public class Alerts implements Parcelable {

    public AlertSummary schoolAlertSummary;
    public AlertSummary severeWeatherAlertSummary;
    public AlertSummary generalWeatherAlertsSummary;

    public Alerts() {

    }


    /**
     * Reads the three summaries in the order writeToParcel writes them; the AlertSummary class
     * loader lets the Parcel find that class's CREATOR.
     */
    protected Alerts(Parcel in) {
        schoolAlertSummary = in.readParcelable(AlertSummary.class.getClassLoader());
        severeWeatherAlertSummary = in.readParcelable(AlertSummary.class.getClassLoader());
        generalWeatherAlertsSummary = in.readParcelable(AlertSummary.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, so a null summary is written
        // as a null marker and is read back as null.
        dest.writeParcelable(schoolAlertSummary, flags);
        dest.writeParcelable(severeWeatherAlertSummary, flags);
        dest.writeParcelable(generalWeatherAlertsSummary, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Alerts> CREATOR = new Creator<Alerts>() {
        @Override
        public Alerts createFromParcel(Parcel in) {
            return new Alerts(in);
        }

        @Override
        public Alerts[] newArray(int size) {
            return new Alerts[size];
        }
    };
}
