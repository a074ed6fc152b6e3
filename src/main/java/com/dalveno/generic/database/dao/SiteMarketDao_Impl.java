/*
 * Implements a ProductDao with SQL on the site_markets table of a RoomDatabase, for OrderLine
 * values. The constructor prepares an INSERT OR REPLACE adapter and two shared delete statements,
 * one for every row and one filtered by siteId. The two deletes and insert each run in their own
 * transaction. replaceForParent and insertAll run the superclass versions inside an outer
 * transaction, so their steps commit or roll back together.
 */
package com.dalveno.generic.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.entity.OrderLine;

import java.util.List;

@SuppressWarnings("unchecked")
public final class SiteMarketDao_Impl extends ProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderLine> __insertionAdapterOfOrderLine;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared like the delete-all statement, with one placeholder that receives the siteId on each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySiteId;

  public SiteMarketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderLine = new EntityInsertionAdapter<OrderLine>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `site_markets` (`__id`,`id`,`siteId`,`marketId`,`marketCode`,`marketName`) VALUES (?,?,?,?,?,?)";
      }

      // Binds the six OrderLine getters, in order, to positions 1 to 6 of the query above; null
      // values go in as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, OrderLine value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOrderId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getProductId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUnitId());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM site_markets";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySiteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM site_markets WHERE siteId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByParentId(Long siteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySiteId.acquire();
    int _argIndex = 1;
    // A null siteId is bound as NULL, and siteId = NULL is never true in SQL, so that call deletes
    // nothing.
    if (siteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, siteId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the statement returns to the pool even
      // when the delete throws.
      __preparedStmtOfDeleteBySiteId.release(_stmt);
    }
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceForParent(Long siteId, List<OrderLine> markets) {
    // Whatever the superclass's replaceForParent writes through this database commits only if this
    // outer transaction does; an exception skips setTransactionSuccessful and rolls all of it
    // back.
    __db.beginTransaction();
    try {
      super.replaceForParent(siteId, markets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<OrderLine> orderLines) {
    // Same outer-transaction wrapping as replaceForParent, so a bulk insert either lands
    // completely or not at all.
    __db.beginTransaction();
    try {
      super.insertAll(orderLines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<OrderLine> orderLines) {
    // Refuses to open a blocking transaction inside a suspending one; the adapter then runs the
    // INSERT OR REPLACE once for each list element.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderLine.insert(orderLines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
