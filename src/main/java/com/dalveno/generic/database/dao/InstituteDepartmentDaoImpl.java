/*
 * Reads and writes the institute_departments table as InstituteDepartmentEntity objects through
 * Room, mapping getPk, getId and getName to the __id, id and name columns. An insertion adapter
 * and a shared delete statement are created once in the constructor and reused by every write, and
 * each write runs in its own transaction. getAll returns a LiveData whose query the
 * InvalidationTracker runs again on each change to institute_departments, so any insert or delete
 * made here reaches active observers without another call.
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

import com.dalveno.generic.database.entity.InstituteDepartmentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class InstituteDepartmentDaoImpl extends InstituteDepartmentDao {
    private final RoomDatabase database;

    /**
     * Turns each entity into one INSERT OR REPLACE row, so a row that collides with a stored key
     * overwrites it rather than aborting the whole list.
     */
    private final EntityInsertionAdapter<InstituteDepartmentEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteAdapter;

    public InstituteDepartmentDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<InstituteDepartmentEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `institute_departments` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InstituteDepartmentEntity value) {
                // Null fields go in as SQL NULL because the bind calls cannot take a null value.
                // The three positions must keep the column order of createQuery, so a new column
                // means changing both together.
                if (value.getPk() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPk());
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
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM institute_departments";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Takes the statement from its reusable slot. Releasing it in finally hands it back even
        // if the delete throws, so the next deleteAll can use it.
        SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // endTransaction commits only after this call; if an exception skips it, the delete is
            // rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(stmt);
        }
    }

    @Override
    public LiveData<List<InstituteDepartmentEntity>> getAll() {
        final String _sql = "SELECT `institute_departments`.`__id` AS `__id`, `institute_departments`.`id` AS `id`, `institute_departments`.`name` AS `name` FROM institute_departments";
        // No bind slots are needed. The callable holds on to the query because each table change
        // runs it again.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"institute_departments"}, false,new Callable<List<InstituteDepartmentEntity>>() {
            @Override
            public List<InstituteDepartmentEntity> call() {
                // Runs on the thread Room uses for LiveData queries, not on the caller's thread.
                // An empty table yields an empty list, never null.
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorINDEXPK = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorINDEXID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorINDEXNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<InstituteDepartmentEntity> _result = new ArrayList<InstituteDepartmentEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InstituteDepartmentEntity _item;
                        _item = new InstituteDepartmentEntity();
                        final Long _tmpPk;
                        // isNull is checked before getLong, which would return 0 for a NULL cell.
                        // The name column is left unchecked because getString returns null by
                        // itself.
                        if (_cursor.isNull(_cursorINDEXPK)) {
                            _tmpPk = null;
                        } else {
                            _tmpPk = _cursor.getLong(_cursorINDEXPK);
                        }
                        _item.setPk(_tmpPk);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorINDEXID)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorINDEXID);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorINDEXNAME);
                        _item.setName(_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query only when the callable is garbage collected, after which
            // no rerun can need it.
            protected void finalize() {
                query.release();
            }
        } );
    }

    @Override
    public void insertAll(List<InstituteDepartmentEntity> departments) {
        this.database.assertNotSuspendingTransaction();
        // The whole list is written in one transaction, so one failing row undoes all of them, and
        // an empty list commits nothing.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(departments);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
