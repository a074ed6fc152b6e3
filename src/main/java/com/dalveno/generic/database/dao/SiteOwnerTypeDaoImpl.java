/*
 * Keeps Region objects in the site_owner_types table and hands them out as a LiveData list sorted
 * by name. Writes use a prebuilt INSERT OR REPLACE adapter and a shared DELETE statement. Reads
 * bind a query through acquire and pass it to observe, which reruns it after every write to the
 * table and maps each row with readRow. insertAllDirect inserts at once in one transaction, while
 * insertAll runs the inherited insertAll inside an outer transaction.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.entity.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access for the site_owner_types table, read and written as Region objects: localId is the
 * row key and countryId holds the server id.
 */
public final class SiteOwnerTypeDaoImpl extends SiteOwnerTypeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Region> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public SiteOwnerTypeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // Three slots, in the order bind fills them: __id, id, name.
        return "INSERT OR REPLACE INTO `site_owner_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        // localId goes into __id and readRow reads it back, so a Region keeps its local key
        // through a write and read.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCountryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM site_owner_types";
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the statement goes back to its
    // pool even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs the query against site_owner_types whenever that table changes; every run closes its own cursor.
   */
  private <T> LiveData<T> observe(final RoomSQLiteQuery _statement, final boolean single) {
    // Only writes to the named table trigger a rerun; false runs each query outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"site_owner_types"}, false, new Callable<T>() {
      @Override
      @SuppressWarnings("unchecked")
      public T call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
          }
          // single picks the first row, or null when there are none; the only caller here passes
          // false, so an empty table yields an empty list.
          return (T) (single ? (_result.isEmpty() ? null : _result.get(0)) : _result);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, so reruns can keep using the bound query.
        _statement.release();
      }
    });
  }

  /**
   * Binds each argument in order; a null argument binds SQL NULL.
   */
  private static RoomSQLiteQuery acquire(String _sql, Long... args) {
    // One bind slot per argument; getAll passes none, giving zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else {
        _statement.bindLong(i + 1, args[i]);
      }
    }
    return _statement;
  }

  private void insertInTransaction(List<Region> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All the regions commit or roll back together.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<Region>> getAll() {
    return observe(acquire("SELECT * FROM site_owner_types ORDER BY name ASC"), false);
  }

  @Override
  public void insertAllDirect(List<Region> regions) {
    // Inserts without deleting first, so stored rows absent from regions stay.
    insertInTransaction(regions);
  }

  @Override
  public void insertAll(List<Region> regions) {
    // The inherited delete and insert commit or roll back together.
    database.beginTransaction();
    try {
      // The inherited body runs inside this transaction: its writes commit only if it returns
      // normally, and a throw skips setTransactionSuccessful and rolls them all back.
      super.insertAll(regions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Reads the current row into a new Region; absent or NULL columns leave the field null.
   */
  static Region readRow(Cursor cursor) {
    final Region entity = new Region();
    int _index;
    // getColumnIndex gives -1 for an absent column, so a partial SELECT list still maps.
    _index = CursorUtil.getColumnIndex(cursor, "__id");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setLocalId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "id");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setCountryId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "name");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setName(cursor.getString(_index));
    }
    return entity;
  }
}
