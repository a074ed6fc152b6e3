/*
 * Stores Market rows in the markets table and serves them back as LiveData lists sorted by name.
 * Writes go through a prebuilt INSERT OR REPLACE adapter or a shared DELETE statement, each inside
 * its own transaction. Reads bind a query with acquire, then observe wraps it in LiveData that
 * reruns the query after any write to markets, mapping each row with readRow. Each bound query
 * stays acquired for the life of its LiveData and is released only when its callable is finalized.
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

import com.dalveno.generic.database.entity.Market;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access for the markets table. The market level rank is kept in the rank column and the first
 * parent in parentMarketId.
 */
public final class MarketDaoImpl extends MarketDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Market> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public MarketDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Market>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders, filled by bind in this column order.
        return "INSERT OR REPLACE INTO `markets` (`__id`,`id`,`name`,`code`,`rank`,`marketLevelId`,`marketLevelName`,`parentMarketId`,`effectivePriceListId`,`referenceId`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Market value) {
        // __id is bound NULL for every Market, whatever the object holds, and readRow never sets
        // it back.
        stmt.bindNull(1);
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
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
        // getByRankAndParent filters on the value written here.
        if (value.getMarketLevelRank() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMarketLevelRank());
        }
        if (value.getMarketLevelId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMarketLevelId());
        }
        if (value.getMarketLevelName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMarketLevelName());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentId());
        }
        if (value.getEffectivePriceListId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEffectivePriceListId());
        }
        // referenceId is likewise always NULL, and readRow does not read it.
        stmt.bindNull(10);
        // true becomes 1, false becomes 0, and null stays NULL.
        final Integer _tmp11 = value.getDeleted() == null ? null : (value.getDeleted() ? 1 : 0);
        if (_tmp11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp11);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM markets";
      }
    };
  }

  @Override
  public void deleteAll() {
    // Fails fast if called inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally, so the shared statement returns to its pool even when the delete
      // throws.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs the query against markets whenever that table changes; every run closes its own cursor.
   */
  private <T> LiveData<T> observe(final RoomSQLiteQuery _statement, final boolean single) {
    // false runs each query outside a transaction; only writes to the named table trigger a rerun.
    return database.getInvalidationTracker().createLiveData(new String[] {"markets"}, false, new Callable<T>() {
      @Override
      @SuppressWarnings("unchecked")
      public T call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<Market> _result = new ArrayList<Market>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
          }
          // With single set, the result is the first row, or null when there are none; otherwise
          // it is the whole list, empty rather than null. Both callers in this class pass false.
          return (T) (single ? (_result.isEmpty() ? null : _result.get(0)) : _result);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing here rather than after call keeps the bound query usable for every rerun.
        _statement.release();
      }
    });
  }

  /**
   * Binds each argument in order; a null argument binds SQL NULL.
   */
  private static RoomSQLiteQuery acquire(String _sql, Long... args) {
    // The slot count is args.length, so callers must pass exactly one argument per ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        // Bind positions are 1-based, hence i + 1.
        _statement.bindNull(i + 1);
      } else {
        _statement.bindLong(i + 1, args[i]);
      }
    }
    return _statement;
  }

  private void insertInTransaction(List<Market> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One transaction covers the list, so a failure partway rolls back every row of it.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Market> markets) {
    insertInTransaction(markets);
  }

  @Override
  public LiveData<List<Market>> getAll() {
    return observe(acquire("SELECT * FROM markets ORDER BY name ASC"), false);
  }

  /**
   * Markets of the given level rank under the given parent; a null parent matches every parent.
   */
  @Override
  public LiveData<List<Market>> getByRankAndParent(Integer rank, Long parentId) {
    // parentId is passed twice because the SQL uses it in two placeholders. With rank 2 and a null
    // parentId, the filter reads rank = 2 AND (NULL IS NULL OR ...), so every rank-2 market
    // matches. With parentId 7, only rows whose parentMarketId is 7 match. A null rank binds NULL,
    // and rank = NULL matches no row.
    return observe(acquire("SELECT * FROM markets WHERE rank = ? AND (? IS NULL OR parentMarketId = ?) ORDER BY name ASC",
        rank == null ? null : rank.longValue(), parentId, parentId), false);
  }

  /**
   * Reads the current row into a new Market; absent or NULL columns leave the field null.
   */
  static Market readRow(Cursor cursor) {
    final Market entity = new Market();
    int _index;
    // getColumnIndex returns -1 for a missing column instead of throwing, so a narrower SELECT
    // still maps.
    _index = CursorUtil.getColumnIndex(cursor, "id");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "name");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setName(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "code");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setCode(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "rank");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setMarketLevelRank(cursor.getInt(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "marketLevelId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setMarketLevelId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "marketLevelName");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setMarketLevelName(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "parentMarketId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setParentId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "effectivePriceListId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setEffectivePriceListId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "isDeleted");
    if (_index != -1 && !cursor.isNull(_index)) {
      // A stored 1 reads as true and 0 as false; any other nonzero value also reads as true.
      entity.setDeleted(cursor.getInt(_index) != 0);
    }
    return entity;
  }
}
