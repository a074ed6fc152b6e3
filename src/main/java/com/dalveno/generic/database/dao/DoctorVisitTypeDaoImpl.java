/*
 * Keeps OwnerReference entities in the doctor_visit_types table of the given Room database. Rows
 * are written with INSERT OR REPLACE, the table is emptied with one shared DELETE, and getAll
 * exposes all rows as LiveData that reloads when the table is written. replaceAll places the
 * inherited clear and insertAll under one outer transaction, so the old rows disappear and the new
 * ones appear in the same commit, or nothing changes if either step fails.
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

import com.dalveno.generic.database.entity.OwnerReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorVisitTypeDaoImpl extends DoctorVisitTypeDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<OwnerReference> doctorVisitTypeInsertionAdapter;

    /**
     * A compiled DELETE that is reused between calls. It is released in a finally block, so a
     * failed clear does not keep it locked.
     */
    private final SharedSQLiteStatement clearAllStatement;

    public DoctorVisitTypeDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.doctorVisitTypeInsertionAdapter = new EntityInsertionAdapter<OwnerReference>(__db) {
            @Override
            public String createQuery() {
                // Bound in this order: getServerId into `__id`, getParentId into `id` and getName
                // into `name`. A null field is bound as SQL NULL instead of being unboxed.
                return "INSERT OR REPLACE INTO `doctor_visit_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OwnerReference value) {
                if (value.getServerId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getServerId());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getParentId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doctor_visit_types";
                return _query;
            }
        };
    }

    @Override
    public void clear() {
        // Throws if the thread is running one of Room's suspending transactions.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.clearAllStatement.acquire();
        // The delete commits only when it returns without throwing. Otherwise endTransaction rolls
        // it back.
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
    public void replaceAll(List<OwnerReference> list) {
        // The transactions opened by clear and insertAll nest inside this one. An error while
        // inserting therefore also restores the rows that clear removed.
        this.database.beginTransaction();
        try {
            super.replaceAll(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<OwnerReference>> getAll() {
        final String _sql = "SELECT `doctor_visit_types`.`__id` AS `__id`, `doctor_visit_types`.`id` AS `id`, `doctor_visit_types`.`name` AS `name` FROM doctor_visit_types";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each time doctor_visit_types is invalidated while the LiveData is observed, the callable
        // runs again. The false argument keeps it outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"doctor_visit_types"}, false, new Callable<List<OwnerReference>>() {
            @Override
            public List<OwnerReference> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _columnIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _columnIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Presized to the cursor's row count. No rows yields an empty list, not null.
                    final List<OwnerReference> _result = new ArrayList<OwnerReference>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OwnerReference _item;
                        _item = new OwnerReference();
                        final Long _tmpRowId;
                        // getLong returns a primitive, so isNull decides first whether the field
                        // becomes null. `__id` goes back into serverId and `id` into parentId, as
                        // in bind.
                        if (_cursor.isNull(_columnIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_columnIndexOfRowId);
                        }
                        _item.setServerId(_tmpRowId);
                        final Long _tmpId;
                        if (_cursor.isNull(_columnIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_columnIndexOfId);
                        }
                        _item.setParentId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_columnIndexOfName);
                        _item.setName(_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run, whether mapping succeeds or throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every rerun of call uses this one query, so it is released back to Room's pool
                // only once the callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(List<OwnerReference> list) {
        // The adapter inserts every row inside this single transaction, so a row that fails rolls
        // back the earlier rows of the same list.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.doctorVisitTypeInsertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
