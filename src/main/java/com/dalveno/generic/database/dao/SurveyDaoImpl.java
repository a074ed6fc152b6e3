/*
 * Stores and loads SyncedRecord objects in the SQLite `surveys` table through Room. The
 * constructor builds an insert adapter and a reusable delete statement on the database it is
 * given; insert and deleteByDoctorId run their writes inside a transaction on the calling thread.
 * The five readers share one thirteen-column SELECT: getAll has no WHERE clause, and each of the
 * other four keeps only rows where one column is non-null. Fields pair with columns by position:
 * serverId with __id, serverName with guid, syncTime with createdAt through DateConverter, code
 * with name, then the from, to, parent and owner pairs with the chemist, site, doctor and employee
 * columns, and remarks with detailsJson.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.DateConverter;
import com.dalveno.generic.database.entity.SyncedRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract data-access methods of SalesTargetDao against the `surveys` table, using
 * only the database handle passed to the constructor.
 */
public final class SurveyDaoImpl extends SalesTargetDao {
    /**
     * Database every statement and query here runs against; it also supplies the transactions and
     * the invalidation tracker that drives the LiveData readers.
     */
    private final androidx.room.RoomDatabase __db;
    /**
     * Writes one SyncedRecord as one row; it is built once per DAO so its compiled INSERT can be
     * reused by every insert call.
     */
    private final androidx.room.EntityInsertionAdapter<SyncedRecord> __insertionAdapterOfSyncedRecord;

