/*
 * Persists Transport records in the transports table through Room and exposes them as LiveData.
 * insert and deleteAll each run in their own transaction. replaceAll wraps the parent's replaceAll
 * in an outer transaction so its writes commit together. getAll holds one pooled query that
 * re-runs whenever transports changes and rebuilds each row as a new Transport.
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

import com.dalveno.generic.database.entity.Transport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Transport DAO
 */
public final class TransportDao extends TourDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<Transport> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public TransportDao(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<Transport>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a row that collides on a key overwrite the stored row.
                return "INSERT OR REPLACE INTO `transports` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Transport transport) {
                // NULL is bound explicitly for missing values. Positions 1 to 3 match __id, id and
                // name.
                if (transport.get__id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, transport.get__id());
                }
                if (transport.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, transport.getId());
                }
                if (transport.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, transport.getName());
                }
            }
        };
        // The shared DELETE is reused across calls and must always be released after acquire.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM transports";
            }
        };
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, whether or not
        // the delete succeeds.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // If executeUpdateDelete threw, success was never marked and the delete rolls back
            // here.
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void replaceAll(List<Transport> list) {
        // Transactions opened by the parent's calls nest inside this one. An exception before
        // setTransactionSuccessful undoes the whole replace.
        db.beginTransaction();
        try {
            super.replaceAll(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Transport>> getAll() {
        // A zero-argument query from Room's pool, held for the life of the LiveData's callable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `transports`.`__id` AS `__id`, `transports`.`id` AS `id`, `transports`.`name` AS `name` FROM transports",
                0);
        // The flag false runs the callable outside a transaction. It is re-invoked on each write
        // to transports.
        return db.getInvalidationTracker().createLiveData(new String[]{"transports"}, false, new Callable<List<Transport>>() {
            @Override
            public List<Transport> call() {
                // The cursor is neither copied nor cancellable.
                Cursor cursor = DBUtil.query(TransportDao.this.db, query, false, null);
                List<Transport> list;
                try {
                    // Indexes are resolved once per run; a missing alias throws before any row is
                    // read.
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Transport transport = new Transport();
                        // The isNull checks keep NULL ids as null rather than 0.
                        transport.set__id(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        transport.setId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        // getString returns null for a NULL name.
                        transport.setName(cursor.getString(nameIndex));
                        list.add(transport);
                    }
                } finally {
                    // Closing in finally frees the cursor even if mapping throws.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only after the callable is garbage-collected.
                query.release();
            }
        });
    }

    @Override
    public void insert(List<Transport> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // One transaction covers the whole list, so a failure on any element keeps none of
            // them.
            insertionAdapter.insert(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
