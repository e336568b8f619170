/*
 * Checks how Temperature converts to Celsius and how it travels through a Parcel. Temperature
 * wraps a possibly null Integer in Fahrenheit. toCelsius returns null for null and otherwise a
 * whole number cut toward zero. Two temperatures written in turn must read back in the same order.
 */
package com.cylara.news.data.room.model.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The °F to °C rule of the forecast screens, and the temperature's trip through a Parcel (day detail intent). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemperatureTest {

    @Test
    public void celsiusIsTruncatedTowardZero() {
        // (100 − 32) × 5 / 9 is 37.77…, kept as 37; (0 − 32) × 5 / 9 is −17.77…, kept as −17 and
        // not −18.
        assertEquals(Integer.valueOf(37), new Temperature(100).toCelsius());
        assertEquals(Integer.valueOf(-17), new Temperature(0).toCelsius());
        assertNull(new Temperature(null).toCelsius());
    }

    @Test
    public void parcelKeepsValueAndAbsenceAndWhatFollows() {
        Parcel parcel = Parcel.obtain();
        // The null goes in first, so reading it must take exactly the bytes it wrote, or the 71
        // after it would be misread.
        new Temperature(null).writeToParcel(parcel, 0);
        new Temperature(71).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(Temperature.CREATOR.createFromParcel(parcel).getValue());
        assertEquals(Integer.valueOf(71), Temperature.CREATOR.createFromParcel(parcel).getValue());
        parcel.recycle();
    }
}
