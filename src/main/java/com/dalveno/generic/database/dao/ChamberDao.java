/*
 * Reads and writes the `chambers` table through Room. One insertion adapter binds all eleven
 * columns of a ChamberEntity into an INSERT OR REPLACE. Two shared statements delete either every
 * row or the rows of one doctorId. Two queries return LiveData lists or counts that rerun whenever
 * the invalidation tracker reports that `chambers` changed. All of these share the one
 * RoomDatabase given to the constructor, and replaceForParent runs the AreaDao version inside an
 * outer transaction on that same database.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.dalveno.generic.database.entity.ChamberEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for the `chambers` table. Every write runs between __db.beginTransaction() and __db.endTransaction(), and t() is reached
 * only when the write step returns without throwing.
 */
public final class ChamberDao extends AreaDao {
    /**
     * Database that every adapter, shared statement, query and transaction in this class runs
     * against; the constructor binds them all to it.
     */
    private final RoomDatabase __db;
    /**
     * Compiled once and reused; it binds each ChamberEntity into the INSERT OR REPLACE, and
     * insertAll is its only user.
     */
    private final EntityInsertionAdapter<ChamberEntity> __insertionAdapterOfChamberEntity;
    /**
     * Reusable compiled statement for deleteAll; acquire hands it out and release must give it
     * back after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Reusable compiled statement for deleteByParentId, with a single placeholder for the doctor
     * id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDoctor;

    public ChamberDao(RoomDatabase database) {
        this.__db = database;
        // A row that clashes with a stored key replaces the stored row instead of aborting the
        // insert, so writing a list fetched again overwrites the matching rows.
        this.__insertionAdapterOfChamberEntity = new EntityInsertionAdapter<ChamberEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chambers` (`__id`,`id`,`doctorId`,`chamberTypeId`,`chamberTypeName`,`name`,`address`,`phone`,`latitude`,`longitude`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 in the column order of createQuery: 1 is `__id` and
            // 11 is `image`. Each boxed field is checked for null first, because unboxing null
            // would throw NullPointerException, and a null field is written as SQL NULL instead.
            @Override
            public void bind(SupportSQLiteStatement statement, ChamberEntity chamberEntity) {
                if (chamberEntity.getLocalId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, chamberEntity.getLocalId().longValue());
                }
                if (chamberEntity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, chamberEntity.getId().longValue());
                }
                if (chamberEntity.getDoctorId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, chamberEntity.getDoctorId().longValue());
                }
                if (chamberEntity.getChamberTypeId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, chamberEntity.getChamberTypeId().longValue());
                }
                if (chamberEntity.getChamberTypeName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, chamberEntity.getChamberTypeName());
                }
                if (chamberEntity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, chamberEntity.getName());
                }
                if (chamberEntity.getAddress() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, chamberEntity.getAddress());
                }
                if (chamberEntity.getPhone() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, chamberEntity.getPhone());
                }
                // Coordinates are bound as doubles, and a missing latitude or longitude is stored
                // as NULL rather than as 0.0.
                if (chamberEntity.getLatitude() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, chamberEntity.getLatitude().doubleValue());
                }
                if (chamberEntity.getLongitude() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, chamberEntity.getLongitude().doubleValue());
                }
                if (chamberEntity.getImage() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, chamberEntity.getImage());
                }
            }
        };
        // Has no placeholders, so deleteAll executes it exactly as compiled each time it is
        // acquired.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chambers";
            }
        };
        // deleteByParentId binds its one placeholder again on every acquire.
        this.__preparedStmtOfDeleteByDoctor = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chambers WHERE doctorId=?";
            }
        };
    }

    @Override
    public void deleteByParentId(Long doctorId) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByDoctor.acquire();
        // A null id binds NULL, and `doctorId=NULL` is never true in SQL. A null argument
        // therefore deletes no rows at all, not the rows whose doctorId is null.
        if (doctorId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, doctorId.longValue());
        }
        // Binding happens before the transaction opens; only the delete itself runs inside it.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the shared statement even when the delete throws, so
            // the next caller can acquire it again.
            this.__preparedStmtOfDeleteByDoctor.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        // Same sequence as deleteByParentId, minus binding: execute, mark success, then end the
        // transaction and release the statement in finally.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    /**
     * Any writes made on __db during the AreaDao call, including the nested transactions of this
     * class's own write methods, commit only when this outer transaction ends after
     * setTransactionSuccessful. An exception skips that step, so they all roll back together.
     */
    @Override
    public void replaceForParent(Long doctorId, List<ChamberEntity> list) {
        this.__db.beginTransaction();
        try {
            super.replaceForParent(doctorId, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ChamberEntity>> getByParentId(Long doctorId) {
        // Takes a pooled query with room for one argument. Each column is aliased to its own name
        // so the index lookups in call() find it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `chambers`.`__id` AS `__id`, `chambers`.`id` AS `id`, `chambers`.`doctorId` AS `doctorId`, `chambers`.`chamberTypeId` AS `chamberTypeId`, `chambers`.`chamberTypeName` AS `chamberTypeName`, `chambers`.`name` AS `name`, `chambers`.`address` AS `address`, `chambers`.`phone` AS `phone`, `chambers`.`latitude` AS `latitude`, `chambers`.`longitude` AS `longitude`, `chambers`.`image` AS `image` FROM chambers WHERE doctorId=?", 1);
        // As with the delete, a null doctorId binds NULL, `doctorId=?` then matches nothing, and
        // the LiveData emits an empty list.
        if (doctorId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, doctorId.longValue());
        }
        // While the LiveData is observed, Room reruns call() on its query executor each time
        // `chambers` is invalidated. false means the read is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"chambers"}, false, new Callable<List<ChamberEntity>>() {
            @Override
            protected void finalize() {
                // Every rerun of call() reuses this query object, so it goes back to Room's pool
                // only when the Callable is garbage-collected, not after each run.
                query.release();
            }

            @Override
            public List<ChamberEntity> call() {
                Double latitude;
                Double longitude;
                // Runs the bound query without copying the cursor and without a cancellation
                // signal. The cursor is closed in finally on every path.
                Cursor cursor = androidx.room.util.DBUtil.query(ChamberDao.this.__db, query, false, null);
                try {
                    // Column indexes are looked up by name once per run; a missing column throws
                    // IllegalArgumentException rather than reading the wrong index.
                    int localIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int doctorIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "doctorId");
                    int chamberTypeIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chamberTypeId");
                    int chamberTypeNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chamberTypeName");
                    int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int addressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int phoneIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    int latitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int imageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    // The list is presized to the row count; with no matching rows it stays empty
                    // and is returned as is, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChamberEntity chamberEntity = new ChamberEntity();
                        // Numeric columns are checked with isNull first so that NULL maps to null
                        // instead of a number from getLong.
                        chamberEntity.setLocalId(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        chamberEntity.setId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        chamberEntity.setDoctorId(cursor.isNull(doctorIdIndex) ? null : Long.valueOf(cursor.getLong(doctorIdIndex)));
                        chamberEntity.setChamberTypeId(cursor.isNull(chamberTypeIdIndex) ? null : Long.valueOf(cursor.getLong(chamberTypeIdIndex)));
                        // Text columns need no guard, because getString returns null for a NULL
                        // column.
                        chamberEntity.setChamberTypeName(cursor.getString(chamberTypeNameIndex));
                        chamberEntity.setName(cursor.getString(nameIndex));
                        chamberEntity.setAddress(cursor.getString(addressIndex));
                        chamberEntity.setPhone(cursor.getString(phoneIndex));
                        // Same null guard for the double columns, so a NULL coordinate stays null
                        // instead of becoming 0.0.
                        if (cursor.isNull(latitudeIndex)) {
                            latitude = null;
                        } else {
                            latitude = Double.valueOf(cursor.getDouble(latitudeIndex));
                        }
                        chamberEntity.setLatitude(latitude);
                        if (cursor.isNull(longitudeIndex)) {
                            longitude = null;
                        } else {
                            longitude = Double.valueOf(cursor.getDouble(longitudeIndex));
                        }
                        chamberEntity.setLongitude(longitude);
                        chamberEntity.setImage(cursor.getString(imageIndex));
                        arrayList.add(chamberEntity);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<Integer> countByParentId(Long doctorId) {
        // COUNT(*) always yields one row. For doctorId 7 with three chambers the LiveData emits 3;
        // with none it emits 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM chambers WHERE doctorId=?", 1);
        if (doctorId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, doctorId.longValue());
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"chambers"}, false, new Callable<Integer>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public Integer call() {
                Cursor cursor = androidx.room.util.DBUtil.query(ChamberDao.this.__db, query, false, null);
                try {
                    Integer count = null;
                    // count stays null only if there is no first row or the single value is NULL,
                    // and COUNT(*) produces neither.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return count;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(List<ChamberEntity> list) {
        // The adapter runs one insert per entity, all inside this transaction. An exception
        // partway through rolls back the rows already inserted from the list. An empty list
        // commits a transaction that changes nothing.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChamberEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
