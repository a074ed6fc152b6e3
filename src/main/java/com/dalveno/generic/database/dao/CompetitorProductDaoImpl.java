/*
 * Reads and writes the competitor_products table through Room. Inserts go through a cached INSERT
 * OR REPLACE statement and deletes through a pooled DELETE statement, each inside its own
 * transaction. Each read builds a RoomSQLiteQuery once, binds its arguments and hands a Callable
 * to the invalidation tracker. While the LiveData is observed, the tracker reruns that Callable
 * when competitor_products is invalidated, mapping each cursor row into a new SalesTarget. The
 * query goes back to Room's pool only when the Callable is finalized, so it stays bound for the
 * LiveData's whole life.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.dalveno.generic.database.entity.CompetitorProductEntity;
import com.dalveno.generic.database.entity.SalesTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CompetitorProductDaoImpl extends IdListEntityDao {

    /**
     * Room database that every statement, transaction and LiveData here goes through; set once in
     * the constructor.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Holds the INSERT statement built from createQuery; bind fills it once per entity.
     */
    private final androidx.room.EntityInsertionAdapter<CompetitorProductEntity> insertionAdapter;
    /**
     * Pooled DELETE statement: acquire hands out a compiled statement, and release must return it
     * after use.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public CompetitorProductDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<CompetitorProductEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE: a row that conflicts on a primary key or unique constraint is
                // removed and the new row written, so inserting the same items again overwrites
                // them instead of failing.
                return "INSERT OR REPLACE INTO `competitor_products` (`__id`,`id`,`code`,`name`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, CompetitorProductEntity value) {
                // Placeholders are 1-based and follow the column order in createQuery. Each
                // nullable field binds NULL explicitly, because passing a null Long to bindLong
                // would throw while unboxing.
                if (value.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getLocalId());
                }

                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }

                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }

                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM competitor_products";
                return query;
            }
        };
    }

    @Override
    public void insertAll(final List<CompetitorProductEntity> items) {
        // Throws if the current thread is inside a suspending transaction, which this blocking
        // path cannot join.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All items are written under one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
            // batch.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the pooled statement is
        // returned even when the delete throws.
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
    public LiveData<List<SalesTarget>> getAll() {
        // The query has no placeholders, hence the argument count of 0. Only id, code and name are
        // selected.
        final String _sql = "SELECT id AS id, code AS code, name AS name FROM competitor_products";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the Callable does not run inside a transaction. Each rerun builds a
        // brand-new list, so earlier emissions are never changed.
        return database.getInvalidationTracker().createLiveData(new String[]{"competitor_products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                // Runs the query with no cursor copy and no cancellation signal.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are resolved once per run, before the loop. getColumnIndexOrThrow
                    // throws if a name is missing from the result.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final SalesTarget _item;
                        _item = new SalesTarget();
                        final Long _tmpId;
                        // SQL NULL maps to a null Long; getLong alone would return 0.
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpCode;
                        // getString returns null for NULL, so code and name need no separate
                        // check.
                        _tmpCode = cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final String _tmpName;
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
                // Every rerun reuses this one bound query, so it is released only when the
                // Callable is garbage-collected.
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<SalesTarget>> getByIds(final List<Long> ids) {
        // Builds one placeholder per id. For ids [4, 9] the SQL ends in "WHERE id IN (?,?)" and
        // _argCount is 2. An empty list appends no placeholders and binds nothing.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT id AS id, code AS code, name AS name FROM competitor_products WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds values in list order starting at index 1. A null entry binds NULL, which equals no
        // id and so matches nothing. A duplicate id adds a placeholder but does not duplicate
        // rows.
        for (Long _item : ids) {
            if (_item == null) {
                query.bindNull(_argIndex);
            } else {
                query.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Watches only competitor_products, so any change to that table reruns the filtered query
        // with the same bound ids.
        return database.getInvalidationTracker().createLiveData(new String[]{"competitor_products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final SalesTarget _item_1;
                        _item_1 = new SalesTarget();
                        final Long _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        _item_1.setId(_tmpId);
                        final String _tmpCode;
                        _tmpCode = cursor.getString(_cursorIndexOfCode);
                        _item_1.setCode(_tmpCode);
                        final String _tmpName;
                        _tmpName = cursor.getString(_cursorIndexOfName);
                        _item_1.setName(_tmpName);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the bound query only once nothing can rerun it.
                query.release();
            }
        });
    }
}
