/*
 * Stores Branch records in the sales_centers table through Room and serves them as LiveData.
 * insert and deleteAll each run in their own transaction, and this class adds no replaceAll of its
 * own. Branch fields map to columns as rowKey to __id, serverId to id, name to name and address to
 * code. getAll keeps one pooled query that re-runs whenever sales_centers changes.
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

import com.dalveno.generic.database.entity.Branch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sales center DAO
 */
public final class SalesCenterDao extends ProductPriceListDao2 {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<Branch> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public SalesCenterDao(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<Branch>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a stored row that collides on a key instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `sales_centers` (`__id`,`id`,`name`,`code`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Branch branch) {
                // Each nullable field binds NULL explicitly. Positions 1 to 4 follow the INSERT's
                // column order.
                if (branch.getRowKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, branch.getRowKey());
                }
                if (branch.getServerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, branch.getServerId());
                }
                if (branch.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, branch.getName());
                }
                // The address is written to the code column and read back from it in getAll.
                if (branch.getAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, branch.getAddress());
                }
            }
        };
        // A DELETE compiled once and reused; callers must return it with release.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sales_centers";
            }
        };
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally on every path.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // The delete is committed only if setTransactionSuccessful was reached; otherwise it
            // rolls back.
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<Branch>> getAll() {
        // A pooled query with zero bind arguments, kept until the callable is finalized.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `sales_centers`.`__id` AS `__id`, `sales_centers`.`id` AS `id`, `sales_centers`.`name` AS `name`, `sales_centers`.`code` AS `code` FROM sales_centers",
                0);
        // The LiveData re-queries, outside a transaction, whenever sales_centers is modified.
        return db.getInvalidationTracker().createLiveData(new String[]{"sales_centers"}, false,
                new Callable<List<Branch>>() {
            @Override
            public List<Branch> call() {
                Cursor cursor = DBUtil.query(SalesCenterDao.this.db, query, false, null);
                List<Branch> list;
                try {
                    // A missing column alias throws here, before any Branch is created.
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Branch branch = new Branch();
                        // Null-checked so that NULL keys stay null instead of becoming 0.
                        branch.setRowKey(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        branch.setServerId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        branch.setName(cursor.getString(nameIndex));
                        // getString gives null for a NULL code, which becomes a null address.
                        branch.setAddress(cursor.getString(codeIndex));
                        list.add(branch);
                    }
                } finally {
                    // The cursor is freed even when the mapping fails.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // Releases the pooled query once the callable is garbage-collected.
                query.release();
            }
        });
    }

    @Override
    public void insert(List<Branch> branches) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Inserting inside one transaction means a failure on any branch discards the whole
            // list.
            insertionAdapter.insert(branches);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
