/*
 * Implements a DoctorDao with SQL on the institute_markets table of a RoomDatabase, storing
 * InstituteEntity rows with a local id, id, institute id, market id and market name. Writes go
 * through an INSERT OR REPLACE adapter and a shared DELETE statement, each in its own transaction.
 * insertAll runs the superclass's version inside an outer transaction. getByParentId returns
 * LiveData that reads the rows for one institute id again each time the table changes, turning
 * each cursor row into a new entity.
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

import com.dalveno.generic.database.entity.InstituteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserRoleDao_Impl extends DoctorDao {
  private final RoomDatabase __db;

  /**
   * Row writer for institute_markets; a row that clashes with an existing key replaces it instead
   * of failing.
   */
  private final EntityInsertionAdapter<InstituteEntity> __insertionAdapterOfInstituteEntity;

  /**
   * One compiled DELETE shared across calls through acquire/release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserRoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstituteEntity = new EntityInsertionAdapter<InstituteEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `institute_markets` (`__id`,`id`,`instituteId`,`marketId`,`marketName`) VALUES (?,?,?,?,?)";
      }

      // The positions 1 to 5 must match the column order in createQuery; each null getter value is
      // bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, InstituteEntity value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getInstituteId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getInstituteId());
        }
        if (value.getMarketId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMarketId());
        }
        if (value.getMarketName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMarketName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM institute_markets";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquiring before the transaction begins and releasing after it ends keeps the shared
    // statement out of the pool for the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<InstituteEntity> institutes) {
    // The superclass's insertAll runs inside this transaction, so its writes commit together or
    // all roll back when it throws.
    __db.beginTransaction();
    try {
      super.insertAll(institutes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<InstituteEntity>> getByParentId(Long instituteId) {
    // Each column is aliased to its own name so the lookups by name below find it; only rows whose
    // instituteId equals the bound value are returned.
    final String _sql = "SELECT `institute_markets`.`__id` AS `__id`, `institute_markets`.`id` AS `id`, `institute_markets`.`instituteId` AS `instituteId`, `institute_markets`.`marketId` AS `marketId`, `institute_markets`.`marketName` AS `marketName` FROM institute_markets WHERE instituteId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null instituteId is bound as NULL, and instituteId=NULL is never true, so the observed
    // list is empty.
    if (instituteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, instituteId);
    }
    // Observes institute_markets: any change to that table runs the callable again and pushes a
    // fresh list to active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"institute_markets"}, false, new Callable<List<InstituteEntity>>() {
      @Override
      public List<InstituteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run rather than per row; a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInstituteId = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteId");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
          // Presized to the row count; an empty result yields an empty list, never null.
          final List<InstituteEntity> _result = new ArrayList<InstituteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstituteEntity _item;
            _item = new InstituteEntity();
            final Long _tmpLocalId;
            // The isNull check lets SQL NULL reach the entity as a null Long instead of as a
            // number.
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
            final Long _tmpInstituteId;
            if (_cursor.isNull(_cursorIndexOfInstituteId)) {
              _tmpInstituteId = null;
            } else {
              _tmpInstituteId = _cursor.getLong(_cursorIndexOfInstituteId);
            }
            _item.setInstituteId(_tmpInstituteId);
            final Long _tmpMarketId;
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _tmpMarketId = null;
            } else {
              _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
            }
            _item.setMarketId(_tmpMarketId);
            final String _tmpMarketName;
            // The market name goes to the setter without an isNull check, unlike the numeric
            // columns.
            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
            _item.setMarketName(_tmpMarketName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only once the callable is garbage-collected, because
      // every table change reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final List<InstituteEntity> institutes) {
    // Checks that no suspending transaction is open, then runs the INSERT OR REPLACE for each
    // element inside one transaction, so a failure stores none of the list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstituteEntity.insert(institutes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
