/*
 * Implements DoctorProductBrandDao over doctor_product_brands through one RoomDatabase. Writes go
 * through an insertion adapter for Shipment records and two reusable delete statements, each in
 * its own transaction after a suspending-transaction check. replaceByParentId nests the inherited
 * delete-then-insert inside an outer transaction. Two reads, a brand list and a row count, bind
 * the doctor id when called and recompute as LiveData whenever the table changes.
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
import com.dalveno.generic.database.entity.Shipment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorProductBrandDaoImpl extends DoctorProductBrandDao {
  private final RoomDatabase __db;

  // Prepares INSERT OR REPLACE once and binds each Shipment's five getters to placeholders 1
  // through 5 in order.
  private final EntityInsertionAdapter<Shipment> __insertionAdapterOfShipment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  public DoctorProductBrandDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShipment = new EntityInsertionAdapter<Shipment>(__db) {
      @Override
      public String createQuery() {
        // The column order here decides which getter feeds which column in bind below.
        return "INSERT OR REPLACE INTO `doctor_product_brands` (`__id`,`id`,`doctorId`,`productBrandId`,`productBrandName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Shipment value) {
        // Each null getter binds SQL NULL rather than unboxing a null Long.
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getWarehouseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getWarehouseId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVehicleId());
        }
        if (value.getDriverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDriverId());
        }
        if (value.getTrackingNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrackingNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_product_brands";
        return _query;
      }
    };
    // Reused across calls, with the doctor id rebound each time. A null id deletes nothing,
    // because doctorId = NULL never matches.
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_product_brands WHERE doctorId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Shipment> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShipment.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released after it ends, in the finally block, so a
    // failed delete still returns the statement.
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
  public void deleteByParentId(final Long parentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
    if (parentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, parentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByParentId.release(_stmt);
    }
  }

  // Runs the inherited delete-then-insert inside one transaction.
  @Override
  public void replaceByParentId(final Long parentId, final List<Shipment> records) {
    __db.beginTransaction();
    try {
      // The inherited delete and insert run as nested transactions. Any exception skips
      // setTransactionSuccessful and rolls both back.
      super.replaceByParentId(parentId, records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ProductBrandEntity>> getByParentId(final Long doctorId) {
    // Returns only two columns, renamed to id and name so that the reader below can find them.
    // Items built from this query never have a local id set.
    final String _sql = "SELECT dpb.productBrandId AS id, dpb.productBrandName AS name FROM doctor_product_brands AS dpb WHERE doctorId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (doctorId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, doctorId);
    }
    // Recomputes on any change to doctor_product_brands and re-runs the query that was bound when
    // getByParentId was called.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doctor_product_brands"}, false, new Callable<List<ProductBrandEntity>>() {
      @Override
      public List<ProductBrandEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // An unknown doctor or a null id gives an empty list.
          final List<ProductBrandEntity> _result = new ArrayList<ProductBrandEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductBrandEntity _item;
            _item = new ProductBrandEntity();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            // A NULL brand name comes back as a null String from the cursor.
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
        // Releases the pooled query once the Callable is collected, not after each run, because
        // every recomputation reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countByParentId(final Long doctorId) {
    // COUNT(*) always returns exactly one row, even when no rows match.
    final String _sql = "SELECT COUNT(*) FROM doctor_product_brands WHERE doctorId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (doctorId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, doctorId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"doctor_product_brands"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Because of that single row, this branch is taken and gives 0 for a doctor with no
          // brands. The else branch gives null only for an empty cursor.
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

      @Override
      protected void finalize() {
        // Same pooled-query release as the list read.
        _statement.release();
      }
    });
  }
}
