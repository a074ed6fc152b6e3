/*
 * Stores and reads rows of the doctor_markets table through Room, using Invoice objects as the row
 * type. The insertion adapter writes Invoice getters into the nine columns, and getById reads
 * those columns back through the matching setters, so both sides must pair each column with the
 * same property. The constructor builds one insertion adapter and two shared delete statements
 * over the given database. Each write method runs in its own transaction, and replaceList wraps
 * the base class's work in an outer one. Reads come back as LiveData that re-queries whenever the
 * table changes.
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

import com.dalveno.generic.database.entity.Invoice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorMarketDaoImpl extends EntityListDao {

    /**
     * Database that every statement, transaction and LiveData query here runs against.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insertAll call; it pairs the nine
     * placeholders with Invoice getters.
     */
    private final EntityInsertionAdapter<Invoice> __insertionAdapterOfDoctorMarket;

    /**
     * Pooled compiled statement: acquire it before use and release it afterwards so a later call
     * can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Deletes every row for one doctorId; its single placeholder is bound on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public DoctorMarketDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDoctorMarket = new EntityInsertionAdapter<Invoice>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an incoming row whose key collides with an existing row
                // overwrite it instead of failing the batch.
                return "INSERT OR REPLACE INTO `doctor_markets` (`__id`,`id`,`doctorId`,`marketId`,`marketCode`,`marketName`,`categoryId`,`categoryName`,`topDoctor`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Invoice value) {
                if (value.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getLocalId());
                }
                if (value.getCustomerId() == null) {
                    stmt.bindNull(2);
                } else {
                    // The customer id fills the id column, and getById reads that column back into
                    // setCustomerId.
                    stmt.bindLong(2, value.getCustomerId());
                }
                if (value.getEmployeeId() == null) {
                    stmt.bindNull(3);
                } else {
                    // The employee id fills doctorId, the column that deleteById and getById
                    // filter on.
                    stmt.bindLong(3, value.getEmployeeId());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getOrderId());
                }
                if (value.getInvoiceNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    // Invoice number and currency fill the marketCode and marketName text columns.
                    stmt.bindString(5, value.getInvoiceNumber());
                }
                if (value.getCurrency() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCurrency());
                }
                if (value.getRegionId() == null) {
                    stmt.bindNull(7);
                } else {
                    // Region id and name are written to categoryId and categoryName.
                    stmt.bindLong(7, value.getRegionId());
                }
                if (value.getRegionName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRegionName());
                }
                // The boolean flag is stored as 1/0, or NULL when unset.
                final Integer _tmp;
                // The paid flag is what fills the topDoctor column.
                if (value.getPaid() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getPaid() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp);
                }
            }
        };
        // The statement has no parameters, so the same compiled statement can be reused without
        // rebinding.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doctor_markets";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doctor_markets WHERE doctorId=?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<Invoice> list) {
        // Room guard that throws rather than run this blocking write inside a suspending
        // transaction from another context.
        __db.assertNotSuspendingTransaction();
        // The whole list goes in one transaction. If a bind or insert throws,
        // setTransactionSuccessful is skipped and every row of the list is rolled back. An empty
        // list commits with nothing written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDoctorMarket.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on success and failure alike, but it commits only when
            // setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the pooled statement is
        // returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteById(Long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null id binds NULL, and doctorId=NULL never matches in SQL, so the call deletes
        // nothing and still commits.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    // Runs the base class's replace in one transaction.
    @Override
    public void replaceList(Long id, List<Invoice> list) {
        // Any transactions begun through the base class nest inside this one, and Android commits
        // the whole set only if each nested one was marked successful. An exception from the base
        // class skips setTransactionSuccessful and rolls all of it back.
        __db.beginTransaction();
        try {
            super.replaceList(id, list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Invoice>> getById(Long id) {
        // Each column is aliased to its own name so the index lookups below can find it by name.
        final String _sql = "SELECT `doctor_markets`.`__id` AS `__id`, `doctor_markets`.`id` AS `id`, `doctor_markets`.`doctorId` AS `doctorId`, `doctor_markets`.`marketId` AS `marketId`, `doctor_markets`.`marketCode` AS `marketCode`, `doctor_markets`.`marketName` AS `marketName`, `doctor_markets`.`categoryId` AS `categoryId`, `doctor_markets`.`categoryName` AS `categoryName`, `doctor_markets`.`topDoctor` AS `topDoctor` FROM doctor_markets WHERE doctorId=?";
        // Pooled query with one argument slot. It is bound once here and reused by every re-run of
        // the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id);
        }
        // The LiveData watches doctor_markets and re-runs the callable whenever that table is
        // invalidated while the LiveData is observed; false means the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"doctor_markets"}, false, new Callable<List<Invoice>>() {
            @Override
            public List<Invoice> call() {
                // Each run opens a fresh cursor and closes it in finally, so an exception while
                // mapping still frees it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up once per run; a missing column throws
                    // IllegalArgumentException rather than reading the wrong column.
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfMarketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketCode");
                    final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfTopDoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "topDoctor");
                    // Sized to the row count. A null id or a doctor with no rows gives an empty
                    // list, not null.
                    final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Invoice _item;
                        _item = new Invoice();
                        final Long _tmpLocalId;
                        if (_cursor.isNull(_cursorIndexOfLocalId)) {
                            _tmpLocalId = null;
                        } else {
                            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        }
                        _item.setLocalId(_tmpLocalId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        // Column id maps back to the customer id, mirroring the insert binding.
                        _item.setCustomerId(_tmpId);
                        final Long _tmpDoctorId;
                        if (_cursor.isNull(_cursorIndexOfDoctorId)) {
                            _tmpDoctorId = null;
                        } else {
                            _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
                        }
                        _item.setEmployeeId(_tmpDoctorId);
                        final Long _tmpMarketId;
                        if (_cursor.isNull(_cursorIndexOfMarketId)) {
                            _tmpMarketId = null;
                        } else {
                            _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
                        }
                        _item.setOrderId(_tmpMarketId);
                        final String _tmpMarketCode;
                        // No isNull check is needed here, because getString returns null for a
                        // NULL text column.
                        _tmpMarketCode = _cursor.getString(_cursorIndexOfMarketCode);
                        _item.setInvoiceNumber(_tmpMarketCode);
                        final String _tmpMarketName;
                        _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
                        _item.setCurrency(_tmpMarketName);
                        final Long _tmpCategoryId;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        }
                        _item.setRegionId(_tmpCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        _item.setRegionName(_tmpCategoryName);
                        final Integer _tmp;
                        // Three-way mapping: NULL stays null, 0 becomes false and any other
                        // integer becomes true, so a stored 2 reads as true.
                        if (_cursor.isNull(_cursorIndexOfTopDoctor)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfTopDoctor);
                        }
                        final Boolean _tmpTopDoctor;
                        if (_tmp == null) {
                            _tmpTopDoctor = null;
                        } else {
                            _tmpTopDoctor = _tmp != 0;
                        }
                        _item.setPaid(_tmpTopDoctor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when the callable is garbage collected,
                // because the LiveData re-runs it for as long as it lives.
                _statement.release();
            }
        });
    }
}
