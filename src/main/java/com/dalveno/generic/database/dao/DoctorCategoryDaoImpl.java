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

import k.q.a.f;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorCategoryDaoImpl extends DoctorCategoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Warehouse> __insertionAdapterOfWarehouse;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DoctorCategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWarehouse = new EntityInsertionAdapter<Warehouse>(__db) {
            @Override
            public String d() {
                // OR REPLACE overwrites a row with a conflicting key instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `doctor_categories` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void g(f stmt, Warehouse value) {
                if (value.getLocalId() == null) {
                    stmt.x(1);
                } else {
                    stmt.P(1, value.getLocalId());
                }
                // getParentId is written to column id and getTitle to column name. getAll reads
                // them back through the same pairing, so the two mappings must stay in step.
                if (value.getParentId() == null) {
                    stmt.x(2);
                } else {
                    stmt.P(2, value.getParentId());
                }
                if (value.getTitle() == null) {
                    stmt.x(3);
                } else {
                    stmt.o(3, value.getTitle());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String d() {
                return "DELETE FROM doctor_categories";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.__db.b();
        // The shared statement is acquired here and handed back in the finally block, even if
        // execution throws.
        f stmt = this.__preparedStmtOfDeleteAll.a();
        __db.c();
        try {
            stmt.s();
            __db.t();
        } finally {
            __db.g();
            this.__preparedStmtOfDeleteAll.f(stmt);
        }
    }

    @Override
    public void insertAll(List<Warehouse> entities) {
        // Wraps the inherited delete-then-insert sequence in the same call pattern used around
        // single statements.
        this.__db.c();
        try {
            super.insertAll(entities);
            __db.t();
        } finally {
            // Runs whether or not deleteAll or insert threw.
            __db.g();
        }
    }

    @Override
    public void insert(List<Warehouse> entities) {
        this.__db.b();
        __db.c();
        try {
            // Binds and runs the INSERT once per entity in the list.
            __insertionAdapterOfWarehouse.h(entities);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public LiveData<List<Warehouse>> getAll() {
        final String _sql = "SELECT `doctor_categories`.`__id` AS `__id`, `doctor_categories`.`id` AS `id`, `doctor_categories`.`name` AS `name` FROM doctor_categories";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array lists the table whose changes cause getAll to be re-run and
        // re-delivered.
        return __db.i().d(new String[]{"doctor_categories"}, false,
                new Callable<List<Warehouse>>() {
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<Warehouse> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfLocalId = CursorUtil.c(_cursor, "__id");
                            // Column id is read back into parentId, mirroring the insert binding.
                            final int _cursorIndexOfParentId = CursorUtil.c(_cursor, "id");
                            final int _cursorIndexOfTitle = CursorUtil.c(_cursor, "name");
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
                                if (_cursor.isNull(_cursorIndexOfParentId)) {
                                    _tmpParentId = null;
                                } else {
                                    _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                                }
                                _item.setParentId(_tmpParentId);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _item.setTitle(_tmpTitle);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed even if building an item throws.
                            _cursor.close();
                        }
                    }
                });
    }
}
