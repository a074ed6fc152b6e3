/*
 * Stores Notification objects in the doctor_image_types table and reads them back as a LiveData
 * list. The insert binding maps localId, userId, message and read onto the __id, id, name and
 * required columns, and findAll maps the same columns back through the matching setters. The
 * Boolean read flag is kept as an integer, 1 or 0, with null preserved both ways. deleteAll
 * empties the table through a shared statement, and replaceAll runs the parent's replaceAll in one
 * transaction. Writes through this class invalidate doctor_image_types, which makes findAll's
 * LiveData query again.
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

import com.dalveno.generic.database.entity.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorImageTypeDaoImpl extends SpecialityDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<Notification> insertAdapter;
  private final SharedSQLiteStatement deleteAdapter;

  public DoctorImageTypeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // Four placeholders, filled in this order by bind below. OR REPLACE overwrites a row with
        // a clashing key instead of failing the insert.
        return "INSERT OR REPLACE INTO `doctor_image_types` (`__id`,`id`,`name`,`required`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Notification value) {
        if (value.getLocalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getLocalId());
        }
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getUserId());
        }
        if (value.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMessage());
        }
        // SQLite has no boolean type, so true becomes 1 and false becomes 0. Null stays null and
        // is bound as NULL in place of either number.
        final Integer _tmp;
        if (value.getRead() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRead() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_image_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is reused between calls. It is released only after endTransaction, in
    // the finally block, so a failing delete still returns it.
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
  public void replaceAll(List<Notification> entityList) {
    // A single transaction spans the parent's replaceAll, so a reader never sees a half-replaced
    // table and an exception rolls everything back.
    database.beginTransaction();
    try {
      super.replaceAll(entityList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<Notification>> findAll() {
    final String _sql = "SELECT `doctor_image_types`.`__id` AS `__id`, `doctor_image_types`.`id` AS `id`, `doctor_image_types`.`name` AS `name`, `doctor_image_types`.`required` AS `required` FROM doctor_image_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the callable off the observer whenever doctor_image_types changes, so the emitted
    // list always reflects the whole table.
    return database.getInvalidationTracker().createLiveData(new String[] {"doctor_image_types"}, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by the aliases in the SELECT. getColumnIndexOrThrow fails fast
          // if a name here and in the query drift apart.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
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
            // The id column is read back into userId, and name into message below, mirroring the
            // positions used by bind.
            _item.setUserId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setMessage(_tmpName);
            final Boolean _tmpRequired;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRequired)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRequired);
            }
            // Any non-zero stored value reads as true: a stored 0 gives false, while 1, or even 5,
            // gives true. A NULL column stays null rather than defaulting to false.
            _tmpRequired = _tmp == null ? null : _tmp != 0;
            _item.setRead(_tmpRequired);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object must outlive every re-run of the callable, so it goes back to the pool
        // only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(List<Notification> entityList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each list element is inserted in turn under the one transaction, so either the whole list
      // lands or none of it does.
      insertAdapter.insert(entityList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
