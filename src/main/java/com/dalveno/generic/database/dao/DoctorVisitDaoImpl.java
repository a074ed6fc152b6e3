/*
 * Persists DetailedRecord objects in the doctor_visits table. The constructor prepares an
 * insertion adapter for sixteen columns and a shared delete-by-__id statement. insert and
 * deleteById reuse these, each inside a single transaction and off the main thread. getAll returns
 * LiveData backed by a pooled query that the invalidation tracker re-runs whenever doctor_visits
 * changes, rebuilding every row with the highest __id first. Reading fills each column into the
 * same DetailedRecord property that bind writes it from, and createdAt passes through
 * DateConverter in both directions.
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

import com.dalveno.generic.database.entity.DetailedRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DoctorVisitDaoImpl extends DoctorVisitDao {
  /**
   * Source of transactions, the invalidation tracker and the statement pool used by every method.
   */
  private final RoomDatabase __db;

  /**
   * Writes one DetailedRecord per call to insert, binding all sixteen columns.
   */
  private final EntityInsertionAdapter<DetailedRecord> __insertionAdapterOfDetailedRecord;

  /**
   * Shared compiled DELETE with a single __id placeholder, reused by deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DoctorVisitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDetailedRecord = new EntityInsertionAdapter<DetailedRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a primary key or unique constraint give way to
        // the new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `doctor_visits` (`__id`,`guid`,`doctorId`,`doctorName`,`createdAt`,`visitTypeId`,`shiftId`,`marketId`,`chamberId`,`accompanyWithList`,`productBrandList`,`giftedProductList`,`sampleProductList`,`comment`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailedRecord value) {
        // Positions 1 to 16 follow the column list in createQuery, so the getter bound at each
        // position decides which column its value lands in. Reordering either side shifts every
        // later value.
        if (value.getServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getServerId());
        }
        if (value.getServerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerName());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getParentId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        // createdAt is first converted by DateConverter.calendarToLong. The Long it returns is
        // stored, and a null result is stored as NULL.
        final Long _tmp;
        _tmp = com.dalveno.generic.database.DateConverter.calendarToLong(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getFromId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFromId());
        }
        if (value.getToId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getToId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOwnerId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getProductId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        if (value.getNote() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNote());
        }
        if (value.getReference() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReference());
        }
        // The last two positions are bound as doubles, with nulls kept as NULL.
        if (value.getAmount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getAmount());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getDiscount());
        }
      }
    };
    // Built but never kept; this DAO exposes no delete-all
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM doctor_visits";
        return query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite treats == the same as =, so this removes the rows whose __id equals the argument.
        final String query = "DELETE FROM doctor_visits where __id == ?";
        return query;
      }
    };
  }

  @Override
  public void insert(DetailedRecord entity) {
    // Throws on the main thread unless main-thread queries were allowed. The single insert commits
    // only if the adapter finishes without throwing.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDetailedRecord.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(Long localId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A NULL argument makes __id == ? never true, so a null localId deletes nothing.
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, localId);
    }
    // If executeUpdateDelete throws, endTransaction rolls back because setTransactionSuccessful
    // was never reached.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement can be reused by the next deleteById even
      // after a failure.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DetailedRecord>> getAll() {
    // ORDER BY __id DESC returns the highest __id first; for example, rows with __id 1, 2 and 3
    // come back as 3, 2, 1.
    final String _sql = "SELECT `doctor_visits`.`__id` AS `__id`, `doctor_visits`.`guid` AS `guid`, `doctor_visits`.`doctorId` AS `doctorId`, `doctor_visits`.`doctorName` AS `doctorName`, `doctor_visits`.`createdAt` AS `createdAt`, `doctor_visits`.`visitTypeId` AS `visitTypeId`, `doctor_visits`.`shiftId` AS `shiftId`, `doctor_visits`.`marketId` AS `marketId`, `doctor_visits`.`chamberId` AS `chamberId`, `doctor_visits`.`accompanyWithList` AS `accompanyWithList`, `doctor_visits`.`productBrandList` AS `productBrandList`, `doctor_visits`.`giftedProductList` AS `giftedProductList`, `doctor_visits`.`sampleProductList` AS `sampleProductList`, `doctor_visits`.`comment` AS `comment`, `doctor_visits`.`latitude` AS `latitude`, `doctor_visits`.`longitude` AS `longitude` FROM doctor_visits ORDER BY __id DESC";
    // Zero argument slots, since this query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable re-runs on a background executor whenever a write invalidates doctor_visits, so
    // observers receive a rebuilt list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doctor_visits"}, false, new Callable<List<DetailedRecord>>() {
      @Override
      public List<DetailedRecord> call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index variable is named after the DetailedRecord property it fills, not after its
          // column. For example, the guid column feeds setServerName, mirroring position 2 in
          // bind.
          int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
          int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
          int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTypeId");
          int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberId");
          int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "accompanyWithList");
          int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandList");
          int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "giftedProductList");
          int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleProductList");
          int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<DetailedRecord> _result = new ArrayList<DetailedRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DetailedRecord _item;
            _item = new DetailedRecord();
            final Long _tmpServerId;
            // getLong returns 0 for NULL, so the isNull check keeps an absent value as null.
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final String _tmpServerName;
            // getString returns null for a NULL column, so the text fields need no isNull check.
            _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
            _item.setServerName(_tmpServerName);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item.setParentId(_tmpParentId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            // The raw Long, possibly null, goes to DateConverter.longToCalendar, the read-side
            // counterpart of calendarToLong in bind.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(com.dalveno.generic.database.DateConverter.longToCalendar(_tmp));
            final Long _tmpFromId;
            if (_cursor.isNull(_cursorIndexOfFromId)) {
              _tmpFromId = null;
            } else {
              _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
            }
            _item.setFromId(_tmpFromId);
            final Long _tmpToId;
            if (_cursor.isNull(_cursorIndexOfToId)) {
              _tmpToId = null;
            } else {
              _tmpToId = _cursor.getLong(_cursorIndexOfToId);
            }
            _item.setToId(_tmpToId);
            final Long _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            }
            _item.setOwnerId(_tmpOwnerId);
            final Long _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            }
            _item.setProductId(_tmpProductId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            _item.setReference(_tmpReference);
            final Double _tmpAmount;
            // getDouble returns 0.0 for NULL, so the isNull check keeps an absent value as null
            // instead of 0.0.
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            _item.setAmount(_tmpAmount);
            final Double _tmpDiscount;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmpDiscount = null;
            } else {
              _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
            }
            _item.setDiscount(_tmpDiscount);
            _result.add(_item);
          }
          // With no rows this is an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when the Callable is collected, because
        // every refresh reuses the same statement.
        _statement.release();
      }
    });
  }
}
