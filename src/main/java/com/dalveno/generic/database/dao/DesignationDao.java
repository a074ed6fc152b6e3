/*
 * Maps Sector objects to and from the `doctor_designations` table. The insertion adapter writes
 * localId, regionId and description into the `__id`, `id` and `name` columns, and getAll reads the
 * same three columns back into the same three fields. A shared statement empties the table in its
 * own transaction, while insertAll writes a whole list in one transaction. getAll returns LiveData
 * that reruns whenever the table is invalidated.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.dalveno.generic.database.entity.Sector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DesignationDao extends BranchDao {
    /**
     * Database that the adapter, the delete statement and the LiveData query all use.
     */
    private final RoomDatabase __db;
    /**
     * Writes Sector values with INSERT OR REPLACE, so a row that clashes with a stored key
     * overwrites it.
     */
    private final EntityInsertionAdapter<Sector> __insertionAdapterOfDesignation;
    /**
     * Compiled once and shared; deleteAll acquires it and releases it around each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DesignationDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDesignation = new EntityInsertionAdapter<Sector>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `doctor_designations` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            // Placeholder order follows the column list: 1 is `__id` from getLocalId, 2 is `id`
            // from getRegionId, and 3 is `name` from getDescription. Null fields are written as
            // SQL NULL instead of being unboxed, which would throw.
            @Override
            public void bind(SupportSQLiteStatement statement, Sector sector) {
                if (sector.getLocalId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, sector.getLocalId().longValue());
                }
                if (sector.getRegionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, sector.getRegionId().longValue());
                }
                if (sector.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sector.getDescription());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_designations";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so it goes
        // back to the pool even if the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override
    public LiveData<List<Sector>> getAll() {
        // The query has no placeholders, so the pooled query is acquired with zero arguments and
        // needs no binding.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `doctor_designations`.`__id` AS `__id`, `doctor_designations`.`id` AS `id`, `doctor_designations`.`name` AS `name` FROM doctor_designations", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"doctor_designations"}, false, new Callable<List<Sector>>() {
            @Override
            protected void finalize() {
                // Every rerun of call() reuses this query, so it is released only when the
                // Callable is collected.
                query.release();
            }

            @Override
            public List<Sector> call() {
                Long localId;
                Long id;
                // Runs the query without a cursor copy or a cancellation signal; the finally block
                // always closes the cursor.
                Cursor cursor = androidx.room.util.DBUtil.query(DesignationDao.this.__db, query, false, null);
                try {
                    int localIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // Builds one Sector per row; an empty table gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Sector sector = new Sector();
                        // isNull guards keep NULL ids as null instead of a number read by getLong.
                        if (cursor.isNull(localIdIndex)) {
                            localId = null;
                        } else {
                            localId = Long.valueOf(cursor.getLong(localIdIndex));
                        }
                        sector.setLocalId(localId);
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = Long.valueOf(cursor.getLong(idIndex));
                        }
                        sector.setRegionId(id);
                        // getString returns null for a NULL `name`, so description is null in that
                        // case.
                        sector.setDescription(cursor.getString(nameIndex));
                        arrayList.add(sector);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(List<Sector> list) {
        // Every element of the list is inserted inside one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and none of the list is kept.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDesignation.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
