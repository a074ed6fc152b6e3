/*
 * Keeps the chamber_types table in step with lists of ChamberTypeEntity: insertAll writes a batch
 * through a reusable insert adapter, and deleteAll clears the table through a shared DELETE
 * statement. replaceAll runs the parent class's replaceAll inside one transaction. findAll returns
 * LiveData whose query re-reads every row whenever the invalidation tracker reports a change to
 * chamber_types. The three columns (__id, id, name) are bound and read in the same order, so a
 * column change must be made in both places.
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

import com.dalveno.generic.database.entity.ChamberTypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChamberTypeDaoImpl extends ChamberTypeDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<ChamberTypeEntity> insertAdapter;
  private final SharedSQLiteStatement deleteAdapter;

  public ChamberTypeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<ChamberTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key clashes with an existing one overwrites it rather than
        // aborting, so re-inserting rows already present updates them.
        return "INSERT OR REPLACE INTO `chamber_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChamberTypeEntity value) {
        // Placeholders count from 1. A null boxed value is bound as SQL NULL, because passing it
        // to bindLong would unbox it and throw a NullPointerException.
        if (value.getLocalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getLocalId());
        }
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chamber_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // The pooled statement is acquired before the transaction opens and released in the finally
    // block after it ends, so it is handed back even when the delete throws.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<ChamberTypeEntity> entityList) {
    // Wraps the parent implementation so that whatever it writes here commits as one unit, or
    // rolls back if it throws before setTransactionSuccessful.
    database.beginTransaction();
    try {
      super.replaceAll(entityList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<ChamberTypeEntity>> findAll() {
    final String _sql = "SELECT `chamber_types`.`__id` AS `__id`, `chamber_types`.`id` AS `id`, `chamber_types`.`name` AS `name` FROM chamber_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time chamber_types is invalidated, for example after insertAll or
    // deleteAll. Observers always get a fresh full list, and false means the read is not wrapped
    // in its own transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"chamber_types"}, false, new Callable<List<ChamberTypeEntity>>() {
      @Override
      public List<ChamberTypeEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<ChamberTypeEntity> _result = new ArrayList<ChamberTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChamberTypeEntity _item;
            _item = new ChamberTypeEntity();
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            // getString gives null for a NULL column, so name needs no isNull check; the Long
            // fields do, since getLong would turn NULL into 0.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same pooled query serves every re-run, so it is returned to the pool only when the
        // callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(List<ChamberTypeEntity> entityList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every entity is bound and executed in turn inside this single transaction, so a failure
      // partway through leaves none of the batch written.
      insertAdapter.insert(entityList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
