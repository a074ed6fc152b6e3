/*
 * Stores Brand objects in the site_types table and returns them as a LiveData list. The insert
 * binding maps localId, companyId and brandName onto __id, id and name, and findAll reads the same
 * three columns back through the matching setters. insertAll and deleteAll each run in their own
 * transaction, and replaceAll wraps the parent's replaceAll in one. Every write to site_types
 * makes findAll's LiveData re-query, so observers see the table's current contents.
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

import com.dalveno.generic.database.entity.Brand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SiteTypeDaoImpl extends CampaignDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<Brand> insertAdapter;
  private final SharedSQLiteStatement deleteAdapter;

  public SiteTypeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row whose key matches an incoming one, so the same Brand list
        // can be inserted twice without a constraint error.
        return "INSERT OR REPLACE INTO `site_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Brand value) {
        // A null field is bound as SQL NULL; unboxing it for bindLong or passing it to bindString
        // would throw.
        if (value.getLocalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getLocalId());
        }
        if (value.getCompanyId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getCompanyId());
        }
        if (value.getBrandName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBrandName());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM site_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement comes from a shared pool. It is released after the transaction ends, in the
    // finally block, so an exception still returns it.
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
  public void replaceAll(List<Brand> entityList) {
    // Keeps every write made by the parent's replaceAll in one transaction, so a failure rolls
    // back the lot and readers never see a partial table.
    database.beginTransaction();
    try {
      super.replaceAll(entityList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<Brand>> findAll() {
    final String _sql = "SELECT `site_types`.`__id` AS `__id`, `site_types`.`id` AS `id`, `site_types`.`name` AS `name` FROM site_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again whenever site_types is invalidated, so each emission is the complete
    // current table.
    return database.getInvalidationTracker().createLiveData(new String[] {"site_types"}, false, new Callable<List<Brand>>() {
      @Override
      public List<Brand> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Brand _item;
            _item = new Brand();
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
            // The id column is read back into companyId, and name into brandName below, matching
            // the binding order in the insert adapter.
            _item.setCompanyId(_tmpId);
            final String _tmpName;
            // getString returns null for a NULL name, so no isNull check is needed; the Long
            // columns need one to avoid reading 0.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setBrandName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned here because the LiveData may call the callable repeatedly
        // for as long as the callable lives.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(List<Brand> entityList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every Brand in the list is inserted under this one transaction; an exception partway
      // through rolls back the earlier rows too.
      insertAdapter.insert(entityList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
