/*
 * Persists UserRole records in the contact_types table through Room and exposes them as LiveData.
 * Writes use a reused INSERT OR REPLACE adapter and a shared DELETE statement, and each write runs
 * in its own transaction. replaceAll wraps the parent's replaceAll in an outer transaction, so its
 * writes commit or roll back together. getAll keeps one pooled query, and its LiveData re-runs
 * that query whenever contact_types changes. The nullable Booleans getArchived and getEnabled are
 * stored in the requiredForDoctor and requiredForChemist columns as 1, 0 or NULL.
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

import com.dalveno.generic.database.entity.UserRole;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Contact type DAO
 */
public final class ContactTypeDao extends CompetitorDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<UserRole> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ContactTypeDao(RoomDatabase database) {
        db = database;
        // Compiled once per DAO instance. Bind positions 1 to 5 must stay aligned with the column
        // order in the INSERT: __id, id, name, requiredForDoctor, requiredForChemist.
        insertionAdapter = new EntityInsertionAdapter<UserRole>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides on a unique or primary key overwrite the
                // stored row instead of failing the batch.
                return "INSERT OR REPLACE INTO `contact_types` (`__id`,`id`,`name`,`requiredForDoctor`,`requiredForChemist`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserRole entity) {
                // Each nullable field binds SQL NULL explicitly rather than passing null to
                // bindLong or bindString.
                if (entity.get__id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.get__id());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getUserId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                // Booleans are stored as 0/1 integers
                Boolean requiredForDoctor = entity.getArchived();
                // chemistValue starts null and is set only when getEnabled is non-null, so a null
                // getEnabled binds NULL at position 5.
                Integer chemistValue = null;
                Integer doctorValue;
                if (requiredForDoctor == null) {
                    doctorValue = null;
                } else {
                    // Example: getArchived() of TRUE binds 1 at position 4, FALSE binds 0, and
                    // null has already taken the bindNull path.
                    doctorValue = entity.getArchived().booleanValue() ? 1 : 0;
                }
                if (doctorValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, doctorValue.intValue());
                }
                if (entity.getEnabled() != null) {
                    chemistValue = entity.getEnabled().booleanValue() ? 1 : 0;
                }
                if (chemistValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, chemistValue.intValue());
                }
            }
        };
        // The shared statement is compiled lazily and handed out by acquire. It must go back
        // through release so later calls can reuse it.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_types";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room's guard against running this blocking write from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so an exception rolls
            // the delete back. The statement is released on both paths.
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void replaceAll(List<UserRole> list) {
        // Any transactions opened by the parent's calls nest inside this one. A failure before
        // setTransactionSuccessful rolls back the whole replace.
        db.beginTransaction();
        try {
            super.replaceAll(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<UserRole>> getAll() {
        // The query has zero bind arguments. It is taken from Room's pool and kept for the life of
        // the returned LiveData.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `contact_types`.`__id` AS `__id`, `contact_types`.`id` AS `id`, `contact_types`.`name` AS `name`, `contact_types`.`requiredForDoctor` AS `requiredForDoctor`, `contact_types`.`requiredForChemist` AS `requiredForChemist` FROM contact_types",
                0);
        // The flag false means the callable runs outside a transaction. The LiveData re-queries
        // whenever the invalidation tracker reports a write to contact_types.
        return db.getInvalidationTracker()
                .createLiveData(new String[]{"contact_types"}, false, new Callable<List<UserRole>>() {
            @Override
            public List<UserRole> call() {
                // The cursor is not copied (false) and has no cancellation signal (null).
                Cursor cursor = DBUtil.query(ContactTypeDao.this.db, query, false, null);
                List<UserRole> list;
                try {
                    // Columns are looked up by alias once per run, so a missing column throws
                    // before any row is read.
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int requiredForDoctorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requiredForDoctor");
                    int requiredForChemistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requiredForChemist");
                    // getCount sizes the list up front. An empty table yields an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        UserRole item = new UserRole();
                        // The isNull check keeps a NULL id as null. getLong alone would turn it
                        // into 0.
                        item.set__id(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        item.setUserId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        // getString returns null for a NULL name, so no separate check is needed.
                        item.setTitle(cursor.getString(nameIndex));
                        Integer doctorValue;
                        if (cursor.isNull(requiredForDoctorIndex)) {
                            doctorValue = null;
                        } else {
                            doctorValue = cursor.getInt(requiredForDoctorIndex);
                        }
                        // required is used only for the requiredForChemist mapping below; the
                        // doctor flag is set directly on the next line.
                        boolean required = true;
                        item.setArchived(doctorValue == null ? null : Boolean.valueOf(doctorValue.intValue() != 0));
                        Integer chemistValue;
                        if (cursor.isNull(requiredForChemistIndex)) {
                            chemistValue = null;
                        } else {
                            chemistValue = cursor.getInt(requiredForChemistIndex);
                        }
                        Boolean requiredForChemist;
                        if (chemistValue == null) {
                            requiredForChemist = null;
                        } else {
                            // Any non-zero value maps to TRUE and 0 maps to FALSE. For example, a
                            // stored 2 becomes TRUE, while NULL skips this branch and stays null.
                            if (chemistValue.intValue() == 0) {
                                required = false;
                            }
                            requiredForChemist = required;
                        }
                        item.setEnabled(requiredForChemist);
                        list.add(item);
                    }
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The pooled query goes back only when the callable is garbage-collected, because
                // the LiveData may re-run it many times before then.
                query.release();
            }
        });
    }

    @Override
    public void insert(List<UserRole> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so if any element fails none of them
            // are kept.
            insertionAdapter.insert(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
