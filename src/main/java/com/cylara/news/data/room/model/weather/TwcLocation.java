/*
 * Stores one saved weather location as a Room entity with a unique index over id, latitude and
 * longitude, and passes it between components as a Parcelable. The location's type is kept as an
 * int and decides its id, whether addedWhen is reported, and whether copying from a City replaces
 * the name and state. The type also decides how equals matches and where the location sorts.
 * setCity copies a City's fields into the entity. compareTo orders locations by type, or by
 * timeStamp when compared with a City. The parcel constructor and writeToParcel share one field
 * order, so both must change together.
 */
package com.cylara.news.data.room.model.weather;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.cylara.news.NbcNews;
import com.cylara.news.R;
import com.cylara.news.enums.TwcLocationType;
import com.cylara.news.utils.StringUtils;

@Entity(indices = {@Index(value = {"id", "latitude", "longitude"}, unique = true)})
public class TwcLocation implements Comparable, Parcelable, Cloneable {

	// For CURRENT_LOCATION and MARKET the constructor sets this key from the type. For other types
	// it stays unset until setId or setCity supplies one.
	@PrimaryKey
	@NonNull
	@ColumnInfo(name = "id")
	private String id;

	@NonNull
	@ColumnInfo(name = "location_name")
	private String locationName;

	@Nullable
	@ColumnInfo(name = "state_abbr")
	private String stateAbbr;

	@Nullable
	@ColumnInfo(name = "state_name")
	private String stateName;

	@Nullable
	@ColumnInfo(name = "county_fips")
	private String countyFips;

	@Nullable
	@ColumnInfo(name = "county_name")
	private String countyName;

	@NonNull
	@ColumnInfo(name = "country_name")
	private String countryName;

	@Nullable
	@ColumnInfo(name = "country_fips")
	private String countryFips;

	@Nullable
	@ColumnInfo(name = "station_icao")
	private String stnIcao;

	@Nullable
	@ColumnInfo(name = "climate_station")
	private String climateStn;

	// Coordinates are stored as strings. getLatitude and getLongitude substitute "0" when the
	// stored value is empty, and isValidLocation then rejects that "0".
	@NonNull
	@ColumnInfo(name = "latitude")
	private String latitude;

	@NonNull
	@ColumnInfo(name = "longitude")
	private String longitude;

	@Nullable
	@ColumnInfo(name = "time_zone")
	private String timeZone;

	@ColumnInfo(name = "is_day_light_saving")
	private boolean isDaylightSavings;

	@ColumnInfo(name = "is_observed_daylight_saving")
	private boolean observesDaylightSavings;

	@Nullable
	@ColumnInfo(name = "zip_code")
	private String preferredZipCode;

	@Nullable
	@ColumnInfo(name = "iena")
	private String preferredAirport;

	@Nullable
	@ColumnInfo(name = "tid_locid")
	private String preferredTide;

	@Nullable
	@ColumnInfo(name = "buid_locid")
	private String preferredBuoy;

	@Nullable
	@ColumnInfo(name = "skiid_locid")
	private String preferredSkiResort;

	@Nullable
	@ColumnInfo(name = "dma")
	private String dma;

	@ColumnInfo(name = "time_stamp")
	private long timeStamp;

	@ColumnInfo(name = "is_alert_on")
	private boolean isAlertOn;

	// Holds the numeric value of a TwcLocationType, which getLocationTypeEnum turns back into the
	// enum through TwcLocationType.Companion.fromInt.
	@ColumnInfo(name = "location_type")
	private int locationType;

	/*
	* Only TWC_LOCATION, HOME and WORK locations keep their own "addedWhen";
	* for other types getAddedWhen() reports the location type value instead.
	*/
	@ColumnInfo(name = "added_when")
	private long addedWhen;

	// @Ignore keeps this selection flag out of the table, but it still travels in the parcel.
	@Ignore
	private boolean isSelectedLocation;

	// With no type given, the location starts as CURRENT_LOCATION with alerts off.
	public TwcLocation() {
		this(TwcLocationType.CURRENT_LOCATION);
	}

