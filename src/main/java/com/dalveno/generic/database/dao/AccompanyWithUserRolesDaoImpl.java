/*
 * Implements the user-role DAO through Room over the accompany_with_user_roles table. Writes use a
 * reusable insert adapter that binds three columns and a shared DELETE statement, each inside its
 * own transaction. insertAll wraps the inherited delete-then-insert in one outer transaction, so
 * the swap commits or rolls back as a whole. getAll returns LiveData that reruns its query
 * whenever Room marks the table as changed.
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

import com.dalveno.generic.database.entity.UserRoleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccompanyWithUserRolesDaoImpl extends AccompanyWithUserRolesDao {
    private final RoomDatabase __db;

    // Reuses one prepared INSERT for every entity in the list passed to insert.
    private final EntityInsertionAdapter<UserRoleEntity> __insertionAdapterOfUserRoleEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AccompanyWithUserRolesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserRoleEntity = new EntityInsertionAdapter<UserRoleEntity>(__db) {
            @Override
            public String createQuery() {
                // On a key conflict, the old row is removed and the new one is written, so sending
                // the same roles again updates them rather than failing the batch.
                return "INSERT OR REPLACE INTO `accompany_with_user_roles` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserRoleEntity value) {
                // bindLong takes a primitive, so a null value goes through bindNull instead;
                // unboxing a null Long would throw NullPointerException. Positions 1 to 3 follow
                // the column order in the INSERT.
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
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM accompany_with_user_roles";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // acquire checks out the shared statement, and the release in finally returns it for reuse
        // even when the delete throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(stmt);
        }
    }

    @Override
    public void insertAll(List<UserRoleEntity> entities) {
        // deleteAll and insert each begin their own transaction, and both nest inside this one, so
        // nothing commits until this outer transaction ends. If insert throws,
        // setTransactionSuccessful is skipped and the delete rolls back too, keeping the previous
        // rows.
        this.__db.beginTransaction();
        try {
            super.insertAll(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<UserRoleEntity> entities) {
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserRoleEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<UserRoleEntity>> getAll() {
        final String _sql = "SELECT `accompany_with_user_roles`.`__id` AS `__id`, `accompany_with_user_roles`.`id` AS `id`, `accompany_with_user_roles`.`name` AS `name` FROM accompany_with_user_roles";
        // Borrowed from Room's query pool with no bind arguments. It is released only in finalize,
        // because the LiveData may run the query many times while it is observed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name array tells the invalidation tracker which table's changes trigger a
        // rerun. false means the query does not run inside its own transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"accompany_with_user_roles"}, false,
                new Callable<List<UserRoleEntity>>() {
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<UserRoleEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // Looking up columns by name throws if the result lacks one, instead
                            // of silently reading the wrong index.
                            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                            // The list is sized to the row count up front, so it never needs to
                            // grow while rows are added.
                            final List<UserRoleEntity> _result = new ArrayList<UserRoleEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final UserRoleEntity _item;
                                _item = new UserRoleEntity();
                                final Long _tmpLocalId;
                                // getLong returns 0 for NULL, so this check keeps a missing id
                                // distinct from a real id of 0.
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
                                // getString already returns null for a NULL value, so no check is
                                // needed.
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                _item.setName(_tmpName);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Closed whether mapping succeeds or throws, so each rerun frees its
                            // cursor.
                            _cursor.close();
                        }
                    }
                });
    }
}
