/*
 * Implements a VisitDao with SQL on the visit_types table of a RoomDatabase, storing
 * VisitSubTypeEntity rows with an id, a name and three nullable Boolean flags. Flags are written
 * as 1, 0 or NULL, and read back as true for any non-zero value, false for 0 and null for NULL.
 * Writes go through an INSERT OR REPLACE adapter and a shared DELETE statement in their own
 * transactions, and insertAll wraps the superclass's version in an outer transaction. The three
 * read methods return LiveData lists, either all rows or only rows whose customerRequired or
 * siteRequired column holds 1, queried again whenever visit_types changes.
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

import com.dalveno.generic.database.entity.VisitSubTypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class VisitTypeDao_Impl extends VisitDao {
  private final RoomDatabase __db;

  /**
   * Writes six values per entity into the placeholders listed in createQuery; the position numbers
   * in bind must follow that column order.
   */
  private final EntityInsertionAdapter<VisitSubTypeEntity> __insertionAdapterOfVisitSubTypeEntity;

  /**
   * Shared DELETE for the whole table, compiled once and reused through acquire/release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VisitTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisitSubTypeEntity = new EntityInsertionAdapter<VisitSubTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `visit_types` (`__id`,`id`,`name`,`customerRequired`,`doctorRequired`,`siteRequired`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitSubTypeEntity value) {
        // Ids and name are bound as SQL NULL when absent, so every placeholder is filled for every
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
        final Integer _tmp;
        // Converts the Boolean flag to an Integer: null stays null, true becomes 1 and false 0;
        // e.g. customerRequired = false binds 0 at position 4.
        _tmp = value.getCustomerRequired() == null ? null : value.getCustomerRequired() ? 1 : 0;
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        // Same mapping for doctorRequired at position 5, so a visit type saved with doctorRequired
        // = true stores 1 and one left unset stores NULL.
        _tmp_1 = value.getDoctorRequired() == null ? null : value.getDoctorRequired() ? 1 : 0;
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        // siteRequired goes to position 6; getAllSiteRequired later selects only rows where this
        // stored value is 1, which is what true becomes here.
        _tmp_2 = value.getSiteRequired() == null ? null : value.getSiteRequired() ? 1 : 0;
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM visit_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Refuses to start a blocking transaction inside a suspending one before taking the shared
    // statement.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, and in finally, so the statement returns to the pool even
      // when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<VisitSubTypeEntity> visitSubTypes) {
    // Everything the superclass's insertAll writes commits only if this outer transaction does; an
    // exception skips setTransactionSuccessful and rolls it all back.
    __db.beginTransaction();
    try {
      super.insertAll(visitSubTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VisitSubTypeEntity>> getAll() {
    // No filter and no arguments, so the query is acquired with zero bind slots.
    final String _sql = "SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`customerRequired` AS `customerRequired`, `visit_types`.`doctorRequired` AS `doctorRequired`, `visit_types`.`siteRequired` AS `siteRequired` FROM visit_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes visit_types; any insert, replace or delete there runs the callable again and emits
    // a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<List<VisitSubTypeEntity>>() {
      @Override
      public List<VisitSubTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by alias once per run; a missing column throws instead
          // of silently reading another field.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustomerRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRequired");
          final int _cursorIndexOfDoctorRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorRequired");
          final int _cursorIndexOfSiteRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "siteRequired");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<VisitSubTypeEntity> _result = new ArrayList<VisitSubTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisitSubTypeEntity _item;
            _item = new VisitSubTypeEntity();
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            // The isNull checks let a NULL id reach the entity as null rather than as a number.
            _item.setLocalId(_tmpLocalId);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            // The name is read with no isNull check, unlike the id columns.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final Boolean _tmpCustomerRequired;
            final Integer _tmp;
            // Reads the flag as a nullable Integer first, so NULL, 0 and other values can be told
            // apart before the Boolean conversion.
            if (_cursor.isNull(_cursorIndexOfCustomerRequired)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomerRequired);
            }
            // Any non-zero value reads as true: 1 gives true, 0 gives false, and a stored 2 would
            // also give true.
            _tmpCustomerRequired = _tmp == null ? null : _tmp != 0;
            _item.setCustomerRequired(_tmpCustomerRequired);
            final Boolean _tmpDoctorRequired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDoctorRequired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDoctorRequired);
            }
            // doctorRequired follows the same rule, so a row written with doctorRequired unset
            // comes back with null, not false.
            _tmpDoctorRequired = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setDoctorRequired(_tmpDoctorRequired);
            final Boolean _tmpSiteRequired;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSiteRequired)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSiteRequired);
            }
            // siteRequired is decoded the same way, which returns the values written by bind
            // unchanged: true, false or null.
            _tmpSiteRequired = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setSiteRequired(_tmpSiteRequired);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is reused on every run of the callable, so it is released only when the
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<VisitSubTypeEntity>> getAllCustomerRequired() {
    // Keeps only rows storing exactly 1 in customerRequired; rows holding 0 or NULL are left out,
    // and bind stores 1 only for true.
    final String _sql = "SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`customerRequired` AS `customerRequired`, `visit_types`.`doctorRequired` AS `doctorRequired`, `visit_types`.`siteRequired` AS `siteRequired` FROM visit_types WHERE customerRequired == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table as getAll, so a write to any visit type runs this query again, even
    // when the changed row has customerRequired 0.
    return __db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<List<VisitSubTypeEntity>>() {
      @Override
      public List<VisitSubTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustomerRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRequired");
          final int _cursorIndexOfDoctorRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorRequired");
          final int _cursorIndexOfSiteRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "siteRequired");
          // An empty list is emitted when no visit type requires a customer.
          final List<VisitSubTypeEntity> _result = new ArrayList<VisitSubTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisitSubTypeEntity _item;
            _item = new VisitSubTypeEntity();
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
            final Boolean _tmpCustomerRequired;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomerRequired)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomerRequired);
            }
            // For every row that passes the WHERE clause, this conversion yields true, since the
            // stored value is 1.
            _tmpCustomerRequired = _tmp == null ? null : _tmp != 0;
            _item.setCustomerRequired(_tmpCustomerRequired);
            final Boolean _tmpDoctorRequired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDoctorRequired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDoctorRequired);
            }
            // doctorRequired and siteRequired are not filtered here and keep whatever stored value
            // each row has.
            _tmpDoctorRequired = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setDoctorRequired(_tmpDoctorRequired);
            final Boolean _tmpSiteRequired;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSiteRequired)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSiteRequired);
            }
            _tmpSiteRequired = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setSiteRequired(_tmpSiteRequired);
            _result.add(_item);
          }
          return _result;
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

  @Override
  public LiveData<List<VisitSubTypeEntity>> getAllSiteRequired() {
    // Keeps only rows storing exactly 1 in siteRequired; e.g. a type saved with siteRequired =
    // false (0) or left unset (NULL) is not returned.
    final String _sql = "SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`customerRequired` AS `customerRequired`, `visit_types`.`doctorRequired` AS `doctorRequired`, `visit_types`.`siteRequired` AS `siteRequired` FROM visit_types WHERE siteRequired == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same table subscription as the other two reads, so all three lists refresh together after a
    // write.
    return __db.getInvalidationTracker().createLiveData(new String[]{"visit_types"}, false, new Callable<List<VisitSubTypeEntity>>() {
      @Override
      public List<VisitSubTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCustomerRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRequired");
          final int _cursorIndexOfDoctorRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorRequired");
          final int _cursorIndexOfSiteRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "siteRequired");
          final List<VisitSubTypeEntity> _result = new ArrayList<VisitSubTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisitSubTypeEntity _item;
            _item = new VisitSubTypeEntity();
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
            final Boolean _tmpCustomerRequired;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomerRequired)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCustomerRequired);
            }
            // Only siteRequired is constrained by the WHERE clause, so customerRequired and
            // doctorRequired here can still be true, false or null.
            _tmpCustomerRequired = _tmp == null ? null : _tmp != 0;
            _item.setCustomerRequired(_tmpCustomerRequired);
            final Boolean _tmpDoctorRequired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDoctorRequired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDoctorRequired);
            }
            _tmpDoctorRequired = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setDoctorRequired(_tmpDoctorRequired);
            final Boolean _tmpSiteRequired;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSiteRequired)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSiteRequired);
            }
            // Always true for returned rows, because the filter admitted only a stored 1.
            _tmpSiteRequired = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setSiteRequired(_tmpSiteRequired);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected, as in the other read methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<VisitSubTypeEntity> visitTypes) {
    // Checks that no suspending transaction is open, then runs INSERT OR REPLACE for each element
    // inside one transaction, so a failure part way through stores none of the list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisitSubTypeEntity.insert(visitTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