	public TwcLocation(TwcLocationType type) {
		this(false, type);
	}

	// For CURRENT_LOCATION and MARKET the id is the simple class name, a space and the type value,
	// which gives one fixed id per type. Other types leave id unset here.
	public TwcLocation(boolean isAlertOn, TwcLocationType type) {

		if (TwcLocationType.CURRENT_LOCATION == type || TwcLocationType.MARKET == type) {
			this.id = TwcLocation.class.getSimpleName() + " " + type.getValue();
			this.addedWhen = type.getValue();
		}

		this.isAlertOn = isAlertOn;
		this.locationType = type.getValue();
		// addedWhen ends up as the current time for every type. getAddedWhen still reports the
		// type value for types other than TWC_LOCATION, HOME and WORK.
		this.addedWhen = System.currentTimeMillis();
	}

	// Reads fields in the order writeToParcel writes them. Each boolean is one byte, where
	// non-zero means true.
	protected TwcLocation(Parcel in) {
		id = in.readString();
		locationName = in.readString();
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
		timeStamp = in.readLong();
		isAlertOn = in.readByte() != 0;
		locationType = in.readInt();
		addedWhen = in.readLong();
		isSelectedLocation = in.readByte() != 0;
	}

	public static final Creator<TwcLocation> CREATOR = new Creator<TwcLocation>() {
		@Override
		public TwcLocation createFromParcel(Parcel in) {
			return new TwcLocation(in);
		}

		@Override
		public TwcLocation[] newArray(int size) {
			return new TwcLocation[size];
		}
	};

	@NonNull
	public String getId() {
		return id;
	}

	public void setId(@NonNull String id) {
		this.id = id;
	}

	@NonNull
	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(@NonNull String locationName) {
		this.locationName = locationName;
	}

	@Nullable
	public String getStateAbbr() {
		return stateAbbr;
	}

	// A null argument leaves the existing value untouched instead of clearing it. Otherwise spaces
	// are stripped, so "N Y" is stored as "NY".
	public void setStateAbbr(@Nullable String stateAbbr) {

		if (stateAbbr == null) {
			return;
		}

		this.stateAbbr = stateAbbr.replace(" ", "");
	}

	@Nullable
	public String getStateName() {
		return stateName;
	}

	public void setStateName(@Nullable String stateName) {
		this.stateName = stateName;
	}

	@Nullable
	public String getCountyFips() {
		return countyFips;
	}

	public void setCountyFips(@Nullable String countyFips) {
		this.countyFips = countyFips;
	}

	@Nullable
	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(@Nullable String countyName) {
		this.countyName = countyName;
	}

	@NonNull
	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(@NonNull String countryName) {
		this.countryName = countryName;
	}

	@Nullable
	public String getCountryFips() {
		return countryFips;
	}

	public void setCountryFips(@Nullable String countryFips) {
		this.countryFips = countryFips;
	}

	@Nullable
	public String getStnIcao() {
		return stnIcao;
	}

	public void setStnIcao(@Nullable String stnIcao) {
		this.stnIcao = stnIcao;
	}

	@Nullable
	public String getClimateStn() {
		return climateStn;
	}

	public void setClimateStn(@Nullable String climateStn) {
		this.climateStn = climateStn;
	}

	@NonNull
	public String getLatitude() {

		// Whenever StringUtils.isEmpty reports the stored value empty, callers get "0" instead of
		// an empty value.
		if (StringUtils.isEmpty(latitude)) {
			return "0";
		}

		return latitude;
	}

	public void setLatitude(@Nullable String latitude) {
		this.latitude = latitude;
	}

	@NonNull
	public String getLongitude() {

		if (StringUtils.isEmpty(longitude)) {
			return "0";
		}

		return longitude;
	}

	public void setLongitude(@Nullable String longitude) {
		this.longitude = longitude;
	}

	@Nullable
	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(@Nullable String timeZone) {
		this.timeZone = timeZone;
	}

