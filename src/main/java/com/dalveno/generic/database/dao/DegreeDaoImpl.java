/*
 * Reads and writes the degrees table as Contact objects through Room, mapping getPk, getOwnerId
 * and getLabel to the __id, id and name columns. The insertion adapter and the shared delete
 * statement are built once in the constructor, and each write runs inside its own transaction.
 * getAll returns a LiveData whose query the InvalidationTracker reruns whenever the degrees table
 * changes, so writes made here reach active observers without a new call.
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

import com.dalveno.generic.database.entity.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DegreeDaoImpl extends DegreeDao {
    private final RoomDatabase database;

    /**
     * Binds each Contact into the INSERT OR REPLACE statement, so a row whose key clashes with a
     * stored one replaces that row instead of failing the batch.
     */
    private final EntityInsertionAdapter<Contact> insertionAdapter;

    private final SharedSQLiteStatement deleteAdapter;

    public DegreeDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Contact>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `degrees` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contact value) {
                // Nulls are bound as SQL NULL instead of being unboxed, because bindLong takes a
                // primitive and a null Long would throw. Positions 1 to 3 must follow the column
                // order in createQuery.
                if (value.getPk() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPk());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getOwnerId());
                }
                if (value.getLabel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLabel());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM degrees";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared compiled statement is handed out here, and releasing it in the finally block
        // returns it even when the delete throws.
        SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // If this line is never reached, endTransaction rolls the delete back instead of
            // committing it.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(stmt);
        }
    }

    @Override
    public LiveData<List<Contact>> getAll() {
        final String _sql = "SELECT `degrees`.`__id` AS `__id`, `degrees`.`id` AS `id`, `degrees`.`name` AS `name` FROM degrees";
        // Reserves no bind slots. The callable keeps the query because the LiveData reruns it on
        // every table change.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"degrees"}, false,new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorINDEXPK = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorINDEXID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorINDEXNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Contact _item;
                        _item = new Contact();
                        final Long _tmpPk;
                        // getLong returns 0 for a NULL cell, so isNull keeps a missing key as
                        // null. The name column needs no check because getString already returns
                        // null.
                        if (_cursor.isNull(_cursorINDEXPK)) {
                            _tmpPk = null;
                        } else {
                            _tmpPk = _cursor.getLong(_cursorINDEXPK);
                        }
                        _item.setPk(_tmpPk);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorINDEXID)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorINDEXID);
                        }
                        _item.setOwnerId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorINDEXNAME);
                        _item.setLabel(_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query only once the callable is garbage collected, since every
            // rerun needs it.
            protected void finalize() {
                query.release();
            }
        } );
    }

    @Override
    public void insertAll(List<Contact> degrees) {
        this.database.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so a failing row leaves none of them stored, and
        // an empty list writes nothing.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(degrees);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
