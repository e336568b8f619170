/*
 * Maps rows of the Tag table to Tag objects and back for TagDao, all over one RoomDatabase. Writes
 * go through two statement adapters built once in the constructor: an INSERT OR REPLACE of all six
 * columns and a DELETE keyed by id. Each write runs synchronously inside its own transaction.
 * Reads build a RoomSQLiteQuery and hand a Callable to the database's invalidation tracker, so the
 * returned LiveData reruns the query whenever a committed write touches Tag. Each callable looks
 * columns up by name and turns the stored 0/1 integers back into booleans. A query statement lives
 * as long as its callable and is released from that callable's finalizer.
 */
package com.cylara.news.data.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylara.news.data.room.model.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of {@link TagDao} in the form Room 2.3 generates, written by hand for the `Tag`
 * table created by NbcRoomDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl implements TagDao {
  // Every adapter and query runs against this database. Its transactions and invalidation tracker
  // are what link the writes below to the LiveData refreshes of the reads.
  private final RoomDatabase __db;

  // Shared by both insert overloads. It binds a Tag's six fields into parameters 1 to 6, in the
  // column order of its INSERT text.
  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  // Used only by delete. It binds the id alone, so the other fields of the passed Tag play no part
  // in which row is removed.
  private final EntityDeletionOrUpdateAdapter<Tag> __deletionAdapterOfTag;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a Tag whose id is already stored overwrites every column of that row
        // with the new object's values, userPreferenceEnable included.
        return "INSERT OR REPLACE INTO `Tag` (`id`,`name`,`displayName`,`description`,`enabled`,`userPreferenceEnable`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        // Nullable fields bind SQL NULL instead of a value. Each index must match the position of
        // its column in the INSERT text, or values land in the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. These are the values that the
        // enabled = 1 and userPreferenceEnable = 0/1 filters in the read queries compare against.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getUserPreferenceEnable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. A Tag with a null id binds NULL, and id = NULL is never true in SQL,
        // so such a tag deletes nothing.
        return "DELETE FROM `Tag` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final Tag tag) {
    // Checks that this blocking write is not issued from inside a suspending Room transaction. All
    // the writes below follow the same guard, begin, commit, end order.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls back. The row stays as it was, and observers see no change.
      __insertionAdapterOfTag.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Tag> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If the third of five tags fails, the first
      // two are rolled back as well. An empty list just opens and commits an empty transaction.
      __insertionAdapterOfTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Tag... tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per tag, binding each id in turn, all inside this one
      // transaction. Passing no tags deletes nothing, and ids that are not in the table are passed
      // over without error.
      __deletionAdapterOfTag.handleMultiple(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Tag>> getAll() {
    final String _sql = "SELECT * FROM Tag ORDER BY id";
    // Acquires a statement with zero bound arguments. It is kept for the life of the returned
    // LiveData instead of being released after one run, because the callable may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list {"Tag"} makes any committed insert or delete on Tag rerun the callable. false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        // The cursor is closed in the finally block whether mapping finishes or throws, so each
        // rerun opens and frees its own cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the column order of SELECT *
          // does not matter. A missing column makes getColumnIndexOrThrow throw instead of reading
          // the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfUserPreferenceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "userPreferenceEnable");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tag _item;
            _item = new Tag();
            final Integer _tmpId;
            // id is the only field checked for NULL before reading, since it maps to a nullable
            // Integer. The string fields come straight from getString.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _item.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            // Any nonzero stored value reads as true, so a stored 2 becomes true, and only 0
            // becomes false.
            _tmpIsEnabled = _tmp != 0;
            _item.setEnabled(_tmpIsEnabled);
            final boolean _tmpUserPreferenceEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserPreferenceEnable);
            _tmpUserPreferenceEnable = _tmp_1 != 0;
            _item.setUserPreferenceEnable(_tmpUserPreferenceEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Tag>> getEnabled() {
    // Both flags must be 1. Take three tags: A (enabled 1, pref 1), B (enabled 1, pref 0), C
    // (enabled 0, pref 1). This list holds only A, getDisabled holds only B, and C appears only in
    // getAll.
    final String _sql = "SELECT * FROM Tag WHERE enabled = 1 AND userPreferenceEnable = 1 ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfUserPreferenceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "userPreferenceEnable");
          // Rows come out in ascending id order because of ORDER BY id, so observers get a stable
          // order between emissions.
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tag _item;
            _item = new Tag();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _item.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _item.setEnabled(_tmpIsEnabled);
            final boolean _tmpUserPreferenceEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserPreferenceEnable);
            _tmpUserPreferenceEnable = _tmp_1 != 0;
            _item.setUserPreferenceEnable(_tmpUserPreferenceEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Tag>> getDisabled() {
    // The complement of getEnabled within the enabled tags. For rows written through the adapter
    // above, which stores only 0 or 1, the two lists together equal getTagForThisRelease.
    final String _sql = "SELECT * FROM Tag WHERE enabled = 1 AND userPreferenceEnable = 0 ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfUserPreferenceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "userPreferenceEnable");
          // Mapped exactly as in getAll. The only difference is which rows the WHERE clause lets
          // through.
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tag _item;
            _item = new Tag();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _item.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _item.setEnabled(_tmpIsEnabled);
            final boolean _tmpUserPreferenceEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserPreferenceEnable);
            _tmpUserPreferenceEnable = _tmp_1 != 0;
            _item.setUserPreferenceEnable(_tmpUserPreferenceEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Tag>> getTagForThisRelease() {
    // Filters on the enabled column alone and ignores userPreferenceEnable, so it returns the
    // union of getEnabled and getDisabled.
    final String _sql = "SELECT * FROM Tag WHERE enabled = 1 ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfUserPreferenceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "userPreferenceEnable");
          // Same per-row mapping as the other list queries, kept in id order.
          final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tag _item;
            _item = new Tag();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _item.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _item.setEnabled(_tmpIsEnabled);
            final boolean _tmpUserPreferenceEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserPreferenceEnable);
            _tmpUserPreferenceEnable = _tmp_1 != 0;
            _item.setUserPreferenceEnable(_tmpUserPreferenceEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Tag> findById(final String id) {
    final String _sql = "SELECT * FROM Tag WHERE id = ?";
    // One argument slot, filled once here before the LiveData is created, so every rerun looks up
    // the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as text. A null id binds NULL, which matches no row, so the LiveData emits
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Emits a single Tag instead of a list, and still refreshes on any change to the Tag table,
    // even one that leaves this row untouched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag"}, false, new Callable<Tag>() {
      @Override
      public Tag call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfUserPreferenceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "userPreferenceEnable");
          final Tag _result;
          // Only the first row is read. If no row matches, the result is null, and that null is
          // what observers receive.
          if(_cursor.moveToFirst()) {
            _result = new Tag();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _result.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _result.setEnabled(_tmpIsEnabled);
            final boolean _tmpUserPreferenceEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserPreferenceEnable);
            _tmpUserPreferenceEnable = _tmp_1 != 0;
            _result.setUserPreferenceEnable(_tmpUserPreferenceEnable);
          } else {
            // Observers must handle null. This happens when the tag does not exist yet, or after
            // it has been deleted.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Tag> findByName(final String name) {
    final String _sql = "SELECT * FROM Tag WHERE name = ?";
    // The name is bound once and reused on every rerun. A null name binds NULL and matches
    // nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag"}, false, new Callable<Tag>() {
      @Override
      public Tag call() throws Exception {
        // Each rerun queries afresh, so a tag inserted later under this name is emitted on the
        // next change to the Tag table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfUserPreferenceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "userPreferenceEnable");
          final Tag _result;
          // If several rows share the name, only the first one the cursor returns is used. This
          // query has no ORDER BY, so which row comes first is left to SQLite.
          if(_cursor.moveToFirst()) {
            _result = new Tag();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _result.setDisplayName(_tmpDisplayName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _result.setEnabled(_tmpIsEnabled);
            final boolean _tmpUserPreferenceEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserPreferenceEnable);
            _tmpUserPreferenceEnable = _tmp_1 != 0;
            _result.setUserPreferenceEnable(_tmpUserPreferenceEnable);
          } else {
            // Emitted as null when no row has this name.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in the other reads, the bound statement is released only when this callable is
        // collected.
        _statement.release();
      }
    });
  }
}
