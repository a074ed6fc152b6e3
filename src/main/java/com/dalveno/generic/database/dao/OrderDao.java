/*
 * Stores OrderEntity rows in the `orders` table and reads them back as LiveData. The insertion
 * adapter binds fifteen columns and turns the three Calendar fields into numbers through
 * DateConverter.calendarToLong. getAll turns those numbers back with DateConverter.longToCalendar
 * and lists rows from the highest `__id` to the lowest. insert writes one order in its own
 * transaction and returns its row id, and deleteById removes a single row by `__id`.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.dalveno.generic.database.DateConverter;
import com.dalveno.generic.database.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class OrderDao extends AttachmentDao {
    /**
     * Database shared by the adapter, the delete statement, the LiveData query and every
     * transaction here.
     */
    private final RoomDatabase __db;
    /**
     * Compiled once; insert uses it through insertAndReturnId.
     */
    private final EntityInsertionAdapter<OrderEntity> __insertionAdapterOfOrderEntity;
    /**
     * Shared delete statement with one placeholder for the local id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public OrderDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(database) {
            @Override
            public String createQuery() {
                // A row that clashes with a stored key replaces the stored order instead of
                // aborting the insert.
                return "INSERT OR REPLACE INTO `orders` (`__id`,`guid`,`createdAt`,`chemistId`,`chemistName`,`marketId`,`detailsJson`,`adjustment`,`total`,`campaignList`,`deliveryDate`,`paymentType`,`collectionDate`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders follow the column list from 1 (`__id`) to 15 (`longitude`). Each null
            // field is written as SQL NULL rather than unboxed.
            @Override
            public void bind(SupportSQLiteStatement statement, OrderEntity orderEntity) {
                if (orderEntity.getLocalId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, orderEntity.getLocalId().longValue());
                }
                if (orderEntity.getGuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, orderEntity.getGuid());
                }
                // Calendar fields are converted before binding. A null result from calendarToLong
                // binds NULL; any number is bound as an integer.
                Long calendarToLong = DateConverter.calendarToLong(orderEntity.getCreatedAt());
                if (calendarToLong == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, calendarToLong.longValue());
                }
                if (orderEntity.getChemistId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, orderEntity.getChemistId().longValue());
                }
                if (orderEntity.getChemistName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, orderEntity.getChemistName());
                }
                if (orderEntity.getMarketId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, orderEntity.getMarketId().longValue());
                }
                if (orderEntity.getDetailsJson() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, orderEntity.getDetailsJson());
                }
                // The money fields `adjustment` and `total` are bound as doubles, and null stays
                // NULL.
                if (orderEntity.getAdjustment() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, orderEntity.getAdjustment().doubleValue());
                }
                if (orderEntity.getTotal() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, orderEntity.getTotal().doubleValue());
                }
                if (orderEntity.getCampaignList() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, orderEntity.getCampaignList());
                }
                // The delivery date and, below, the collection date follow the same
                // convert-then-bind pattern as createdAt.
                Long calendarToLong2 = DateConverter.calendarToLong(orderEntity.getDeliveryDate());
                if (calendarToLong2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, calendarToLong2.longValue());
                }
                if (orderEntity.getPaymentType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, orderEntity.getPaymentType());
                }
                Long calendarToLong3 = DateConverter.calendarToLong(orderEntity.getCollectionDate());
                if (calendarToLong3 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, calendarToLong3.longValue());
                }
                if (orderEntity.getLatitude() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, orderEntity.getLatitude().doubleValue());
                }
                if (orderEntity.getLongitude() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, orderEntity.getLongitude().doubleValue());
                }
            }
        };
        // Created but never kept or used by this DAO.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM orders";
            }
        };
        // Deletes the one row whose `__id` equals the placeholder; in SQLite, `==` means the same
        // as `=`.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM orders where __id == ?";
            }
        };
    }

    @Override
    public void deleteById(Long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        // A null id binds NULL, and `__id == NULL` never matches, so nothing is deleted.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id.longValue());
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released in finally so the shared statement goes back even when the delete throws.
            this.__preparedStmtOfDeleteById.release(statement);
        }
    }

    @Override
    public LiveData<List<OrderEntity>> getAll() {
        // ORDER BY __id DESC puts the highest local id first: rows with ids 1, 2 and 3 come back
        // as 3, 2, 1. The query has no placeholders, so it takes zero arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `orders`.`__id` AS `__id`, `orders`.`guid` AS `guid`, `orders`.`createdAt` AS `createdAt`, `orders`.`chemistId` AS `chemistId`, `orders`.`chemistName` AS `chemistName`, `orders`.`marketId` AS `marketId`, `orders`.`detailsJson` AS `detailsJson`, `orders`.`adjustment` AS `adjustment`, `orders`.`total` AS `total`, `orders`.`campaignList` AS `campaignList`, `orders`.`deliveryDate` AS `deliveryDate`, `orders`.`paymentType` AS `paymentType`, `orders`.`collectionDate` AS `collectionDate`, `orders`.`latitude` AS `latitude`, `orders`.`longitude` AS `longitude` FROM orders ORDER BY __id DESC", 0);
        // Only changes to `orders` make this LiveData rerun call().
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<List<OrderEntity>>() {
            @Override
            protected void finalize() {
                // Every rerun of call() reuses the query, so it goes back to the pool only when
                // this Callable is collected.
                query.release();
            }

            @Override
            public List<OrderEntity> call() {
                Double latitude;
                Double longitude;
                // The cursor is opened without copying or cancellation and is closed in finally.
                Cursor cursor = androidx.room.util.DBUtil.query(OrderDao.this.__db, query, false, null);
                try {
                    // Each of the fifteen columns is looked up by its alias; a missing one throws
                    // instead of shifting the others.
                    int localIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int guidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                    int createdAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int chemistIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chemistId");
                    int chemistNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chemistName");
                    int marketIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "marketId");
                    int detailsJsonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detailsJson");
                    int adjustmentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "adjustment");
                    int totalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "total");
                    int campaignListIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "campaignList");
                    int deliveryDateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deliveryDate");
                    int paymentTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "paymentType");
                    int collectionDateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "collectionDate");
                    int latitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    // Presized to the row count; an empty table gives an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        OrderEntity orderEntity = new OrderEntity();
                        orderEntity.setLocalId(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        orderEntity.setGuid(cursor.getString(guidIndex));
                        // A NULL createdAt passes null to longToCalendar; otherwise the stored
                        // number is handed over to be turned back into a Calendar.
                        orderEntity.setCreatedAt(DateConverter.longToCalendar(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))));
                        boolean isNull = cursor.isNull(chemistIdIndex);
                        orderEntity.setChemistId(isNull ? null : Long.valueOf(cursor.getLong(chemistIdIndex)));
                        orderEntity.setChemistName(cursor.getString(chemistNameIndex));
                        orderEntity.setMarketId(cursor.isNull(marketIdIndex) ? null : Long.valueOf(cursor.getLong(marketIdIndex)));
                        orderEntity.setDetailsJson(cursor.getString(detailsJsonIndex));
                        // Doubles are guarded with isNull so that a NULL adjustment or total stays
                        // null rather than reading as 0.0.
                        orderEntity.setAdjustment(cursor.isNull(adjustmentIndex) ? null : Double.valueOf(cursor.getDouble(adjustmentIndex)));
                        orderEntity.setTotal(cursor.isNull(totalIndex) ? null : Double.valueOf(cursor.getDouble(totalIndex)));
                        orderEntity.setCampaignList(cursor.getString(campaignListIndex));
                        // The delivery and collection dates are read back through the same
                        // isNull-then-longToCalendar path as createdAt.
                        orderEntity.setDeliveryDate(DateConverter.longToCalendar(cursor.isNull(deliveryDateIndex) ? null : Long.valueOf(cursor.getLong(deliveryDateIndex))));
                        orderEntity.setPaymentType(cursor.getString(paymentTypeIndex));
                        orderEntity.setCollectionDate(DateConverter.longToCalendar(cursor.isNull(collectionDateIndex) ? null : Long.valueOf(cursor.getLong(collectionDateIndex))));
                        if (cursor.isNull(latitudeIndex)) {
                            latitude = null;
                        } else {
                            latitude = Double.valueOf(cursor.getDouble(latitudeIndex));
                        }
                        orderEntity.setLatitude(latitude);
                        if (cursor.isNull(longitudeIndex)) {
                            longitude = null;
                        } else {
                            longitude = Double.valueOf(cursor.getDouble(longitudeIndex));
                        }
                        orderEntity.setLongitude(longitude);
                        arrayList.add(orderEntity);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public long insert(OrderEntity orderEntity) {
        // Room's check that this blocking insert is not called from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId returns the row id SQLite assigns. It runs before
            // setTransactionSuccessful, so a throw here skips the commit.
            long id = this.__insertionAdapterOfOrderEntity.insertAndReturnId(orderEntity);
            this.__db.setTransactionSuccessful();
            // The return is inside try, so finally still ends the transaction, and the order is
            // committed before the caller receives the id.
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }
}
