/*
 * Wraps an optional temperature that the code treats as Fahrenheit, offers an integer Celsius
 * conversion, and supports Android Parcel passing, where the write and read sides must use the
 * same flag-then-value order.
 */
package com.cylara.news.data.room.model.weather

import android.os.Parcel
import android.os.Parcelable

data class Temperature(
    val value: Int? = null,
): Parcelable {
    fun toCelsius(): Int? {
        return convertFahrenheitToCelsius(value)
    }

    //converts fahrenheit to celsius
    private fun convertFahrenheitToCelsius(fahrenheit: Int?): Int? {
        // Integer division truncates toward zero, for example 50 becomes 10, 33 becomes 0 and 0
        // becomes -17; null stays null.
        return fahrenheit?.let {
            ((it - 32) * 5) / 9
        }
    }

    // A leading 1/0 flag marks whether a value follows
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this Creator under the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Temperature> {
        override fun createFromParcel(parcel: Parcel): Temperature {
            // The flag is read first; a nonzero flag means an int follows, matching writeToParcel.
            return Temperature(if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<Temperature?> {
            return arrayOfNulls(size)
        }
    }
}
