/*
 * Writes VisitPlan entities into the product_price_lists table of the given Room database and can
 * empty that table. It offers no read method. replaceAll runs the inherited clear-then-insertAll
 * inside one outer transaction, so the swap commits all at once or not at all.
 */
package com.dalveno.generic.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.DateConverter;
import com.dalveno.generic.database.entity.VisitPlan;

import java.util.List;

public final class ProductPriceListDaoImpl extends ProductPriceListDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<VisitPlan> productPriceListInsertionAdapter;

  private final SharedSQLiteStatement clearAllStatement;

  public ProductPriceListDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.productPriceListInsertionAdapter = new EntityInsertionAdapter<VisitPlan>(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: getServerId to `__id`, getEmployeeId to `id`, getNote to `name`,
        // getStartDate to `validFrom` and getEndDate to `validTo`.
        return "INSERT OR REPLACE INTO `product_price_lists` (`__id`,`id`,`name`,`validFrom`,`validTo`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitPlan value) {
        if (value.getServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getServerId());
        }
        if (value.getEmployeeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getEmployeeId());
        }
        if (value.getNote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNote());
        }
        // The date passes through DateConverter.calendarToLong. When that yields null, the column
        // gets SQL NULL instead of a null being unboxed into bindLong.
        final Long _tmp;
        _tmp = DateConverter.calendarToLong(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.calendarToLong(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_price_lists";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // Throws inside a Room suspending transaction. The delete commits only if it does not throw,
    // and the shared statement is released either way.
    this.database.assertNotSuspendingTransaction();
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
  public void replaceAll(List<VisitPlan> list) {
    // The transactions begun by clear and insertAll nest inside this one, so a failure while
    // inserting also undoes the clear.
    this.database.beginTransaction();
    try {
      super.replaceAll(list);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<VisitPlan> list) {
    this.database.assertNotSuspendingTransaction();
    // All rows of the list commit together or not at all.
    this.database.beginTransaction();
    try {
      this.productPriceListInsertionAdapter.insert(list);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
