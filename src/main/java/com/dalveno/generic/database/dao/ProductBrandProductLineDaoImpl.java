/*
 * Keeps the product_brand_product_lines table in a Room database. It writes BrandProductLineEntity
 * rows through a five-column INSERT OR REPLACE and clears the table with one shared DELETE
 * statement. The constructor prepares both against the same database, and each method runs its
 * statement inside its own transaction, committing only if no exception escapes. replaceAll only
 * inserts: it overwrites rows that clash on a key and leaves other existing rows in place, while
 * deleteAll removes every row.
 */
package com.dalveno.generic.database.dao;

import com.dalveno.generic.database.entity.BrandProductLineEntity;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProductBrandProductLineDaoImpl extends ProductBrandProductLineDao {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<BrandProductLineEntity> __insertionAdapterOfBrandProductLineEntity;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductBrandProductLineDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandProductLineEntity = new androidx.room.EntityInsertionAdapter<BrandProductLineEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `product_brand_product_lines` (`__id`,`id`,`productBrandId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
      }

      // Binds each getter to its 1-based slot in column order, from localId in __id through
      // productLineName in slot 5; a null value is stored as NULL instead of being unboxed into a
      // long.
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, BrandProductLineEntity value) {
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
        if (value.getProductBrandId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getProductBrandId());
        }
        if (value.getProductLineId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProductLineId());
        }
        if (value.getProductLineName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductLineName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_brand_product_lines";
        return _query;
      }
    };
  }

  @Override
  public void replaceAll(final List<BrandProductLineEntity> brandProductLines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For example, two entities that conflict with existing rows on a key replace those two
      // rows, and rows with other keys stay untouched.
      __insertionAdapterOfBrandProductLineEntity.insert(brandProductLines);
      __db.setTransactionSuccessful();
    } finally {
      // Reached even when insert throws; without setTransactionSuccessful, any rows already
      // written in this batch are rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the cached compiled DELETE, and the release in finally returns it for
    // reuse even if the delete fails.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
