/*
 * Wind readings that can be passed through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in that same order. Each nullable Int
 * is preceded by a 1/0 presence marker.
 */
package com.cylara.news.data.room.model.weather

import android.os.Parcel
import android.os.Parcelable

data class Wind(
        val speed: Int?,
        val directionCardinal: String?,
        var gust: Int? = null,
        var direction: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A nullable Int is written as marker 1 followed by the value, or as a lone 0 for null, so
        // the reader must consume the marker first.
        if (speed != null) {
            parcel.writeInt(1)
            parcel.writeInt(speed)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(directionCardinal)
        if (gust != null) {
            parcel.writeInt(1)
            parcel.writeInt(gust!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(direction)
    }

    class Creator : Parcelable.Creator<Wind> {
        /**
         * Named arguments are evaluated in the order written here, which matches the write order;
         * reordering them would misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = Wind(
                speed = if (parcel.readInt() == 0) null else parcel.readInt(),
                directionCardinal = parcel.readString(),
                gust = if (parcel.readInt() == 0) null else parcel.readInt(),
                direction = parcel.readInt()
        )

        override fun newArray(i: Int): Array<Wind?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wind> = Creator()
    }
}
