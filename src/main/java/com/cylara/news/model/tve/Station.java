package com.cylara.news.model.tve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable station record; fields are written and read in the same fixed order, and the nested
 * PreferredImage is parcelled with its own class loader.
 */
public class Station implements Parcelable {

    public Station() {
    }

    private String callSign;

    private PreferredImage preferredImage;

    private String affiliateCallSign;

    private String stationId;

    private String affiliateId;

    /**
     * Gets the callSign.
     *
     * @return Value of callSign.
     */
    public String getCallSign () {
        return callSign;
    }

    /**
     * Sets new callSign.
     *
     * @param callSign New value of callSign.
     */
    public void setCallSign (String callSign) {
        this.callSign = callSign;
    }

    /**
     * Gets the preferredImage.
     *
     * @return Value of preferredImage.
     */
    public PreferredImage getPreferredImage () {
        return preferredImage;
    }

    /**
     * Sets new preferredImage.
     *
     * @param preferredImage New value of preferredImage.
     */
    public void setPreferredImage (PreferredImage preferredImage) {
        this.preferredImage = preferredImage;
    }

    /**
     * Gets the affiliateCallSign.
     *
     * @return Value of affiliateCallSign.
     */
    public String getAffiliateCallSign () {
        return affiliateCallSign;
    }

    /**
     * Sets new affiliateCallSign.
     *
     * @param affiliateCallSign New value of affiliateCallSign.
     */
    public void setAffiliateCallSign (String affiliateCallSign) {
        this.affiliateCallSign = affiliateCallSign;
    }

    /**
     * Gets the stationId.
     *
     * @return Value of stationId.
     */
    public String getStationId () {
        return stationId;
    }

    /**
     * Sets new stationId.
     *
     * @param stationId New value of stationId.
     */
    public void setStationId (String stationId) {
        this.stationId = stationId;
    }

    /**
     * Gets the affiliateId.
     *
     * @return Value of affiliateId.
     */
    public String getAffiliateId () {
        return affiliateId;
    }

    /**
     * Sets new affiliateId.
     *
     * @param affiliateId New value of affiliateId.
     */
    public void setAffiliateId (String affiliateId) {
        this.affiliateId = affiliateId;
    }

    @Override
    public String toString () {
        return "ClassPojo [callSign = " + callSign + ", preferredImage = " + preferredImage + ", affiliateCallSign = " + affiliateCallSign + ", stationId = " + stationId + ", affiliateId = " + affiliateId + "]";
    }


    /**
     * Private, so instances come from Parcels only through CREATOR. Order must match
     * writeToParcel: call sign, image, affiliate call sign, station id, affiliate id.
     */
    private Station(Parcel in) {
        callSign = in.readString();
        preferredImage = in.readParcelable(PreferredImage.class.getClassLoader());
        affiliateCallSign = in.readString();
        stationId = in.readString();
        affiliateId = in.readString();
    }

    /**
     * Keep this order in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callSign);
        dest.writeParcelable(preferredImage, flags);
        dest.writeString(affiliateCallSign);
        dest.writeString(stationId);
        dest.writeString(affiliateId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };
}
