/*
 * Implements the promotion-type operations with SQL on the allowed_promotion_types table of a
 * RoomDatabase. The constructor builds a reusable insert adapter and a shared delete statement.
 * deleteAll and insertAll each run in their own transaction, and replaceAll wraps both in an outer
 * one. countByName returns LiveData whose query runs again whenever the table changes.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.entity.AllowedPromotionType;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AllowedPromotionTypeDaoImpl extends AllowedPromotionTypeDao {
  private final RoomDatabase __db;

  /**
   * Writes each entity's local id, id and name into the three placeholders of an INSERT OR
   * REPLACE, so a row that clashes with an existing key overwrites it instead of raising a
   * conflict error.
   */
  private final EntityInsertionAdapter<AllowedPromotionType> __insertionAdapterOfAllowedPromotionType;

  /**
   * Compiled once and handed out through acquire/release, so repeated deleteAll calls reuse the
   * same statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AllowedPromotionTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllowedPromotionType = new EntityInsertionAdapter<AllowedPromotionType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `allowed_promotion_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllowedPromotionType value) {
        // Each null getter value is bound as SQL NULL, so every placeholder is filled for every
        // row.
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
        String _query = "DELETE FROM allowed_promotion_types";
        return _query;
      }
    };
  }

  @Override
  public LiveData<Integer> countByName(String name) {
    final String _sql = "SELECT COUNT(*) FROM allowed_promotion_types WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL, and name=NULL is never true in SQL, so the count observed for
    // a null name is 0.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The tracker runs the callable again whenever allowed_promotion_types changes while the
    // LiveData is observed; false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"allowed_promotion_types"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one row, so the first branch is the one taken; e.g.
          // three rows named "A" give 3, and no match gives 0 rather than null.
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
          _cursor.close();
        }
      }

      // The pooled query is reused on every run of the callable, so it is returned to Room only
      // when the callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the next caller can acquire the statement even if the
      // delete threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceAll(final List<AllowedPromotionType> allowedPromotionTypes) {
    // The outer transaction makes the delete and the insert commit together: if insertAll throws,
    // setTransactionSuccessful is skipped and the delete rolls back too, so a failed insert never
    // leaves the table empty.
    __db.beginTransaction();
    try {
      super.replaceAll(allowedPromotionTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<AllowedPromotionType> allowedPromotionTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAllowedPromotionType.insert(allowedPromotionTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
