/*
 * Stores and reads institute rows in the `institutes` table through the Room database passed to
 * the constructor. The constructor builds two reusable pieces: an insert-or-replace adapter used
 * by insert, and a delete statement used by deleteAll. Each of those two methods runs in its own
 * transaction, and replaceAll wraps the inherited replacement logic in one outer transaction.
 * getAll returns LiveData that reruns its SELECT whenever Room's invalidation tracker reports a
 * change to `institutes`, and maps each row back into an Institute.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Institute;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InstituteDao extends ReferenceItemDao {

  /**
   * Every method uses this database: the writes begin and end their transactions on it, and getAll
   * runs its query against it.
   */
  private final androidx.room.RoomDatabase db;

  /**
   * Compiled once per DAO and reused by insert for every element of the list.
   */
  private final androidx.room.EntityInsertionAdapter<Institute> insertionAdapter;

  private final androidx.room.SharedSQLiteStatement clearStatement;

  public InstituteDao(final androidx.room.RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter =
        new androidx.room.EntityInsertionAdapter<Institute>(__db) {
          @Override
          public String createQuery() {
            // OR REPLACE makes a row whose key collides with an existing row overwrite it instead
            // of aborting the batch. The six placeholders match bind indexes 1 to 6 below, in
            // order.
            return "INSERT OR REPLACE INTO `institutes` (`__id`,`id`,`name`,`address`,`instituteTypeId`,`instituteTypeName`) VALUES (?,?,?,?,?,?)";
          }

          @Override
          public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Institute value) {
            // Each nullable field is written as SQL NULL when absent, because bindLong and
            // bindString take non-null values. A null localId therefore reaches the __id column as
            // NULL.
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
            if (value.getName() == null) {
              stmt.bindNull(3);
            } else {
              stmt.bindString(3, value.getName());
            }
            if (value.getAddress() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, value.getAddress());
            }
            if (value.getInstituteTypeId() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindLong(5, value.getInstituteTypeId());
            }
            if (value.getInstituteTypeName() == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, value.getInstituteTypeName());
            }
          }
        };
    this.clearStatement =
        new androidx.room.SharedSQLiteStatement(__db) {
          @Override
          public String createQuery() {
            final String query = "DELETE FROM institutes";
            return query;
          }
        };
  }

  /**
   * Clears the whole table. The shared statement is acquired before the transaction and released
   * in finally, so it goes back for reuse even when the delete throws. Without
   * setTransactionSuccessful, endTransaction rolls the delete back.
   */
  @Override
  public void deleteAll() {
    this.db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement stmt = this.clearStatement.acquire();
    this.db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.clearStatement.release(stmt);
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void replaceAll(final List<Institute> institutes) {
    // If the inherited call throws, setTransactionSuccessful is skipped and endTransaction undoes
    // the writes made on this database during the call, all together.
    this.db.beginTransaction();
    try {
      super.replaceAll(institutes);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Institute>> getAll() {
    final String _sql =
        "SELECT `institutes`.`__id` AS `__id`, `institutes`.`id` AS `id`, `institutes`.`name` AS `name`, `institutes`.`address` AS `address`, `institutes`.`instituteTypeId` AS `instituteTypeId`, `institutes`.`instituteTypeName` AS `instituteTypeName` FROM institutes";
    // The query takes zero bind arguments. It is returned to Room's pool by finalize below rather
    // than after each run, because the callable reruns it on every invalidation.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Observing `institutes` with inTransaction false makes Room rerun call() on its query
    // executor each time the table changes while the LiveData has active observers.
    return this.db.getInvalidationTracker().createLiveData(
        new String[] {"institutes"},
        false,
        new Callable<List<Institute>>() {
          @Override
          public List<Institute> call() {
            // The cursor is closed in finally, so a failing column lookup or row read does not
            // leak it.
            final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
            try {
              // Each lookup throws if its alias is missing from the SELECT, so renaming a column
              // means changing both the query text and these names.
              final int _cursorIndexOfLocalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
              final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
              final int _cursorIndexOfInstituteTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instituteTypeId");
              final int _cursorIndexOfInstituteTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instituteTypeName");
              // Sized from the row count; an empty table yields an empty list, not null.
              final List<Institute> _result = new ArrayList<Institute>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final Institute _item;
                _item = new Institute();
                final Long _tmpLocalId;
                // Numeric columns are checked with isNull first because getLong would turn NULL
                // into 0. For example, a NULL id stays null here instead of becoming 0L.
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
                // getString already returns null for a NULL column, so text columns need no isNull
                // check.
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAddress(_tmpAddress);
                final Long _tmpInstituteTypeId;
                if (_cursor.isNull(_cursorIndexOfInstituteTypeId)) {
                  _tmpInstituteTypeId = null;
                } else {
                  _tmpInstituteTypeId = _cursor.getLong(_cursorIndexOfInstituteTypeId);
                }
                _item.setInstituteTypeId(_tmpInstituteTypeId);
                final String _tmpInstituteTypeName;
                _tmpInstituteTypeName = _cursor.getString(_cursorIndexOfInstituteTypeName);
                _item.setInstituteTypeName(_tmpInstituteTypeName);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          protected void finalize() {
            // Hands the pooled query back once this callable is garbage collected, which ties the
            // query's lifetime to the LiveData.
            _statement.release();
          }
        });
  }

  @Override
  public void insert(final List<Institute> institutes) {
    // One transaction covers the whole list, so an exception on any element rolls back the rows
    // already written by this call.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(institutes);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }
}
