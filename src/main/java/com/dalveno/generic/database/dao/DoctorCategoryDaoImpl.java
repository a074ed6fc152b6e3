/*
 * Implements the doctor category DAO through Room, storing Warehouse objects in the
 * doctor_categories table. The entity's parentId goes to column id and its title to column name.
 * Inserts use one reusable adapter that replaces on conflict, deleteAll uses a shared DELETE
 * statement, and insertAll runs the inherited clear-then-insert inside a single outer transaction.
 * getAll maps every row back into a new Warehouse and delivers the list as LiveData that refreshes
 * when the table changes.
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

import com.dalveno.generic.database.entity.Warehouse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorCategoryDaoImpl extends DoctorCategoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Warehouse> __insertionAdapterOfWarehouse;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DoctorCategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWarehouse = new EntityInsertionAdapter<Warehouse>(__db) {
            @Override
            public String createQuery() {
                // Replacing on conflict means a row with a clashing key is overwritten rather than
                // rejected, so the batch keeps going.
                return "INSERT OR REPLACE INTO `doctor_categories` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Warehouse value) {
                // Positions 1 to 3 match the column list above. Nulls go through bindNull because
                // bindLong and bindString cannot take them.
                if (value.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getLocalId());
                }
                // parentId is written to the id column and getAll reads it back into parentId, so
                // both mappings must change together.
                if (value.getParentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getParentId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_categories";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is checked out for this call and handed back in the finally block,
        // so a failed delete still frees it.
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
    public void insertAll(List<Warehouse> entities) {
        // deleteAll and insert open nested transactions inside this one. A throw from insert skips
        // setTransactionSuccessful, so the delete is undone and the previous categories stay.
        this.__db.beginTransaction();
        try {
            super.insertAll(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<Warehouse> entities) {
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfWarehouse.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Warehouse>> getAll() {
        final String _sql = "SELECT `doctor_categories`.`__id` AS `__id`, `doctor_categories`.`id` AS `id`, `doctor_categories`.`name` AS `name` FROM doctor_categories";
        // A pooled query with zero arguments, kept for the life of the returned LiveData and
        // released from finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reruns call whenever doctor_categories is invalidated while the LiveData is active.
        return __db.getInvalidationTracker().createLiveData(new String[]{"doctor_categories"}, false,
                new Callable<List<Warehouse>>() {
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<Warehouse> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // Each column is looked up by name once, before the loop, and a
                            // missing column throws.
                            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                            final List<Warehouse> _result = new ArrayList<Warehouse>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final Warehouse _item;
                                _item = new Warehouse();
                                final Long _tmpLocalId;
                                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                                    _tmpLocalId = null;
                                } else {
                                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                                }
                                _item.setLocalId(_tmpLocalId);
                                final Long _tmpParentId;
                                // Checked for NULL because getLong would return 0, turning a
                                // missing id into a real-looking 0.
                                if (_cursor.isNull(_cursorIndexOfParentId)) {
                                    _tmpParentId = null;
                                } else {
                                    _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                                }
                                _item.setParentId(_tmpParentId);
                                final String _tmpTitle;
                                // name is read without a null check, since getString passes a NULL
                                // value through as null.
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _item.setTitle(_tmpTitle);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Closing here also runs when mapping throws, so no cursor is left
                            // open.
                            _cursor.close();
                        }
                    }
                });
    }
}
