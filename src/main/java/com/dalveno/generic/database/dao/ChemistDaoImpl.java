/*
 * Maps ChemistEntity to and from the chemists table by hand through Room's helpers. Writes go
 * through one insert-or-replace adapter and two shared delete statements, each run in its own
 * transaction. Reads return LiveData that Room's invalidation tracker reruns when the watched
 * tables change, and readRow turns each row back into an entity. The column list in the insert,
 * the bind positions and readRow's column names must stay in step.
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
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dalveno.generic.database.entity.ChemistEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access for the chemists table. Chemists are looked up by their server id (the id column).
 */
public final class ChemistDaoImpl extends EntityDao {
  /**
   * The same database runs every transaction, query and invalidation tracker used below.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused for every insert. Its bind positions 1 to 32 follow the column order
   * written in createQuery.
   */
  private final EntityInsertionAdapter<ChemistEntity> insertionAdapter;

  /**
   * Shared statements are compiled once and handed out by acquire. Each use must release the
   * statement again, as the finally blocks below do.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public ChemistDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ChemistEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a unique key and writes the
        // new row in its place, so such a clash does not raise an error.
        return "INSERT OR REPLACE INTO `chemists` (`__id`,`id`,`code`,`secondaryCode`,`name`,`address`,`latitude`,`longitude`,`mobile`,`phone`,`email`,`ownerName`,`chemistTypeId`,`chemistTypeName`,`productPriceListId`,`image`,`balance`,`creditLimit`,`division`,`district`,`thana`,`union`,`subSegmentList`,`salesCenterId`,`distributionRouteId`,`distributionRouteName`,`marketList`,`allMarketIdList`,`isApproved`,`canEdit`,`canApprove`,`approvalList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChemistEntity value) {
        // Position 1 is `__id`. It is always bound NULL, so its stored value never comes from the
        // entity.
        stmt.bindNull(1);
        // Each nullable getter binds SQL NULL when it returns null, and otherwise binds the typed
        // value. Positions count from 1, one per column named in the insert.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getSecondaryCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecondaryCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        // Coordinates are bound as REAL, and balance and creditLimit below follow the same rule.
        if (value.getLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLongitude());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOwnerName());
        }
        if (value.getChemistTypeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getChemistTypeId());
        }
        if (value.getChemistTypeName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChemistTypeName());
        }
        // getPriceListId fills the productPriceListId column. Because the getter and column names
        // differ, keep them paired both here and in readRow.
        if (value.getPriceListId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPriceListId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getImage());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getBalance());
        }
        if (value.getCreditLimit() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getCreditLimit());
        }
        if (value.getDivision() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDivision());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDistrict());
        }
        if (value.getThana() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getThana());
        }
        if (value.getUnion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUnion());
        }
        // Sub-segments, markets, market ids and approvals are each bound as a single string, so
        // the entity already holds them in text form.
        if (value.getSubSegments() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubSegments());
        }
        if (value.getSalesCenterId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getSalesCenterId());
        }
        if (value.getDistributionRouteId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getDistributionRouteId());
        }
        if (value.getDistributionRouteName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDistributionRouteName());
        }
        if (value.getMarkets() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMarkets());
        }
        if (value.getMarketIds() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMarketIds());
        }
        // Booleans are stored as integers: TRUE binds 1, FALSE binds 0 and null binds NULL.
        // readRow turns these back into TRUE, FALSE and an unset field.
        final Integer _tmp29 = value.getIsApproved() == null ? null : (value.getIsApproved() ? 1 : 0);
        if (_tmp29 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp29);
        }
        final Integer _tmp30 = value.getCanEdit() == null ? null : (value.getCanEdit() ? 1 : 0);
        if (_tmp30 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp30);
        }
        final Integer _tmp31 = value.getCanApprove() == null ? null : (value.getCanApprove() ? 1 : 0);
        if (_tmp31 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp31);
        }
        if (value.getApprovalList() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getApprovalList());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM chemists";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows on the id column, not on `__id`.
        return "DELETE FROM chemists WHERE id = ?";
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // If the delete throws, endTransaction runs without setTransactionSuccessful and the delete is
    // rolled back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing the statement in finally returns it even when the delete throws, so the next
      // acquire can reuse it.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs the query against chemists whenever that table changes; every run closes its own cursor.
   */
  private <T> LiveData<T> observe(final RoomSQLiteQuery _statement, final boolean single) {
    // The LiveData watches only the chemists table. The false flag runs the query outside a
    // transaction, and the callable reruns while the LiveData is observed and the table has
    // changed.
    return database.getInvalidationTracker().createLiveData(new String[] {"chemists"}, false, new Callable<T>() {
      @Override
      @SuppressWarnings("unchecked")
      public T call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is presized to the cursor's row count, and every row is turned into an entity
          // by readRow.
          final List<ChemistEntity> _result = new ArrayList<ChemistEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
          }
          // With single set, the result is the first row, or null when no row matched. Otherwise
          // it is the whole list, which is empty when nothing matched. For example, getById with
          // an unknown id yields null.
          return (T) (single ? (_result.isEmpty() ? null : _result.get(0)) : _result);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query stays bound for every rerun, so it goes back to the pool only when this
        // callable is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Binds each argument in order; a null argument binds SQL NULL.
   */
  private static RoomSQLiteQuery acquire(String _sql, Long... args) {
    // Takes a pooled query with room for args.length parameters. count passes no arguments, so
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        // Parameters are 1-based, so args[0] goes to position 1. For getById(5L), the 5 is bound
        // at position 1.
        _statement.bindNull(i + 1);
      } else {
        _statement.bindLong(i + 1, args[i]);
      }
    }
    return _statement;
  }

