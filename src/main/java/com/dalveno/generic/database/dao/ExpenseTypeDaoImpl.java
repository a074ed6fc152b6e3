/*
 * Keeps ExpenseType records in the expense_types table through Room and publishes them as
 * LiveData. Writes use a reused INSERT OR REPLACE adapter and a shared DELETE statement, each in
 * its own transaction. replaceAll runs the parent's replaceAll inside an outer transaction. getAll
 * issues one pooled query that re-runs on every change to expense_types and maps each row into a
 * new ExpenseType. The nullable Boolean imageRequired is stored as 1, 0 or NULL.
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

import com.dalveno.generic.database.entity.ExpenseType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Expense type DAO
 */
public final class ExpenseTypeDaoImpl extends ExpenseTypeDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ExpenseType> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ExpenseTypeDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<ExpenseType>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a row that collides on a key replace the stored row instead of
                // aborting the insert.
                return "INSERT OR REPLACE INTO `expense_types` (`__id`,`id`,`name`,`imageRequired`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExpenseType entity) {
                // A null id binds NULL. Bind positions follow the column list in the INSERT.
                if (entity.get__id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.get__id());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                // Three-way mapping: TRUE becomes 1, FALSE becomes 0 and null becomes NULL, so the
                // column keeps "unset" apart from "false".
                Integer imageRequiredValue;
                if (entity.getImageRequired() == null) {
                    imageRequiredValue = null;
                } else {
                    imageRequiredValue = entity.getImageRequired().booleanValue() ? 1 : 0;
                }
                if (imageRequiredValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, imageRequiredValue.intValue());
                }
            }
        };
        // A shared statement compiled once; each use must pair acquire with release.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM expense_types";
            }
        };
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired outside the transaction and released in finally, whether the
        // delete commits or throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, which an exception skips, endTransaction rolls the
            // delete back.
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void replaceAll(List<ExpenseType> list) {
        // The parent's steps run under this one transaction, so a failure partway leaves the
        // previous rows committed as they were.
        db.beginTransaction();
        try {
            super.replaceAll(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ExpenseType>> getAll() {
        // The pooled query has no bind arguments and lives as long as the LiveData's callable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `expense_types`.`__id` AS `__id`, `expense_types`.`id` AS `id`, `expense_types`.`name` AS `name`, `expense_types`.`imageRequired` AS `imageRequired` FROM expense_types",
                0);
        // Room re-runs the callable, outside a transaction, whenever expense_types is written.
        return db.getInvalidationTracker().createLiveData(new String[]{"expense_types"}, false,
                new Callable<List<ExpenseType>>() {
            @Override
            public List<ExpenseType> call() {
                Cursor cursor = DBUtil.query(ExpenseTypeDaoImpl.this.db, query, false, null);
                List<ExpenseType> list;
                try {
                    // Column indexes are resolved once per run; a missing alias throws before any
                    // row is built.
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageRequiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageRequired");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ExpenseType item = new ExpenseType();
                        // The isNull check keeps a NULL key as null; getLong alone would give 0.
                        item.set__id(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        item.setId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        item.setName(cursor.getString(nameIndex));
                        Integer imageRequiredValue;
                        if (cursor.isNull(imageRequiredIndex)) {
                            imageRequiredValue = null;
                        } else {
                            imageRequiredValue = cursor.getInt(imageRequiredIndex);
                        }
                        // Example: a stored 1 reads back as TRUE, 0 as FALSE and NULL as null,
                        // matching what bind wrote.
                        item.setImageRequired(imageRequiredValue == null ? null : Boolean.valueOf(imageRequiredValue.intValue() != 0));
                        list.add(item);
                    }
                } finally {
                    // The cursor is closed even if mapping throws.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when the callable itself is garbage-collected.
                query.release();
            }
        });
    }

    @Override
    public void insert(List<ExpenseType> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All elements are inserted under one transaction, so any failure discards the whole
            // list.
            insertionAdapter.insert(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
