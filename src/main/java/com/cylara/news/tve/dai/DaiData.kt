/*
 * Carries an ad URL and its tracking URL, either of which may be null, through Bundles as a
 * Parcelable. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.cylara.news.tve.dai

import android.os.Parcel
import android.os.Parcelable

class DaiData(val adUrl: String?, val adTrackingUrl: String?) : Parcelable {
    /**
     * readString returns null for a null that was written, so nullability survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adUrl)
        parcel.writeString(adTrackingUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DaiData> {
        override fun createFromParcel(parcel: Parcel): DaiData {
            return DaiData(parcel)
        }

        override fun newArray(size: Int): Array<DaiData?> {
            return arrayOfNulls(size)
        }
    }

}
