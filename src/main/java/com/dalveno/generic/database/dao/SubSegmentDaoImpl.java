/*
 * Implements SubSegmentDao over sub_segments with one RoomDatabase. The insertion adapter writes
 * SubSegmentEntity records, and a reusable statement clears the table, each write in its own
 * transaction. replaceAll nests the inherited clear-then-insert inside an outer transaction, so
 * both steps commit or roll back together. The read builds its SQL at call time with one
 * placeholder per segment id, binds the ids, and recomputes as LiveData whenever sub_segments
 * changes.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.entity.SubSegmentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SubSegmentEntity fields pair with sub_segments columns as follows: assigneeId to id, title to name,
 * projectId to segmentId, description to segmentName, parentTaskId to referenceId, completed to
 * isDeleted. The binding and the reader below must keep the same pairs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubSegmentDaoImpl extends SubSegmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubSegmentEntity> __insertionAdapterOfSubSegmentEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubSegmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each record's seven values are bound to placeholders 1 through 7, in the column order of the
    // INSERT below, and the statement is executed once per record.
    this.__insertionAdapterOfSubSegmentEntity = new EntityInsertionAdapter<SubSegmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sub_segments` (`__id`,`id`,`name`,`segmentId`,`segmentName`,`referenceId`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubSegmentEntity value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getAssigneeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAssigneeId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProjectId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getParentTaskId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getParentTaskId());
        }
        // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null becomes
        // SQL NULL.
        final Integer _tmp;
        if (value.getCompleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCompleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
      }
    };
    // Compiled once and reused by each deleteAll call through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sub_segments";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<SubSegmentEntity> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so an error on any record rolls back all rows
      // written so far.
      __insertionAdapterOfSubSegmentEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, in the finally
    // block.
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
  public void replaceAll(final List<SubSegmentEntity> records) {
    __db.beginTransaction();
    try {
      // The inherited deleteAll and insertAll begin nested transactions. An exception in either
      // skips setTransactionSuccessful, so the cleared rows come back.
      super.replaceAll(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SubSegmentEntity>> getBySegmentIds(final List<Long> segmentIds) {
    // The SQL is built at each call because the number of placeholders depends on the list. A null
    // list throws NullPointerException at size().
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM sub_segments WHERE segmentId IN (");
    final int _inputSize = segmentIds.size();
    // For three ids this appends ?,?,? and gives WHERE segmentId IN (?,?,?). For an empty list it
    // gives IN (), which SQLite accepts and which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY name ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to the placeholder count: 3 in the example above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in list order starting at index 1. A null id binds NULL, which no segmentId equals
    // in SQL.
    for (Long _item : segmentIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Observes only sub_segments and re-runs the query bound here on each change to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sub_segments"}, false, new Callable<List<SubSegmentEntity>>() {
      @Override
      public List<SubSegmentEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId");
          final int _cursorIndexOfSegmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentName");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // No matching rows yields an empty list.
          final List<SubSegmentEntity> _result = new ArrayList<SubSegmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubSegmentEntity _item_1;
            _item_1 = new SubSegmentEntity();
            final Long _tmpCId;
            if (_cursor.isNull(_cursorIndexOfCId)) {
              _tmpCId = null;
            } else {
              _tmpCId = _cursor.getLong(_cursorIndexOfCId);
            }
            _item_1.setLocalId(_tmpCId);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item_1.setAssigneeId(_tmpId);
            final String _tmpName;
            // Text columns come back as null String when NULL, so no isNull check is needed.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setTitle(_tmpName);
            final Long _tmpSegmentId;
            if (_cursor.isNull(_cursorIndexOfSegmentId)) {
              _tmpSegmentId = null;
            } else {
              _tmpSegmentId = _cursor.getLong(_cursorIndexOfSegmentId);
            }
            _item_1.setProjectId(_tmpSegmentId);
            final String _tmpSegmentName;
            _tmpSegmentName = _cursor.getString(_cursorIndexOfSegmentName);
            _item_1.setDescription(_tmpSegmentName);
            final Long _tmpReferenceId;
            if (_cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
            }
            _item_1.setParentTaskId(_tmpReferenceId);
            final Integer _tmpIsDeleted;
            // The integer is read as nullable, so a NULL column can stay null instead of becoming
            // 0.
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Boolean _tmp;
            if (_tmpIsDeleted == null) {
              _tmp = null;
            } else {
              // Any nonzero value reads as true. For example, 1 gives true, 0 gives false and 2
              // gives true.
              _tmp = _tmpIsDeleted != 0;
            }
            _item_1.setCompleted(_tmp);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable is collected, because every recomputation of
        // the LiveData reuses it.
        _statement.release();
      }
    });
  }
}
