/*
 * Implements DistributionRouteDao on a RoomDatabase over the distribution_routes table. The
 * constructor prepares one insertion adapter and one shared delete statement. insertAll and
 * deleteAll reuse them, each inside its own transaction off the main thread. getBySalesCenterId
 * returns LiveData whose query reruns when the table is invalidated, so writes through insertAll
 * or deleteAll reach its observers. Every mapping stores localId in the __id column and serverId
 * in the id column.
 */
package com.dalveno.generic.database.entity;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DistributionRouteDaoImpl extends DistributionRouteDao {
  /**
   * Database that every statement, transaction and invalidation check in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DistributionRoute> __insertionAdapterOfDistributionRoute;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DistributionRouteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDistributionRoute = new EntityInsertionAdapter<DistributionRoute>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes and replaces a row that conflicts on a key or unique constraint,
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `distribution_routes` (`__id`,`id`,`name`,`code`,`salesCenterId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistributionRoute value) {
        // Each nullable value is bound as SQL NULL explicitly. bindLong takes a primitive long, so
        // unboxing a null would throw. Positions 1 to 5 follow the column order in the INSERT.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getSalesCenterId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSalesCenterId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM distribution_routes";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DistributionRoute> list) {
    // Throws if called on the main thread. The whole list goes in one transaction, so an exception
    // partway skips setTransactionSuccessful and endTransaction rolls back every row of the batch.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDistributionRoute.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction. It is released in the finally block
    // after endTransaction, so it is returned even when the delete throws.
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
  public LiveData<List<DistributionRoute>> getBySalesCenterId(Long salesCenterId) {
    // With a null salesCenterId the parameter binds NULL. Because salesCenterId = NULL is never
    // true in SQL, the list comes back empty rather than holding routes that lack a sales center.
    final String _sql = "SELECT `distribution_routes`.`__id` AS `__id`, `distribution_routes`.`id` AS `id`, `distribution_routes`.`name` AS `name`, `distribution_routes`.`code` AS `code`, `distribution_routes`.`salesCenterId` AS `salesCenterId` FROM distribution_routes WHERE salesCenterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (salesCenterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, salesCenterId);
    }
    // The false argument runs the callable outside a transaction. The LiveData recomputes whenever
    // distribution_routes changes, so after deleteAll its observers receive an empty list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"distribution_routes"}, false, new Callable<List<DistributionRoute>>() {
      @Override
      public List<DistributionRoute> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSalesCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesCenterId");
          // The list is presized to the cursor's row count. Each row becomes a new
          // DistributionRoute, and the Long columns are checked with isNull first because getLong
          // cannot report NULL.
          final List<DistributionRoute> _result = new ArrayList<DistributionRoute>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DistributionRoute _item;
            _item = new DistributionRoute();
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final String _tmpName;
            // getString returns null for a NULL column, so name and code need no separate null
            // check.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Long _tmpSalesCenterId;
            if (_cursor.isNull(_cursorIndexOfSalesCenterId)) {
              _tmpSalesCenterId = null;
            } else {
              _tmpSalesCenterId = _cursor.getLong(_cursorIndexOfSalesCenterId);
            }
            _item.setSalesCenterId(_tmpSalesCenterId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, but the statement stays acquired so
          // that later reruns can reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query statement goes back to its pool only when this callable is finalized, because
        // every rerun of the LiveData reuses the same bound statement.
        _statement.release();
      }
    });
  }
}
