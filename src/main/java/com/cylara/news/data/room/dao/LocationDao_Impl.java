/*
 * Stores and reads location rows in the SQLite table TwcLocation through Room, turning each row
 * into a TwcLocation object and back. Writes go through one shared INSERT OR REPLACE adapter and
 * four reusable UPDATE/DELETE statements, each run inside its own database transaction. Reads come
 * in two forms: blocking methods that query once on the caller's thread and free their statement
 * at once, and LiveData methods that keep their statement and run the query again whenever the
 * invalidation tracker reports a change to TwcLocation. Five of the methods only wrap a superclass
 * method in a transaction. Many methods filter on the integer locationType (values 1 to 5) or the
 * 0/1 flag isSelectedLocation.
 */
package com.cylara.news.data.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylara.news.data.room.model.weather.TwcLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete LocationDao. Each abstract query of the parent gets its SQL here. The parent's concrete
 * methods (setSelectedLocation, deleteLocation, deleteCurrentLocation, updateMarketLocation,
 * setHomeLocation) are overridden only to run them inside a transaction, so every statement they
 * issue through this DAO commits or rolls back as one unit.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl extends LocationDao {
  // Database handle passed in at construction. Every adapter, shared statement, transaction and
  // LiveData in this class goes through it, so all of them act on the same connection pool and
  // invalidation tracker.
  private final RoomDatabase __db;

  // Writer used by the three insert overloads and by updateLocation. All four therefore use the
  // same INSERT OR REPLACE SQL and the same bind order, so a change to the column list here
  // changes all of them.
  private final EntityInsertionAdapter<TwcLocation> __insertionAdapterOfTwcLocation;

  // Reusable compiled UPDATE that clears the selection flag. SharedSQLiteStatement hands out one
  // statement at a time through acquire, and the caller must give it back with release so the next
  // call can reuse it instead of compiling again.
  private final SharedSQLiteStatement __preparedStmtOfResetSelectedLocation;

  // Reusable UPDATE that moves rows out of locationType 4. Only resetHome uses it.
  private final SharedSQLiteStatement __preparedStmtOfResetHome;

  // Reusable UPDATE that moves rows out of locationType 5. Only resetWork uses it.
  private final SharedSQLiteStatement __preparedStmtOfResetWork;

  // Reusable DELETE with one id placeholder. deleteLocationById binds that placeholder again on
  // each call before it runs the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationById;

  // Only builds the adapter and the four shared statements. No SQL runs here. Each createQuery
  // below supplies the SQL text that is compiled when its statement is first needed.
  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTwcLocation = new EntityInsertionAdapter<TwcLocation>(__db) {
      @Override
      public String createQuery() {
        // Lists 26 columns with 26 placeholders. bind fills placeholder N with the N-th column in
        // this list, so adding, removing or reordering a column means changing both this string
        // and every index in bind. With OR REPLACE, a row that conflicts with an existing row on a
        // primary key or unique constraint first deletes the old row and then inserts the new one,
        // so the whole row is replaced rather than merged.
        return "INSERT OR REPLACE INTO `TwcLocation` (`id`,`locationName`,`stateAbbr`,`stateName`,`countyFips`,`countyName`,`countryName`,`countryFips`,`stnIcao`,`climateStn`,`latitude`,`longitude`,`timeZone`,`isDaylightSavings`,`observesDaylightSavings`,`preferredZipCode`,`preferredAirport`,`preferredTide`,`preferredBuoy`,`preferredSkiResort`,`dma`,`timeStamp`,`isAlertOn`,`isSelectedLocation`,`locationType`,`addedWhen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one TwcLocation into the placeholders of the INSERT above, by 1-based index.
      // Nullable String getters are checked one by one. Primitive getters (the four booleans,
      // timeStamp, locationType, addedWhen) are bound directly, so those columns always receive a
      // value from this adapter.
      @Override
      public void bind(SupportSQLiteStatement stmt, TwcLocation value) {
        // A null String must go through bindNull, because the statement's bindString does not take
        // null. Example: a location with no id stores SQL NULL in column 1. Such a row can't be
        // found later by findById or removed by deleteLocationById, because "id = ?" is never true
        // for NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getStateAbbr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStateAbbr());
        }
        if (value.getStateName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStateName());
        }
        if (value.getCountyFips() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountyFips());
        }
        if (value.getCountyName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountyName());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryName());
        }
        if (value.getCountryFips() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryFips());
        }
        if (value.getStnIcao() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStnIcao());
        }
        if (value.getClimateStn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClimateStn());
        }
        // Latitude and longitude are Strings in TwcLocation and are stored as text, not as
        // numbers. Any numeric comparison or sorting on them in SQL would compare text, not
        // values.
        if (value.getLatitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLongitude());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTimeZone());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
        // turn any nonzero integer back into true.
        final int _tmp;
        _tmp = value.isDaylightSavings() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isObservesDaylightSavings() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.getPreferredZipCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPreferredZipCode());
        }
        if (value.getPreferredAirport() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPreferredAirport());
        }
        if (value.getPreferredTide() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPreferredTide());
        }
        if (value.getPreferredBuoy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPreferredBuoy());
        }
        if (value.getPreferredSkiResort() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPreferredSkiResort());
        }
        if (value.getDma() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDma());
        }
        // timeStamp is bound as a 64-bit integer with no null check, so the column gets whatever
        // long the object holds, 0 included.
        stmt.bindLong(22, value.getTimeStamp());
        final int _tmp_2;
        // isAlertOn is stored as 1 or 0 like the other flags.
        _tmp_2 = value.isAlertOn() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        final int _tmp_3;
        // Only 0 or 1 is written here. resetSelectedLocation and the two findSelectedLocation
        // queries compare against exactly 1, so they depend on this 0/1 encoding.
        _tmp_3 = value.isSelectedLocation() ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        // locationType goes in as an integer. Many queries in this class filter on values 1
        // through 5, and the reset statements rewrite 4 and 5 to 3, so the value chosen here
        // decides which of those queries return the row.
        stmt.bindLong(25, value.getLocationType());
        // addedWhen is the sort key for the ordered list queries and for getFirstSavedLocation.
        stmt.bindLong(26, value.getAddedWhen());
      }
    };
    // Clears the flag only on rows where it is exactly 1. Because the adapter writes only 0 or 1,
    // after this runs no row written by this class has the flag set. Example: flags 0, 1, 1 become
    // 0, 0, 0.
    this.__preparedStmtOfResetSelectedLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TwcLocation SET isSelectedLocation = 0 WHERE isSelectedLocation = 1";
        return _query;
      }
    };
    // Rewrites every row with locationType 4 to 3 and leaves all other values alone. Example:
    // types 1, 4, 5, 4 become 1, 3, 5, 3. After this, getHome and getHomeLocation find nothing
    // until some row is given 4 again.
    this.__preparedStmtOfResetHome = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TwcLocation SET locationType = 3 WHERE locationType = 4";
        return _query;
      }
    };
    // Same rewrite for value 5, the value getWorkLocation filters on. Example: types 3, 5, 5
    // become 3, 3, 3.
    this.__preparedStmtOfResetWork = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TwcLocation SET locationType = 3 WHERE locationType = 5";
        return _query;
      }
    };
    // One placeholder for the id. deleteLocationById binds it to the caller's value, or to NULL.
    this.__preparedStmtOfDeleteLocationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TwcLocation WHERE id = ?";
        return _query;
      }
    };
  }

  // Writes one row inside its own transaction. If the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction in the finally block rolls the write back.
  @Override
  public void insert(final TwcLocation twcLocation) {
    // Room's check against running this blocking write from inside a suspending (coroutine)
    // transaction, where it could block the connection that transaction holds.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTwcLocation.insert(twcLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written inside one transaction. Either every row commits or, if any insert
  // throws, none do. An empty list runs no INSERT and commits an empty transaction.
  @Override
  public void insert(final List<? extends TwcLocation> twcLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTwcLocation.insert(twcLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form, with the same all-or-nothing transaction as the list form. Calling it with no
  // arguments writes nothing.
  @Override
  public void insert(final TwcLocation... twcLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTwcLocation.insert(twcLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the INSERT OR REPLACE adapter, not an UPDATE statement. A location with no conflicting
  // row is added as a new row rather than ignored, and one that conflicts replaces the old row in
  // full.
  @Override
  public void updateLocation(final TwcLocation... twcLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTwcLocation.insert(twcLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the parent's setSelectedLocation inside a transaction. If it throws, none of the writes
  // it made through this DAO are kept.
  @Override
  public void setSelectedLocation(final TwcLocation location) {
    // Room transactions nest, so any transactional DAO methods the parent calls join this outer
    // transaction and commit only when it ends successfully.
    __db.beginTransaction();
    try {
      super.setSelectedLocation(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent's deleteLocation in a transaction and returns the parent's int unchanged. The
  // value is returned only after setTransactionSuccessful, so an exception means no value and a
  // rollback.
  @Override
  public int deleteLocation(final TwcLocation currentLocation) {
    __db.beginTransaction();
    try {
      int _result = super.deleteLocation(currentLocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional wrapper around the parent's deleteCurrentLocation, passing its int result
  // through.
  @Override
  public int deleteCurrentLocation() {
    __db.beginTransaction();
    try {
      int _result = super.deleteCurrentLocation();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Transactional wrapper around the parent's updateMarketLocation. It returns nothing, so the
  // caller learns of failure only through an exception.
  @Override
  public void updateMarketLocation(final TwcLocation location) {
    __db.beginTransaction();
    try {
      super.updateMarketLocation(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Transactional wrapper around the parent's setHomeLocation. The parent's statements commit
  // together or not at all.
  @Override
  public void setHomeLocation(final TwcLocation twcLocation) {
    __db.beginTransaction();
    try {
      super.setHomeLocation(twcLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets isSelectedLocation to 0 on every row where it is 1. The statement is acquired before the
  // transaction starts and released only after it ends, so no other caller can rebind or run it in
  // between.
  @Override
  public void resetSelectedLocation() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetSelectedLocation.acquire();
    __db.beginTransaction();
    try {
      // The number of changed rows is discarded. Callers can't tell whether any row had been
      // selected.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction comes first so the write is committed or rolled back before the statement
      // goes back to the pool for reuse.
      __db.endTransaction();
      __preparedStmtOfResetSelectedLocation.release(_stmt);
    }
  }

  // Moves every locationType 4 row to 3 in one transaction. Example: one row at 4 becomes 3, and a
  // second call changes nothing. The row count is discarded.
  @Override
  public void resetHome() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetHome.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetHome.release(_stmt);
    }
  }

  // Moves every locationType 5 row to 3 in one transaction. The row count is discarded. After
  // this, getWorkLocation emits null until a row is stored with type 5 again.
  @Override
  public void resetWork() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetWork.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetWork.release(_stmt);
    }
  }

  // Deletes rows whose id equals the argument and returns how many were removed. Example: one
  // matching row returns 1, no match returns 0. A null id is bound as NULL, and "id = NULL"
  // matches nothing, so the result is 0.
  @Override
  public int deleteLocationById(final String locationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationById.acquire();
    // The shared statement keeps bindings between uses, so the value is bound again on every call,
    // overwriting what the previous caller bound.
    int _argIndex = 1;
    if (locationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows. It is captured before
      // setTransactionSuccessful and returned only if the commit path is reached.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally so the statement goes back to the pool even when the delete throws.
      __preparedStmtOfDeleteLocationById.release(_stmt);
    }
  }

  // Emits every row of TwcLocation in no guaranteed order. The query is run again whenever
  // TwcLocation changes while the LiveData is active.
  @Override
  public LiveData<List<TwcLocation>> getAllLiveData() {
    final String _sql = "SELECT * FROM TwcLocation";
    // 0 is the number of bind arguments. This query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the invalidation tracker which writes should re-run the query. false
    // means the Callable is not wrapped in a transaction. The same _statement object is reused on
    // every re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<List<TwcLocation>>() {
      @Override
      public List<TwcLocation> call() throws Exception {
        // Each run opens a fresh cursor on the shared statement. The null means no cancellation
        // signal is passed, so a running query cannot be cancelled from outside.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not by position, so the column order of SELECT * does not
          // matter. A missing column makes getColumnIndexOrThrow throw, and that run of the query
          // fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          // The list is sized from the cursor's row count. An empty table gives an empty list, not
          // null.
          final List<TwcLocation> _result = new ArrayList<TwcLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TwcLocation _item;
            _item = new TwcLocation();
            final String _tmpId;
            // getString returns null for a NULL column, so a row stored without an id yields a
            // TwcLocation whose id is null.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _item.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _item.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _item.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _item.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _item.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _item.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _item.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _item.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _item.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDaylightSavings);
            // Any nonzero integer reads as true. The adapter stores only 0 and 1, so rows written
            // by this class round-trip unchanged.
            _tmpIsDaylightSavings = _tmp != 0;
            _item.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfObservesDaylightSavings);
            _tmpObservesDaylightSavings = _tmp_1 != 0;
            _item.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _item.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _item.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _item.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _item.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _item.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _item.setDma(_tmpDma);
            final long _tmpTimeStamp;
            // Read back as a long, matching the bindLong used on insert.
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _item.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelectedLocation);
            _tmpIsSelectedLocation = _tmp_2 != 0;
            _item.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            // The raw integer is passed through without checks, so an unexpected value, for
            // example 7, reaches the object as is.
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _item.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _item.setAddedWhen(_tmpAddedWhen);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays alive for the next
          // re-run and is freed in finalize.
          _cursor.close();
        }
      }

      // Frees the query when the Callable is garbage collected. The LiveData may run the query
      // many times, so it can't be released after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking version of getAllLiveData. It runs once on the caller's thread and returns every row
  // in no guaranteed order.
  @Override
  public List<TwcLocation> getAll() {
    final String _sql = "SELECT * FROM TwcLocation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against this blocking read running inside a suspending transaction on the same
    // thread.
    __db.assertNotSuspendingTransaction();
    // Unlike the LiveData forms, this runs immediately on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
      final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
      final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
      final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
      final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
      final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
      final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
      final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
      final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
      final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
      final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
      final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
      // Capacity comes from the row count, so an empty table yields an empty, non-null list.
      final List<TwcLocation> _result = new ArrayList<TwcLocation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TwcLocation _item;
        _item = new TwcLocation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _item.setLocationName(_tmpLocationName);
        final String _tmpStateAbbr;
        _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
        _item.setStateAbbr(_tmpStateAbbr);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _item.setStateName(_tmpStateName);
        final String _tmpCountyFips;
        _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
        _item.setCountyFips(_tmpCountyFips);
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _item.setCountyName(_tmpCountyName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.setCountryName(_tmpCountryName);
        final String _tmpCountryFips;
        _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
        _item.setCountryFips(_tmpCountryFips);
        final String _tmpStnIcao;
        _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
        _item.setStnIcao(_tmpStnIcao);
        final String _tmpClimateStn;
        _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
        _item.setClimateStn(_tmpClimateStn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final boolean _tmpIsDaylightSavings;
        final int _tmp;
        // The integer flag becomes a boolean: 0 gives false and any other value gives true.
        _tmp = _cursor.getInt(_cursorIndexOfIsDaylightSavings);
        _tmpIsDaylightSavings = _tmp != 0;
        _item.setDaylightSavings(_tmpIsDaylightSavings);
        final boolean _tmpObservesDaylightSavings;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfObservesDaylightSavings);
        _tmpObservesDaylightSavings = _tmp_1 != 0;
        _item.setObservesDaylightSavings(_tmpObservesDaylightSavings);
        final String _tmpPreferredZipCode;
        _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
        _item.setPreferredZipCode(_tmpPreferredZipCode);
        final String _tmpPreferredAirport;
        _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
        _item.setPreferredAirport(_tmpPreferredAirport);
        final String _tmpPreferredTide;
        _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
        _item.setPreferredTide(_tmpPreferredTide);
        final String _tmpPreferredBuoy;
        _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
        _item.setPreferredBuoy(_tmpPreferredBuoy);
        final String _tmpPreferredSkiResort;
        _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
        _item.setPreferredSkiResort(_tmpPreferredSkiResort);
        final String _tmpDma;
        _tmpDma = _cursor.getString(_cursorIndexOfDma);
        _item.setDma(_tmpDma);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final boolean _tmpIsAlertOn;
        _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
        _item.setAlertOn(_tmpIsAlertOn);
        final boolean _tmpIsSelectedLocation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelectedLocation);
        _tmpIsSelectedLocation = _tmp_2 != 0;
        _item.setSelectedLocation(_tmpIsSelectedLocation);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        _item.setLocationType(_tmpLocationType);
        final long _tmpAddedWhen;
        _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
        _item.setAddedWhen(_tmpAddedWhen);
        _result.add(_item);
      }
      // The caller gets a new list with new TwcLocation objects on each call. Changing them does
      // not touch the database until they are written back.
      return _result;
    } finally {
      // The cursor is closed first and the statement released next, so the statement goes back to
      // Room's pool on success and on failure alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the number of rows in TwcLocation and updates it after each change to the table.
  @Override
  public LiveData<Integer> getDataCountLiveData() {
    // COUNT(*) without GROUP BY returns exactly one row, so an empty table yields 0 rather than no
    // row.
    final String _sql = "SELECT COUNT(*) FROM TwcLocation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Defensive path: with COUNT(*) a first row is present, so the null branches below are
          // only reached if the cursor comes back empty or the value is NULL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // The count is read as a 32-bit int and boxed into the Integer the LiveData emits.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement is kept for the next re-run. Only this cursor is closed.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits all rows ordered by addedWhen, smallest first. Example: addedWhen values 30, 10, 20 come
  // out in the order 10, 20, 30. Rows with equal addedWhen have no guaranteed relative order.
  @Override
  public LiveData<List<TwcLocation>> getAllSortedLocationLiveData() {
    final String _sql = "SELECT * FROM TwcLocation ORDER BY addedWhen ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // TwcLocation is the only table watched, so writes to other tables do not trigger a re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<List<TwcLocation>>() {
      @Override
      public List<TwcLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          // Empty table gives an empty list. The list keeps the order of the cursor, the ORDER BY
          // above.
          final List<TwcLocation> _result = new ArrayList<TwcLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TwcLocation _item;
            _item = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _item.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _item.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _item.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _item.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _item.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _item.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _item.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _item.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _item.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDaylightSavings);
            // Stored 1 becomes true and stored 0 becomes false.
            _tmpIsDaylightSavings = _tmp != 0;
            _item.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfObservesDaylightSavings);
            _tmpObservesDaylightSavings = _tmp_1 != 0;
            _item.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _item.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _item.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _item.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _item.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _item.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _item.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _item.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelectedLocation);
            _tmpIsSelectedLocation = _tmp_2 != 0;
            _item.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _item.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            // The sort key itself is also copied onto each object, so the caller can see the order
            // the rows came in.
            _item.setAddedWhen(_tmpAddedWhen);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here keeps each re-run from leaking one. The statement is freed
          // later in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every row except those with locationType 1, sorted by addedWhen ascending. Example: rows
  // (type 1, added 5), (type 3, added 9), (type 2, added 7) give the type 2 row and then the type
  // 3 row.
  @Override
  public LiveData<List<TwcLocation>> getSortedLocations() {
    // A row whose locationType were NULL would also be left out, because "!= 1" is not true for
    // NULL. The adapter here always writes a value, though.
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType != 1 ORDER BY addedWhen ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<List<TwcLocation>>() {
      @Override
      public List<TwcLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          // With no rows left after the filter, the result is an empty list, not null.
          final List<TwcLocation> _result = new ArrayList<TwcLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TwcLocation _item;
            _item = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _item.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _item.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _item.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _item.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _item.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _item.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _item.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _item.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _item.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDaylightSavings);
            // The same nonzero test applies to every boolean column in every reader of this class.
            _tmpIsDaylightSavings = _tmp != 0;
            _item.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfObservesDaylightSavings);
            _tmpObservesDaylightSavings = _tmp_1 != 0;
            _item.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _item.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _item.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _item.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _item.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _item.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _item.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _item.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelectedLocation);
            _tmpIsSelectedLocation = _tmp_2 != 0;
            _item.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            // locationType is carried through, so observers can still tell types 2, 3, 4 and 5
            // apart within this list.
            _item.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _item.setAddedWhen(_tmpAddedWhen);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run. The statement survives for the next invalidation.
          _cursor.close();
        }
      }

      // Released when the Callable is collected, not when the observer is removed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the row with locationType 4, or null when none exists. There is no LIMIT or ORDER BY, so
  // if several rows had type 4, only the first row the cursor yields is used and which one that is
  // is not guaranteed.
  @Override
  public LiveData<TwcLocation> getHomeLocation() {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType = 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs after any change to TwcLocation. resetHome, for example, makes this LiveData emit
    // null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // moveToFirst is false when no row matches. In that case nothing is read and the result
          // is null.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            // Single-row readers test the integer inline. The result is the same as in the list
            // readers: nonzero means true.
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // No matching row leads here, and the LiveData emits null. Observers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is held until the Callable is collected, so every re-run reuses the same
        // compiled SQL.
        _statement.release();
      }
    });
  }

  // Blocking version of getHomeLocation. It returns the first row with locationType 4, or null.
  // With several such rows, which one comes back is not guaranteed because there is no ORDER BY.
  @Override
  public TwcLocation getHome() {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType = 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against calling this blocking read from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
      final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
      final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
      final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
      final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
      final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
      final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
      final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
      final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
      final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
      final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
      final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
      final TwcLocation _result;
      // Only the first row is read. Later matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new TwcLocation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final String _tmpStateAbbr;
        _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
        _result.setStateAbbr(_tmpStateAbbr);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _result.setStateName(_tmpStateName);
        final String _tmpCountyFips;
        _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
        _result.setCountyFips(_tmpCountyFips);
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryFips;
        _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
        _result.setCountryFips(_tmpCountryFips);
        final String _tmpStnIcao;
        _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
        _result.setStnIcao(_tmpStnIcao);
        final String _tmpClimateStn;
        _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
        _result.setClimateStn(_tmpClimateStn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpIsDaylightSavings;
        _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
        _result.setDaylightSavings(_tmpIsDaylightSavings);
        final boolean _tmpObservesDaylightSavings;
        _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
        _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
        final String _tmpPreferredZipCode;
        _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
        _result.setPreferredZipCode(_tmpPreferredZipCode);
        final String _tmpPreferredAirport;
        _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
        _result.setPreferredAirport(_tmpPreferredAirport);
        final String _tmpPreferredTide;
        _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
        _result.setPreferredTide(_tmpPreferredTide);
        final String _tmpPreferredBuoy;
        _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
        _result.setPreferredBuoy(_tmpPreferredBuoy);
        final String _tmpPreferredSkiResort;
        _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
        _result.setPreferredSkiResort(_tmpPreferredSkiResort);
        final String _tmpDma;
        _tmpDma = _cursor.getString(_cursorIndexOfDma);
        _result.setDma(_tmpDma);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final boolean _tmpIsAlertOn;
        _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
        _result.setAlertOn(_tmpIsAlertOn);
        final boolean _tmpIsSelectedLocation;
        _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
        _result.setSelectedLocation(_tmpIsSelectedLocation);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        _result.setLocationType(_tmpLocationType);
        final long _tmpAddedWhen;
        _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
        _result.setAddedWhen(_tmpAddedWhen);
      } else {
        // Returned when no row has locationType 4, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed right away, since this statement is used for one query only.
      _statement.release();
    }
  }

  // Emits the row with locationType 5, or null. Like the type-4 query it has no LIMIT or ORDER BY,
  // so among several matches the chosen row is not guaranteed. resetWork moves such rows to 3,
  // after which this emits null.
  @Override
  public LiveData<TwcLocation> getWorkLocation() {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType = 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // No row with locationType 5 leaves _result null.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // The LiveData then delivers null to its observers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the statement once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Returns the row with the smallest addedWhen among rows whose locationType is neither 1 nor 2,
  // or null if none qualify. Example: (type 1, added 1), (type 4, added 8), (type 3, added 6)
  // gives the type 3 row. Runs once on the caller's thread.
  @Override
  public TwcLocation getFirstSavedLocation() {
    // LIMIT 1 after ORDER BY addedWhen ASC keeps only the earliest qualifying row. Rows tied on
    // addedWhen have no guaranteed winner.
    final String _sql = "SELECT * FROM TwcLocation WHERE (locationType !=2 AND locationType != 1)  ORDER BY addedWhen ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
      final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
      final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
      final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
      final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
      final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
      final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
      final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
      final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
      final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
      final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
      final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
      final TwcLocation _result;
      // An empty result, for example when only type 1 and type 2 rows exist, makes moveToFirst
      // return false and the method return null.
      if (_cursor.moveToFirst()) {
        _result = new TwcLocation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final String _tmpStateAbbr;
        _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
        _result.setStateAbbr(_tmpStateAbbr);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _result.setStateName(_tmpStateName);
        final String _tmpCountyFips;
        _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
        _result.setCountyFips(_tmpCountyFips);
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryFips;
        _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
        _result.setCountryFips(_tmpCountryFips);
        final String _tmpStnIcao;
        _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
        _result.setStnIcao(_tmpStnIcao);
        final String _tmpClimateStn;
        _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
        _result.setClimateStn(_tmpClimateStn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpIsDaylightSavings;
        _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
        _result.setDaylightSavings(_tmpIsDaylightSavings);
        final boolean _tmpObservesDaylightSavings;
        _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
        _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
        final String _tmpPreferredZipCode;
        _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
        _result.setPreferredZipCode(_tmpPreferredZipCode);
        final String _tmpPreferredAirport;
        _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
        _result.setPreferredAirport(_tmpPreferredAirport);
        final String _tmpPreferredTide;
        _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
        _result.setPreferredTide(_tmpPreferredTide);
        final String _tmpPreferredBuoy;
        _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
        _result.setPreferredBuoy(_tmpPreferredBuoy);
        final String _tmpPreferredSkiResort;
        _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
        _result.setPreferredSkiResort(_tmpPreferredSkiResort);
        final String _tmpDma;
        _tmpDma = _cursor.getString(_cursorIndexOfDma);
        _result.setDma(_tmpDma);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final boolean _tmpIsAlertOn;
        _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
        _result.setAlertOn(_tmpIsAlertOn);
        final boolean _tmpIsSelectedLocation;
        _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
        _result.setSelectedLocation(_tmpIsSelectedLocation);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        _result.setLocationType(_tmpLocationType);
        final long _tmpAddedWhen;
        _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
        _result.setAddedWhen(_tmpAddedWhen);
      } else {
        // Null tells the caller that no location other than types 1 and 2 is stored.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed in finally, after the cursor is closed.
      _statement.release();
    }
  }

  // Emits the row whose id equals the argument, or null. The id is bound once here, so the
  // LiveData keeps watching that same id on every re-run. A null id is bound as NULL and always
  // yields null, because "id = NULL" is never true.
  @Override
  public LiveData<TwcLocation> findByIdLiveData(final String id) {
    final String _sql = "SELECT * FROM TwcLocation WHERE id = ? LIMIT 1";
    // 1 bind argument, for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      // The binding is stored in the RoomSQLiteQuery and reused for every later run of the
      // Callable.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // LIMIT 1 means at most one row. Its absence gives null.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // Reached for an unknown id, and also once the row with this id has been deleted,
            // because the delete invalidates the table and the query runs again.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the statement, and with it the bound id, once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Blocking lookup by id on the caller's thread. It returns a new TwcLocation or null. Example:
  // findById("a") with a stored row "a" returns its copy. findById(null) returns null without
  // matching anything.
  @Override
  public TwcLocation findById(final String id) {
    final String _sql = "SELECT * FROM TwcLocation WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The id is bound before the cursor opens. The statement is freed in finally, so nothing
      // carries over to the next call.
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
      final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
      final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
      final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
      final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
      final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
      final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
      final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
      final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
      final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
      final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
      final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
      final TwcLocation _result;
      // At most one row because of LIMIT 1. A missing id leaves the result null.
      if (_cursor.moveToFirst()) {
        _result = new TwcLocation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final String _tmpStateAbbr;
        _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
        _result.setStateAbbr(_tmpStateAbbr);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _result.setStateName(_tmpStateName);
        final String _tmpCountyFips;
        _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
        _result.setCountyFips(_tmpCountyFips);
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryFips;
        _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
        _result.setCountryFips(_tmpCountryFips);
        final String _tmpStnIcao;
        _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
        _result.setStnIcao(_tmpStnIcao);
        final String _tmpClimateStn;
        _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
        _result.setClimateStn(_tmpClimateStn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpIsDaylightSavings;
        _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
        _result.setDaylightSavings(_tmpIsDaylightSavings);
        final boolean _tmpObservesDaylightSavings;
        _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
        _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
        final String _tmpPreferredZipCode;
        _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
        _result.setPreferredZipCode(_tmpPreferredZipCode);
        final String _tmpPreferredAirport;
        _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
        _result.setPreferredAirport(_tmpPreferredAirport);
        final String _tmpPreferredTide;
        _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
        _result.setPreferredTide(_tmpPreferredTide);
        final String _tmpPreferredBuoy;
        _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
        _result.setPreferredBuoy(_tmpPreferredBuoy);
        final String _tmpPreferredSkiResort;
        _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
        _result.setPreferredSkiResort(_tmpPreferredSkiResort);
        final String _tmpDma;
        _tmpDma = _cursor.getString(_cursorIndexOfDma);
        _result.setDma(_tmpDma);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final boolean _tmpIsAlertOn;
        _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
        _result.setAlertOn(_tmpIsAlertOn);
        final boolean _tmpIsSelectedLocation;
        _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
        _result.setSelectedLocation(_tmpIsSelectedLocation);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        _result.setLocationType(_tmpLocationType);
        final long _tmpAddedWhen;
        _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
        _result.setAddedWhen(_tmpAddedWhen);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the single query. Unlike the LiveData forms, nothing is kept for later
      // runs.
      _statement.release();
    }
  }

  // Emits the first row whose preferredZipCode equals the argument, or null. Several rows may
  // share a zip code, and without ORDER BY which one LIMIT 1 picks is not guaranteed. A null
  // argument never matches.
  @Override
  public LiveData<TwcLocation> findByZipLiveData(final String zipCode) {
    final String _sql = "SELECT * FROM TwcLocation WHERE preferredZipCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (zipCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The zip code is bound once and fixed for the lifetime of this LiveData.
      _statement.bindString(_argIndex, zipCode);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // Rows whose preferredZipCode is NULL can't match, since NULL compares as unknown, not
          // equal.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // No location with this zip code makes the LiveData emit null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement once the Callable is no longer reachable.
        _statement.release();
      }
    });
  }

  // Emits the first row whose locationName equals the argument, or null. SQLite's default "=" on
  // text is case-sensitive unless the column was declared with another collation, so "Paris" and
  // "paris" differ. With duplicate names, which row LIMIT 1 keeps is not guaranteed.
  @Override
  public LiveData<TwcLocation> findByCityNameLiveData(final String cityName) {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cityName == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Bound once. Observing a different name needs a new call and a new LiveData.
      _statement.bindString(_argIndex, cityName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // At most one row. No match leaves the result null.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // The LiveData emits null when no row has this locationName.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Freed once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Emits the first row with locationType 1, or null. LIMIT 1 caps the result at one row, and
  // which one is not guaranteed if several exist. getSortedLocations and getFirstSavedLocation
  // leave this type out.
  @Override
  public LiveData<TwcLocation> findCurrentLocationLiveData() {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to TwcLocation, including unrelated rows, re-runs this query and may emit an equal
    // row again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // An empty match, for example before any type 1 row is stored, makes moveToFirst false.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // Observers receive null until a row with locationType 1 exists.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement when the Callable is collected.
        _statement.release();
      }
    });
  }

  // Blocking form of findCurrentLocationLiveData. It returns one type 1 row or null, queried on
  // the caller's thread.
  @Override
  public TwcLocation findCurrentLocation() {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against this blocking call running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
      final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
      final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
      final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
      final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
      final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
      final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
      final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
      final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
      final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
      final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
      final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
      final TwcLocation _result;
      // Only the first matching row is turned into an object.
      if (_cursor.moveToFirst()) {
        _result = new TwcLocation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final String _tmpStateAbbr;
        _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
        _result.setStateAbbr(_tmpStateAbbr);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _result.setStateName(_tmpStateName);
        final String _tmpCountyFips;
        _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
        _result.setCountyFips(_tmpCountyFips);
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryFips;
        _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
        _result.setCountryFips(_tmpCountryFips);
        final String _tmpStnIcao;
        _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
        _result.setStnIcao(_tmpStnIcao);
        final String _tmpClimateStn;
        _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
        _result.setClimateStn(_tmpClimateStn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpIsDaylightSavings;
        _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
        _result.setDaylightSavings(_tmpIsDaylightSavings);
        final boolean _tmpObservesDaylightSavings;
        _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
        _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
        final String _tmpPreferredZipCode;
        _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
        _result.setPreferredZipCode(_tmpPreferredZipCode);
        final String _tmpPreferredAirport;
        _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
        _result.setPreferredAirport(_tmpPreferredAirport);
        final String _tmpPreferredTide;
        _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
        _result.setPreferredTide(_tmpPreferredTide);
        final String _tmpPreferredBuoy;
        _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
        _result.setPreferredBuoy(_tmpPreferredBuoy);
        final String _tmpPreferredSkiResort;
        _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
        _result.setPreferredSkiResort(_tmpPreferredSkiResort);
        final String _tmpDma;
        _tmpDma = _cursor.getString(_cursorIndexOfDma);
        _result.setDma(_tmpDma);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final boolean _tmpIsAlertOn;
        _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
        _result.setAlertOn(_tmpIsAlertOn);
        final boolean _tmpIsSelectedLocation;
        _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
        _result.setSelectedLocation(_tmpIsSelectedLocation);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        _result.setLocationType(_tmpLocationType);
        final long _tmpAddedWhen;
        _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
        _result.setAddedWhen(_tmpAddedWhen);
      } else {
        // Null when no row has locationType 1.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed right after this one query.
      _statement.release();
    }
  }

  // Emits the first row with locationType 2, or null. This type is the other one left out by
  // getFirstSavedLocation and getSavedLocationExceptHomeWork.
  @Override
  public LiveData<TwcLocation> findMarketLocationLiveData() {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType = 2 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs on every change to TwcLocation, so an updateMarketLocation through this DAO shows up
    // here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // No type 2 row means no object is built.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // The LiveData emits null while no row has locationType 2.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the statement once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Blocking form of findMarketLocationLiveData. It returns one locationType 2 row or null.
  @Override
  public TwcLocation findMarketLocation() {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationType = 2 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against calling this blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
      final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
      final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
      final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
      final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
      final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
      final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
      final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
      final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
      final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
      final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
      final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
      final TwcLocation _result;
      // LIMIT 1 means at most this single row.
      if (_cursor.moveToFirst()) {
        _result = new TwcLocation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final String _tmpStateAbbr;
        _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
        _result.setStateAbbr(_tmpStateAbbr);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _result.setStateName(_tmpStateName);
        final String _tmpCountyFips;
        _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
        _result.setCountyFips(_tmpCountyFips);
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryFips;
        _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
        _result.setCountryFips(_tmpCountryFips);
        final String _tmpStnIcao;
        _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
        _result.setStnIcao(_tmpStnIcao);
        final String _tmpClimateStn;
        _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
        _result.setClimateStn(_tmpClimateStn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpIsDaylightSavings;
        _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
        _result.setDaylightSavings(_tmpIsDaylightSavings);
        final boolean _tmpObservesDaylightSavings;
        _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
        _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
        final String _tmpPreferredZipCode;
        _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
        _result.setPreferredZipCode(_tmpPreferredZipCode);
        final String _tmpPreferredAirport;
        _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
        _result.setPreferredAirport(_tmpPreferredAirport);
        final String _tmpPreferredTide;
        _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
        _result.setPreferredTide(_tmpPreferredTide);
        final String _tmpPreferredBuoy;
        _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
        _result.setPreferredBuoy(_tmpPreferredBuoy);
        final String _tmpPreferredSkiResort;
        _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
        _result.setPreferredSkiResort(_tmpPreferredSkiResort);
        final String _tmpDma;
        _tmpDma = _cursor.getString(_cursorIndexOfDma);
        _result.setDma(_tmpDma);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final boolean _tmpIsAlertOn;
        _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
        _result.setAlertOn(_tmpIsAlertOn);
        final boolean _tmpIsSelectedLocation;
        _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
        _result.setSelectedLocation(_tmpIsSelectedLocation);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        _result.setLocationType(_tmpLocationType);
        final long _tmpAddedWhen;
        _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
        _result.setAddedWhen(_tmpAddedWhen);
      } else {
        // Null when no row has locationType 2.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed after the single query, on success or on failure.
      _statement.release();
    }
  }

  // Emits the first row whose isSelectedLocation is exactly 1, or null. resetSelectedLocation sets
  // every 1 to 0, after which this emits null until a row is written with the flag set.
  @Override
  public LiveData<TwcLocation> findSelectedLocationLiveData() {
    final String _sql = "SELECT * FROM TwcLocation WHERE isSelectedLocation = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs after each change to TwcLocation, so clearing or setting the flag reaches observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<TwcLocation>() {
      @Override
      public TwcLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          final TwcLocation _result;
          // If the flag were set on several rows, LIMIT 1 keeps one of them and which one is not
          // guaranteed.
          if (_cursor.moveToFirst()) {
            _result = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _result.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _result.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _result.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _result.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _result.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _result.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _result.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _result.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _result.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
            _result.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
            _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _result.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _result.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _result.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _result.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _result.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _result.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _result.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
            _result.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _result.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _result.setAddedWhen(_tmpAddedWhen);
          } else {
            // No selected row makes the LiveData emit null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Blocking form of findSelectedLocationLiveData. It returns the first row with
  // isSelectedLocation = 1, or null.
  @Override
  public TwcLocation findSelectedLocation() {
    final String _sql = "SELECT * FROM TwcLocation WHERE isSelectedLocation = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against running this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
      final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
      final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
      final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
      final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
      final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
      final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
      final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
      final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
      final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
      final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
      final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
      final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
      final TwcLocation _result;
      // Only the first row with the flag set is read.
      if (_cursor.moveToFirst()) {
        _result = new TwcLocation();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        _result.setLocationName(_tmpLocationName);
        final String _tmpStateAbbr;
        _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
        _result.setStateAbbr(_tmpStateAbbr);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        _result.setStateName(_tmpStateName);
        final String _tmpCountyFips;
        _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
        _result.setCountyFips(_tmpCountyFips);
        final String _tmpCountyName;
        _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
        _result.setCountyName(_tmpCountyName);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryFips;
        _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
        _result.setCountryFips(_tmpCountryFips);
        final String _tmpStnIcao;
        _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
        _result.setStnIcao(_tmpStnIcao);
        final String _tmpClimateStn;
        _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
        _result.setClimateStn(_tmpClimateStn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpIsDaylightSavings;
        _tmpIsDaylightSavings = _cursor.getInt(_cursorIndexOfIsDaylightSavings) != 0;
        _result.setDaylightSavings(_tmpIsDaylightSavings);
        final boolean _tmpObservesDaylightSavings;
        _tmpObservesDaylightSavings = _cursor.getInt(_cursorIndexOfObservesDaylightSavings) != 0;
        _result.setObservesDaylightSavings(_tmpObservesDaylightSavings);
        final String _tmpPreferredZipCode;
        _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
        _result.setPreferredZipCode(_tmpPreferredZipCode);
        final String _tmpPreferredAirport;
        _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
        _result.setPreferredAirport(_tmpPreferredAirport);
        final String _tmpPreferredTide;
        _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
        _result.setPreferredTide(_tmpPreferredTide);
        final String _tmpPreferredBuoy;
        _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
        _result.setPreferredBuoy(_tmpPreferredBuoy);
        final String _tmpPreferredSkiResort;
        _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
        _result.setPreferredSkiResort(_tmpPreferredSkiResort);
        final String _tmpDma;
        _tmpDma = _cursor.getString(_cursorIndexOfDma);
        _result.setDma(_tmpDma);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final boolean _tmpIsAlertOn;
        _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
        _result.setAlertOn(_tmpIsAlertOn);
        final boolean _tmpIsSelectedLocation;
        _tmpIsSelectedLocation = _cursor.getInt(_cursorIndexOfIsSelectedLocation) != 0;
        _result.setSelectedLocation(_tmpIsSelectedLocation);
        final int _tmpLocationType;
        _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
        _result.setLocationType(_tmpLocationType);
        final long _tmpAddedWhen;
        _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
        _result.setAddedWhen(_tmpAddedWhen);
      } else {
        // Null when no row has the flag set to 1, for example right after resetSelectedLocation.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed after this single use.
      _statement.release();
    }
  }

  // Emits rows whose locationType is not 1, not 2 and not the argument, newest addedWhen first.
  // Example: home = 4 with rows (type 3, added 2), (type 4, added 9), (type 5, added 5) gives the
  // type 5 row and then the type 3 row. Passing 1 or 2 only repeats an exclusion already in the
  // SQL.
  @Override
  public LiveData<List<TwcLocation>> getSavedLocationExceptHomeWork(final int home) {
    // DESC here is the opposite of getSortedLocations, so the largest addedWhen comes first.
    final String _sql = "SELECT * FROM TwcLocation WHERE (locationType !=2 AND locationType != 1 AND locationType != ?)  ORDER BY addedWhen DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound once. The LiveData keeps excluding that same value on every re-run.
    _statement.bindLong(_argIndex, home);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<List<TwcLocation>>() {
      @Override
      public List<TwcLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          // When every row is of an excluded type, the result is an empty list, not null.
          final List<TwcLocation> _result = new ArrayList<TwcLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TwcLocation _item;
            _item = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _item.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _item.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _item.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _item.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _item.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _item.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _item.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _item.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _item.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDaylightSavings);
            // Nonzero reads as true, the same rule as in every reader here.
            _tmpIsDaylightSavings = _tmp != 0;
            _item.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfObservesDaylightSavings);
            _tmpObservesDaylightSavings = _tmp_1 != 0;
            _item.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _item.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _item.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _item.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _item.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _item.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _item.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _item.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelectedLocation);
            _tmpIsSelectedLocation = _tmp_2 != 0;
            _item.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            // The remaining types still reach the caller through this field, so callers can tell
            // them apart.
            _item.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _item.setAddedWhen(_tmpAddedWhen);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes after each run. The statement, with its bound value, stays for later
          // runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the statement and its binding once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Despite the parameter name, the argument is compared with locationName, not id, and every
  // matching row is returned, in no guaranteed order. Example: two rows named "Springfield" give a
  // two-element list. A null argument matches nothing and gives an empty list.
  @Override
  public LiveData<List<TwcLocation>> getSavedLocation(final String id) {
    final String _sql = "SELECT * FROM TwcLocation WHERE locationName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Bound once, so this LiveData keeps tracking the same name on every re-run.
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"TwcLocation"}, false, new Callable<List<TwcLocation>>() {
      @Override
      public List<TwcLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfStateAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbr");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
          final int _cursorIndexOfCountyFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFips");
          final int _cursorIndexOfCountyName = CursorUtil.getColumnIndexOrThrow(_cursor, "countyName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFips = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFips");
          final int _cursorIndexOfStnIcao = CursorUtil.getColumnIndexOrThrow(_cursor, "stnIcao");
          final int _cursorIndexOfClimateStn = CursorUtil.getColumnIndexOrThrow(_cursor, "climateStn");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavings");
          final int _cursorIndexOfObservesDaylightSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "observesDaylightSavings");
          final int _cursorIndexOfPreferredZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredZipCode");
          final int _cursorIndexOfPreferredAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredAirport");
          final int _cursorIndexOfPreferredTide = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredTide");
          final int _cursorIndexOfPreferredBuoy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredBuoy");
          final int _cursorIndexOfPreferredSkiResort = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSkiResort");
          final int _cursorIndexOfDma = CursorUtil.getColumnIndexOrThrow(_cursor, "dma");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfIsAlertOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlertOn");
          final int _cursorIndexOfIsSelectedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedLocation");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
          final int _cursorIndexOfAddedWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "addedWhen");
          // No row with this name gives an empty list, unlike the single-row finders, which emit
          // null.
          final List<TwcLocation> _result = new ArrayList<TwcLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TwcLocation _item;
            _item = new TwcLocation();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _item.setLocationName(_tmpLocationName);
            final String _tmpStateAbbr;
            _tmpStateAbbr = _cursor.getString(_cursorIndexOfStateAbbr);
            _item.setStateAbbr(_tmpStateAbbr);
            final String _tmpStateName;
            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            _item.setStateName(_tmpStateName);
            final String _tmpCountyFips;
            _tmpCountyFips = _cursor.getString(_cursorIndexOfCountyFips);
            _item.setCountyFips(_tmpCountyFips);
            final String _tmpCountyName;
            _tmpCountyName = _cursor.getString(_cursorIndexOfCountyName);
            _item.setCountyName(_tmpCountyName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _item.setCountryName(_tmpCountryName);
            final String _tmpCountryFips;
            _tmpCountryFips = _cursor.getString(_cursorIndexOfCountryFips);
            _item.setCountryFips(_tmpCountryFips);
            final String _tmpStnIcao;
            _tmpStnIcao = _cursor.getString(_cursorIndexOfStnIcao);
            _item.setStnIcao(_tmpStnIcao);
            final String _tmpClimateStn;
            _tmpClimateStn = _cursor.getString(_cursorIndexOfClimateStn);
            _item.setClimateStn(_tmpClimateStn);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpIsDaylightSavings;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDaylightSavings);
            // Stored 0 gives false and any other stored integer gives true.
            _tmpIsDaylightSavings = _tmp != 0;
            _item.setDaylightSavings(_tmpIsDaylightSavings);
            final boolean _tmpObservesDaylightSavings;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfObservesDaylightSavings);
            _tmpObservesDaylightSavings = _tmp_1 != 0;
            _item.setObservesDaylightSavings(_tmpObservesDaylightSavings);
            final String _tmpPreferredZipCode;
            _tmpPreferredZipCode = _cursor.getString(_cursorIndexOfPreferredZipCode);
            _item.setPreferredZipCode(_tmpPreferredZipCode);
            final String _tmpPreferredAirport;
            _tmpPreferredAirport = _cursor.getString(_cursorIndexOfPreferredAirport);
            _item.setPreferredAirport(_tmpPreferredAirport);
            final String _tmpPreferredTide;
            _tmpPreferredTide = _cursor.getString(_cursorIndexOfPreferredTide);
            _item.setPreferredTide(_tmpPreferredTide);
            final String _tmpPreferredBuoy;
            _tmpPreferredBuoy = _cursor.getString(_cursorIndexOfPreferredBuoy);
            _item.setPreferredBuoy(_tmpPreferredBuoy);
            final String _tmpPreferredSkiResort;
            _tmpPreferredSkiResort = _cursor.getString(_cursorIndexOfPreferredSkiResort);
            _item.setPreferredSkiResort(_tmpPreferredSkiResort);
            final String _tmpDma;
            _tmpDma = _cursor.getString(_cursorIndexOfDma);
            _item.setDma(_tmpDma);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpIsAlertOn;
            _tmpIsAlertOn = _cursor.getInt(_cursorIndexOfIsAlertOn) != 0;
            _item.setAlertOn(_tmpIsAlertOn);
            final boolean _tmpIsSelectedLocation;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelectedLocation);
            _tmpIsSelectedLocation = _tmp_2 != 0;
            _item.setSelectedLocation(_tmpIsSelectedLocation);
            final int _tmpLocationType;
            _tmpLocationType = _cursor.getInt(_cursorIndexOfLocationType);
            _item.setLocationType(_tmpLocationType);
            final long _tmpAddedWhen;
            _tmpAddedWhen = _cursor.getLong(_cursorIndexOfAddedWhen);
            _item.setAddedWhen(_tmpAddedWhen);
            // Rows are added in cursor order. With no ORDER BY, that order is not guaranteed
            // between runs.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, and the statement is kept for the next invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement when the Callable is garbage collected, ending its reuse.
        _statement.release();
      }
    });
  }
}
