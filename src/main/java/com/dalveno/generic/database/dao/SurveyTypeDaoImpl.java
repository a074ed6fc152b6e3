/*
 * Keeps survey_types rows in a RoomDatabase as ParentReference objects. The constructor builds an
 * INSERT OR REPLACE adapter for three columns and a shared delete-all statement. deleteAll and
 * insertAll each run in their own transaction off the main thread, and replaceAll nests both
 * inside one outer transaction so the clear and the refill commit together. getAll returns
 * LiveData whose query the invalidation tracker re-runs whenever survey_types changes.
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

import com.dalveno.generic.database.entity.ParentReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SurveyTypeDaoImpl extends SurveyTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ParentReference> __insertionAdapterOfParentReference;

  /**
   * Compiled once and reused through acquire/release on every deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SurveyTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParentReference = new EntityInsertionAdapter<ParentReference>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `survey_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParentReference value) {
        // Positions follow the column list in createQuery: getServerId fills __id and getParentId
        // fills id, matching how getAll reads them back. Null values are bound as NULL because
        // unboxing them would throw.
        if (value.getServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getServerId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM survey_types";
        return query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction and released in finally, so it returns to
    // the pool whether or not the delete succeeds.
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
  public void replaceAll(List<ParentReference> types) {
    // deleteAll and insertAll open nested transactions inside this one. If insertAll throws, the
    // rollback restores the deleted rows instead of leaving the table empty. There is no thread
    // check here, but the check in deleteAll still runs first.
    __db.beginTransaction();
    try {
      super.replaceAll(types);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ParentReference>> getAll() {
    final String _sql = "SELECT `survey_types`.`__id` AS `__id`, `survey_types`.`id` AS `id`, `survey_types`.`name` AS `name` FROM survey_types";
    // Zero argument slots, since the query selects every row without a filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the Callable on a background executor after each write that invalidates
    // survey_types, outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"survey_types"}, false, new Callable<List<ParentReference>>() {
      @Override
      public List<ParentReference> call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once by alias; a missing column name throws
          // IllegalArgumentException.
          int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<ParentReference> _result = new ArrayList<ParentReference>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ParentReference _item;
            _item = new ParentReference();
            final Long _tmpServerId;
            // getLong returns 0 for NULL, so the isNull check keeps a missing id as null.
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item.setParentId(_tmpParentId);
            final String _tmpName;
            // getString already yields null for a NULL name, so no check is needed.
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
        // Returns the pooled query only when the Callable is collected, since every refresh reuses
        // it.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(List<ParentReference> types) {
    // The whole list goes in under one transaction, so one failing row rolls back the rest. An
    // empty list writes nothing.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfParentReference.insert(types);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
