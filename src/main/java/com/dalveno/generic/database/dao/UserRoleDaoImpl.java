/*
 * Stores Division objects in the SQLite user_roles table through Room and returns them as LiveData
 * sorted by name. The constructor prepares an INSERT OR REPLACE adapter for three columns and a
 * DELETE of every row. deleteAll and insertAll each run in their own transaction, and replaceAll
 * wraps the MasterListDao implementation in one. getAll re-runs its query whenever Room reports a
 * change to user_roles.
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

import com.dalveno.generic.database.entity.Division;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SQLITE implementation for executing DB operations on user_roles table
 */
public final class UserRoleDaoImpl extends MasterListDao {
    /**
     * Used for transactions, for Room's thread check and for the invalidation tracker behind
     * getAll.
     */
    private final RoomDatabase db;
    /**
     * Shared insert for insertAll. Positions 1 to 3 are __id from getServerId, then id and name,
     * and a key collision replaces the existing row.
     */
    private final EntityInsertionAdapter<Division> __insertionAdapterOfUserRole;
    /**
     * Reusable DELETE with no WHERE clause, acquired and released by deleteAll.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoles;

    public UserRoleDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfUserRole = new EntityInsertionAdapter<Division>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_roles` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Division value) {
                // Null fields are bound as SQL NULL, because bindLong and bindString do not accept
                // null.
                if (value.getServerId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getServerId());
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
        this.__preparedStmtOfDeleteAllRoles = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_roles";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoles.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released in the finally block, so the shared statement is returned even when the
            // delete throws.
            __preparedStmtOfDeleteAllRoles.release(_stmt);
        }
    }

    @Override
    public void replaceAll(final List<Division> list) {
        db.beginTransaction();
        try {
            // db.setTransactionSuccessful() is reached only when the superclass call returns normally, while db.endTransaction() runs
            // either way.
            super.replaceAll(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Division>> getAll() {
        final String _sql = "SELECT `user_roles`.`__id` AS `__id`, `user_roles`.`id` AS `id`, `user_roles`.`name` AS `name` FROM user_roles ORDER BY name ASC";
        // Zero placeholders, so nothing is bound and every re-run executes the identical query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return db.getInvalidationTracker().createLiveData(new String[]{"user_roles"}, false, new Callable<List<Division>>() {
            @Override
            public List<Division> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<Division> _result = new ArrayList<Division>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Division _item;
                        _item = new Division();
                        final Long _tmpServerId;
                        // getLong cannot return null, so isNull keeps a NULL id from being read as
                        // a number.
                        if (_cursor.isNull(_cursorIndexOfServerId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                        }
                        _item.setServerId(_tmpServerId);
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
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the Callable is garbage-collected, because the LiveData may
                // re-run the query many times.
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(final List<Division> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An empty list writes nothing and still commits.
            __insertionAdapterOfUserRole.insert(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