    /**
     * Pooled DELETE statement that deleteByDoctorId acquires and releases on each call, so
     * repeated deletes do not recompile the SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * All statements are built here against the same database, so this DAO must not outlive the
     * RoomDatabase it was created with.
     */
    public SurveyDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        // The adapter calls createQuery to compile the SQL and then calls bind for each entity it
        // inserts.
        this.__insertionAdapterOfSyncedRecord = new androidx.room.EntityInsertionAdapter<SyncedRecord>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing key, for example a second
                // record with the same __id, deletes the old row and inserts this one rather than
                // failing. The thirteen placeholders are filled by bind in this exact column
                // order.
                return "INSERT OR REPLACE INTO `surveys` (`__id`,`guid`,`createdAt`,`name`,`chemistId`,`chemistName`,`siteId`,`siteName`,`doctorId`,`doctorName`,`employeeId`,`employeeName`,`detailsJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncedRecord value) {
                // A null serverId binds NULL into __id, so SQLite picks the row id itself when
                // __id is the integer primary key.
                if (value.getServerId() == null) {
                    stmt.bindNull(1);
                } else {
                    // serverId is a Long, so it can be passed to bindLong only once the null check
                    // has ruled out a failed unboxing.
                    stmt.bindLong(1, value.getServerId());
                }
                if (value.getServerName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getServerName());
                }
                final Long _tmp;
                // The Calendar is stored as a Long in createdAt. The result is checked for null
                // below, so a null return is stored as NULL and not as 0.
                _tmp = DateConverter.calendarToLong(value.getSyncTime());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                // Position 4 is the `name` column, filled from code.
                if (value.getCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCode());
                }
                // Positions 5 and 6 are the chemist id and name, filled from the from pair.
                if (value.getFromId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getFromId());
                }
                if (value.getFromName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFromName());
                }
                // Positions 7 and 8 are the site id and name, filled from the to pair.
                if (value.getToId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getToId());
                }
                if (value.getToName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getToName());
                }
                // Positions 9 and 10 are the doctor id and name, filled from the parent pair.
                if (value.getParentId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getParentId());
                }
                if (value.getParentName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getParentName());
                }
                // Positions 11 and 12 are the employee id and name, filled from the owner pair.
                if (value.getOwnerId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getOwnerId());
                }
                if (value.getOwnerName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOwnerName());
                }
                // The last placeholder, detailsJson, is filled from remarks; bind and getAll's
                // reader must keep this same column order.
                if (value.getRemarks() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRemarks());
                }
            }
        };
        // Delete-all statement: constructed but not retained
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so running this statement would empty the whole table.
                final String _query = "DELETE FROM surveys";
                return _query;
            }
        };
        // A SharedSQLiteStatement hands out one compiled statement and makes a fresh one only if
        // it is acquired again before being released.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder matches against the __id column, so the argument passed
                // to deleteByDoctorId is compared with each row's __id.
                final String _query = "DELETE FROM surveys where __id == ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final SyncedRecord obj) {
        // Room check that stops this blocking write from running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the row back.
            __insertionAdapterOfSyncedRecord.insert(obj);
            __db.setTransactionSuccessful();
        } finally {
            // Ending without the success flag rolls back; with it, the write commits and Room
            // notifies the observers of `surveys`.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByDoctorId(final Long doctorId) {
        __db.assertNotSuspendingTransaction();
        // The acquired statement must be handed back through release; the finally block below does
        // this on success and on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null argument binds NULL, and `__id == NULL` is never true in SQL, so a null call
        // deletes no rows and does not throw.
        if (doctorId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, doctorId);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is thrown away, so deleting an __id that is not present does
            // nothing and reports nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release comes after the transaction ends, so the statement goes back into the
            // pool only once the delete has committed or rolled back.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public LiveData<List<SyncedRecord>> getAll() {
        // Each column is aliased to its own name so the getColumnIndexOrThrow lookups below find
        // it. DESC ordering means rows with __id 3, 1 and 2 come out as 3, 2, 1.
        final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys ORDER BY __id DESC";
        // Zero bind arguments; the same query object is reused each time the LiveData re-runs
        // call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room runs the callable when the LiveData gains an active observer and again when
        // `surveys` is written to; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"surveys"}, false, new Callable<List<SyncedRecord>>() {
            @Override
            public List<SyncedRecord> call() throws Exception {
                // False asks Room not to copy the cursor, and null passes no cancellation signal,
                // so the query cannot be cancelled from here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Every index is found once before the loop; a missing column throws here and
                    // not partway through the rows.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
                    final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
                    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
                    final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
                    // The list is presized to the row count, so an empty table gives an empty
                    // list, never null.
                    final List<SyncedRecord> _result = new ArrayList<SyncedRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SyncedRecord _item;
                        _item = new SyncedRecord();
                        final Long _tmpServerId;
                        // getLong returns 0 for a NULL column, so without this check a NULL __id
                        // would come back as 0L and not as null.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setServerId(_tmpServerId);
                        final String _tmpServerName;
                        // getString already returns null for a NULL column, so no isNull check is
                        // needed for text fields.
                        _tmpServerName = _cursor.getString(_cursorIndexOfServerId);
                        _item.setServerName(_tmpServerName);
                        final Calendar _tmpSyncTime;
                        final Long _tmp;
                        // createdAt goes through the same NULL check before DateConverter turns
                        // the Long back into a Calendar, mirroring calendarToLong in bind.
                        if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfSyncTime);
                        }
                        _tmpSyncTime = DateConverter.longToCalendar(_tmp);
                        _item.setSyncTime(_tmpSyncTime);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Long _tmpFromId;
                        // Each remaining id column is read through the same NULL-to-null check;
                        // the name columns next to them are read directly.
                        if (_cursor.isNull(_cursorIndexOfFromId)) {
                            _tmpFromId = null;
                        } else {
                            _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
                        }
                        _item.setFromId(_tmpFromId);
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.setFromName(_tmpFromName);
                        final Long _tmpToId;
                        if (_cursor.isNull(_cursorIndexOfToId)) {
                            _tmpToId = null;
                        } else {
                            _tmpToId = _cursor.getLong(_cursorIndexOfToId);
                        }
                        _item.setToId(_tmpToId);
                        final String _tmpToName;
                        _tmpToName = _cursor.getString(_cursorIndexOfToName);
                        _item.setToName(_tmpToName);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        _item.setOwnerId(_tmpOwnerId);
                        final String _tmpOwnerName;
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        _item.setOwnerName(_tmpOwnerName);
                        final String _tmpRemarks;
                        // detailsJson lands in remarks, the same pairing bind uses when writing.
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setRemarks(_tmpRemarks);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed whether the mapping finishes or throws, so a bad row
                    // does not leak it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SyncedRecord>> getAllSorted() {
        // The only difference from getAll is the filter; a row with chemistId NULL, for example
        // one inserted with fromId null, is left out.
        final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE chemistId IS NOT NULL ORDER BY __id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches the whole `surveys` table, so writes to rows that the filter excludes also
        // trigger a re-query.
        return __db.getInvalidationTracker().createLiveData(new String[]{"surveys"}, false, new Callable<List<SyncedRecord>>() {
            @Override
            public List<SyncedRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
                    final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
                    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
                    final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
                    final List<SyncedRecord> _result = new ArrayList<SyncedRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SyncedRecord _item;
                        _item = new SyncedRecord();
                        final Long _tmpServerId;
                        // The column reads and NULL handling match getAll line for line, so a
                        // change to bind's column order must be made in all five readers.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setServerId(_tmpServerId);
                        final String _tmpServerName;
                        _tmpServerName = _cursor.getString(_cursorIndexOfServerId);
                        _item.setServerName(_tmpServerName);
                        final Calendar _tmpSyncTime;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfSyncTime);
                        }
                        _tmpSyncTime = DateConverter.longToCalendar(_tmp);
                        _item.setSyncTime(_tmpSyncTime);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Long _tmpFromId;
                        if (_cursor.isNull(_cursorIndexOfFromId)) {
                            _tmpFromId = null;
                        } else {
                            _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
                        }
                        _item.setFromId(_tmpFromId);
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.setFromName(_tmpFromName);
                        final Long _tmpToId;
                        if (_cursor.isNull(_cursorIndexOfToId)) {
                            _tmpToId = null;
                        } else {
                            _tmpToId = _cursor.getLong(_cursorIndexOfToId);
                        }
                        _item.setToId(_tmpToId);
                        final String _tmpToName;
                        _tmpToName = _cursor.getString(_cursorIndexOfToName);
                        _item.setToName(_tmpToName);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        _item.setOwnerId(_tmpOwnerId);
                        final String _tmpOwnerName;
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        _item.setOwnerName(_tmpOwnerName);
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setRemarks(_tmpRemarks);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally here too, so a failed re-query does not leak
                    // it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SyncedRecord>> getAllFiltered() {
        // The filter keeps only rows whose doctorId, written from parentId, is not NULL; ordering
        // stays newest __id first.
        final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE doctorId IS NOT NULL ORDER BY __id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-queries on any change to `surveys`, which includes the deletes made by
        // deleteByDoctorId.
        return __db.getInvalidationTracker().createLiveData(new String[]{"surveys"}, false, new Callable<List<SyncedRecord>>() {
            @Override
            public List<SyncedRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
                    final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    // doctorId comes back into parentId; the filter means its isNull branch below
                    // is not taken for rows this query returns.
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
                    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
                    final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
                    // If no row has a doctor id, the observer receives an empty list.
                    final List<SyncedRecord> _result = new ArrayList<SyncedRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SyncedRecord _item;
                        _item = new SyncedRecord();
                        final Long _tmpServerId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setServerId(_tmpServerId);
                        final String _tmpServerName;
                        _tmpServerName = _cursor.getString(_cursorIndexOfServerId);
                        _item.setServerName(_tmpServerName);
                        final Calendar _tmpSyncTime;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfSyncTime);
                        }
                        _tmpSyncTime = DateConverter.longToCalendar(_tmp);
                        _item.setSyncTime(_tmpSyncTime);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Long _tmpFromId;
                        if (_cursor.isNull(_cursorIndexOfFromId)) {
                            _tmpFromId = null;
                        } else {
                            _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
                        }
                        _item.setFromId(_tmpFromId);
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.setFromName(_tmpFromName);
                        final Long _tmpToId;
                        if (_cursor.isNull(_cursorIndexOfToId)) {
                            _tmpToId = null;
                        } else {
                            _tmpToId = _cursor.getLong(_cursorIndexOfToId);
                        }
                        _item.setToId(_tmpToId);
                        final String _tmpToName;
                        _tmpToName = _cursor.getString(_cursorIndexOfToName);
                        _item.setToName(_tmpToName);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        _item.setOwnerId(_tmpOwnerId);
                        final String _tmpOwnerName;
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        _item.setOwnerName(_tmpOwnerName);
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setRemarks(_tmpRemarks);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so a query that fails partway does not leak
                    // it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SyncedRecord>> getAllGrouped() {
        // The filter keeps only rows whose employeeId, written from ownerId, is not NULL.
        final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE employeeId IS NOT NULL ORDER BY __id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each call to this method builds a new LiveData with its own query object, so observers
        // of separate calls do not share results.
        return __db.getInvalidationTracker().createLiveData(new String[]{"surveys"}, false, new Callable<List<SyncedRecord>>() {
            @Override
            public List<SyncedRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
                    final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
                    // employeeId comes back into ownerId; rows this query returns always have it
                    // set because of the WHERE clause.
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
                    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
                    final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
                    final List<SyncedRecord> _result = new ArrayList<SyncedRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SyncedRecord _item;
                        _item = new SyncedRecord();
                        final Long _tmpServerId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setServerId(_tmpServerId);
                        final String _tmpServerName;
                        _tmpServerName = _cursor.getString(_cursorIndexOfServerId);
                        _item.setServerName(_tmpServerName);
                        final Calendar _tmpSyncTime;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfSyncTime);
                        }
                        // A NULL createdAt reaches the converter as null, and whatever Calendar or
                        // null it returns is stored as syncTime unchanged.
                        _tmpSyncTime = DateConverter.longToCalendar(_tmp);
                        _item.setSyncTime(_tmpSyncTime);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Long _tmpFromId;
                        if (_cursor.isNull(_cursorIndexOfFromId)) {
                            _tmpFromId = null;
                        } else {
                            _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
                        }
                        _item.setFromId(_tmpFromId);
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.setFromName(_tmpFromName);
                        final Long _tmpToId;
                        if (_cursor.isNull(_cursorIndexOfToId)) {
                            _tmpToId = null;
                        } else {
                            _tmpToId = _cursor.getLong(_cursorIndexOfToId);
                        }
                        _item.setToId(_tmpToId);
                        final String _tmpToName;
                        _tmpToName = _cursor.getString(_cursorIndexOfToName);
                        _item.setToName(_tmpToName);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        _item.setOwnerId(_tmpOwnerId);
                        final String _tmpOwnerName;
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        _item.setOwnerName(_tmpOwnerName);
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setRemarks(_tmpRemarks);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally on every path.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SyncedRecord>> getAllOrdered() {
        // The filter keeps only rows whose siteId, written from toId, is not NULL, newest __id
        // first.
        final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE siteId IS NOT NULL ORDER BY __id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Like the other readers, it watches `surveys` and runs the callable again after each
        // committed write to that table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"surveys"}, false, new Callable<List<SyncedRecord>>() {
            @Override
            public List<SyncedRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
                    // siteId comes back into toId, the same pairing bind uses at position 7.
                    final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
                    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
                    final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
                    // The list is presized to the matching row count; with no site rows the
                    // observer receives an empty list.
                    final List<SyncedRecord> _result = new ArrayList<SyncedRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SyncedRecord _item;
                        _item = new SyncedRecord();
                        final Long _tmpServerId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setServerId(_tmpServerId);
                        final String _tmpServerName;
                        _tmpServerName = _cursor.getString(_cursorIndexOfServerId);
                        _item.setServerName(_tmpServerName);
                        final Calendar _tmpSyncTime;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfSyncTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfSyncTime);
                        }
                        _tmpSyncTime = DateConverter.longToCalendar(_tmp);
                        _item.setSyncTime(_tmpSyncTime);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final Long _tmpFromId;
                        if (_cursor.isNull(_cursorIndexOfFromId)) {
                            _tmpFromId = null;
                        } else {
                            _tmpFromId = _cursor.getLong(_cursorIndexOfFromId);
                        }
                        _item.setFromId(_tmpFromId);
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.setFromName(_tmpFromName);
                        final Long _tmpToId;
                        if (_cursor.isNull(_cursorIndexOfToId)) {
                            _tmpToId = null;
                        } else {
                            _tmpToId = _cursor.getLong(_cursorIndexOfToId);
                        }
                        _item.setToId(_tmpToId);
                        final String _tmpToName;
                        _tmpToName = _cursor.getString(_cursorIndexOfToName);
                        _item.setToName(_tmpToName);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        _item.setParentId(_tmpParentId);
                        final String _tmpParentName;
                        _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        _item.setParentName(_tmpParentName);
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        _item.setOwnerId(_tmpOwnerId);
                        final String _tmpOwnerName;
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        _item.setOwnerName(_tmpOwnerName);
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setRemarks(_tmpRemarks);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor in finally covers both a normal return and an exception
                    // from a column read.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
