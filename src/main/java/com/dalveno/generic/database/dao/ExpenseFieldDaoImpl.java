/*
 * Stores and observes expense_fields rows as OrderReference objects through Room. Inserts and the
 * full delete each run in their own transaction. replaceAll wraps the superclass's replaceAll in
 * an outer transaction, so its writes commit or roll back together. getByKey binds one
 * expenseTypeId into a pooled query and returns LiveData that reruns the query whenever
 * expense_fields is invalidated. Each row is mapped back into a fresh OrderReference, with the
 * required flag read from its integer form.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalveno.generic.database.entity.OrderReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ExpenseFieldDaoImpl extends KeyedEntityDao {

    /**
     * Room database shared by every statement, transaction and LiveData in this DAO.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Holds the reusable INSERT statement; bind fills it for each OrderReference.
     */
    private final androidx.room.EntityInsertionAdapter<OrderReference> insertionAdapter;
    /**
     * Pooled DELETE statement; each acquire must be matched by a release.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    public ExpenseFieldDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<OrderReference>(database) {
            @Override
            public String createQuery() {
                // Column order sets the placeholder numbers used in bind: __id 1, id 2, fieldName
                // 3, required 4, expenseTypeId 5. OR REPLACE overwrites a row that conflicts on a
                // key instead of failing.
                return "INSERT OR REPLACE INTO `expense_fields` (`__id`,`id`,`fieldName`,`required`,`expenseTypeId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, OrderReference value) {
                if (value.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getLocalId());
                }

                // Each nullable Long is checked before binding, since unboxing a null would throw.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }

                if (value.getFieldName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFieldName());
                }

                // Booleans are stored as 0/1 integers
                final Integer _tmp;
                // A null flag stays NULL, so an unknown value is not stored as false. true binds
                // 1.
                if (value.getRequired() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getRequired() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }

                if (value.getExpenseTypeId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getExpenseTypeId());
                }
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM expense_fields";
                return query;
            }
        };
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and returned in finally, even if the
        // delete throws.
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
    public void replaceAll(List<OrderReference> items) {
        // Opens an outer transaction around super.replaceAll. Any transactions it begins on this
        // database nest inside this one, so nothing commits until this endTransaction. If it
        // throws, the whole replacement rolls back and the previous rows remain.
        database.beginTransaction();
        try {
            super.replaceAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<OrderReference> items) {
        // Throws when called inside a suspending transaction on this thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction for the batch: a failure on any item rolls back all of them.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<OrderReference>> getByKey(final Long typeId) {
        // Each column is table-qualified and aliased to its bare name, so the index lookups below
        // can find it by plain name.
        final String _sql = "SELECT `expense_fields`.`__id` AS `__id`, `expense_fields`.`id` AS `id`, `expense_fields`.`fieldName` AS `fieldName`, `expense_fields`.`required` AS `required`, `expense_fields`.`expenseTypeId` AS `expenseTypeId` FROM expense_fields WHERE expenseTypeId = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        // A null typeId binds NULL. expenseTypeId = NULL is never true, so the LiveData then emits
        // an empty list, not the rows whose type is null.
        if (typeId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, typeId);
        }
        // Reruns the Callable while observed whenever expense_fields is invalidated. false means
        // it does not run in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"expense_fields"}, false, new Callable<List<OrderReference>>() {
            @Override
            public List<OrderReference> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // This table has two id columns: __id goes to setLocalId and id goes to setId.
                    // Confusing the two indexes would swap those values on every item.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(cursor, "fieldName");
                    final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(cursor, "required");
                    final int _cursorIndexOfExpenseTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "expenseTypeId");
                    final List<OrderReference> _result = new ArrayList<OrderReference>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final OrderReference _item;
                        _item = new OrderReference();
                        final Long _tmpId;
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
                        _item.setId(_tmpId_1);
                        final String _tmpFieldName;
                        _tmpFieldName = cursor.getString(_cursorIndexOfFieldName);
                        _item.setFieldName(_tmpFieldName);
                        final Boolean _tmpRequired;
                        final Integer _tmp;
                        // Mirrors bind: NULL stays null, 0 becomes false and any other integer
                        // becomes true, so a stored 2 reads as true.
                        if (cursor.isNull(_cursorIndexOfRequired)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(_cursorIndexOfRequired);
                        }
                        if (_tmp == null) {
                            _tmpRequired = null;
                        } else {
                            _tmpRequired = _tmp != 0;
                        }
                        _item.setRequired(_tmpRequired);
                        final Long _tmpExpenseTypeId;
                        if (cursor.isNull(_cursorIndexOfExpenseTypeId)) {
                            _tmpExpenseTypeId = null;
                        } else {
                            _tmpExpenseTypeId = cursor.getLong(_cursorIndexOfExpenseTypeId);
                        }
                        _item.setExpenseTypeId(_tmpExpenseTypeId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query stays bound for every rerun and goes back to the pool only when the
                // Callable is collected.
                query.release();
            }
        });
    }
}
