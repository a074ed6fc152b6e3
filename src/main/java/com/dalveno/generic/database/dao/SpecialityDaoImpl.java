/*
 * Implements SpecialityDao2 on Room for the specialities table. Each Company's local id, group id
 * and company name are stored in the __id, id and name columns and read back through the matching
 * setters. The constructor prepares the insertion adapter and the shared delete statement.
 * deleteAll and insert each commit in their own transaction, and no method here combines them.
 * getAll returns LiveData that reloads the whole table whenever it changes.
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

import com.dalveno.generic.database.entity.Company;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SpecialityDaoImpl extends SpecialityDao2 {

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Company> __insertionAdapterOfCompany;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SpecialityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompany = new EntityInsertionAdapter<Company>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row whose key collides instead of failing the insert.
        return "INSERT OR REPLACE INTO `specialities` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Company value) {
        // Each nullable getter is checked, so a missing value becomes SQL NULL instead of throwing
        // on unboxing.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        // The group id is what fills the id column, and getAll reads it back into setGroupId.
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroupId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM specialities";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the pooled statement returns to
    // the pool even if the delete throws.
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
  public LiveData<List<Company>> getAll() {
    final String _sql = "SELECT `specialities`.`__id` AS `__id`, `specialities`.`id` AS `id`, `specialities`.`name` AS `name` FROM specialities";
    // The query takes no arguments, so it has zero slots, and every refresh of the LiveData reuses
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reloads whenever specialities is invalidated while the LiveData is observed; false means no
    // wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"specialities"}, false, new Callable<List<Company>>() {
      @Override
      public List<Company> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          // Column id maps to the group id, mirroring the binding in the insertion adapter.
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Sized to the row count; an empty table gives an empty list.
          final List<Company> _result = new ArrayList<Company>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Company _item;
            _item = new Company();
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpCompanyName;
            // A NULL name comes back as null from getString.
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompanyName(_tmpCompanyName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only at garbage collection, because every refresh reuses this query.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<Company> list) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so an exception partway through rolls back the rows
    // already inserted, and an empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompany.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
