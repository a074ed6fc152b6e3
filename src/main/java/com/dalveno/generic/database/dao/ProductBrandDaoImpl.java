/*
 * Implements ProductBrandDao over product_brands. One insertion adapter writes ProductBrandEntity
 * rows with overwrite on key conflict. A reusable statement clears the table, and a LiveData query
 * returns every row. Each write runs in its own transaction after checking that no suspending
 * transaction is open. The read recomputes whenever product_brands changes.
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

import com.dalveno.generic.database.entity.ProductBrandEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductBrandDaoImpl extends ProductBrandDao {
  private final RoomDatabase __db;

  // Binds __id, id and name, in that order, for each record and executes INSERT OR REPLACE once
  // per record.
  private final EntityInsertionAdapter<ProductBrandEntity> __insertionAdapterOfProductBrandEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductBrandDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductBrandEntity = new EntityInsertionAdapter<ProductBrandEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `product_brands` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductBrandEntity value) {
        // Null Long and String fields bind SQL NULL, so no unboxing happens on null.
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
    // Compiled once and shared across deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_brands";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ProductBrandEntity> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single transaction covers the whole list, so an error in any record rolls back every row
      // already written.
      __insertionAdapterOfProductBrandEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The finally block ends the transaction before releasing the statement, so the statement is
    // returned even when the delete throws.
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
  public LiveData<List<ProductBrandEntity>> getAll() {
    final String _sql = "SELECT `product_brands`.`__id` AS `__id`, `product_brands`.`id` AS `id`, `product_brands`.`name` AS `name` FROM product_brands";
    // The query takes no arguments, so it is acquired with a count of zero and never bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to product_brands triggers a fresh read of the full table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product_brands"}, false, new Callable<List<ProductBrandEntity>>() {
      @Override
      public List<ProductBrandEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // An empty table yields an empty list, not null.
          final List<ProductBrandEntity> _result = new ArrayList<ProductBrandEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductBrandEntity _item;
            _item = new ProductBrandEntity();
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
            final String _tmpName;
            // A NULL name is read as a null String.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the Callable is collected, since each recomputation
        // reuses it.
        _statement.release();
      }
    });
  }
}
