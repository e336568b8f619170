package com.cylara.news.model.tve;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylara.news.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Parcelable schedule entry. Start and end times stay strings and are parsed on demand by
 * getStartDate and getEndDate.
 */
public class TvSchedule implements Parcelable {

    public TvSchedule() {
    }

    private String startTime;

    private String duration;

    private Station station;

    private Program program;

    private String[] qualifiers;

    private String endTime;

    private Ratings[] ratings;

    /**
     * Gets the startTime.
     *
     * @return Value of startTime.
     */
    public String getStartTime () {
        return startTime;
    }

    /**
     * Sets new startTime.
     *
     * @param startTime New value of startTime.
     */
    public void setStartTime (String startTime) {
        this.startTime = startTime;
    }

    /**
     * Gets the duration.
     *
     * @return Value of duration.
     */
    public String getDuration () {
        return duration;
    }

    /**
     * Sets new duration.
     *
     * @param duration New value of duration.
     */
    public void setDuration (String duration) {
        this.duration = duration;
    }

    /**
     * Gets the station.
     *
     * @return Value of station.
     */
    public Station getStation () {
        return station;
    }

    /**
     * Sets new station.
     *
     * @param station New value of station.
     */
    public void setStation (Station station) {
        this.station = station;
    }

    /**
     * Gets the program.
     *
     * @return Value of program.
     */
    public Program getProgram () {
        return program;
    }

    /**
     * Sets new program.
     *
     * @param program New value of program.
     */
    public void setProgram (Program program) {
        this.program = program;
    }

    /**
     * Gets the qualifiers.
     *
     * @return Value of qualifiers.
     */
    public String[] getQualifiers () {
        return qualifiers;
    }

    /**
     * Sets new qualifiers.
     *
     * @param qualifiers New value of qualifiers.
     */
    public void setQualifiers (String[] qualifiers) {
        this.qualifiers = qualifiers;
    }

    /**
     * Gets the endTime.
     *
     * @return Value of endTime.
     */
    public String getEndTime () {
        return endTime;
    }

    /**
     * Sets new endTime.
     *
     * @param endTime New value of endTime.
     */
    public void setEndTime (String endTime) {
        this.endTime = endTime;
    }

    /**
     * Gets the ratings.
     *
     * @return Value of ratings.
     */
    public Ratings[] getRatings () {
        return ratings;
    }

    /**
     * Sets new ratings.
     *
     * @param ratings New value of ratings.
     */
    public void setRatings (Ratings[] ratings) {
        this.ratings = ratings;
    }

    /**
     * Parses startTime with the shared schedule formatter on every call. Returns null when the
     * text does not match the format, so callers must check for null.
     */
    public Date getStartDate() {
        try {
            return DateTimeUtils.INSTANCE.getTV_SCHEDULE_DATE_FORMATTER().parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same as getStartDate but for endTime; returns null on a parse failure.
     */
    public Date getEndDate() {
        try {
            return DateTimeUtils.INSTANCE.getTV_SCHEDULE_DATE_FORMATTER().parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString () {
        return "ClassPojo [startTime = " + startTime + ", duration = " + duration + ", station = " + station + ", program = " + program + ", qualifiers = " + qualifiers + ", endTime = " + endTime + ", ratings = " + ratings + "]";
    }

    /**
     * Reads in the order writeToParcel writes; nested Station and Program need their class
     * loaders, and ratings are rebuilt through Ratings.CREATOR.
     */
    protected TvSchedule(Parcel in) {
        startTime = in.readString();
        duration = in.readString();
        station = in.readParcelable(Station.class.getClassLoader());
        program = in.readParcelable(Program.class.getClassLoader());
        qualifiers = in.createStringArray();
        endTime = in.readString();
        ratings = in.createTypedArray(Ratings.CREATOR);
    }

    /**
     * Write order is the contract for the Parcel constructor; nested station and program are
     * written with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(duration);
        dest.writeParcelable(station, flags);
        dest.writeParcelable(program, flags);
        dest.writeStringArray(qualifiers);
        dest.writeString(endTime);
        dest.writeTypedArray(ratings, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TvSchedule> CREATOR = new Creator<TvSchedule>() {
        @Override
        public TvSchedule createFromParcel(Parcel in) {
            return new TvSchedule(in);
        }

        @Override
        public TvSchedule[] newArray(int size) {
            return new TvSchedule[size];
        }
    };
}
