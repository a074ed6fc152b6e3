/*
 * Stores ChemistDocument rows in the chemist_sub_segments table of the Room database given to the
 * constructor, and reads them back one chemist at a time. Inserts use a prepared INSERT OR REPLACE
 * adapter. Deletions use two shared DELETE statements. Each of these calls runs in its own
 * transaction. replaceForChemist wraps the superclass's replaceForChemist in one outer
 * transaction, so everything it does commits or rolls back as a unit. getByChemistId returns
 * LiveData whose query reruns whenever the table is written through this database.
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

import com.dalveno.generic.database.entity.ChemistDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChemistSubSegmentDaoImpl extends ProductLineDao {
  private final RoomDatabase database;

  /**
   * Writes one ChemistDocument per row. Because of OR REPLACE, a row that conflicts on a unique or
   * primary key replaces the stored row instead of aborting the insert.
   */
  private final EntityInsertionAdapter<ChemistDocument> chemistSubSegmentInsertionAdapter;

  /**
   * These compiled DELETE statements are shared across calls. acquire hands one out, and release
   * must follow in a finally block; otherwise it stays locked and later callers compile a fresh
   * copy each time.
   */
  private final SharedSQLiteStatement clearAllStatement;

  private final SharedSQLiteStatement deleteByChemistStatement;

  public ChemistSubSegmentDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.chemistSubSegmentInsertionAdapter = new EntityInsertionAdapter<ChemistDocument>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order matches bind below: 1 is __id from getRowId, then 2 id, 3
        // chemistId, 4 subSegmentId, 5 subSegmentName, 6 segmentId and 7 segmentName.
        return "INSERT OR REPLACE INTO `chemist_sub_segments` (`__id`,`id`,`chemistId`,`subSegmentId`,`subSegmentName`,`segmentId`,`segmentName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChemistDocument value) {
        // Every field is boxed and may be null. A null is bound as SQL NULL, because passing it to
        // bindLong would unbox it and throw a NullPointerException.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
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
        if (value.getSubSegmentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSubSegmentId());
        }
        if (value.getSubSegmentName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubSegmentName());
        }
        if (value.getSegmentId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSegmentId());
        }
        if (value.getSegmentName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSegmentName());
        }
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chemist_sub_segments";
        return _query;
      }
    };
    this.deleteByChemistStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chemist_sub_segments WHERE chemistId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByChemistId(Long chemistId) {
    // Throws if the thread is inside one of Room's suspending transactions, where a blocking write
    // like this one is not allowed.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByChemistStatement.acquire();
    // A null chemistId binds NULL. Since `chemistId = NULL` is never true in SQL, the call then
    // deletes nothing, not the rows whose chemistId is null.
    if (chemistId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, chemistId);
    }
    // setTransactionSuccessful is reached only if the delete does not throw, so endTransaction
    // commits on success and rolls back otherwise. The statement is released in the same finally
    // block, so a failure does not leave it locked.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByChemistStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // Follows the same transaction pattern as deleteByChemistId, with nothing to bind. Every row
    // goes, and an already empty table is not an error.
    final SupportSQLiteStatement _stmt = this.clearAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearAllStatement.release(_stmt);
    }
  }

  @Override
  public void replaceForChemist(Long chemistId, List<ChemistDocument> documents) {
    // Transactions nest on one connection. Any transaction begun inside super.replaceForChemist
    // joins this one, so nothing commits until the outer endTransaction, and an exception from any
    // step rolls back the whole replacement.
    this.database.beginTransaction();
    try {
      super.replaceForChemist(chemistId, documents);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<List<ChemistDocument>> getByChemistId(Long chemistId) {
    // Each column is aliased to its bare name so the lookups by name below can find it. The single
    // placeholder takes the chemist id.
    final String _sql = "SELECT `chemist_sub_segments`.`__id` AS `__id`, `chemist_sub_segments`.`id` AS `id`, `chemist_sub_segments`.`chemistId` AS `chemistId`, `chemist_sub_segments`.`subSegmentId` AS `subSegmentId`, `chemist_sub_segments`.`subSegmentName` AS `subSegmentName`, `chemist_sub_segments`.`segmentId` AS `segmentId`, `chemist_sub_segments`.`segmentName` AS `segmentName` FROM chemist_sub_segments WHERE chemistId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As in deleteByChemistId, a null id binds NULL, so the query matches no rows and the result
    // is an empty list.
    if (chemistId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, chemistId);
    }
    // The callable reruns each time chemist_sub_segments is invalidated while the LiveData is
    // observed. The false argument means it does not run inside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"chemist_sub_segments"}, false, new Callable<List<ChemistDocument>>() {
      @Override
      public List<ChemistDocument> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _columnIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _columnIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _columnIndexOfSubSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "subSegmentId");
          final int _columnIndexOfSubSegmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "subSegmentName");
          final int _columnIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId");
          final int _columnIndexOfSegmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentName");
          // The capacity is preset to the row count. Zero rows give an empty list, never null.
          final List<ChemistDocument> _result = new ArrayList<ChemistDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChemistDocument _item;
            _item = new ChemistDocument();
            final Long _tmpRowId;
            // Long columns are checked with isNull first, because getLong returns a primitive and
            // cannot report NULL.
            if (_cursor.isNull(_columnIndexOfRowId)) {
              _tmpRowId = null;
            } else {
              _tmpRowId = _cursor.getLong(_columnIndexOfRowId);
            }
            _item.setRowId(_tmpRowId);
            final Long _tmpId;
            if (_cursor.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_columnIndexOfId);
            }
            _item.setId(_tmpId);
            final Long _tmpChemistId;
            if (_cursor.isNull(_columnIndexOfChemistId)) {
              _tmpChemistId = null;
            } else {
              _tmpChemistId = _cursor.getLong(_columnIndexOfChemistId);
            }
            _item.setChemistId(_tmpChemistId);
            final Long _tmpSubSegmentId;
            if (_cursor.isNull(_columnIndexOfSubSegmentId)) {
              _tmpSubSegmentId = null;
            } else {
              _tmpSubSegmentId = _cursor.getLong(_columnIndexOfSubSegmentId);
            }
            _item.setSubSegmentId(_tmpSubSegmentId);
            final String _tmpSubSegmentName;
            _tmpSubSegmentName = _cursor.getString(_columnIndexOfSubSegmentName);
            _item.setSubSegmentName(_tmpSubSegmentName);
            final Long _tmpSegmentId;
            if (_cursor.isNull(_columnIndexOfSegmentId)) {
              _tmpSegmentId = null;
            } else {
              _tmpSegmentId = _cursor.getLong(_columnIndexOfSegmentId);
            }
            _item.setSegmentId(_tmpSegmentId);
            final String _tmpSegmentName;
            _tmpSegmentName = _cursor.getString(_columnIndexOfSegmentName);
            _item.setSegmentName(_tmpSegmentName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same query object serves every rerun of call. It is therefore returned to Room's
        // pool only when this callable is garbage-collected, not after a single run.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(List<ChemistDocument> chemistSubSegments) {
    // The whole list is written in one transaction, so if any row fails, the rows this call
    // already inserted are rolled back. An empty list commits an empty transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.chemistSubSegmentInsertionAdapter.insert(chemistSubSegments);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
