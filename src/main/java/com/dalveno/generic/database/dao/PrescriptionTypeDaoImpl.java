/*
 * Implements PrescriptionTypeDao on Room for the prescription_types table, mapping the __id, id
 * and name columns to PrescriptionType's localId, id and name. The constructor prepares one
 * insertion adapter and one shared delete statement. insert and deleteAll each commit in their own
 * transaction, and replaceAll adds an outer transaction around the base class's delete-then-insert
 * sequence. getAll returns LiveData that reloads the whole table whenever it changes.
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

import com.dalveno.generic.database.entity.PrescriptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrescriptionTypeDaoImpl extends PrescriptionTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrescriptionType> __insertionAdapterOfPrescriptionType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrescriptionTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrescriptionType = new EntityInsertionAdapter<PrescriptionType>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row whose key collides with an existing one overwrite it instead of
        // aborting the list.
        return "INSERT OR REPLACE INTO `prescription_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescriptionType value) {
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
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prescription_types";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<PrescriptionType> list) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so a failure partway through rolls back the rows
    // already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrescriptionType.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in finally, so the pooled statement is returned even if the delete throws.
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

  // Runs the delete and insert of the base class in one transaction.
  @Override
  public void replaceAll(List<PrescriptionType> list) {
    // The transactions begun by deleteAll and insert nest inside this one. If insert throws, this
    // method skips setTransactionSuccessful and the delete is rolled back too, so a failed insert
    // does not leave the table empty.
    __db.beginTransaction();
    try {
      super.replaceAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PrescriptionType>> getAll() {
    final String _sql = "SELECT `prescription_types`.`__id` AS `__id`, `prescription_types`.`id` AS `id`, `prescription_types`.`name` AS `name` FROM prescription_types";
    // The query takes no arguments, so it has zero slots. It is released in finalize below because
    // every LiveData refresh reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query whenever prescription_types is invalidated while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"prescription_types"}, false, new Callable<List<PrescriptionType>>() {
      @Override
      public List<PrescriptionType> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // An empty table gives an empty list.
          final List<PrescriptionType> _result = new ArrayList<PrescriptionType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PrescriptionType _item;
            _item = new PrescriptionType();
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
            _item.setId(_tmpId);
            final String _tmpName;
            // getString returns null for a NULL name, so no isNull check is needed.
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
        // Released only at garbage collection, because the query must outlive each individual run.
        _statement.release();
      }
    });
  }
}
