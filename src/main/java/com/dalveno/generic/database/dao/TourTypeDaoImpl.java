/*
 * Stores and observes tour_types rows as ProductReference objects through Room. The entity's
 * localId maps to __id, and its parentId is written to and read back from the table's id column.
 * Inserts and the full delete run in their own transactions, and replaceAll wraps the superclass's
 * replaceAll in an outer transaction. getAll returns LiveData that rereads the whole table
 * whenever tour_types is invalidated while observed.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalveno.generic.database.entity.ProductReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TourTypeDaoImpl extends TourTypeDao {

    /**
     * Room database shared by all statements, transactions and LiveData here.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Holds the reusable INSERT statement that bind fills per ProductReference.
     */
    private final androidx.room.EntityInsertionAdapter<ProductReference> insertionAdapter;
    /**
     * Pooled DELETE statement; every acquire is paired with a release.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public TourTypeDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<ProductReference>(database) {
            @Override
            public String createQuery() {
                // Placeholders: __id 1, id 2 (filled from parentId), name 3. OR REPLACE overwrites
                // a conflicting row instead of failing.
                return "INSERT OR REPLACE INTO `tour_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ProductReference value) {
                // Nullable Longs are checked before binding, since unboxing a null would throw.
                if (value.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getLocalId());
                }

                // The server id is kept in parentId (see TourTypeMapper).
                if (value.getParentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getParentId());
                }

                // A null name binds NULL rather than an empty string.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM tour_types";
                return query;
            }
        };
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // Taken before the transaction and returned in finally, even if the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void replaceAll(List<ProductReference> items) {
        // Outer transaction around super.replaceAll: its writes commit together, or all roll back
        // if it throws, leaving the old rows.
        database.beginTransaction();
        try {
            super.replaceAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<ProductReference> items) {
        // Throws if this thread is inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All items share one transaction, so one failure undoes the whole batch.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<ProductReference>> getAll() {
        // Columns are table-qualified and aliased to their bare names for the lookups below. No
        // placeholders are used, hence the count of 0.
        final String _sql = "SELECT `tour_types`.`__id` AS `__id`, `tour_types`.`id` AS `id`, `tour_types`.`name` AS `name` FROM tour_types";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the Callable runs outside a transaction. Each rerun produces a new list.
        return database.getInvalidationTracker().createLiveData(new String[]{"tour_types"}, false, new Callable<List<ProductReference>>() {
            @Override
            public List<ProductReference> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // There are two id columns: __id feeds setLocalId and id feeds setParentId. Swapping
                    // these indexes would swap the two values.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final List<ProductReference> _result = new ArrayList<ProductReference>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final ProductReference _item;
                        _item = new ProductReference();
                        final Long _tmpId;
                        // NULL becomes a null Long instead of the 0 that getLong would give.
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setLocalId(_tmpId);
                        final Long _tmpId_1;
                        if (cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setParentId(_tmpId_1);
                        final String _tmpName;
                        // getString already returns null for NULL, so no check is needed.
                        _tmpName = cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the shared query only when the Callable is collected, because every
                // rerun reuses it.
                query.release();
            }
        });
    }
}
