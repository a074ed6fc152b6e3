/*
 * Keeps the users table in step with UserEntity objects through Room and serves it back as
 * LiveData in three ways: one user by id, the users with one role id, or a list filtered by rank,
 * role and market. The insertion adapter and the shared delete statement are built once in the
 * constructor and reused by every write, and each write runs inside its own database transaction.
 * Each read binds its arguments into a pooled query when it is called. The InvalidationTracker
 * then reruns that query whenever the users table changes, so a later insert or deleteAll pushes
 * new results to active observers.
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

import com.dalveno.generic.database.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDaoImpl extends FilteredItemDao {
    /**
     * The Room database that owns the connection, the transactions and the invalidation tracking
     * shared by every read and write here.
     */
    private final RoomDatabase database;

    /**
     * Compiles the eleven-column INSERT OR REPLACE once and binds one UserEntity per row. A row
     * whose key clashes with a stored one replaces it.
     */
    private final EntityInsertionAdapter<UserEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteAdapter;

    public UserDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UserEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `users` (`__id`,`id`,`name`,`code`,`designation`,`userRoleId`,`userRoleName`,`marketLevelId`,`rank`,`allMarketIdList`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserEntity value) {
                // Nullable fields are bound as SQL NULL instead of being passed on, because the
                // bind calls cannot take a null and unboxing a null Long would throw. Positions 1
                // to 11 must match the column list in createQuery, so adding a column means
                // changing both in step.
                if (value.getPk() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPk());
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
                if (value.getDesignation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDesignation());
                }
                if (value.getUserRoleId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getUserRoleId());
                }
                if (value.getUserRoleName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUserRoleName());
                }
                if (value.getMarketLevelId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getMarketLevelId());
                }
                // rank is an Integer but is stored through bindLong, which widens it. The reads
                // turn it back with getInt.
                if (value.getRank() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getRank());
                }
                // allMarketIdList is stored as one string, and getFiltered matches its entries by
                // the commas between them.
                if (value.getAllMarketIdList() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAllMarketIdList());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getImage());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM users";
            }
        };
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled delete statement. The finally block releases it even if the
        // delete fails, so the next deleteAll can reuse it.
        SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Marks the delete for commit; endTransaction rolls it back if this line is never
            // reached.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(stmt);
        }
    }

    @Override
    public LiveData<UserEntity> getById(Long id) {
        final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`marketLevelId` AS `marketLevelId`, `users`.`rank` AS `rank`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image` FROM users WHERE id=?";
        // Reserves one bind slot for the id. The query stays in use for as long as the LiveData
        // can rerun it, which is why it is released only in finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id is bound as NULL. Since id=NULL is never true in SQL, the LiveData then yields
        // null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"users"}, false,new Callable<UserEntity>() {
            @Override
            public UserEntity call() {
                // Runs on Room's query thread each time the users table changes while the LiveData
                // is observed, not on the caller's thread.
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indexes are looked up by name once per run and throw if the query
                    // stops returning one, which keeps the reads below in step with the SELECT
                    // list.
                    final int _cursorINDEXPK = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorINDEXID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorINDEXNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorINDEXCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorINDEXDESIGNATION = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
                    final int _cursorINDEXUSERROLEID = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
                    final int _cursorINDEXUSERROLENAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
                    final int _cursorINDEXMARKETLEVELID = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
                    final int _cursorINDEXRANK = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorINDEXALLMARKETIDLIST = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
                    final int _cursorINDEXLOCALIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final UserEntity _result;
                    // Only the first row is read. If several rows share the id, the query has no
                    // ORDER BY, so which one comes first is not fixed. No row at all gives null.
                    if (_cursor.moveToFirst()) {
                        _result = new UserEntity();
                        final Long _tmpPk;
                        // getLong and getInt return 0 for a NULL cell, so each numeric column is
                        // checked with isNull first to keep a missing value as null. Text columns
                        // need no check because getString returns null.
                        if (_cursor.isNull(_cursorINDEXPK)) {
                            _tmpPk = null;
                        } else {
                            _tmpPk = _cursor.getLong(_cursorINDEXPK);
                        }
                        _result.setPk(_tmpPk);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorINDEXID)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorINDEXID);
                        }
                        _result.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorINDEXNAME);
                        _result.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorINDEXCODE);
                        _result.setCode(_tmpCode);
                        final String _tmpLocalDesignation;
                        _tmpLocalDesignation = _cursor.getString(_cursorINDEXDESIGNATION);
                        _result.setDesignation(_tmpLocalDesignation);
                        final Long _tmpLocalUserRoleId;
                        if (_cursor.isNull(_cursorINDEXUSERROLEID)) {
                            _tmpLocalUserRoleId = null;
                        } else {
                            _tmpLocalUserRoleId = _cursor.getLong(_cursorINDEXUSERROLEID);
                        }
                        _result.setUserRoleId(_tmpLocalUserRoleId);
                        final String _tmpLocalUserRoleName;
                        _tmpLocalUserRoleName = _cursor.getString(_cursorINDEXUSERROLENAME);
                        _result.setUserRoleName(_tmpLocalUserRoleName);
                        final Long _tmpLocalMarketLevelId;
                        if (_cursor.isNull(_cursorINDEXMARKETLEVELID)) {
                            _tmpLocalMarketLevelId = null;
                        } else {
                            _tmpLocalMarketLevelId = _cursor.getLong(_cursorINDEXMARKETLEVELID);
                        }
                        _result.setMarketLevelId(_tmpLocalMarketLevelId);
                        // rank is read with getInt into an Integer, matching the type the entity
                        // holds and undoing the widening done by the insert.
                        final Integer _tmpLocalRank;
                        if (_cursor.isNull(_cursorINDEXRANK)) {
                            _tmpLocalRank = null;
                        } else {
                            _tmpLocalRank = _cursor.getInt(_cursorINDEXRANK) ;
                        }
                        _result.setRank(_tmpLocalRank);
                        final String _tmpLocalAllMarketIdList;
                        _tmpLocalAllMarketIdList = _cursor.getString(_cursorINDEXALLMARKETIDLIST);
                        _result.setAllMarketIdList(_tmpLocalAllMarketIdList);
                        final String _tmpLocalImage;
                        _tmpLocalImage = _cursor.getString(_cursorINDEXLOCALIMAGE);
                        _result.setImage(_tmpLocalImage);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query only once the callable is garbage collected, because every
            // rerun of call needs it.
            protected void finalize() {
                query.release();
            }
        } );
    }

    /**
     * Lists users whose rank is strictly above the given rank and whose allMarketIdList holds
     * allMarketId as one of its entries. Results can also be limited to one role and are sorted by name.
     */
    @Override
    public LiveData<List<UserEntity>> getFiltered(Integer rank, Long userRoleId, String allMarketId) {
        final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`marketLevelId` AS `marketLevelId`, `users`.`rank` AS `rank`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image` FROM users WHERE rank > ? AND (? IS NULL OR userRoleId = ?) AND (',' || allMarketIdList || ',') LIKE ? ORDER BY name ASC";
        // Four bind slots, in order: rank, the role id twice, then the LIKE pattern.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 4);
        // With a null rank, rank > NULL is unknown for every row, so the list comes back empty.
        // Rows whose own rank is NULL are left out for the same reason.
        if (rank == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, rank);
        }
        // The role id fills two placeholders because each ? is bound on its own. With 4 the test
        // reads 4 IS NULL OR userRoleId = 4, which keeps role 4 only. With null the first half is
        // true, so every role passes.
        if (userRoleId == null) {
            query.bindNull(2);
        } else {
            query.bindLong(2, userRoleId);
        }
        if (userRoleId == null) {
            query.bindNull(3);
        } else {
            query.bindLong(3, userRoleId);
        }
        // Callers pass one market id as plain text, matched as a whole entry of the list, so 5
        // does not match a list holding only 15; an empty text matches any list. A % or _ inside
        // it still acts as a wildcard.
        if (allMarketId == null) {
            // A null market id makes LIKE NULL unknown for every row, so nothing matches.
            query.bindNull(4);
        } else {
            // Commas are wrapped around the stored list so that its first and last entries can
            // match as well. For example, the list 3,15 becomes ,3,15, and the pattern %,3,% finds
            // it. A row whose list is NULL never matches, even with the bare % pattern, because
            // joining NULL with commas stays NULL.
            query.bindString(4, allMarketId.isEmpty() ? "%" : "%," + allMarketId + ",%");
        }
        // The SQL sorts the rows by name, so the list follows that order. No match gives an empty
        // list, not null.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"users"}, false,new Callable<List<UserEntity>>() {
            @Override
            public List<UserEntity> call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorINDEXPK = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorINDEXID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorINDEXNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorINDEXCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorINDEXDESIGNATION = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
                    final int _cursorINDEXUSERROLEID = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
                    final int _cursorINDEXUSERROLENAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
                    final int _cursorINDEXMARKETLEVELID = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
                    final int _cursorINDEXRANK = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorINDEXALLMARKETIDLIST = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
                    final int _cursorINDEXLOCALIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    // Sized by getCount so the list does not have to grow while rows are copied
                    // into it.
                    final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
                    // Each row becomes a fresh UserEntity, with the same null handling for numeric
                    // columns as getById.
                    while (_cursor.moveToNext()) {
                        final UserEntity _item;
                        _item = new UserEntity();
                        final Long _tmpPk;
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
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorINDEXNAME);
                        _item.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorINDEXCODE);
                        _item.setCode(_tmpCode);
                        final String _tmpDesignation;
                        _tmpDesignation = _cursor.getString(_cursorINDEXDESIGNATION);
                        _item.setDesignation(_tmpDesignation);
                        final Long _tmpUserRoleId;
                        if (_cursor.isNull(_cursorINDEXUSERROLEID)) {
                            _tmpUserRoleId = null;
                        } else {
                            _tmpUserRoleId = _cursor.getLong(_cursorINDEXUSERROLEID);
                        }
                        _item.setUserRoleId(_tmpUserRoleId);
                        final String _tmpUserRoleName;
                        _tmpUserRoleName = _cursor.getString(_cursorINDEXUSERROLENAME);
                        _item.setUserRoleName(_tmpUserRoleName);
                        final Long _tmpMarketLevelId;
                        if (_cursor.isNull(_cursorINDEXMARKETLEVELID)) {
                            _tmpMarketLevelId = null;
                        } else {
                            _tmpMarketLevelId = _cursor.getLong(_cursorINDEXMARKETLEVELID);
                        }
                        _item.setMarketLevelId(_tmpMarketLevelId);
                        final Integer _tmpRank;
                        if (_cursor.isNull(_cursorINDEXRANK)) {
                            _tmpRank = null;
                        } else {
                            _tmpRank = _cursor.getInt(_cursorINDEXRANK) ;
                        }
                        _item.setRank(_tmpRank);
                        final String _tmpAllMarketIdList;
                        _tmpAllMarketIdList = _cursor.getString(_cursorINDEXALLMARKETIDLIST);
                        _item.setAllMarketIdList(_tmpAllMarketIdList);
                        final String _tmpLocalImage;
                        _tmpLocalImage = _cursor.getString(_cursorINDEXLOCALIMAGE);
                        _item.setImage(_tmpLocalImage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Follows the same release rule as getById, because this query is also rerun on each
            // change.
            protected void finalize() {
                query.release();
            }
        } );
    }

    /**
     * Returns every user whose userRoleId equals the argument, in no fixed order. A null argument
     * binds NULL, so it matches no row rather than the users without a role.
     */
    @Override
    public LiveData<List<UserEntity>> getByOwner(Long userRoleId) {
        final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`marketLevelId` AS `marketLevelId`, `users`.`rank` AS `rank`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image` FROM users WHERE userRoleId=?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        if (userRoleId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, userRoleId);
        }
        // Observers get a new list whenever the users table changes, including changes made
        // through insert and deleteAll.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"users"}, false,new Callable<List<UserEntity>>() {
            @Override
            public List<UserEntity> call() {
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorINDEXPK = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorINDEXID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorINDEXNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorINDEXCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorINDEXDESIGNATION = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
                    final int _cursorINDEXUSERROLEID = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
                    final int _cursorINDEXUSERROLENAME = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
                    final int _cursorINDEXMARKETLEVELID = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
                    final int _cursorINDEXRANK = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorINDEXALLMARKETIDLIST = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
                    final int _cursorINDEXLOCALIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UserEntity _item;
                        _item = new UserEntity();
                        final Long _tmpPk;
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
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorINDEXNAME);
                        _item.setName(_tmpName);
                        final String _tmpCode;
                        _tmpCode = _cursor.getString(_cursorINDEXCODE);
                        _item.setCode(_tmpCode);
                        final String _tmpDesignation;
                        _tmpDesignation = _cursor.getString(_cursorINDEXDESIGNATION);
                        _item.setDesignation(_tmpDesignation);
                        final Long _tmpUserRoleId;
                        if (_cursor.isNull(_cursorINDEXUSERROLEID)) {
                            _tmpUserRoleId = null;
                        } else {
                            _tmpUserRoleId = _cursor.getLong(_cursorINDEXUSERROLEID);
                        }
                        _item.setUserRoleId(_tmpUserRoleId);
                        final String _tmpUserRoleName;
                        _tmpUserRoleName = _cursor.getString(_cursorINDEXUSERROLENAME);
                        _item.setUserRoleName(_tmpUserRoleName);
                        final Long _tmpMarketLevelId;
                        if (_cursor.isNull(_cursorINDEXMARKETLEVELID)) {
                            _tmpMarketLevelId = null;
                        } else {
                            _tmpMarketLevelId = _cursor.getLong(_cursorINDEXMARKETLEVELID);
                        }
                        _item.setMarketLevelId(_tmpMarketLevelId);
                        final Integer _tmpRank;
                        if (_cursor.isNull(_cursorINDEXRANK)) {
                            _tmpRank = null;
                        } else {
                            _tmpRank = _cursor.getInt(_cursorINDEXRANK) ;
                        }
                        _item.setRank(_tmpRank);
                        final String _tmpAllMarketIdList;
                        _tmpAllMarketIdList = _cursor.getString(_cursorINDEXALLMARKETIDLIST);
                        _item.setAllMarketIdList(_tmpAllMarketIdList);
                        final String _tmpLocalImage;
                        _tmpLocalImage = _cursor.getString(_cursorINDEXLOCALIMAGE);
                        _item.setImage(_tmpLocalImage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Hands the pooled query back only when the callable is collected, since each rerun
            // still needs it.
            protected void finalize() {
                query.release();
            }
        } );
    }

    @Override
    public void insert(List<UserEntity> users) {
        // Room throws here if this blocking write is called from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // The whole list is written in one transaction, so any failing row rolls all of them back.
        // An empty list writes nothing.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