	public boolean isDaylightSavings() {
		return isDaylightSavings;
	}

	public void setDaylightSavings(boolean daylightSavings) {
		isDaylightSavings = daylightSavings;
	}

	public boolean isObservesDaylightSavings() {
		return observesDaylightSavings;
	}

	public void setObservesDaylightSavings(boolean observesDaylightSavings) {
		this.observesDaylightSavings = observesDaylightSavings;
	}

	@Nullable
	public String getPreferredZipCode() {
		return preferredZipCode;
	}

	public void setPreferredZipCode(@Nullable String preferredZipCode) {
		this.preferredZipCode = preferredZipCode;
	}

	@Nullable
	public String getPreferredAirport() {
		return preferredAirport;
	}

	public void setPreferredAirport(@Nullable String preferredAirport) {
		this.preferredAirport = preferredAirport;
	}

	@Nullable
	public String getPreferredTide() {
		return preferredTide;
	}

	public void setPreferredTide(@Nullable String preferredTide) {
		this.preferredTide = preferredTide;
	}

	@Nullable
	public String getPreferredBuoy() {
		return preferredBuoy;
	}

	public void setPreferredBuoy(@Nullable String preferredBuoy) {
		this.preferredBuoy = preferredBuoy;
	}

	@Nullable
	public String getPreferredSkiResort() {
		return preferredSkiResort;
	}

	public void setPreferredSkiResort(@Nullable String preferredSkiResort) {
		this.preferredSkiResort = preferredSkiResort;
	}

	@Nullable
	public String getDma() {
		return dma;
	}

