/*
 * Persists and reads Store records in the `segments` table, where three nullable Boolean flags
 * (forDoctor, forChemist, forProduct) are kept as integer columns. The constructor prepares an
 * insert-or-replace adapter and a shared delete statement, which insertAll and deleteAll use, each
 * inside its own transaction. replaceAll wraps the inherited replacement logic in one outer
 * transaction. getChemistSegments and getDoctorSegments return LiveData that reruns a filtered
 * SELECT whenever the table changes, turning the stored integers back into Booleans on every row.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SegmentDao extends TerritoryDao {

  /**
   * Every method uses this database: the writes begin and end their transactions on it, and both
   * LiveData queries run against it.
   */
  private final androidx.room.RoomDatabase db;

  /**
   * Compiled once per DAO and reused by insertAll for every element of the list.
   */
  private final androidx.room.EntityInsertionAdapter<Store> insertionAdapter;

  private final androidx.room.SharedSQLiteStatement clearStatement;

  public SegmentDao(final androidx.room.RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter =
        new androidx.room.EntityInsertionAdapter<Store>(__db) {
          @Override
          public String createQuery() {
            // A row whose key already exists is overwritten rather than failing the batch. The
            // placeholders follow the column order used by bind, indexes 1 to 6.
            return "INSERT OR REPLACE INTO `segments` (`__id`,`id`,`name`,`forDoctor`,`forChemist`,`forProduct`) VALUES (?,?,?,?,?,?)";
          }

          @Override
          public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Store value) {
            // Nullable numbers and text are bound as SQL NULL when absent, since bindLong and
            // bindString need non-null values.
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
            // Booleans are stored as integers: TRUE binds 1, FALSE binds 0 and null binds SQL
            // NULL. So a Store with forDoctor false writes 0, while one with forDoctor unset
            // writes NULL. The same two-step conversion repeats for columns 5 and 6.
            final Integer _tmp;
            if (value.getForDoctor() == null) {
              _tmp = null;
            } else {
              _tmp = value.getForDoctor() ? 1 : 0;
            }
            if (_tmp == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindLong(4, _tmp);
            }
            final Integer _tmp_1;
            if (value.getForChemist() == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = value.getForChemist() ? 1 : 0;
            }
            if (_tmp_1 == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindLong(5, _tmp_1);
            }
            final Integer _tmp_2;
            if (value.getForProduct() == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = value.getForProduct() ? 1 : 0;
            }
            if (_tmp_2 == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindLong(6, _tmp_2);
            }
          }
        };
    this.clearStatement =
        new androidx.room.SharedSQLiteStatement(__db) {
          @Override
          public String createQuery() {
            final String query = "DELETE FROM segments";
            return query;
          }
        };
  }

  /**
   * Clears every segment row. The shared statement is released in finally so it returns for reuse
   * even if the delete throws, and the delete is rolled back unless setTransactionSuccessful ran.
   */
  @Override
  public void deleteAll() {
    this.db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement stmt = this.clearStatement.acquire();
    this.db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.clearStatement.release(stmt);
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void replaceAll(final List<Store> segments) {
    // If the inherited call throws, setTransactionSuccessful is skipped and endTransaction undoes
    // the writes made on this database during the call, all together.
    this.db.beginTransaction();
    try {
      super.replaceAll(segments);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Store>> getChemistSegments() {
    // Only rows whose forChemist is exactly 1 match. Rows holding 0 or NULL are left out, so a
    // Store inserted with forChemist null never shows up in this list.
    final String _sql =
        "SELECT `segments`.`__id` AS `__id`, `segments`.`id` AS `id`, `segments`.`name` AS `name`, `segments`.`forDoctor` AS `forDoctor`, `segments`.`forChemist` AS `forChemist`, `segments`.`forProduct` AS `forProduct` FROM segments WHERE forChemist = 1";
    // The query takes no parameters. It is kept for the LiveData's lifetime and handed back in
    // finalize below, since every invalidation reruns it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the whole `segments` table makes Room rerun call() after any write to it, including
    // writes to rows that this filter excludes.
    return this.db.getInvalidationTracker().createLiveData(
        new String[] {"segments"},
        false,
        new Callable<List<Store>>() {
          @Override
          public List<Store> call() {
            // The cursor is closed in finally, so a failing lookup or row read does not leak it.
            final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
            try {
              // Each lookup throws if its alias is missing from the SELECT, so a column rename has
              // to change the query text and these names together.
              final int _cursorIndexOfLocalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
              final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfForDoctor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "forDoctor");
              final int _cursorIndexOfForChemist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "forChemist");
              final int _cursorIndexOfForProduct = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "forProduct");
              // Sized from the row count; when no row matches, the observer receives an empty list
              // rather than null.
              final List<Store> _result = new ArrayList<Store>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final Store _item;
                _item = new Store();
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
                _item.setId(_tmpId);
                final String _tmpName;
                // getString returns null for a NULL column, so the name needs no isNull check.
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final Boolean _tmpForDoctor;
                final Integer _tmp;
                // Each flag is read back in two steps. A NULL stays null; otherwise any nonzero
                // value becomes true, so a stored 0 gives false and 1 gives true.
                if (_cursor.isNull(_cursorIndexOfForDoctor)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfForDoctor);
                }
                if (_tmp == null) {
                  _tmpForDoctor = null;
                } else {
                  _tmpForDoctor = _tmp != 0;
                }
                _item.setForDoctor(_tmpForDoctor);
                final Boolean _tmpForChemist;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfForChemist)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfForChemist);
                }
                if (_tmp_1 == null) {
                  _tmpForChemist = null;
                } else {
                  _tmpForChemist = _tmp_1 != 0;
                }
                _item.setForChemist(_tmpForChemist);
                final Boolean _tmpForProduct;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfForProduct)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfForProduct);
                }
                if (_tmp_2 == null) {
                  _tmpForProduct = null;
                } else {
                  _tmpForProduct = _tmp_2 != 0;
                }
                _item.setForProduct(_tmpForProduct);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          protected void finalize() {
            // Hands the pooled query back once this callable is garbage collected.
            _statement.release();
          }
        });
  }

  @Override
  public LiveData<List<Store>> getDoctorSegments() {
    // Same shape as getChemistSegments but filtered on forDoctor = 1, so rows with forDoctor 0 or
    // NULL are excluded.
    final String _sql =
        "SELECT `segments`.`__id` AS `__id`, `segments`.`id` AS `id`, `segments`.`name` AS `name`, `segments`.`forDoctor` AS `forDoctor`, `segments`.`forChemist` AS `forChemist`, `segments`.`forProduct` AS `forProduct` FROM segments WHERE forDoctor = 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Both getters observe the same table, so a change to any segment refreshes both lists, even
    // when only one filter's rows changed.
    return this.db.getInvalidationTracker().createLiveData(
        new String[] {"segments"},
        false,
        new Callable<List<Store>>() {
          @Override
          public List<Store> call() {
            // The cursor is closed in finally whatever happens while reading rows.
            final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
            try {
              // Each lookup throws if its alias is absent from the SELECT text above.
              final int _cursorIndexOfLocalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
              final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfForDoctor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "forDoctor");
              final int _cursorIndexOfForChemist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "forChemist");
              final int _cursorIndexOfForProduct = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "forProduct");
              // An empty match yields an empty list, not null.
              final List<Store> _result = new ArrayList<Store>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final Store _item;
                _item = new Store();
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
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final Boolean _tmpForDoctor;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfForDoctor)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfForDoctor);
                }
                if (_tmp == null) {
                  _tmpForDoctor = null;
                } else {
                  _tmpForDoctor = _tmp != 0;
                }
                _item.setForDoctor(_tmpForDoctor);
                final Boolean _tmpForChemist;
                final Integer _tmp_1;
                // The filter fixes forDoctor at 1, but forChemist and forProduct can still be NULL
                // in matching rows, and then they come back as null Booleans.
                if (_cursor.isNull(_cursorIndexOfForChemist)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfForChemist);
                }
                if (_tmp_1 == null) {
                  _tmpForChemist = null;
                } else {
                  _tmpForChemist = _tmp_1 != 0;
                }
                _item.setForChemist(_tmpForChemist);
                final Boolean _tmpForProduct;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfForProduct)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfForProduct);
                }
                if (_tmp_2 == null) {
                  _tmpForProduct = null;
                } else {
                  _tmpForProduct = _tmp_2 != 0;
                }
                _item.setForProduct(_tmpForProduct);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
            }
          }

          @Override
          protected void finalize() {
            // Returns the pooled query once this callable is garbage collected.
            _statement.release();
          }
        });
  }

  @Override
  public void insertAll(final List<Store> segments) {
    // Refuses to run inside a suspending transaction. One transaction covers the whole list, so an
    // exception on any element undoes every row that this call had already inserted.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(segments);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }
}
