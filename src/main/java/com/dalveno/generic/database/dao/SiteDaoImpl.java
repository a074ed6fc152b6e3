/*
 * Stores Customer objects as rows of the SQLite sites table through Room and reads them back as
 * LiveData. The constructor builds three reusable statements that the write methods share: an
 * INSERT OR REPLACE adapter and two DELETEs. Every write method opens its own transaction, which
 * commits only if its statement or superclass call returns normally. replaceById and replaceAll
 * hand the row work to RecordDao but wrap it in a transaction here. getById and search bind their
 * arguments once and return LiveData whose Callable re-runs the query whenever Room reports a
 * change to sites, mapping each column back onto a new Customer in the same way bind maps it out.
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

import com.dalveno.generic.database.entity.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SQLITE implementation for executing DB operations on sites table
 */
public final class SiteDaoImpl extends RecordDao {
    /**
     * Database handle used for every transaction, for Room's thread check, and for the
     * invalidation tracker that drives both LiveData queries.
     */
    private final RoomDatabase db;
    /**
     * Compiled insert shared by insert and insertAll. With OR REPLACE, a Customer that collides
     * with an existing row on a unique or primary key replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<Customer> __insertionAdapterOfSite;
    /**
     * Reusable statement that empties the sites table; deleteAll acquires it and releases it
     * again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSites;
    /**
     * Reusable statement that deletes by the id column; deleteById binds its single placeholder on
     * each call before running it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSiteById;

    /**
     * Only builds the statement holders; their SQL is compiled when a statement is first acquired,
     * not here.
     */
    public SiteDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfSite = new EntityInsertionAdapter<Customer>(__db) {
            @Override
            public String createQuery() {
                // The placeholders are numbered in this column order, so bind must use the same
                // positions, 1 for __id through 19 for canApprove, when a column is added or
                // moved.
                return "INSERT OR REPLACE INTO `sites` (`__id`,`id`,`name`,`code`,`secondaryCode`,`address`,`mobile`,`latitude`,`longitude`,`siteTypeId`,`siteTypeName`,`ownerTypeId`,`ownerTypeName`,`ownerName`,`marketList`,`allMarketIdList`,`image`,`isApproved`,`canApprove`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Customer value) {
                // Position 1 is the __id column, filled from getServerId. Each nullable getter is
                // checked first because bindLong, bindDouble and bindString take non-null values,
                // so a null field is written as SQL NULL.
                if (value.getServerId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getServerId());
                }
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCode());
                }
                if (value.getSecondaryCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSecondaryCode());
                }
                // The address column is written from getEmail. Both read paths put it back with
                // setEmail, so the value makes the same round trip.
                if (value.getEmail() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEmail());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMobile());
                }
                // Coordinates are stored as REAL values through bindDouble; a missing coordinate
                // stays NULL rather than 0.
                if (value.getLatitude() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindDouble(9, value.getLongitude());
                }
                if (value.getSiteTypeId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getSiteTypeId());
                }
                if (value.getSiteTypeName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSiteTypeName());
                }
                if (value.getOwnerTypeId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getOwnerTypeId());
                }
                if (value.getOwnerTypeName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOwnerTypeName());
                }
                if (value.getOwnerName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOwnerName());
                }
                // marketList is stored as given. search filters only on allMarketIdList, whose
                // text must be comma-separated ids for the LIKE pattern there to match.
                if (value.getMarketList() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMarketList());
                }
                if (value.getAllMarketIdList() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getAllMarketIdList());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getImage());
                }
                // A Boolean is stored as an integer: true becomes 1, false becomes 0 and null
                // becomes NULL, so all three states survive the write.
                final Integer _tmp;
                if (value.getApproved() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getApproved() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, _tmp);
                }
                // canApprove uses the same 1, 0 or NULL mapping at position 19.
                final Integer _tmp_1;
                if (value.getCanApprove() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getCanApprove() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfDeleteAllSites = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so running this removes every row of sites.
                final String _query = "DELETE FROM sites";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSiteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches the id column, not __id, so a row is found by the value from getId and
                // not by the one from getServerId.
                final String _query = "DELETE FROM sites WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteById(final Long id) {
        db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. The release in the finally block
        // returns it even when the delete throws, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSiteById.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, id);
        }
        // The statement is bound before the transaction opens; only the execution runs inside it.
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // db.setTransactionSuccessful() is reached only when the delete returns normally, while db.endTransaction() and the
            // release run either way.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteSiteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSites.acquire();
        db.beginTransaction();
        try {
            // Nothing is bound, because the DELETE has no placeholders.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteAllSites.release(_stmt);
        }
    }

    @Override
    public void replaceById(final Long id, final Customer site) {
        db.beginTransaction();
        try {
            // db.setTransactionSuccessful() is reached only when the superclass call returns normally, while db.endTransaction() runs
            // either way.
            super.replaceById(id, site);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void replaceAll(final List<Customer> list) {
        db.beginTransaction();
        try {
            super.replaceAll(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<Customer> getById(final Long id) {
        final String _sql = "SELECT `sites`.`__id` AS `__id`, `sites`.`id` AS `id`, `sites`.`name` AS `name`, `sites`.`code` AS `code`, `sites`.`secondaryCode` AS `secondaryCode`, `sites`.`address` AS `address`, `sites`.`mobile` AS `mobile`, `sites`.`latitude` AS `latitude`, `sites`.`longitude` AS `longitude`, `sites`.`siteTypeId` AS `siteTypeId`, `sites`.`siteTypeName` AS `siteTypeName`, `sites`.`ownerTypeId` AS `ownerTypeId`, `sites`.`ownerTypeName` AS `ownerTypeName`, `sites`.`ownerName` AS `ownerName`, `sites`.`marketList` AS `marketList`, `sites`.`allMarketIdList` AS `allMarketIdList`, `sites`.`image` AS `image`, `sites`.`isApproved` AS `isApproved`, `sites`.`canApprove` AS `canApprove` FROM sites WHERE id=?";
        // The second argument, 1, is the number of placeholders and must match the single ? in the
        // SQL above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        // Room observes the sites table and runs the Callable when the LiveData is active and
        // again after each change to sites; false means the query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"sites"}, false, new Callable<Customer>() {
            @Override
            public Customer call() throws Exception {
                // Every re-run executes the same statement with the id bound above, so the
                // argument is fixed for the life of this LiveData.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Indexes are looked up by alias, so the order of the SELECT list does not
                    // matter, but a missing alias throws instead of yielding -1.
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfSecondaryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryCode");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfSiteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeId");
                    final int _cursorIndexOfSiteTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeName");
                    final int _cursorIndexOfOwnerTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeId");
                    final int _cursorIndexOfOwnerTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeName");
                    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
                    final int _cursorIndexOfMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
                    final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
                    final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "canApprove");
                    final Customer _result;
                    // Only the first row is read. An empty cursor leaves the result null, and Room
                    // passes that null on to observers.
                    if (_cursor.moveToFirst()) {
                        _result = new Customer();
                        final Long _tmpServerId;
                        // getLong and getDouble cannot return null, so isNull is checked first to
                        // keep a NULL column from being read as a number.
                        if (_cursor.isNull(_cursorIndexOfServerId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                        }
                        _result.setServerId(_tmpServerId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        final String _tmpName;
                        // Text columns need no isNull check, because Cursor.getString returns null
                        // for a NULL column.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _result.setCode(_tmpCode);
                        final String _tmpSecondaryCode;
                        _tmpSecondaryCode = _cursor.getString(_cursorIndexOfSecondaryCode);
                        _result.setSecondaryCode(_tmpSecondaryCode);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        // Reads the address column into setEmail, matching bind, which writes
                        // getEmail into address.
                        _result.setEmail(_tmpAddress);
                        final String _tmpMobile;
                        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                        _result.setMobile(_tmpMobile);
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        _result.setLatitude(_tmpLatitude);
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        _result.setLongitude(_tmpLongitude);
                        final Long _tmpSiteTypeId;
                        if (_cursor.isNull(_cursorIndexOfSiteTypeId)) {
                            _tmpSiteTypeId = null;
                        } else {
                            _tmpSiteTypeId = _cursor.getLong(_cursorIndexOfSiteTypeId);
                        }
                        _result.setSiteTypeId(_tmpSiteTypeId);
                        final String _tmpSiteTypeName;
                        _tmpSiteTypeName = _cursor.getString(_cursorIndexOfSiteTypeName);
                        _result.setSiteTypeName(_tmpSiteTypeName);
                        final Long _tmpOwnerTypeId;
                        if (_cursor.isNull(_cursorIndexOfOwnerTypeId)) {
                            _tmpOwnerTypeId = null;
                        } else {
                            _tmpOwnerTypeId = _cursor.getLong(_cursorIndexOfOwnerTypeId);
                        }
                        _result.setOwnerTypeId(_tmpOwnerTypeId);
                        final String _tmpOwnerTypeName;
                        _tmpOwnerTypeName = _cursor.getString(_cursorIndexOfOwnerTypeName);
                        _result.setOwnerTypeName(_tmpOwnerTypeName);
                        final String _tmpOwnerName;
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        _result.setOwnerName(_tmpOwnerName);
                        final String _tmpMarketList;
                        _tmpMarketList = _cursor.getString(_cursorIndexOfMarketList);
                        _result.setMarketList(_tmpMarketList);
                        final String _tmpAllMarketIdList;
                        _tmpAllMarketIdList = _cursor.getString(_cursorIndexOfAllMarketIdList);
                        _result.setAllMarketIdList(_tmpAllMarketIdList);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        _result.setImage(_tmpImage);
                        final Boolean _tmpIsApproved;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsApproved)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsApproved);
                        }
                        // NULL becomes null; otherwise any nonzero value counts as true, so 0
                        // gives false and both 1 and 2 give true.
                        if (_tmp == null) {
                            _tmpIsApproved = null;
                        } else {
                            _tmpIsApproved = _tmp != 0;
                        }
                        _result.setApproved(_tmpIsApproved);
                        final Boolean _tmpCanApprove;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCanApprove)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfCanApprove);
                        }
                        if (_tmp_1 == null) {
                            _tmpCanApprove = null;
                        } else {
                            _tmpCanApprove = _tmp_1 != 0;
                        }
                        _result.setCanApprove(_tmpCanApprove);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query statement has to outlive every re-run of the Callable, so it is
                // released only when the Callable itself is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Customer>> search(final Boolean approved, final Long siteTypeId,
                                             final Long ownerTypeId, final String allowedMarkets) {
        // A null approved selects only rows whose isApproved is NULL, not every row. A null
        // siteTypeId or ownerTypeId removes that filter. allowedMarkets must be a whole entry of
        // allMarketIdList, so 12 does not match a list holding only 112, and an empty text matches
        // any list; % or _ in it act as wildcards. A null allowedMarkets, or a NULL
        // allMarketIdList, matches nothing. Rows with a NULL name
        // sort first.
        final String _sql = "SELECT `sites`.`__id` AS `__id`, `sites`.`id` AS `id`, `sites`.`name` AS `name`, `sites`.`code` AS `code`, `sites`.`secondaryCode` AS `secondaryCode`, `sites`.`address` AS `address`, `sites`.`mobile` AS `mobile`, `sites`.`latitude` AS `latitude`, `sites`.`longitude` AS `longitude`, `sites`.`siteTypeId` AS `siteTypeId`, `sites`.`siteTypeName` AS `siteTypeName`, `sites`.`ownerTypeId` AS `ownerTypeId`, `sites`.`ownerTypeName` AS `ownerTypeName`, `sites`.`ownerName` AS `ownerName`, `sites`.`marketList` AS `marketList`, `sites`.`allMarketIdList` AS `allMarketIdList`, `sites`.`image` AS `image`, `sites`.`isApproved` AS `isApproved`, `sites`.`canApprove` AS `canApprove` FROM sites WHERE CASE WHEN ? IS NULL THEN isApproved IS NULL ELSE isApproved = ? END AND (? IS NULL OR sites.siteTypeId = ?) AND (? IS NULL OR sites.ownerTypeId = ?) AND (',' || allMarketIdList || ',') LIKE ? ORDER BY name ASC";
        // The SQL has seven placeholders. approved, siteTypeId and ownerTypeId each fill two of
        // them, one for the IS NULL test and one for the comparison, and allowedMarkets fills the
        // last.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        final Integer _tmp;
        // approved is turned into 1, 0 or null in the same way bind writes isApproved, so
        // `isApproved = ?` compares like with like.
        if (approved == null) {
            _tmp = null;
        } else {
            _tmp = approved ? 1 : 0;
        }
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Integer _tmp_1;
        if (approved == null) {
            _tmp_1 = null;
        } else {
            _tmp_1 = approved ? 1 : 0;
        }
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        // Positions 3 and 4 both take siteTypeId; if only one were bound, the IS NULL test and the
        // equality would disagree.
        _argIndex = 3;
        if (siteTypeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, siteTypeId);
        }
        _argIndex = 4;
        if (siteTypeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, siteTypeId);
        }
        _argIndex = 5;
        if (ownerTypeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, ownerTypeId);
        }
        _argIndex = 6;
        if (ownerTypeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, ownerTypeId);
        }
        _argIndex = 7;
        if (allowedMarkets == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The list is wrapped in commas in SQL, so with allowedMarkets "12", a stored list
            // "3,12,40" becomes ",3,12,40," and matches "%,12,%". An empty string binds plain "%"
            // instead of "%,,%", which would match only lists with an empty entry.
            _statement.bindString(_argIndex, allowedMarkets.isEmpty() ? "%" : "%," + allowedMarkets + ",%");
        }
        // Same LiveData mechanism as getById: the bound statement re-runs whenever sites changes.
        return db.getInvalidationTracker().createLiveData(new String[]{"sites"}, false, new Callable<List<Customer>>() {
            @Override
            public List<Customer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfSecondaryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryCode");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfSiteTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeId");
                    final int _cursorIndexOfSiteTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeName");
                    final int _cursorIndexOfOwnerTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeId");
                    final int _cursorIndexOfOwnerTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeName");
                    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
                    final int _cursorIndexOfMarketList = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
                    final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
                    final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "canApprove");
                    // The list is sized to the row count. When nothing matches, the loop never
                    // runs and an empty list is returned, never null.
                    final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
                    // A fresh cursor starts before the first row, so moveToNext visits every row,
                    // in name order.
                    while (_cursor.moveToNext()) {
                        final Customer _item;
                        _item = new Customer();
                        final Long _tmpServerId;
                        if (_cursor.isNull(_cursorIndexOfServerId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                        }
                        _item.setServerId(_tmpServerId);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        _item.setCode(_tmpCode);
                        final String _tmpSecondaryCode;
                        _tmpSecondaryCode = _cursor.getString(_cursorIndexOfSecondaryCode);
                        _item.setSecondaryCode(_tmpSecondaryCode);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        _item.setEmail(_tmpAddress);
                        final String _tmpMobile;
                        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                        _item.setMobile(_tmpMobile);
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        _item.setLatitude(_tmpLatitude);
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        _item.setLongitude(_tmpLongitude);
                        final Long _tmpSiteTypeId;
                        if (_cursor.isNull(_cursorIndexOfSiteTypeId)) {
                            _tmpSiteTypeId = null;
                        } else {
                            _tmpSiteTypeId = _cursor.getLong(_cursorIndexOfSiteTypeId);
                        }
                        _item.setSiteTypeId(_tmpSiteTypeId);
                        final String _tmpSiteTypeName;
                        _tmpSiteTypeName = _cursor.getString(_cursorIndexOfSiteTypeName);
                        _item.setSiteTypeName(_tmpSiteTypeName);
                        final Long _tmpOwnerTypeId;
                        if (_cursor.isNull(_cursorIndexOfOwnerTypeId)) {
                            _tmpOwnerTypeId = null;
                        } else {
                            _tmpOwnerTypeId = _cursor.getLong(_cursorIndexOfOwnerTypeId);
                        }
                        _item.setOwnerTypeId(_tmpOwnerTypeId);
                        final String _tmpOwnerTypeName;
                        _tmpOwnerTypeName = _cursor.getString(_cursorIndexOfOwnerTypeName);
                        _item.setOwnerTypeName(_tmpOwnerTypeName);
                        final String _tmpOwnerName;
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        _item.setOwnerName(_tmpOwnerName);
                        final String _tmpMarketList;
                        _tmpMarketList = _cursor.getString(_cursorIndexOfMarketList);
                        _item.setMarketList(_tmpMarketList);
                        final String _tmpAllMarketIdList;
                        _tmpAllMarketIdList = _cursor.getString(_cursorIndexOfAllMarketIdList);
                        _item.setAllMarketIdList(_tmpAllMarketIdList);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        _item.setImage(_tmpImage);
                        final Boolean _tmpIsApproved;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfIsApproved)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsApproved);
                        }
                        if (_tmp_2 == null) {
                            _tmpIsApproved = null;
                        } else {
                            _tmpIsApproved = _tmp_2 != 0;
                        }
                        _item.setApproved(_tmpIsApproved);
                        final Boolean _tmpCanApprove;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCanApprove)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfCanApprove);
                        }
                        if (_tmp_3 == null) {
                            _tmpCanApprove = null;
                        } else {
                            _tmpCanApprove = _tmp_3 != 0;
                        }
                        _item.setCanApprove(_tmpCanApprove);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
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
    public void insert(final Customer customer) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it runs before the transaction opens.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Runs the shared INSERT OR REPLACE with the 19 values from bind, so an existing row
            // with the same key is overwritten.
            __insertionAdapterOfSite.insert(customer);
            // db.setTransactionSuccessful() is reached only when the insert returns normally, while db.endTransaction() runs either
            // way.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The whole list is written inside one try. db.setTransactionSuccessful() is reached only if no row throws.
     */
    @Override
    public void insertAll(final List<Customer> sites) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Each Customer is bound and executed in turn on the one compiled statement. An empty
            // list writes nothing and still commits.
            __insertionAdapterOfSite.insert(sites);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