	public void setDma(@Nullable String dma) {
		this.dma = dma;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public boolean isAlertOn() {
		return isAlertOn;
	}

	public void setAlertOn(boolean alertOn) {
		isAlertOn = alertOn;
	}

	public boolean isSelectedLocation() {
		return isSelectedLocation;
	}

	public void setSelectedLocation(boolean selectedLocation) {
		isSelectedLocation = selectedLocation;
	}

	@NonNull
	public TwcLocationType getLocationTypeEnum() {
		return TwcLocationType.Companion.fromInt(locationType);
	}

	public void setLocationTypeEnum(@NonNull TwcLocationType locationType) {
		this.locationType = locationType.getValue();
	}

	public int getLocationType() {
		return locationType;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public long getAddedWhen() {
		// For any type other than TWC_LOCATION, HOME or WORK, the int type value is returned in
		// place of the stored time. Each of those types therefore reports one fixed value.
		if (TwcLocationType.TWC_LOCATION != getLocationTypeEnum() && TwcLocationType.HOME != getLocationTypeEnum() && TwcLocationType.WORK != getLocationTypeEnum()) {
			return locationType;
		} else {
			return addedWhen;
		}
	}

	public void setAddedWhen(long addedWhen) {
		// Writes for other types are dropped, which matches getAddedWhen never reporting the
		// stored time for them.
		if (TwcLocationType.TWC_LOCATION == getLocationTypeEnum() || TwcLocationType.HOME == getLocationTypeEnum() || TwcLocationType.WORK == getLocationTypeEnum()) {
			this.addedWhen = addedWhen;
		}
	}

	// Call this after the type is set, because both the id chosen and whether the name and state
	// are copied depend on the type.
	public void setCity(@NonNull City city) {
		setValuesFromCity(city);
	}

	// Because the coordinate getters turn empty values into "0", a location with an empty latitude
	// fails the "0" comparison rather than the emptiness check.
	public boolean isValidLocation() {
		// Requires a name, non-zero coordinates and a real zip code
		return (StringUtils.isNonEmpty(getLatitude()) && StringUtils.isNonEmpty(getLongitude()) && StringUtils.isNonEmpty(getLocationName()) && !StringUtils.equalsIgnoreCase(getLatitude(), "0") &&
				 !StringUtils.equalsIgnoreCase(getLongitude(), "0") && !StringUtils.equalsIgnoreCase(getPreferredZipCode(), "00000"));

	}

	public boolean isAlertsAllowed() {

		// MARKET locations allow alerts whatever their country. Other types need a country name
		// that matches one of the listed spellings, ignoring case, such as "Estados Unidos" or
		// "Canadá".
		if (getLocationTypeEnum() == TwcLocationType.MARKET) {
			return true;
		}
		return (StringUtils.isNonEmpty(countryName) && (countryName.equalsIgnoreCase("United States") || countryName.equalsIgnoreCase("United States of America") ||
				 countryName.equalsIgnoreCase("Estados Unidos") || countryName.equalsIgnoreCase("Canada") || countryName.equalsIgnoreCase("Canad\u00e1") ||
				 countryName.equalsIgnoreCase("Puerto Rico")));

	}

	// latitude, longitude, the preferred ids and timeStamp are overwritten from the City.
	// isAlertOn, locationType, addedWhen and isSelectedLocation are kept as they are.
	private void setValuesFromCity(@NonNull City location) {

		// Types other than TWC_LOCATION, HOME and WORK use an id derived from the location type
		if (getLocationTypeEnum() != TwcLocationType.TWC_LOCATION && getLocationTypeEnum() != TwcLocationType.HOME && getLocationTypeEnum() != TwcLocationType.WORK) {
			// Uses the same id format as the constructor, so a MARKET or CURRENT_LOCATION entry
			// keeps its per-type id whichever City is copied in.
			this.id = TwcLocation.class.getSimpleName() + " " + locationType;
		} else {
			// TWC_LOCATION, HOME and WORK take the City's id, so two saves of the same City share
			// one primary key.
			this.id = location.id;
		}

		// MARKET keeps its own name and state
		if (getLocationTypeEnum() != TwcLocationType.MARKET) {
			this.locationName = location.name;
			this.stateAbbr = location.stateAbbr;
			this.stateName = location.stateName;
		}

		this.countyFips = location.countyFips;
		this.countyName = location.countyName;
		// countryName is copied for every type, including MARKET, and isAlertsAllowed reads it.
		this.countryName = location.countryName;
		this.countryFips = location.countryFips;
		this.stnIcao = location.stnIcao;
		this.climateStn = location.climateStn;
		this.latitude = location.latitude;
		this.longitude = location.longitude;
		this.timeZone = location.timeZone;
		this.isDaylightSavings = location.isDaylightSavings;
		this.observesDaylightSavings = location.observesDaylightSavings;
		this.preferredZipCode = location.preferredZipCode;
		this.preferredAirport = location.preferredAirport;
		this.preferredTide = location.preferredTide;
		this.preferredBuoy = location.preferredBuoy;
		this.preferredSkiResort = location.preferredSkiResort;
		this.dma = location.dma;
		this.timeStamp = location.timeStamp;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof TwcLocation) {
			TwcLocation location = (TwcLocation) object;

			if (getLocationType() == location.getLocationType()) {

				// Any two MARKET locations are equal regardless of id or coordinates, so
				// equality-based lookups treat every market as the same location.
				if (location.getLocationTypeEnum() == TwcLocationType.MARKET) {
					return true;
				} else if (location.getLocationTypeEnum() == TwcLocationType.TWC_LOCATION ||
						 location.getLocationTypeEnum() == TwcLocationType.HOME ||
						 location.getLocationTypeEnum() == TwcLocationType.WORK) {

					// TWC_LOCATION, HOME and WORK match by id. Other types, such as
					// CURRENT_LOCATION, reach super.equals and are equal only to themselves.
					if (getId() != null && location.getId() != null) {
						return getId().equals(location.getId());
					}
				}
			}
		}
		return super.equals(object);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must mirror the parcel constructor exactly. Adding a field to only one
		// of them shifts every later read.
		dest.writeString(id);
		dest.writeString(locationName);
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
		dest.writeByte((byte) (isDaylightSavings ? 1 : 0));
		dest.writeByte((byte) (observesDaylightSavings ? 1 : 0));
		dest.writeString(preferredZipCode);
		dest.writeString(preferredAirport);
		dest.writeString(preferredTide);
		dest.writeString(preferredBuoy);
		dest.writeString(preferredSkiResort);
		dest.writeString(dma);
		dest.writeLong(timeStamp);
		dest.writeByte((byte) (isAlertOn ? 1 : 0));
		dest.writeInt(locationType);
		dest.writeLong(addedWhen);
		dest.writeByte((byte) (isSelectedLocation ? 1 : 0));
	}

	/**
	 * Order of sorting will be
	 * 0. CURRENT_LOCATION
	 * 1. HOME
	 * 2. WORK
	 * 3. TWC LOCATIONS
	 * 4. Weather MARKET
	 */
	@Override
	public int compareTo(@NonNull Object another) {

		// Compare by location type
		if (another instanceof TwcLocation) {

			// Worked case: WORK against TWC_LOCATION reaches the WORK branch and returns -1.
			// TWC_LOCATION against WORK returns 1, because the other side is not MARKET.
			TwcLocationType thisLocationType = getLocationTypeEnum();
			TwcLocationType compareToLocationType = ((TwcLocation) another).getLocationTypeEnum();

			// Equal types compare as 0, so a stable sort keeps same-type locations, such as
			// several saved ones, in their existing order.
			if (thisLocationType == compareToLocationType) {
				return 0;
			}

			if (thisLocationType == TwcLocationType.CURRENT_LOCATION) {
				return -1;
			} else if (thisLocationType == TwcLocationType.HOME) {
				return (compareToLocationType == TwcLocationType.CURRENT_LOCATION) ? 1 : -1;
			} else if (thisLocationType == TwcLocationType.WORK) {

				if (compareToLocationType == TwcLocationType.CURRENT_LOCATION || compareToLocationType == TwcLocationType.HOME) {
					return 1;
				} else if (compareToLocationType == TwcLocationType.MARKET || compareToLocationType == TwcLocationType.TWC_LOCATION) {
					return -1;
				}
			} else if (thisLocationType == TwcLocationType.MARKET) {
				return 1;
			} else if (thisLocationType == TwcLocationType.TWC_LOCATION) {
				return (compareToLocationType != TwcLocationType.MARKET) ? 1 : -1;
			}

			// Reached when this type is none of the five named types, or when a WORK location
			// meets a type none of its checks lists.
			return 0;
		} else {

			// Compare with a City by timestamp
			City location = (City) another;
			// Any argument that is not a TwcLocation is cast to City, so other kinds of object
			// throw ClassCastException. Equal timestamps give 1.
			return (timeStamp >= location.timeStamp ? 1 : -1);
		}
	}

	@Override
	public String toString() {
		// Delegates to toString(Context) with the context returned by
		// NbcNews.Companion.getNbcNews().
		return toString(NbcNews.Companion.getNbcNews());
	}

	@NonNull
	public String toString(@NonNull Context context) {
		// With no name, only CURRENT_LOCATION gets the localized current-location label, and any
		// other type prints as an empty string.
		if (locationName == null) {
			return (getLocationTypeEnum() == TwcLocationType.CURRENT_LOCATION) ? context.getString(R.string.current_location) : "";
		}
		// A name equal to that label is returned without a suffix. Otherwise the state
		// abbreviation is preferred over the full state name, giving "Austin, TX", then "Austin,
		// Texas", then plain "Austin".
		if (context.getString(R.string.current_location).equals(locationName)) {
			return locationName;
		} else if (StringUtils.isNonEmpty(stateAbbr)) {
			return locationName + ", " + stateAbbr;
		} else if (StringUtils.isNonEmpty(stateName)) {
			return locationName + ", " + stateName;
		} else {
			return locationName;
		}
	}

	@Override
	@NonNull
	public TwcLocation clone() throws CloneNotSupportedException {
		// Object.clone makes a field-by-field copy. Every field is a String or a primitive, so the
		// copy shares no mutable state with the original.
		return (TwcLocation) super.clone();
	}
}
