/*
 * Implements ChemistMarketDao against one RoomDatabase. An insertion adapter, two reusable delete
 * statements and a LiveData query each map ChemistMarket fields to the seven chemist_markets
 * columns. Each write checks that no suspending transaction is open, then runs inside its own
 * transaction. replaceByChemistId wraps the inherited delete-then-insert in an outer transaction,
 * so the inner transactions nest in it and commit or roll back together. Reads bind the chemist id
 * when they are called. The query itself runs later, whenever LiveData computes a value, and it
 * runs again after chemist_markets changes.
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

import com.dalveno.generic.database.entity.ChemistMarket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChemistMarketDaoImpl extends ChemistMarketDao {
  // Shared by every statement, transaction and invalidation tracker call below.
  private final RoomDatabase __db;

  // Builds one INSERT OR REPLACE statement and binds and executes it once per record passed to
  // insertAll.
  private final EntityInsertionAdapter<ChemistMarket> __insertionAdapterOfChemistMarket;

  // Compiled once and reused by each deleteAll call: acquire and release must always be paired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reused like the statement above, with its single parameter rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByChemistId;

  public ChemistMarketDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChemistMarket = new EntityInsertionAdapter<ChemistMarket>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here fixes the bind indexes below: 1 is __id, 2 is id, and so on
        // up to 7 for effectiveSalesCenterId.
        return "INSERT OR REPLACE INTO `chemist_markets` (`__id`,`id`,`chemistId`,`marketId`,`marketCode`,`marketName`,`effectiveSalesCenterId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChemistMarket value) {
        // Each nullable field binds SQL NULL instead of unboxing, which would throw
        // NullPointerException on a null Long.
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
        if (value.getChemistId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getChemistId());
        }
        if (value.getMarketId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMarketId());
        }
        if (value.getMarketCode() == null) {
          stmt.bindNull(5);
        } else {
          // Market code and name are text columns, so they use bindString. The id columns use
          // bindLong.
          stmt.bindString(5, value.getMarketCode());
        }
        if (value.getMarketName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarketName());
        }
        if (value.getEffectiveSalesCenterId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEffectiveSalesCenterId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chemist_markets";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByChemistId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chemist_markets WHERE chemistId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ChemistMarket> records) {
    // Blocking writes must not run while a coroutine transaction is suspended on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in one transaction, so either every row is written or none is. An empty
      // list writes nothing and still commits.
      __insertionAdapterOfChemistMarket.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins. The finally block ends the transaction
    // first and then returns the statement, so the statement is released even when execution
    // throws.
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

  // Runs the inherited delete-then-insert inside one transaction.
  @Override
  public void replaceByChemistId(final Long chemistId, final List<ChemistMarket> records) {
    __db.beginTransaction();
    try {
      // Calls the abstract class's delete-then-insert. Its own begin and end calls then nest
      // inside this transaction.
      super.replaceByChemistId(chemistId, records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ChemistMarket>> getByChemistId(final Long chemistId) {
    final String _sql = "SELECT `chemist_markets`.`__id` AS `__id`, `chemist_markets`.`id` AS `id`, `chemist_markets`.`chemistId` AS `chemistId`, `chemist_markets`.`marketId` AS `marketId`, `chemist_markets`.`marketCode` AS `marketCode`, `chemist_markets`.`marketName` AS `marketName`, `chemist_markets`.`effectiveSalesCenterId` AS `effectiveSalesCenterId` FROM chemist_markets WHERE chemistId=?";
    // The query object comes from a pool sized for one argument, and is bound once here. It is
    // then reused by every recomputation of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null chemist id binds NULL, and chemistId = NULL is never true in SQL, so the list is then
    // always empty.
    if (chemistId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, chemistId);
    }
    // Observes only chemist_markets, so any write to that table re-runs the query. The value false
    // means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chemist_markets"}, false, new Callable<List<ChemistMarket>>() {
      @Override
      public List<ChemistMarket> call() {
        // Runs the bound query on each recomputation. The cursor is closed in the finally block
        // even if column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The index lookups throw if a selected column is missing, so a schema that drifts from
          // this projection fails fast.
          final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          final int _cursorIndexOfMarketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketCode");
          final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
          final int _cursorIndexOfEffectiveSalesCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveSalesCenterId");
          // Sized from the row count. With no matching rows the result is an empty list, not null.
          final List<ChemistMarket> _result = new ArrayList<ChemistMarket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChemistMarket _item;
            _item = new ChemistMarket();
            final Long _tmpCId;
            if (_cursor.isNull(_cursorIndexOfCId)) {
              _tmpCId = null;
            } else {
              _tmpCId = _cursor.getLong(_cursorIndexOfCId);
            }
            _item.setLocalId(_tmpCId);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Long _tmpChemistId;
            if (_cursor.isNull(_cursorIndexOfChemistId)) {
              _tmpChemistId = null;
            } else {
              _tmpChemistId = _cursor.getLong(_cursorIndexOfChemistId);
            }
            _item.setChemistId(_tmpChemistId);
            final Long _tmpMarketId;
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _tmpMarketId = null;
            } else {
              _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
            }
            _item.setMarketId(_tmpMarketId);
            final String _tmpMarketCode;
            // Android's getString returns null for a NULL text column, so these fields need no
            // isNull check.
            _tmpMarketCode = _cursor.getString(_cursorIndexOfMarketCode);
            _item.setMarketCode(_tmpMarketCode);
            final String _tmpMarketName;
            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
            _item.setMarketName(_tmpMarketName);
            final Long _tmpEffectiveSalesCenterId;
            if (_cursor.isNull(_cursorIndexOfEffectiveSalesCenterId)) {
              _tmpEffectiveSalesCenterId = null;
            } else {
              _tmpEffectiveSalesCenterId = _cursor.getLong(_cursorIndexOfEffectiveSalesCenterId);
            }
            _item.setEffectiveSalesCenterId(_tmpEffectiveSalesCenterId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable is garbage collected, because the LiveData
        // may recompute for as long as it is observed.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByChemistId(final Long chemistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChemistId.acquire();
    // As with the read, a null id matches no rows, so the delete removes nothing.
    if (chemistId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, chemistId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, whatever the outcome.
      __preparedStmtOfDeleteByChemistId.release(_stmt);
    }
  }
}
