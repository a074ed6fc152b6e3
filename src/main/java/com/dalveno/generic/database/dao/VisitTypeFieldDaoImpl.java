/*
 * Stores and reads rows of the visit_type_fields table through Room. The constructor builds one
 * insertion adapter and one shared delete statement on the given database, and each write runs
 * inside a transaction begun and ended on that database. Reads go through observe, which wraps a
 * bound query in LiveData that re-runs whenever Room reports a change to visit_type_fields and
 * maps each cursor row with readRow. insertAllDirect only inserts, while insertAll runs the
 * inherited logic inside one transaction.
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

import com.dalveno.generic.database.entity.VisitTypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access for the visit_type_fields table: the fields a visit of one visit type asks for.
 */
public final class VisitTypeFieldDaoImpl extends VisitTypeFieldDao {
  /**
   * Supplies transactions, the invalidation tracker and cursors to every method here.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<VisitTypeEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public VisitTypeFieldDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Each insert takes its SQL from createQuery and fills the seven parameters from one entity
    // through bind.
    this.insertionAdapter = new EntityInsertionAdapter<VisitTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `visit_type_fields` (`__id`,`id`,`name`,`required`,`dataType`,`sequence`,`visitTypeId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitTypeEntity value) {
        // Parameter 1, __id, is bound NULL for every entity, so no entity value reaches that
        // column.
        stmt.bindNull(1);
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
        // The nullable Boolean has three states: true binds 1, false binds 0 and null binds SQL
        // NULL, and readRow turns any nonzero value back into true.
        final Integer _tmp4 = value.isRequired() == null ? null : (value.isRequired() ? 1 : 0);
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
        // The dataType column takes its value from getType().
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getSequence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSequence());
        }
        if (value.getVisitTypeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getVisitTypeId());
        }
      }
    };
    // One compiled DELETE is shared across calls, so each acquire must be paired with a release
    // for the statement to be handed back for reuse.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM visit_type_fields";
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful rolls the delete back, and the statement is still
      // released when the delete throws.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs the query against visit_type_fields whenever that table changes; every run closes its own cursor.
   */
  private <T> LiveData<T> observe(final RoomSQLiteQuery _statement, final boolean single) {
    // The table name array decides which changes re-run call(), and false tells Room the query
    // does not need a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"visit_type_fields"}, false, new Callable<T>() {
      @Override
      @SuppressWarnings("unchecked")
      public T call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<VisitTypeEntity> _result = new ArrayList<VisitTypeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readRow(_cursor));
          }
          // With single set, the result is the first row, or null when no row matched. Otherwise
          // it is the full list, which may be empty. The unchecked cast relies on the caller
          // choosing T to match.
          return (T) (single ? (_result.isEmpty() ? null : _result.get(0)) : _result);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run reuses the same query, so it goes back to Room's pool only after this
        // callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Binds each argument in order; a null argument binds SQL NULL.
   */
  private static RoomSQLiteQuery acquire(String _sql, Long... args) {
    // SQLite parameters are 1-based, hence i + 1: acquire(sql, 7L) binds 7 at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      // In SQL, visitTypeId = NULL is never true, so a null id makes getByVisitTypeId emit an
      // empty list.
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else {
        _statement.bindLong(i + 1, args[i]);
      }
    }
    return _statement;
  }

  private void insertInTransaction(List<VisitTypeEntity> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter runs its insert once per entity, and the surrounding transaction keeps either
      // all of the rows or none of them.
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAllDirect(List<VisitTypeEntity> visitTypeEntities) {
    // Adds rows without the delete that the inherited insertAll performs.
    insertInTransaction(visitTypeEntities);
  }

  @Override
  public void insertAll(List<VisitTypeEntity> visitTypeEntities) {
    // The inherited delete and insert commit or roll back together.
    database.beginTransaction();
    try {
      super.insertAll(visitTypeEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<VisitTypeEntity>> getByVisitTypeId(Long visitTypeId) {
    // Rows come back ordered by sequence, and the result is an empty list, not null, when none
    // match.
    return observe(acquire("SELECT * FROM visit_type_fields WHERE visitTypeId = ? ORDER BY sequence ASC", visitTypeId), false);
  }

  /**
   * Reads the current row into a new VisitTypeEntity; absent or NULL columns leave the field null.
   */
  static VisitTypeEntity readRow(Cursor cursor) {
    final VisitTypeEntity entity = new VisitTypeEntity();
    int _index;
    // A result of -1 means the query did not select this column. Skipping it, like skipping a NULL
    // value, leaves the entity field unset.
    _index = CursorUtil.getColumnIndex(cursor, "id");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setId(cursor.getLong(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "name");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setName(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "required");
    if (_index != -1 && !cursor.isNull(_index)) {
      // Any nonzero int reads as true: 1 gives true and 0 gives false.
      entity.setRequired(cursor.getInt(_index) != 0);
    }
    _index = CursorUtil.getColumnIndex(cursor, "dataType");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setDataType(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "sequence");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setSequence(cursor.getString(_index));
    }
    _index = CursorUtil.getColumnIndex(cursor, "visitTypeId");
    if (_index != -1 && !cursor.isNull(_index)) {
      entity.setVisitTypeId(cursor.getLong(_index));
    }
    return entity;
  }
}
