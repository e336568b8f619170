/*
 * Turns one fixed two-day forecast reply into Day objects and checks the values each day takes.
 * days() parses the reply with Gson into a DailyForecastRecord and wraps each of its items in a
 * Day, so every test starts from fresh objects and the tests share no state. The daypart arrays
 * hold two entries per day, a day entry then a night entry, and Monday's day entry is null in
 * every array, so both a full day and a night-only day are checked. The last test writes the days
 * into a City's Parcel and reads them back.
 */
package com.cylara.news.data.room.model.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A TWC daily forecast reply (columns, day parts alternating day and night) turned into the days of
 * the forecast screens, and the days' trip through a Parcel inside a City (day detail intent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DayTest {

    /** Two days; the first day's day part is over (nulls), as in an evening reply. */
    private static final String DAILY = "{"
            + "\"dayOfWeek\":[\"Monday\",\"Tuesday\"],"
            + "\"expirationTimeUtc\":[1,1],\"moonPhase\":[\"Full\",\"Full\"],\"moonPhaseCode\":[\"F\",\"F\"],"
            + "\"moonPhaseDay\":[14,15],\"moonriseTimeLocal\":[\"\",\"\"],\"moonriseTimeUtc\":[null,null],"
            + "\"moonsetTimeLocal\":[\"\",\"\"],\"moonsetTimeUtc\":[null,null],\"narrative\":[\"a\",\"b\"],"
            + "\"qpf\":[0.0,0.0],\"qpfSnow\":[0.0,0.0],"
            + "\"sunriseTimeLocal\":[\"2021-02-15T06:42:10-0500\",\"2021-02-16T06:41:00-0500\"],"
            + "\"sunriseTimeUtc\":[1,1],"
            + "\"sunsetTimeLocal\":[\"2021-02-15T18:01:00-0500\",\"2021-02-16T18:02:00-0500\"],"
            + "\"sunsetTimeUtc\":[1,1],\"temperatureMax\":[null,75],\"temperatureMin\":[60,61],"
            + "\"validTimeUtc\":[1,1],"
            + "\"validTimeLocal\":[\"2021-02-15T07:00:00-0500\",\"2021-02-16T07:00:00-0500\"],"
            + "\"daypart\":[{"
            + "\"cloudCover\":[null,30,50,30],\"dayOrNight\":[null,\"N\",\"D\",\"N\"],"
            + "\"daypartName\":[null,\"Tonight\",\"Tomorrow\",\"Tomorrow night\"],"
            + "\"iconCode\":[null,29,30,29],\"iconCodeExtend\":[null,2900,3000,2900],"
            + "\"narrative\":[null,\"Clear. Low 60F.\",\"Sunny. High 75F.\",\"Clear. Low 61F.\"],"
            + "\"precipChance\":[null,10,20,30],\"precipType\":[null,\"rain\",\"rain\",\"rain\"],"
            + "\"qpf\":[null,0.0,0.0,0.0],\"qpfSnow\":[null,0.0,0.0,0.0],"
            + "\"qualifierPhrase\":[null,null,null,null],\"relativeHumidity\":[null,70,60,75],"
            + "\"snowRange\":[null,\"\",\"\",\"\"],\"temperature\":[null,60,75,61],"
            + "\"temperatureHeatIndex\":[null,60,75,61],\"temperatureWindChill\":[null,60,75,61],"
            + "\"thunderCategory\":[null,\"\",\"\",\"\"],\"thunderIndex\":[null,0,0,0],"
            + "\"uvDescription\":[null,\"Low\",\"Extreme\",\"Low\"],\"uvIndex\":[null,0,11,0],"
            + "\"windDirection\":[null,90,100,110],\"windDirectionCardinal\":[null,\"E\",\"ESE\",\"ESE\"],"
            + "\"windPhrase\":[null,\"\",\"\",\"\"],\"windSpeed\":[null,5,12,8],"
            + "\"wxPhraseLong\":[null,\"Clear\",\"Sunny\",\"Clear\"],\"wxPhraseShort\":[null,\"Clear\",\"Sunny\",\"Clear\"]"
            + "}]}";

    /**
     * Parses DAILY again on every call and keeps the items' order, so index 0 is Monday and index
     * 1 is Tuesday.
     */
    private static List<Day> days() {
        DailyForecastRecord record = new Gson().fromJson(DAILY, DailyForecastRecord.class);
        List<Day> days = new ArrayList<>();
        // The record yields one item per entry of the top-level arrays, two here, while each
        // daypart array has four entries.
        for (DailyForecastRecordItem item : record.getDailyForecastItems()) {
            // Each Day reads its day and night values from its item; the tests below show which
            // daypart entries end up where.
            days.add(new Day(item));
        }
        return days;
    }

    @Test
    public void daysTakeTheirDayAndNightParts() {
        List<Day> days = days();
        // Two entries in dayOfWeek give two days, not the four entries of the daypart arrays.
        assertEquals(2, days.size());

        // Tuesday's parts are daypart entries 2 and 3, named "Tomorrow" and "Tomorrow night".
        Day tomorrow = days.get(1);
        assertEquals("Tuesday", tomorrow.getDayOfWk());
        // The short name is the first three letters of "Tuesday"; the title joins the day name
        // with the month and day of that day's local times.
        assertEquals("Tue", tomorrow.getShortDay());
        assertEquals("Tuesday, February 16", tomorrow.getTitleDate());
        // High 75 is temperatureMax[1] and low 61 is temperatureMin[1], the top-level values for
        // the second day.
        assertEquals(Integer.valueOf(75), tomorrow.getHighTemperature().getValue());
        assertEquals(Integer.valueOf(61), tomorrow.getLowTemperature().getValue());
        // The day text comes from entry 2, where the phrase is "Sunny"; the night text comes from
        // entry 3, where it is "Clear".
        assertEquals("Sunny", tomorrow.getSkyTextDay());
        assertEquals("Clear", tomorrow.getSkyTextNight());
        assertEquals("Sunny. High 75F.", tomorrow.getPhraseDay());
        // Precipitation chances 20 and 30 are precipChance entries 2 and 3.
        assertEquals(Integer.valueOf(20), tomorrow.getPrecipChanceDay());
        assertEquals(Integer.valueOf(30), tomorrow.getPrecipChanceNight());
        // Wind speed 12 is the day entry's windSpeed; the night entry holds 8. The night's
        // cardinal direction "ESE" is entry 3.
        assertEquals(Integer.valueOf(12), tomorrow.getWndSpdMph());
        assertEquals("ESE", tomorrow.getWndDirCardinalNight());
        assertEquals(Integer.valueOf(30), tomorrow.getIconCodeDay());
        // UV values come from the day entry (index 11, "Extreme"), and the warning flag is "1" for
        // it; the next test gets "0" for an index of 0.
        assertEquals(Integer.valueOf(11), tomorrow.getUvIdx());
        assertEquals("Extreme", tomorrow.getUvDescr());
        assertEquals("1", tomorrow.getUvWarn());
        // Sunrise is the local time string from sunriseTimeLocal[1], kept unparsed with its
        // offset.
        assertEquals("2021-02-16T06:41:00-0500", tomorrow.getSunrise());
    }

    @Test
    public void anEndedDayPartLeavesOnlyTheNight() {
        // Monday's day entry (index 0) is null in every daypart array, so only its night entry
        // (index 1) holds values.
        Day today = days().get(0);
        // A null day entry leaves the day's sky text null rather than an empty string.
        assertNull(today.getSkyTextDay());
        assertEquals("Clear", today.getSkyTextNight());
        // no maximum left for today: the minimum stands in (DailyForecastRecord.Partial)
        assertEquals(Integer.valueOf(60), today.getHighTemperature().getValue());
        // UV from the night part
        assertEquals(Integer.valueOf(0), today.getUvIdx());
        // With the UV index taken from the night entry, which is 0, the warning flag is "0".
        assertEquals("0", today.getUvWarn());
    }

    @Test
    public void daysTravelInsideACity() {
        // The City holds only an id and the two days, enough for its Parcel round trip.
        City city = new City();
        city.id = "miami";
        city.dailyForecast = new ArrayList<>(days());
        Parcel parcel = Parcel.obtain();
        // Writing leaves the parcel's position at the end of the data, so it is moved back to 0
        // before reading.
        city.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // CREATOR builds a new City from the bytes, so every check below reads values that went
        // through the Parcel.
        City copy = City.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been read from it.
        parcel.recycle();

        assertEquals(2, copy.dailyForecast.size());
        // The lower-case "monday" finds the day named "Monday", which the null day text and
        // Monday's night phrase below confirm.
        Day today = copy.getDailyForecastFor("monday");
        // The null from the ended day entry comes back as null, not as an empty string.
        assertNull(today.getSkyTextDay());
        assertEquals("Clear. Low 60F.", today.getPhraseNight());
        Day tomorrow = copy.dailyForecast.get(1);
        assertEquals(Integer.valueOf(75), tomorrow.getHighTemperature().getValue());
        assertEquals("Extreme", tomorrow.getUvDescr());
        // Night humidity 70 is relativeHumidity entry 1, Monday's night.
        assertEquals(Integer.valueOf(70), copy.dailyForecast.get(0).getRelHumidityNight());
    }
}