  /**
   * The whole list commits in one transaction, so if one entity fails to insert, nothing from the
   * list is kept. An empty list commits with no change.
   */
  private void insertInTransaction(List<ChemistEntity> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<ChemistEntity> getById(Long localId) {
    // The localId argument is compared with the id column. LIMIT 1 keeps only the first match if
    // several rows share that id.
    return observe(acquire("SELECT * FROM chemists WHERE id = ? LIMIT 1", localId), true);
  }

  /**
   * The query's own SQL is run as given; it must read from chemists.
   */
  @Override
  public LiveData<List<ChemistEntity>> getByQuery(final SupportSQLiteQuery query) {
    // Watches both chemists and chemist_sub_segments, so a change to either table reruns the
    // caller's query. readRow copes with any subset of columns the query selects.
    return database.getInvalidationTracker().createLiveData(new String[] {"chemists", "chemist_sub_segments"}, false, new Callable<List<ChemistEntity>>() {
      @Override
      public List<ChemistEntity> call() {
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
          final List<ChemistEntity> _result = new ArrayList<ChemistEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void insert(ChemistEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single entity gets its own transaction, so this insert is committed or rolled back on
      // its own.
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ChemistEntity> entityList) {
    insertInTransaction(entityList);
  }

  @Override
  public void deleteById(Long localId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // A null localId binds NULL, and since `id = NULL` is never true in SQL, no row is deleted.
    if (localId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, localId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void replace(Long localId, ChemistEntity entity) {
    // The inherited delete and insert commit or roll back together.
    database.beginTransaction();
    try {
      super.replace(localId, entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> count() {
    // COUNT(*) takes no parameters, so acquire binds nothing.
    final RoomSQLiteQuery _statement = acquire("SELECT COUNT(*) FROM chemists");
    return database.getInvalidationTracker().createLiveData(new String[] {"chemists"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // An empty table still yields one row holding 0. The fallback covers only a cursor with
          // no row at all.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the current row into a new ChemistEntity; absent or NULL columns leave the field null.
   */
  static ChemistEntity readRow(Cursor cursor) {
    // Every column is looked up by name, so the order of columns in the cursor does not matter.
    // `__id` is never read here.
    final ChemistEntity entity = new ChemistEntity();
    int _index;
    // getColumnIndex returns -1 when the cursor lacks a column. For a query that selects only id
    // and name, every other field is left unset.
    _index = CursorUtil.getColumnIndex(cursor, "id");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "code");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setCode(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "secondaryCode");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setSecondaryCode(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "name");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setName(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "address");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setAddress(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "latitude");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setLatitude(cursor.getDouble(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "longitude");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setLongitude(cursor.getDouble(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "mobile");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setMobile(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "phone");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setPhone(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "email");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setEmail(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "ownerName");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setOwnerName(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "chemistTypeId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setChemistTypeId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "chemistTypeName");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setChemistTypeName(cursor.getString(_index));
    }
    // The productPriceListId column goes into setPriceListId, matching the pairing used in bind.
    _index = CursorUtil.getColumnIndex(cursor, "productPriceListId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setPriceListId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "image");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setImage(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "balance");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setBalance(cursor.getDouble(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "creditLimit");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setCreditLimit(cursor.getDouble(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "division");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setDivision(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "district");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setDistrict(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "thana");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setThana(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "union");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setUnion(cursor.getString(_index));
    }
    // subSegmentList, marketList and allMarketIdList are read back as the same strings that bind
    // wrote.
    _index = CursorUtil.getColumnIndex(cursor, "subSegmentList");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setSubSegments(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "salesCenterId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setSalesCenterId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "distributionRouteId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setDistributionRouteId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "distributionRouteName");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setDistributionRouteName(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "marketList");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setMarkets(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "allMarketIdList");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setMarketIds(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "isApproved");
    if (_index != -1 && !cursor.isNull(_index)) {
      // Any non-zero integer reads as true, so a stored 1 gives TRUE and 0 gives FALSE. NULL
      // leaves the field unset.
      entity.setIsApproved(cursor.getInt(_index) != 0);
    }
    _index = CursorUtil.getColumnIndex(cursor, "canEdit");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setCanEdit(cursor.getInt(_index) != 0);
    }
    _index = CursorUtil.getColumnIndex(cursor, "canApprove");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setCanApprove(cursor.getInt(_index) != 0);
    }
    _index = CursorUtil.getColumnIndex(cursor, "approvalList");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setApprovalList(cursor.getString(_index));
    }
    return entity;
  }
}
