/*
 * Supplies what Room needs at run time for the two tables: the SQL that creates and drops them,
 * the schema the open file is checked against, the invalidation tracker and the two DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite helper factory.
 * Room's open helper then calls createAllTables for a new file, runs the migration hooks on an
 * upgrade and runs onOpen every time. The create statements, the expected columns in
 * onValidateSchema and the identity hash must change together, because any difference fails the
 * open.
 */
package com.cylara.news.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cylara.news.data.room.dao.LocationDao;
import com.cylara.news.data.room.dao.LocationDao_Impl;
import com.cylara.news.data.room.dao.TagDao;
import com.cylara.news.data.room.dao.TagDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of {@link NbcRoomDatabase} in the form Room 2.3 generates, written by hand:
 * the TwcLocation table has the camelCase columns LocationDao_Impl reads and writes, the Tag
 * table the columns of TagDao_Impl. Room.databaseBuilder finds this class by its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NbcRoomDatabase_Impl extends NbcRoomDatabase {
  // Created on first request and reused after that; volatile lets the unlocked null check in
  // locationDao see a fully built DAO.
  private volatile LocationDao _locationDao;

  private volatile TagDao _tagDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries the schema version, so a file stored at a different version goes
    // through Room's migration path first.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(NbcRoomDatabase.VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must match _columnsTwcLocation below
        // exactly, or validation reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TwcLocation` (`id` TEXT NOT NULL, `locationName` TEXT, `stateAbbr` TEXT, `stateName` TEXT, `countyFips` TEXT, `countyName` TEXT, `countryName` TEXT, `countryFips` TEXT, `stnIcao` TEXT, `climateStn` TEXT, `latitude` TEXT, `longitude` TEXT, `timeZone` TEXT, `isDaylightSavings` INTEGER NOT NULL, `observesDaylightSavings` INTEGER NOT NULL, `preferredZipCode` TEXT, `preferredAirport` TEXT, `preferredTide` TEXT, `preferredBuoy` TEXT, `preferredSkiResort` TEXT, `dma` TEXT, `timeStamp` INTEGER NOT NULL, `isAlertOn` INTEGER NOT NULL, `isSelectedLocation` INTEGER NOT NULL, `locationType` INTEGER NOT NULL, `addedWhen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The index is unique over id, latitude and longitude together, and the same index must
        // appear in _indicesTwcLocation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TwcLocation_id_latitude_longitude` ON `TwcLocation` (`id`, `latitude`, `longitude`)");
        // Tag's id is a nullable INTEGER primary key, and its validation entry below has the
        // not-null flag off to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER, `name` TEXT, `displayName` TEXT, `description` TEXT, `enabled` INTEGER NOT NULL, `userPreferenceEnable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This is Room's own table. It holds the identity hash that is compared on every open with
        // the first hash given to RoomOpenHelper; if they differ, the open fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fad7a698c1092961d2d70296e2295ece')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room destroys the tables instead of migrating; any registered callbacks are
        // told afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `TwcLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `Tag`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run once the tables exist, since RoomOpenHelper calls createAllTables before
        // this.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored so the base class can run transactions and queries on it; the
        // tracker is then set up on the same handle before callbacks see the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's full-text sync triggers are dropped before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes TwcLocation as it should be on disk. Each Column gives the name, type,
        // not-null flag, primary key position (0 when the column is not in the key), default value
        // and origin.
        final HashMap<String, TableInfo.Column> _columnsTwcLocation = new HashMap<String, TableInfo.Column>(26);
        // id is the only key column of TwcLocation, at position 1, and it is not null.
        _columnsTwcLocation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("stateAbbr", new TableInfo.Column("stateAbbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("countyFips", new TableInfo.Column("countyFips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("countyName", new TableInfo.Column("countyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("countryFips", new TableInfo.Column("countryFips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("stnIcao", new TableInfo.Column("stnIcao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("climateStn", new TableInfo.Column("climateStn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Boolean fields are stored as non-null INTEGER columns.
        _columnsTwcLocation.put("isDaylightSavings", new TableInfo.Column("isDaylightSavings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("observesDaylightSavings", new TableInfo.Column("observesDaylightSavings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("preferredZipCode", new TableInfo.Column("preferredZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("preferredAirport", new TableInfo.Column("preferredAirport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("preferredTide", new TableInfo.Column("preferredTide", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("preferredBuoy", new TableInfo.Column("preferredBuoy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("preferredSkiResort", new TableInfo.Column("preferredSkiResort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("dma", new TableInfo.Column("dma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("isAlertOn", new TableInfo.Column("isAlertOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("isSelectedLocation", new TableInfo.Column("isSelectedLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("locationType", new TableInfo.Column("locationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTwcLocation.put("addedWhen", new TableInfo.Column("addedWhen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTwcLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTwcLocation = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, and the column order must match the CREATE INDEX statement.
        _indicesTwcLocation.add(new TableInfo.Index("index_TwcLocation_id_latitude_longitude", true, Arrays.asList("id","latitude","longitude")));
        final TableInfo _infoTwcLocation = new TableInfo("TwcLocation", _columnsTwcLocation, _foreignKeysTwcLocation, _indicesTwcLocation);
        // TableInfo.read reads the live table's columns, foreign keys and indices from SQLite for
        // the comparison.
        final TableInfo _existingTwcLocation = TableInfo.read(_db, "TwcLocation");
        // Any difference, such as an extra column or a changed NOT NULL flag, ends validation with
        // a message listing the expected and found tables.
        if (! _infoTwcLocation.equals(_existingTwcLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "TwcLocation(com.cylara.news.data.room.model.weather.TwcLocation).\n"
                  + " Expected:\n" + _infoTwcLocation + "\n"
                  + " Found:\n" + _existingTwcLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(6);
        _columnsTag.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("userPreferenceEnable", new TableInfo.Column("userPreferenceEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(_db, "Tag");
        if (! _infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "Tag(com.cylara.news.data.room.model.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // Both tables matched, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fad7a698c1092961d2d70296e2295ece", "c70cdbff9adc4b42f71deba35c7b81ad");
    // The helper takes the database name and the callback from the builder's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is the one set on the builder, or Room's default SQLite helper factory when none
    // was set.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two real table names are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these tables notify the observers registered through the tracker, such as LiveData
    // queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TwcLocation","Tag");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, as Room does unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TwcLocation`");
      _db.execSQL("DELETE FROM `Tag`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the write-ahead log is checkpointed. VACUUM then shrinks the
      // file only when no outer transaction is open, since SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    // Double-checked creation: the fast path skips the lock once the DAO exists, and the check
    // inside the lock stops two threads from building two DAOs.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    // The tag DAO uses the same once-only creation.
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }
}
