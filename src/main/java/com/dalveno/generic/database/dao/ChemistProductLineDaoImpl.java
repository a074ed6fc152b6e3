/*
 * Stores and reads chemist_product_lines rows through a RoomDatabase. The constructor builds an
 * insertion adapter and two shared delete statements once, and the insert and delete methods reuse
 * them, each inside its own transaction and off the main thread. The two read methods bind the
 * chemist id into a pooled query and pass a Callable to the invalidation tracker. The tracker
 * re-runs that Callable whenever the table changes, so observers get a fresh count or row list.
 * replaceByDoctorId wraps the inherited replace logic in one outer transaction.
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

import com.dalveno.generic.database.entity.ChemistProductLine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChemistProductLineDaoImpl extends DoctorChemistDao {
  /**
   * Every statement and query below runs against this database, and transactions and the
   * invalidation tracker both come from it.
   */
  private final RoomDatabase __db;

  /**
   * Binds one ChemistProductLine to the five placeholders of the INSERT OR REPLACE, and is reused
   * for every row passed to insertAll.
   */
  private final EntityInsertionAdapter<ChemistProductLine> __insertionAdapterOfChemistProductLine;

  /**
   * Compiled once and lent out through acquire/release, so deleteAll does not prepare its SQL
   * again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Same sharing as the delete-all statement, but with one placeholder that deleteByDoctorId fills
   * with the chemist id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByChemistId;

  public ChemistProductLineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChemistProductLine = new EntityInsertionAdapter<ChemistProductLine>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a primary key or unique constraint is deleted and
        // the new row is inserted, so writing an existing line again replaces it instead of
        // failing.
        return "INSERT OR REPLACE INTO `chemist_product_lines` (`__id`,`id`,`chemistId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChemistProductLine value) {
        // Placeholders are 1-based and follow the column order in createQuery. A null boxed value
        // must go through bindNull, because unboxing it for bindLong would throw a
        // NullPointerException.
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
        if (value.getProductLineId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProductLineId());
        }
        if (value.getProductLineName() == null) {
          stmt.bindNull(5);
        } else {
          // productLineName is the only text column, so it is the only one bound with bindString.
          stmt.bindString(5, value.getProductLineName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM chemist_product_lines";
        return query;
      }
    };
    this.__preparedStmtOfDeleteByChemistId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM chemist_product_lines WHERE chemistId = ?";
        return query;
      }
    };
  }

  @Override
  public LiveData<Integer> countByDoctorId(Long chemistId) {
    // COUNT(*) always yields exactly one row, so the no-row branch below is never taken for this
    // SQL, and a chemist with no lines gives 0.
    final String _sql = "SELECT COUNT(*) FROM chemist_product_lines WHERE chemistId=?";
    // Borrows a query object with one argument slot from a pool. It stays bound for the lifetime
    // of the returned LiveData and is handed back in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL makes chemistId=? never true in SQL, so a null chemistId counts 0 rows rather
    // than the rows whose chemistId is NULL.
    if (chemistId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, chemistId);
    }
    // The tracker re-runs the Callable on a background executor each time a write invalidates
    // chemist_product_lines; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chemist_product_lines"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Every refresh executes the same bound statement, so one LiveData always reports on the
        // chemistId it was created with.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a read that throws still frees it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only once the Callable is garbage-collected. Releasing it
        // after each run would let the pool hand the object to another query while later refreshes
        // still use it.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByDoctorId(Long chemistId) {
    // Throws if called on the main thread, unless the database was built to allow main-thread
    // queries.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChemistId.acquire();
    // As in the count, a null chemistId binds NULL and therefore deletes nothing.
    if (chemistId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, chemistId);
    }
    // The delete is committed only after setTransactionSuccessful. If executeUpdateDelete throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement returns to the pool even when the delete
      // fails. Otherwise a later acquire would have to prepare a new statement.
      __preparedStmtOfDeleteByChemistId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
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
  public void replaceByDoctorId(Long chemistId, List<ChemistProductLine> lines) {
    // One outer transaction around the inherited replaceByDoctorId, so every statement it runs
    // commits together or rolls back together. Nested transactions opened inside it only commit
    // with this one. There is no main-thread check at this level.
    __db.beginTransaction();
    try {
      super.replaceByDoctorId(chemistId, lines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ChemistProductLine>> getByDoctorId(Long chemistId) {
    // The column aliases here are the names the index lookups below search for.
    final String _sql = "SELECT `chemist_product_lines`.`__id` AS `__id`, `chemist_product_lines`.`id` AS `id`, `chemist_product_lines`.`chemistId` AS `chemistId`, `chemist_product_lines`.`productLineId` AS `productLineId`, `chemist_product_lines`.`productLineName` AS `productLineName` FROM chemist_product_lines WHERE chemistId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (chemistId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, chemistId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"chemist_product_lines"}, false, new Callable<List<ChemistProductLine>>() {
      @Override
      public List<ChemistProductLine> call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is looked up by name once, before the loop. getColumnIndexOrThrow throws
          // IllegalArgumentException if a name is missing from the result.
          int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          int _cursorIndexOfProductLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineId");
          int _cursorIndexOfProductLineName = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineName");
          // The list is presized to the row count. No matching rows gives an empty list, never
          // null.
          final List<ChemistProductLine> _result = new ArrayList<ChemistProductLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChemistProductLine _item;
            _item = new ChemistProductLine();
            final Long _tmpLocalId;
            // isNull is checked first because getLong returns 0 for a NULL column, which would
            // turn a missing id into 0.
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
            final Long _tmpChemistId;
            if (_cursor.isNull(_cursorIndexOfChemistId)) {
              _tmpChemistId = null;
            } else {
              _tmpChemistId = _cursor.getLong(_cursorIndexOfChemistId);
            }
            _item.setChemistId(_tmpChemistId);
            final Long _tmpProductLineId;
            if (_cursor.isNull(_cursorIndexOfProductLineId)) {
              _tmpProductLineId = null;
            } else {
              _tmpProductLineId = _cursor.getLong(_cursorIndexOfProductLineId);
            }
            _item.setProductLineId(_tmpProductLineId);
            final String _tmpProductLineName;
            // getString already returns null for a NULL column, so the name needs no isNull check.
            _tmpProductLineName = _cursor.getString(_cursorIndexOfProductLineName);
            _item.setProductLineName(_tmpProductLineName);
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
  public void insertAll(List<ChemistProductLine> lines) {
    // The whole list is inserted in one transaction, so a failure on any row rolls back the rows
    // already written. An empty list commits nothing.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChemistProductLine.insert(lines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
