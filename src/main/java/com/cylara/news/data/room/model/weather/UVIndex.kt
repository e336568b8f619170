/*
 * Holds an optional UV index and description, maps the index to a warning flag string, and passes
 * both through a Parcel, writing the flagged index before the description.
 */
package com.cylara.news.data.room.model.weather

import android.os.Parcel
import android.os.Parcelable

data class UVIndex(
    val index: Int?,
    val description: String?
): Parcelable {
    fun getUvWarning(): String? {
        // Index 10 or above gives "1" and below gives "0", so 9 gives "0" and 10 gives "1".
        return index?.let { if (it >= 10) "1" else "0" }
    }

    // A leading 1/0 flag marks whether an index follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (index != null) {
            parcel.writeInt(1)
            parcel.writeInt(index)
        } else {
            parcel.writeInt(0)
        }
        // The description is written second, so createFromParcel must read it after the flagged
        // index.
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UVIndex> {
        override fun createFromParcel(parcel: Parcel): UVIndex {
            // Arguments are read in the order they were written.
            return UVIndex(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UVIndex?> {
            return arrayOfNulls(size)
        }
    }
}
