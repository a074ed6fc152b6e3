/*
 * Stores ProductItem records in the daily_shifts table through Room and exposes them as LiveData.
 * insert and deleteAll each run in their own transaction. replaceAll wraps DailyShiftDao's
 * delete-then-insert in an outer transaction, so the table is swapped as one unit. getAll re-reads
 * every row whenever daily_shifts changes. ProductItem getters map to columns as serverId to __id,
 * categoryId to id, description to name, unit to startTime and sku to endTime.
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

import com.dalveno.generic.database.entity.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Daily shift DAO
 */
public final class DailyShiftDaoImpl extends DailyShiftDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ProductItem> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public DailyShiftDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<ProductItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in __id when the bound server id is 0; any other value
                // is written as given. OR REPLACE overwrites a row that collides on a key.
                return "INSERT OR REPLACE INTO `daily_shifts` (`__id`,`id`,`name`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProductItem dailyShift) {
                // This field is bound without a null check, so a bound value of 0 is the only way
                // __id receives NULL.
                statement.bindLong(1, dailyShift.getServerId());
                if (dailyShift.getCategoryId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, dailyShift.getCategoryId());
                }
                if (dailyShift.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, dailyShift.getDescription());
                }
                // Example: getUnit() of null binds NULL to startTime, and a non-null string is
                // bound unchanged.
                if (dailyShift.getUnit() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, dailyShift.getUnit());
                }
                if (dailyShift.getSku() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, dailyShift.getSku());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM daily_shifts";
            }
        };
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so the shared
        // statement is returned even when the delete throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void replaceAll(List<ProductItem> dailyShifts) {
        // deleteAll and insert open nested transactions that join this one. If insert throws,
        // endTransaction runs without success and rolls back the delete too, leaving the old rows
        // in place.
        db.beginTransaction();
        try {
            super.replaceAll(dailyShifts);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ProductItem>> getAll() {
        // A pooled query with no bind arguments, held until the callable below is finalized.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `daily_shifts`.`__id` AS `__id`, `daily_shifts`.`id` AS `id`, `daily_shifts`.`name` AS `name`, `daily_shifts`.`startTime` AS `startTime`, `daily_shifts`.`endTime` AS `endTime` FROM daily_shifts",
                0);
        // The LiveData re-runs the callable each time Room reports a change to daily_shifts.
        return db.getInvalidationTracker().createLiveData(new String[]{"daily_shifts"}, false,
                new Callable<List<ProductItem>>() {
            @Override
            public List<ProductItem> call() {
                Cursor cursor = DBUtil.query(DailyShiftDaoImpl.this.db, query, false, null);
                List<ProductItem> list;
                try {
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ProductItem dailyShift = new ProductItem();
                        // There is no isNull check here, so a NULL __id comes back as 0 from
                        // getLong.
                        dailyShift.setServerId(cursor.getLong(localIdIndex));
                        dailyShift.setCategoryId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        // getString yields null for a NULL column, so the text fields need no
                        // check.
                        dailyShift.setDescription(cursor.getString(nameIndex));
                        dailyShift.setUnit(cursor.getString(startTimeIndex));
                        dailyShift.setSku(cursor.getString(endTimeIndex));
                        list.add(dailyShift);
                    }
                } finally {
                    // Closing in finally means a failed column lookup never leaks the cursor.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // Returns the pooled query only once the callable is garbage-collected.
                query.release();
            }
        });
    }

    @Override
    public void insert(List<ProductItem> dailyShifts) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The list is inserted in one transaction, so if any element fails to bind or insert,
            // none are kept.
            insertionAdapter.insert(dailyShifts);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
