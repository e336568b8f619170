/*
 * Holds one weather location's identity, region, coordinates, time-zone flags and preferred
 * nearby-site ids. It also carries forecasts and a current observation that Room skips through
 * @Ignore. The parcel constructor and writeToParcel move the fields in one fixed order, so the two
 * must change together. Instances are ordered by timeStamp and printed as a name with an optional
 * state abbreviation. A forecast day can be looked up by matching its weekday string.
 */
package com.cylara.news.data.room.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.cylara.news.utils.StringUtils;

import java.util.ArrayList;

public class City implements Comparable, Parcelable {

	@NonNull
	public String id;

	@Nullable public String name;
	@Nullable public String stateAbbr;
	@Nullable public String stateName;
	@Nullable public String countyFips;
	@Nullable public String countyName;
	@Nullable public String countryName;
	@Nullable public String countryFips;
	@Nullable public String stnIcao;
	@Nullable public String climateStn;
	@Nullable public String latitude;
	@Nullable public String longitude;
	@Nullable public String timeZone;

	public boolean isDaylightSavings;
	public boolean observesDaylightSavings;

	@Nullable public String preferredZipCode;
	@Nullable public String preferredAirport;
	@Nullable public String preferredTide;
	@Nullable public String preferredBuoy;
	@Nullable public String preferredSkiResort;

	@Nullable public String dma;

	/**
	 * The only value compareTo looks at when ordering cities.
	 */
	public long timeStamp;

	@Ignore
	public ArrayList<Day> dailyForecast;

	@Ignore
	public ArrayList<Hour> hourlyForecast;

	@Ignore
    public CurrentObservation currentObservation;

	public City() {
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them, and each daylight flag arrives as
	 * one byte where any non-zero value means true. hourlyForecast is neither written nor read, so
	 * it stays null after unparceling.
	 */
	protected City(Parcel in) {
		id = in.readString();
		name = in.readString();
		stateAbbr = in.readString();
		stateName = in.readString();
		countyFips = in.readString();
		countyName = in.readString();
		countryName = in.readString();
		countryFips = in.readString();
		stnIcao = in.readString();
		climateStn = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		timeZone = in.readString();
		isDaylightSavings = in.readByte() != 0;
		observesDaylightSavings = in.readByte() != 0;
		preferredZipCode = in.readString();
		preferredAirport = in.readString();
		preferredTide = in.readString();
		preferredBuoy = in.readString();
		preferredSkiResort = in.readString();
		dma = in.readString();
		// The CurrentObservation class loader is passed so the nested parcelable can be rebuilt,
		// while dailyForecast is rebuilt through Day.CREATOR.
		currentObservation = in.readParcelable(CurrentObservation.class.getClassLoader());
		dailyForecast = in.createTypedArrayList(Day.CREATOR);
		timeStamp = in.readLong();
	}

	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(stateAbbr);
		dest.writeString(stateName);
		dest.writeString(countyFips);
		dest.writeString(countyName);
		dest.writeString(countryName);
		dest.writeString(countryFips);
		dest.writeString(stnIcao);
		dest.writeString(climateStn);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(timeZone);
		// Booleans go out as 1 or 0 bytes to match the readByte checks in the parcel constructor.
		dest.writeByte((byte) (isDaylightSavings ? 1 : 0));
		dest.writeByte((byte) (observesDaylightSavings ? 1 : 0));
		dest.writeString(preferredZipCode);
		dest.writeString(preferredAirport);
		dest.writeString(preferredTide);
		dest.writeString(preferredBuoy);
		dest.writeString(preferredSkiResort);
		dest.writeString(dma);
		dest.writeParcelable(currentObservation, flags);
		dest.writeTypedList(dailyForecast);
		dest.writeLong(timeStamp);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// When StringUtils.isEmpty reports the abbreviation empty, only the name is returned.
		// Otherwise name "Miami" with stateAbbr "FL" gives "Miami, FL".
		if (StringUtils.isEmpty(stateAbbr)) {
			return name;
		}

		return name + ", " + stateAbbr;
	}

	@Override
	public int compareTo(Object another) {
		City location = (City) another;
		// Equal timestamps yield 1, so the result is -1 only when this timestamp is strictly
		// earlier.
		return (timeStamp < location.timeStamp ? -1 : 1);
	}

	@Nullable
	public Day getDailyForecastFor(String dayOfWeek) {
		for (Day day : dailyForecast) {
			if (day.getDayOfWk().equalsIgnoreCase(dayOfWeek)) {
				return day;
			}
		}

		return null;
	}
}
