/*
 * Keeps the Room table of weather locations and decides which stored location is selected, and
 * also builds the default current-device and manifest market locations. Most reads observe a Room
 * LiveData query only until its first value, merge flags from the stored row into the incoming
 * object, then write it back through a LocationDao insert task. Other writes run on a new thread
 * and report to a RoomHandler by Message. Selecting a location clears the selected flag on every
 * stored row and inserts them again with only the target marked. Methods that call observeForever
 * must run on the main thread, while methods that return a MediatorLiveData do no work until that
 * result is observed.
 */
package com.cylara.news.utils;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cylara.news.NbcNews;
import com.cylara.news.R;
import com.cylara.news.data.room.NbcRoomDatabase;
import com.cylara.news.data.room.RoomHandler;
import com.cylara.news.data.room.dao.LocationDao;
import com.cylara.news.data.room.model.weather.City;
import com.cylara.news.data.room.model.weather.TwcLocation;
import com.cylara.news.enums.TwcLocationType;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.other.Global;
import com.cylara.news.other.WeatherLookUpHelper;
import com.weather.pangea.geom.LatLng;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class LocationUtils {
    /**
     * Zip code given to the unknown current location built by createUnknownCurrentLocation.
     */
    public static final String DEFAULT_PREFERRED_ZIP = "00000";
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static LocationUtils locationUtils;
    /**
     * Built on first use by getWeatherLookUpHelper and reused for every city lookup after that.
     */
    private WeatherLookUpHelper mWeatherLookUpHelper;
    /**
     * Held only in memory on the singleton and never written to the database;
     * createDefaultLocations, createDefaultTwcLocations and removeCurrentStoredLocation update it
     * when they pick a selected location.
     */
    private TwcLocation userSelectedLocation;
    //singleton
    private LocationUtils() {
    }

    /**
     * Creates the instance on the first call under the class lock, so concurrent first callers all
     * get the same object.
     */
    public static LocationUtils getInstance() {
        synchronized (LocationUtils.class) {
            if (locationUtils == null) {
                synchronized (LocationUtils.class) {
                    if (locationUtils == null) {
                        locationUtils = new LocationUtils();
                    }
                }
            }
            return locationUtils;
        }
    }

    /**
     * Used to upsert location into room database
     */
    public void storeLocation(TwcLocation location) {
        // Delegates with no listener, so the insert task is started without a completion callback.
        storeLocation(location, null);
    }

    /**
     * Used to upsert location into room database
     */
    public void storeLocation(final TwcLocation location, final LocationDao.OnInsert listener) {
        // A null location is ignored and no insert is started.
        if (location == null) return;
        final LocationDao locationDao = NbcRoomDatabase.Companion.getInstance().locationDao();
        // Reads the stored row with the same id so its flags can be carried over; the query result
        // arrives later through the observer, not on this call.
        final LiveData<TwcLocation> liveData = locationDao.findByIdLiveData(location.getId());
        // observeForever works without a lifecycle owner but must be called on the main thread,
        // and the observer removes itself on the first value so it runs once.
        liveData.observeForever(new Observer<TwcLocation>() {
            @Override
            public void onChanged(TwcLocation existingLocation) {
                liveData.removeObserver(this);
                if (existingLocation != null) {
                    // For the current location the alert flag comes from the isCurrentAlertOn
                    // preference (default true) and is gated by isAlertsAllowed; the incoming flag
                    // is ignored.
                    if (location.getLocationType() == TwcLocationType.CURRENT_LOCATION.getValue()) {
                        boolean isCurrentAlertOn = SharedPreferences.getInstance().getBoolean("isCurrentAlertOn", true);
                        location.setAlertOn(location.isAlertsAllowed() && isCurrentAlertOn);
                    } else if (existingLocation.isAlertOn()) {
                        location.setAlertOn(location.isAlertsAllowed() && existingLocation.isAlertOn());
                    }
                    // The original addedWhen is kept, so storing again never changes when the
                    // location was first added.
                    location.setAddedWhen(existingLocation.getAddedWhen());
                    // An incoming selected flag wins; otherwise the stored selection is kept, so
                    // storing a plain copy cannot unselect the selected row.
                    if (!location.isSelectedLocation()) {
                        location.setSelectedLocation(existingLocation.isSelectedLocation());
                    }
                } else {
                    // For a new row an alert that was requested is kept only if isAlertsAllowed is
                    // true; an alert that is off stays off.
                    if (location.isAlertOn()) {
                        location.setAlertOn(location.isAlertsAllowed());
                    }
                }
                if (listener != null) {
                    locationDao.getInsertTask(location, listener).execute();
                } else {
                    locationDao.getInsertTask(location).execute();
                }
            }
        });

    }

    /**
     * Removes a location from the room database;
     * the current and market locations are kept.
     */
    public void removeLocation(final TwcLocation location, final RoomHandler handler) {
        if (location == null) return;
        // Protected ids are the simple class name, a space and the type value, for example
        // "TwcLocation " followed by the CURRENT_LOCATION value; the match ignores case.
        String primaryKey = TwcLocation.class.getSimpleName() + " " + TwcLocationType.CURRENT_LOCATION.getValue();
        String marketKey = TwcLocation.class.getSimpleName() + " " + TwcLocationType.MARKET.getValue();
        // The current and market rows are never deleted here and the handler gets no message for
        // them.
        if (location.getId().equalsIgnoreCase(primaryKey) || location.getId().equalsIgnoreCase(marketKey)) {
            return;
        }
        // The delete runs on a new thread rather than the caller's thread.
        new Thread(() -> {
            // Read before the delete so the handler can learn whether the removed row was the
            // selected one and pick a new selection.
            boolean isSelected = location.isSelectedLocation();
            NbcRoomDatabase.Companion.getInstance().locationDao().deleteLocation(location);
            Message msg = new Message();
            msg.what = RoomHandler.REMOVE;
            msg.obj = isSelected;
            // With a null handler the delete still happens and no message is sent.
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Used to remove current location from room database,
     * sending the number of deleted rows to the handler
     */
    public void removeCurrentLocation(final RoomHandler handler) {
        new Thread(() -> {
            // The return value is the count of deleted rows, for example 1 when a current location
            // was stored and 0 when none was.
            int deletedRows = NbcRoomDatabase.Companion.getInstance().locationDao().deleteCurrentLocation();
            Message msg = new Message();
            // The count is sent as the message what, so the receiver tells the outcome by that
            // value rather than by a fixed RoomHandler code.
            msg.what = deletedRows;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Updates the location in the database.
     */
    public void updateLocation(final TwcLocation location) {
        if (location == null) return;
        // Writes on a new thread with no callback, so callers cannot tell when the update has
        // finished.
        new Thread(() -> NbcRoomDatabase.Companion.getInstance().locationDao().updateLocation(location)).start();
    }

    /**
     * Resolves the selected location through a chain of fallbacks: the stored selected row, then a
     * valid current location, then a valid market location, or else null. Each source is removed
     * after its first value, so the result is posted once, and only when the caller observes the
     * returned LiveData.
     */
    public LiveData<TwcLocation> getSelectedLocationLiveData() {
        final LocationDao locationDao = NbcRoomDatabase.Companion.getInstance().locationDao();
        final MediatorLiveData<TwcLocation> mediatorLiveData = new MediatorLiveData<>();

        final LiveData<TwcLocation> location = locationDao.findSelectedLocationLiveData();
        mediatorLiveData.addSource(location, location1 -> {
            // The source is dropped at once so later table changes do not send a second answer.
            mediatorLiveData.removeSource(location);
            if (location1 != null) {
                mediatorLiveData.postValue(location1);
            } else {
                final LiveData<TwcLocation> curLocation = locationDao.findCurrentLocationLiveData();
                mediatorLiveData.addSource(curLocation, location2 -> {
                    mediatorLiveData.removeSource(curLocation);
                    if (location2 != null && location2.isValidLocation()) {
                        // A fallback row is marked selected and written back so the next lookup
                        // finds it through the selected query.
                        location2.setSelectedLocation(true);
                        mediatorLiveData.postValue(location2);
                        locationDao.getInsertTask(location2).execute();
                    } else {
                        final LiveData<TwcLocation> marketLocation = locationDao.findMarketLocationLiveData();
                        mediatorLiveData.addSource(marketLocation, location3 -> {
                            mediatorLiveData.removeSource(marketLocation);
                            if (location3 != null && location3.isValidLocation()) {
                                location3.setSelectedLocation(true);
                                mediatorLiveData.postValue(location3);
                                locationDao.getInsertTask(location3).execute();
                            } else {
                                // Posted when none of the three rows can be used, so observers
                                // must handle a null location.
                                mediatorLiveData.postValue(null);
                            }
                        });
                    }
                });
            }
        });
        return mediatorLiveData;
    }


    /**
     * Merges alert and addedWhen from the stored copy, saves the location as the only selected
     * row, then inserts it once more. The work starts only when the returned MediatorLiveData has
     * an active observer, because a mediator watches its sources only while it is active. A null
     * location returns null rather than a LiveData.
     */
    public LiveData<TwcLocation> setSelectedLocationAndReturn(final TwcLocation location) {
        final LocationDao locationDao = NbcRoomDatabase.Companion.getInstance().locationDao();
        if (location == null) return null;
        final MediatorLiveData<TwcLocation> mediatorLiveData = new MediatorLiveData<>();
        final LiveData<TwcLocation> existingLocation = locationDao.findByIdLiveData(location.getId());
        mediatorLiveData.addSource(existingLocation, location3 -> {
            mediatorLiveData.removeSource(existingLocation);
            if (location3 != null) {
                if (location.getLocationType() == TwcLocationType.CURRENT_LOCATION.getValue()) {
                    boolean isCurrentAlertOn = SharedPreferences.getInstance().getBoolean("isCurrentAlertOn", true);
                    location.setAlertOn(location.isAlertsAllowed() && isCurrentAlertOn);
                } else if (location3.isAlertOn()) {
                    location.setAlertOn(location.isAlertsAllowed() && location3.isAlertOn());
                }
                location.setAddedWhen(location3.getAddedWhen());
            } else {
                // Unlike storeLocation, a new row here gets its alert set to isAlertsAllowed even
                // if the incoming flag was off.
                location.setAlertOn(location.isAlertsAllowed());
            }
            final LiveData<TwcLocation> savedLocation = saveSelectedLocationLiveData(locationDao, location);
            // The mediator from saveSelectedLocationLiveData is chained as a source, so the outer
            // result is posted only after the bulk insert callback fires.
            mediatorLiveData.addSource(savedLocation, savedLocation1 -> {
                mediatorLiveData.removeSource(savedLocation);
                mediatorLiveData.postValue(savedLocation1);
                locationDao.getInsertTask(location).execute();
            });

        });
        return mediatorLiveData;
    }

    /**
     * Selects a location with observeForever, so it runs even if the caller never observes the
     * result, but it must be called on the main thread. A null location returns null.
     */
    public LiveData<TwcLocation> setSelectedLocation(final TwcLocation location) {

        if (location == null) return null;

        // Used only as a holder to post the final saved location; no sources are added to it.
        final MutableLiveData<TwcLocation> setSelectedLocationLiveData = new MediatorLiveData<>();

        TwcLocation newLocation = location;
        TwcLocation marketLocation = createMarketLocation();
        // When the location prints the same as a freshly built market location (case ignored) and
        // is not the current location, the fresh market object is saved in its place, so the
        // stored row keeps the market type.
        if (marketLocation != null &&
                (location.toString().equalsIgnoreCase(marketLocation.toString()))
                && location.getLocationType() != TwcLocationType.CURRENT_LOCATION.getValue()) {
            newLocation = marketLocation;
        }


        LocationDao locationDao = NbcRoomDatabase.Companion.getInstance().locationDao();
        final TwcLocation finalNewLocation = newLocation;
        // The lookup uses the id of newLocation, which is the market object when the substitution
        // above was made.
        final LiveData<TwcLocation> findLocationLiveData = locationDao.findByIdLiveData(newLocation.getId());

        findLocationLiveData.observeForever(new Observer<TwcLocation>() {
            @Override
            public void onChanged(TwcLocation location) {
                findLocationLiveData.removeObserver(this);

                if (location != null) {
                    if (finalNewLocation.getLocationType() == TwcLocationType.CURRENT_LOCATION.getValue()) {
                        boolean isCurrentAlertOn = SharedPreferences.getInstance().getBoolean("isCurrentAlertOn", true);
                        finalNewLocation.setAlertOn(finalNewLocation.isAlertsAllowed() && isCurrentAlertOn);
                    } else if (location.isAlertOn()) {
                        finalNewLocation.setAlertOn(finalNewLocation.isAlertsAllowed() && location.isAlertOn());
                    }
                    finalNewLocation.setAddedWhen(location.getAddedWhen());
                } else {
                    // A location not yet stored gets an alert only when it is the current location
                    // and alerts are allowed; any other new location starts with its alert off.
                    finalNewLocation.setAlertOn(finalNewLocation.getLocationType() == TwcLocationType.CURRENT_LOCATION.getValue() && finalNewLocation.isAlertsAllowed());
                }


                final LiveData<TwcLocation> savedLocation = saveSelectedLocationLiveData(locationDao, finalNewLocation);
                // observeForever activates the mediator from saveSelectedLocationLiveData, which
                // is what starts its query.
                savedLocation.observeForever(new Observer<TwcLocation>() {
                    @Override
                    public void onChanged(TwcLocation location) {
                        savedLocation.removeObserver(this);
                        setSelectedLocationLiveData.postValue(location);
                    }
                });
            }
        });
        return setSelectedLocationLiveData;
    }

    /**
     * Reads every stored row once, clears each selected flag, appends the target marked selected
     * and inserts the whole list in one task. The returned mediator posts the target only from the
     * insert callback, so a posted value means the write has finished. A null location returns
     * null.
     */
    private LiveData<TwcLocation> saveSelectedLocationLiveData(final LocationDao locationDao, final TwcLocation location) {
        if (location == null) return null;
        final MediatorLiveData<TwcLocation> mediatorLiveData = new MediatorLiveData<>();
        final LiveData<List<TwcLocation>> locations = locationDao.getAllLiveData();
        mediatorLiveData.addSource(locations, locations1 -> {
            mediatorLiveData.removeSource(locations);
            // Clearing every flag before the insert keeps at most one selected row among those
            // rewritten.
            if (locations1 != null && !locations1.isEmpty()) {
                for (int i = 0; i < locations1.size(); i++) {
                    locations1.get(i).setSelectedLocation(false);
                }
            }
            // A null query result is replaced by an empty list so the target is still inserted
            // alone.
            if (locations1 == null) locations1 = new ArrayList<>();
            location.setSelectedLocation(true);
            locations1.add(location);
            locationDao.getInsertTask(locations1, () -> mediatorLiveData.postValue(location)).execute();
        });
        return mediatorLiveData;
    }

    /**
     * Return user set location
     */
    public TwcLocation getUserSelectedLocation() {
        return userSelectedLocation;
    }

    /**
     * Set user selected location
     */
    public void setUserSelectedLocation(TwcLocation userSelectedLocation) {
        this.userSelectedLocation = userSelectedLocation;
    }

    /**
     * Replaces the stored current location with an unknown current location;
     * if it was selected, the market location becomes the selected one.
     */
    public void removeCurrentStoredLocation(LocationDao.OnInsert onInsert) {
        final LocationDao dao = NbcRoomDatabase.Companion.getInstance().locationDao();
        // getCurrentLocationLiveData inserts a default current location if none is stored, so this
        // read always gets an object.
        final LiveData<TwcLocation> currentLocationLiveData = getCurrentLocationLiveData();
        // Must be called on the main thread because of observeForever; the observer removes itself
        // after one value.
        currentLocationLiveData.observeForever(new Observer<TwcLocation>() {
            @Override
            public void onChanged(TwcLocation location) {
                currentLocationLiveData.removeObserver(this);
                // A current location that is not selected is simply overwritten by an unknown
                // current location and onInsert runs when that insert completes.
                if (location == null || !location.isSelectedLocation()) {
                    TwcLocation unknownLocation = createUnknownCurrentLocation();
                    dao.getInsertTask(unknownLocation, onInsert).execute();
                } else {
                    // When the current location was selected, the market location, created and
                    // stored if missing, is selected next so a selection still exists after the
                    // replacement.
                    LiveData<TwcLocation> marketLocationLiveData = getMarketLocation();
                    marketLocationLiveData.observeForever(new Observer<TwcLocation>() {
                        @Override
                        public void onChanged(TwcLocation marketLocation) {
                            marketLocationLiveData.removeObserver(this);
                            TwcLocation unknownLocation = createUnknownCurrentLocation();
                            // The market location is selected only after the unknown current
                            // location is inserted, so that insert cannot overwrite the new
                            // selection.
                            dao.getInsertTask(unknownLocation, () -> {
                                if (marketLocation != null) {
                                    final LiveData<TwcLocation> locationLiveData = setSelectedLocation(marketLocation);
                                    locationLiveData.observeForever(new Observer<TwcLocation>() {
                                        @Override
                                        public void onChanged(TwcLocation location) {
                                            locationLiveData.removeObserver(this);
                                            // The in-memory selection is updated and onInsert is
                                            // called only after the market location has been saved
                                            // as selected.
                                            setUserSelectedLocation(marketLocation);
                                            if (onInsert != null) {
                                                onInsert.onInserted();
                                            }
                                        }
                                    });
                                }
                            }).execute();
                        }
                    });
                }
            }
        });

    }

    /**
     * Will return current location or if current location does not exist
     * then will return default current-location.
     */
    public LiveData<TwcLocation> getCurrentLocationLiveData() {
        final LocationDao locationDao = NbcRoomDatabase.Companion.getInstance().locationDao();
        final MediatorLiveData<TwcLocation> mediatorLiveData = new MediatorLiveData<>();

        final LiveData<TwcLocation> currentLocationLiveData = locationDao.findCurrentLocationLiveData();

        // The source is removed after the first value, so the result is posted once and the
        // default is inserted at most once per call.
        mediatorLiveData.addSource(currentLocationLiveData, location -> {
            mediatorLiveData.removeSource(currentLocationLiveData);
            if (location != null) {
                mediatorLiveData.postValue(location);
            } else {
                // When no current row exists, one is built from the device location, posted at
                // once and inserted in the background, so observers may see it before it is
                // stored.
                TwcLocation defaultCurLocation = createDefaultCurrentLocation();
                mediatorLiveData.postValue(defaultCurLocation);
                locationDao.getInsertTask(defaultCurLocation).execute();
            }
        });
        return mediatorLiveData;
    }

    /**
     * Will return MARKET-LOCATION if exist otherwise will return new market-location
     */
    final LiveData<TwcLocation> getMarketLocation() {
        final LocationDao locationDao = NbcRoomDatabase.Companion.getInstance().locationDao();
        final MediatorLiveData<TwcLocation> mediatorLiveData = new MediatorLiveData<>();

        final LiveData<TwcLocation> marketLocationLiveData = locationDao.findMarketLocationLiveData();

        mediatorLiveData.addSource(marketLocationLiveData, location -> {
            mediatorLiveData.removeSource(marketLocationLiveData);
            if (location != null) {
                mediatorLiveData.postValue(location);
            } else {
                // createMarketLocation returns null when no manifest is loaded, so in that case
                // null is posted.
                TwcLocation marketLocation = createMarketLocation();
                mediatorLiveData.postValue(marketLocation);
                locationDao.getInsertTask(marketLocation).execute();
            }
        });
        return mediatorLiveData;
    }

    /**
     * Creates the default current and market locations.
     */
    public ArrayList<TwcLocation> createDefaultLocations() {
        // Builds the defaults without touching the database. When both are built exactly one is
        // marked selected: the current location if it is valid, else the market location. The
        // in-memory user selection is set to match.
        ArrayList<TwcLocation> locations = new ArrayList<>();
        TwcLocation currentLocation = createDefaultCurrentLocation();
        TwcLocation marketLocation = createMarketLocation();
        boolean isCurrentLocationValid = false;
        if (currentLocation != null) {
            isCurrentLocationValid = currentLocation.isValidLocation();
            currentLocation.setSelectedLocation(isCurrentLocationValid);
            if (isCurrentLocationValid) {
                setUserSelectedLocation(currentLocation);
            }
            locations.add(currentLocation);
        }

        if (marketLocation != null) {
            marketLocation.setSelectedLocation(!isCurrentLocationValid);
            if (!isCurrentLocationValid) {
                setUserSelectedLocation(marketLocation);
            }
            locations.add(marketLocation);
        }

        return locations;
    }

    /**
     * Same choice as createDefaultLocations, but also persists it: the chosen location goes
     * through setSelectedLocation and the other through storeLocation. Both use observeForever, so
     * this must be called on the main thread. The list is returned before those writes finish.
     */
    public ArrayList<TwcLocation> createDefaultTwcLocations() {
        ArrayList<TwcLocation> locations = new ArrayList<>();
        TwcLocation currentLocation = createDefaultCurrentLocation();
        TwcLocation marketLocation = createMarketLocation();
        boolean isCurrentLocationValid = false;
        if (currentLocation != null) {
            isCurrentLocationValid = currentLocation.isValidLocation();
            currentLocation.setSelectedLocation(isCurrentLocationValid);
            if (isCurrentLocationValid) {
                setSelectedLocation(currentLocation);
                setUserSelectedLocation(currentLocation);
            } else {
                storeLocation(currentLocation);
            }
            locations.add(currentLocation);
        }

        if (marketLocation != null) {
            marketLocation.setSelectedLocation(!isCurrentLocationValid);
            if (!isCurrentLocationValid) {
                setSelectedLocation(marketLocation);
                setUserSelectedLocation(marketLocation);
            } else {
                storeLocation(marketLocation);
            }
            locations.add(marketLocation);
        }

        return locations;
    }


    private TwcLocation createTestLocation() {
        TwcLocation location = new TwcLocation(TwcLocationType.TWC_LOCATION);
        location.setId("0 - Test Location");
        location.setLocationName("TEST Location");
        location.setStateAbbr("AR");
        location.setStateName("New York");
        location.setCountryName("Antarctica");
        location.setLatitude("-69.13");
        location.setLongitude("13.61");
        location.setPreferredZipCode("999999");
        location.setAlertOn(true);
        return location;
    }

    /**
     * Creates market-location from manifest if exist manifest
     */
    private TwcLocation createMarketLocation() {
        // Everything comes from the manifest weather settings; without a manifest no market
        // location is built.
        Manifest manifest = ManifestUtils.getInstance().getManifest();
        if (manifest == null) return null;
        TwcLocation location = new TwcLocation(TwcLocationType.MARKET);
        String nonNullString = StringUtils.getNonNullString(manifest.getWeather().getMarketDefaultLocationName());
        // The name is split on commas: "Springfield,IL" gives name "Springfield" and state "IL",
        // while "A,B,C" gives name "A" and an empty state because the state is used only when
        // there are exactly two parts.
        String[] splitString = nonNullString.split(",");
        location.setLocationName(splitString.length >= 1 ? StringUtils.getNonNullString(splitString[0]) : "");

        location.setStateAbbr(splitString.length == 2 ? StringUtils.getNonNullString(splitString[1]) : "");
        // Coordinates are stored as strings and parsed back to doubles below for the country
        // lookup.
        location.setLatitude(String.valueOf(manifest.getWeather().getDefaultLatitude()));
        location.setLongitude(String.valueOf(manifest.getWeather().getDefaultLongitude()));
        location.setPreferredZipCode(StringUtils.getNonNullString(manifest.getWeather().getMarketDefaultPostalCode()));
        location.setAlertOn(true);
        // The country is looked up by reverse geocoding from the manifest coordinates; a zero
        // coordinate leaves it empty.
        if (StringUtils.isEmpty(location.getCountryName())) {
            String countryName = getNonNullCountryName(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
            location.setCountryName(countryName);
        }
        return location;
    }

    public void updateMarketLocation(final RoomHandler handler) {
        new Thread(() -> {
            // The market location is rebuilt from the current manifest on the worker thread, so
            // the geocoder lookup in createMarketLocation also runs off the caller's thread.
            NbcRoomDatabase.Companion.getInstance().locationDao().updateMarketLocation(createMarketLocation());
            Message msg = new Message();
            msg.what = RoomHandler.UPDATE;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Creates the current location from the device location,
     * or an unknown current location when there is none.
     */
    private TwcLocation createDefaultCurrentLocation() {
        // Without a known device location the result is the unknown current location with
        // coordinates "0","0"; both branches return a new object, never null.
        Location currentLocation = Global.getInstance().getCurrentLocation();
        if (currentLocation != null) {
            // The city is found from the device latitude and longitude and then copied into the
            // new location through setCity.
            final City city = getWeatherLookUpHelper().getCityFromLatLng(NbcNews.Companion.getNbcNews(), currentLocation.getLatitude(),
                    currentLocation.getLongitude());
            TwcLocation unknownCurrentLocation = new TwcLocation(true, TwcLocationType.CURRENT_LOCATION);
            unknownCurrentLocation.setCity(city);
            // The country is reverse-geocoded from the coordinates held after setCity, which
            // blocks the calling thread while the lookup runs.
            if (StringUtils.isEmpty(unknownCurrentLocation.getCountryName())) {
                String countryName = getNonNullCountryName(Double.parseDouble(unknownCurrentLocation.getLatitude()),
                        Double.parseDouble(unknownCurrentLocation.getLongitude()));
                unknownCurrentLocation.setCountryName(countryName);
            }
            // The alert follows the isCurrentAlertOn preference, which defaults to true when never
            // set.
            boolean isCurrentAlertOn = SharedPreferences.getInstance().getBoolean("isCurrentAlertOn", true);
            unknownCurrentLocation.setAlertOn(isCurrentAlertOn);
            return unknownCurrentLocation;
        } else {
            return createUnknownCurrentLocation();
        }
    }

    /**
     * Will create unknown current location
     */
    public TwcLocation createUnknownCurrentLocation() {
        boolean isCurrentAlertOn = SharedPreferences.getInstance().getBoolean("isCurrentAlertOn", true);
        TwcLocation currentLocation = new TwcLocation(isCurrentAlertOn, TwcLocationType.CURRENT_LOCATION);
        currentLocation.setLocationName(NbcNews.Companion.getNbcNews().getResources().getString(R.string.current_location));
        currentLocation.setStateAbbr("");
        currentLocation.setStateName("");
        currentLocation.setCountryName("");
        currentLocation.setLatitude("0");
        currentLocation.setLongitude("0");
        currentLocation.setPreferredZipCode(DEFAULT_PREFERRED_ZIP);
        currentLocation.setSelectedLocation(false);
        return currentLocation;
    }

    /**
     * Will return country name if exist otherwise will return empty string
     */
    public String getNonNullCountryName(double lat, double lng) {
        // A zero latitude or longitude is treated as no location and returns "" without calling
        // the geocoder.
        if (lat == 0 || lng == 0) {
            return "";
        }
        List<Address> addresses;
        try {
            // Uses the device default locale, so the country name comes in that language.
            Geocoder geoCoder = new Geocoder(NbcNews.Companion.getNbcNews().getApplicationContext(), Locale.getDefault());
            // Requests at most 3 candidate addresses; the call blocks while the lookup runs.
            addresses = geoCoder.getFromLocation(lat, lng, 3);
            if (addresses != null && !addresses.isEmpty()) {
                return getCountryName(addresses);
            }
        } catch (IOException ioException) {
            // A failed lookup, for example when the geocoder service is unreachable, is logged and
            // ends in "".
            ioException.printStackTrace();
        }
        return "";
    }

    private String getCountryName(List<Address> addresses) {
        // Returns the first non-empty country name among the candidates, or "" if none has one.
        for (Address address : addresses) {
            if (StringUtils.isNonEmpty(address.getCountryName())) {
                return address.getCountryName();
            }
        }
        return "";
    }

    private WeatherLookUpHelper getWeatherLookUpHelper() {
        if (mWeatherLookUpHelper == null) {
            mWeatherLookUpHelper = new WeatherLookUpHelper();
        }
        return mWeatherLookUpHelper;
    }

    public void updateSelectedLocation(final TwcLocation location, final RoomHandler handler) {
        // Runs on a new thread; the handler, if any, gets an empty message only after the DAO call
        // returns.
        new Thread(() -> {
            NbcRoomDatabase.Companion.getInstance().locationDao().setSelectedLocation(location);
            if (handler != null) {
                handler.sendEmptyMessage(113);
            }
        }).start();
    }

    public void updateHomeLocation(final TwcLocation location, final RoomHandler handler) {
        // Same pattern as updateSelectedLocation but calls the DAO's setHomeLocation, with the
        // same message code.
        new Thread(() -> {
            NbcRoomDatabase.Companion.getInstance().locationDao().setHomeLocation(location);
            if (handler != null) {
                handler.sendEmptyMessage(113);
            }
        }).start();
    }

    public void updateLocationChange(final String location) {
        // The key is cleared to "" and then set to the new location string.
        String key = "LOCATION_CHANGE";
        SharedPreferences.getInstance().put(key, "");
        SharedPreferences.getInstance().put(key, location);
    }

    /**
     * Treats two map positions as equal when latitude and longitude match after rounding to two
     * decimals. For example 40.7128 and 40.7149 both format to "40.71" and compare equal. Both
     * arguments must be non-null.
     */
    public static boolean isLocationsEqual(LatLng previousLatLng, LatLng currentLatLng) {
        String previousMapLatitude = getRoundDecimal(previousLatLng.getLatitude());
        String previousMapLongitude = getRoundDecimal(previousLatLng.getLongitude());

        String currentMapLatitude = getRoundDecimal(currentLatLng.getLatitude());
        String currentMapLongitude = getRoundDecimal(currentLatLng.getLongitude());

        return previousMapLatitude.equals(currentMapLatitude) && previousMapLongitude.equals(currentMapLongitude);
    }

    private static String getRoundDecimal(Double latitude) {
        // "##.##" keeps every integer digit and at most two fraction digits, dropping trailing
        // zeros, so -122.4194 gives "-122.42" and 40.70 gives "40.7". The default locale's decimal
        // symbols apply, which is consistent because both sides of each comparison use the same
        // format.
        DecimalFormat df = new DecimalFormat("##.##");
        return df.format(latitude);
    }

}
