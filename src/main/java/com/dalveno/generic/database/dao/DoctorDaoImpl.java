/*
 * Reads and writes doctor records, held as Outlet objects, in the `doctors` table of a Room
 * database, plus the `chambers` and `doctor_markets` rows linked to them by doctorId. Writes use
 * one insert adapter and two shared delete statements, each run inside its own transaction. Reads
 * return LiveData whose callables re-query when an observed table changes. getDoctorDetails runs a
 * caller's query, gathers the distinct `id` values, fills per-id lists through two batched
 * relation fetches, then pairs each row with its lists in a DetailGroup. Column names differ from
 * Outlet properties, so the bind order and all three read paths must map them alike.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.link.DetailGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Database access object for Doctor
 */
@SuppressWarnings("all")
public final class DoctorDaoImpl extends BaseDao {
    /**
     * Every method runs against this database, and writes are wrapped in its transactions.
     */
    private final RoomDatabase database;
    /**
     * Compiled from the text in createQuery and used by insertDoctor and insertDoctors. Each
     * insert binds one Outlet to the 30 positions written out in bind. A change to the column list
     * must therefore be made in createQuery, in bind, and in the three read paths, or values will
     * land in the wrong columns or fail to come back.
     */
    private final EntityInsertionAdapter<Outlet> insertionAdapter;
    /**
     * Used only by deleteAll. It takes no bind arguments, so the same compiled text serves every
     * call unchanged, and the caller only has to acquire, execute and release it.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Used only by deleteById. It matches on the `id` column, which is where bind stores
     * getRegionId, so callers must pass that value and not the localId that is kept in `__id`.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Builds the insert adapter and the two delete statements once, so every later call reuses
     * them on this database.
     */
    public DoctorDaoImpl(final RoomDatabase database) {
        // The field must be set here because the relation fetches, the delete and insert methods,
        // and every LiveData callable created later all read it after construction. Some of those
        // reads happen only when a LiveData is evaluated, long after this constructor has
        // returned.
        this.database = database;
        // Built on the same database as the two delete statements, so the inserts it runs take
        // part in the transactions that insertDoctor and insertDoctors open around them.
        insertionAdapter = new EntityInsertionAdapter<Outlet>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides on a key or unique constraint is deleted
                // and rewritten, not rejected. The 30 placeholders must stay in step with the 30
                // bind positions below.
                return "INSERT OR REPLACE INTO `doctors` (`__id`,`id`,`code`,`name`,`image`,`degreeList`,`degreeListJson`,`doctorDesignationId`,`doctorDesignationName`,`specialityList`,`specialityListJson`,`brandList`,`brandListJson`,`categoryList`,`instituteListJson`,`chamberTypeId`,`chamberTypeName`,`chamberAddress`,`contactTypeId`,`contactTypeName`,`contact`,`division`,`district`,`thana`,`union`,`isApproved`,`canEdit`,`canApprove`,`allMarketIdList`,`subSegmentListJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per Outlet. Each of the 30 positions is set on every call, with bindNull
            // where a value is missing, so the whole parameter set comes from this Outlet alone.
            // Positions are 1-based: position 1 is `__id`, and position 30 is the last
            // placeholder.
            @Override
            public void bind(SupportSQLiteStatement stmt, Outlet value) {
                // A localId of 0 becomes NULL through nullif in the statement, so SQLite assigns a
                // new `__id`. Any other value, e.g. 5, makes INSERT OR REPLACE overwrite the row
                // whose `__id` is 5.
                stmt.bindLong(1, value.getLocalId());
                // Positions 2 to 30 match the column list in createQuery one for one, and the
                // getter on each line decides what lands in that column. For example, getRegionId
                // is stored in `id`, getAddress in `image` and getContactTypeName in
                // `contactTypeName`. Moving a line or a column name shifts every later value.
                if (value.getRegionId() == null) {
                    // A null Long is stored as SQL NULL rather than 0. Every read path checks
                    // isNull before calling getLong on `id`, so a missing value comes back as null
                    // and is not turned into a real-looking zero id.
                    stmt.bindNull(2);
                } else {
                    // The unboxed value lands in `id`, the column that deleteById, getDoctorById
                    // and the relation keys in getDoctorDetails all match on. For example, a value
                    // of 42 stored here is what getDoctorById(42) finds and what deleteById(42)
                    // removes. It is also the doctorId that chambers and market rows must carry to
                    // be attached to this doctor.
                    stmt.bindLong(2, value.getRegionId());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    // Text values are bound with bindString. The read paths pass getString
                    // straight to the matching setter without an isNull check, unlike the Long
                    // columns, which go through one.
                    stmt.bindString(3, value.getCode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    // `name` is also the sort key of getAllDoctors, so this value decides where
                    // the doctor appears in that list. A null name binds NULL and sorts at the
                    // front there.
                    stmt.bindString(4, value.getName());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(5);
                } else {
                    // Stored in `image` and read back from `image` into setAddress by all three
                    // read paths, so the property survives a round trip even though the column
                    // name differs.
                    stmt.bindString(5, value.getAddress());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(6);
                } else {
                    // getCity goes to `degreeList`, and getDistrict in the next block goes to
                    // `degreeListJson`. The read paths pair them back in the same way, into
                    // setCity and setDistrict.
                    stmt.bindString(6, value.getCity());
                }
                if (value.getDistrict() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDistrict());
                }
                if (value.getRouteId() == null) {
                    stmt.bindNull(8);
                } else {
                    // getRouteId is stored as an integer in `doctorDesignationId`. On read, an
                    // isNull check keeps a NULL there as a null Long, so a missing route stays
                    // distinct from a route id of 0.
                    stmt.bindLong(8, value.getRouteId());
                }
                if (value.getRouteName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRouteName());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(10);
                } else {
                    // getPhone and getEmail fill `specialityList` and `specialityListJson` in that
                    // order. Both are text, so swapping these two blocks would swap the stored
                    // values with no error from SQLite. The mistake would only show up when the
                    // values are read back.
                    stmt.bindString(10, value.getPhone());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEmail());
                }
                if (value.getOwnerName() == null) {
                    stmt.bindNull(12);
                } else {
                    // getOwnerName and getOwnerPhone go to `brandList` and `brandListJson`. As
                    // with every text pair here, SQLite would silently accept them in the wrong
                    // order.
                    stmt.bindString(12, value.getOwnerName());
                }
                if (value.getOwnerPhone() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOwnerPhone());
                }
                if (value.getTradeName() == null) {
                    stmt.bindNull(14);
                } else {
                    // getTradeName fills `categoryList`, and getChannel in the next block fills
                    // `instituteListJson`. The reads return them through setTradeName and
                    // setChannel.
                    stmt.bindString(14, value.getTradeName());
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getChannel());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(16);
                } else {
                    // getCategoryId and getCategoryName go to `chamberTypeId` and
                    // `chamberTypeName`. These are columns of the `doctors` row itself, separate
                    // from the `chambers` rows loaded by the relation fetch in getDoctorDetails.
                    stmt.bindLong(16, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCategoryName());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(18);
                } else {
                    // getStatus is stored in `chamberAddress`, and the read paths restore it
                    // through setStatus.
                    stmt.bindString(18, value.getStatus());
                }
                if (value.getRatingId() == null) {
                    stmt.bindNull(19);
                } else {
                    // getRatingId is stored as an integer in `contactTypeId`, next to
                    // `contactTypeName` at position 20. The reads restore it as a nullable Long.
                    stmt.bindLong(19, value.getRatingId());
                }
                if (value.getContactTypeName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getContactTypeName());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(21);
                } else {
                    // getImageUrl is stored in `contact`, and the read paths bring it back through
                    // setImageUrl.
                    stmt.bindString(21, value.getImageUrl());
                }
                if (value.getPhotoPath() == null) {
                    stmt.bindNull(22);
                } else {
                    // Positions 22 to 25 hold getPhotoPath, getSignature, getLatitude and
                    // getLongitude, in `division`, `district`, `thana` and `union`. Latitude and
                    // longitude are bound here as strings, so these columns receive text. The
                    // doctor read paths use getString for them, unlike the Double reads used for
                    // chamber coordinates.
                    stmt.bindString(22, value.getPhotoPath());
                }
                if (value.getSignature() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSignature());
                }
                if (value.getLatitude() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getLongitude());
                }
                // Booleans are stored as 1 or 0. A null Boolean stays NULL, so "unknown" stays
                // distinct from false. countUnapprovedDoctors depends on this, because it counts
                // only rows where this value was null.
                final Integer _tmp;
                if (value.getVerified() == null) {
                    _tmp = null;
                } else {
                    // The ternary maps true to 1 and false to 0. For example, getVerified
                    // returning false stores 0 in `isApproved`, which makes that row drop out of
                    // the countUnapprovedDoctors total, while a null value keeps it in.
                    _tmp = value.getVerified() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(26);
                } else {
                    // Lands in `isApproved`. The read paths turn it back with a comparison against
                    // zero, so any non-zero integer written by other code would also read as true.
                    stmt.bindLong(26, _tmp);
                }
                final Integer _tmp_1;
                // Same 1/0/NULL encoding. This value goes into `canEdit`.
                if (value.getActive() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getActive() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, _tmp_1);
                }
                final Integer _tmp_2;
                // Same 1/0/NULL encoding. This value goes into `canApprove`.
                if (value.getApproved() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getApproved() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, _tmp_2);
                }
                if (value.getTag() == null) {
                    stmt.bindNull(29);
                } else {
                    // getTag and getDisplayName fill `allMarketIdList` and `subSegmentListJson`,
                    // the last two of the 30 placeholders. A 31st column would need a new
                    // placeholder and a new position here.
                    stmt.bindString(29, value.getTag());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getDisplayName());
                }
            }
        };
        // Shared statements are compiled once and reused. Callers must pair each acquire with a
        // release, as the delete methods do.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause and no parameters, so acquire needs no binds before
                // executeUpdateDelete. Each call to deleteAll empties the whole table.
                final String _query = "DELETE FROM doctors";
                return _query;
            }
        };
        // The second shared statement. Its single parameter is bound on each call by deleteById,
        // so no id from an earlier call stays in effect.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A single bind parameter that matches on the `id` column, not on `__id`.
                final String _query = "DELETE FROM doctors WHERE id = ?";
                return _query;
            }
        };
    }


    /**
     * Loads the `chambers` rows for every doctor id key in the map and appends each row to that
     * key's list. The lists must already exist, because rows whose key is absent are dropped.
     */
    private void __fetchRelationshipchambersAscomDalvenoGenericDatabaseEntityChamberEntity(
            final LongSparseArray<ArrayList<ChamberEntity>> _map) {
        // With no keys there is nothing to load. This also keeps an empty IN list out of the SQL.
        if(_map.isEmpty()) {
            return;
        }
        // split into batches of at most MAX_BIND_PARAMETER_CNT keys and fetch each recursively
        if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // The batch map is sized to the limit up front, because each batch holds at most that
            // many keys.
            LongSparseArray<ArrayList<ChamberEntity>> _tmpInnerMap = new LongSparseArray<>(
                    RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            // _mapIndex walks the whole outer map, while _tmpIndex counts the keys in the current
            // batch. Only _tmpIndex is reset after a flush, so every key is visited exactly once
            // across all batches.
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                // The inner map holds the same ArrayList instances as the outer map, so chambers
                // added during a recursive call land in the lists the caller already holds.
                // Copying the lists here would leave the caller's lists empty.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full batch is fetched at once and a fresh map is started. For example, 2,000
                // keys against a limit of 999 give calls with 999 and 999 keys, and the tail check
                // below sends the last 2.
                if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipchambersAscomDalvenoGenericDatabaseEntityChamberEntity(_tmpInnerMap);
                    // The next batch starts in a new map, so the batch just fetched is left as it
                    // was. The lists inside both maps remain the caller's own lists.
                    _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial batch. When the key count is an exact multiple of the limit,
            // the loop has already flushed every batch, so no query with an empty IN list is
            // issued.
            if(_tmpIndex > 0) {
                __fetchRelationshipchambersAscomDalvenoGenericDatabaseEntityChamberEntity(_tmpInnerMap);
            }
            // Returns so the oversized map itself is never queried, which would need more bind
            // parameters than the limit allows.
            return;
        }
        // The SQL is built by hand because the IN list length depends on how many keys this call
        // holds. After the batching above, that is at most MAX_BIND_PARAMETER_CNT.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects eleven chamber columns. Their order does not matter to the reads below, since
        // each index is looked up by column name.
        _stringBuilder.append("SELECT `__id`,`id`,`doctorId`,`chamberTypeId`,`chamberTypeName`,`name`,`address`,`phone`,`latitude`,`longitude`,`image` FROM `chambers` WHERE `doctorId` IN (");
        final int _inputSize = _map.size();
        // Writes one placeholder per key. For example, three keys give "IN (?,?,?)" and three
        // binds below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The 0 is the number of fixed parameters before the IN list. For example, three keys give
        // an argument count of 3, matching the three placeholders.
        final int _argCount = 0 + _inputSize;
        // Acquires a pooled query object sized for exactly _argCount arguments, so every
        // placeholder must be bound before the query runs.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // LongSparseArray keeps its keys sorted, so keys are bound in ascending order. For
        // example, keys put as 7, 3 and 9 are bound as 3, 7 and 9. The IN match does not depend on
        // this order.
        for(int i = 0;
                i < _map.size(); i++) {
            // Keys are bound in the map's index order at positions 1 to n, matching the
            // placeholders just written.
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The false flag tells DBUtil not to copy the cursor, and null means no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // The key column is looked up on its own, before the field indices, so a missing key
            // can end the method before any ChamberEntity is built.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doctorId");
            // Without a `doctorId` column no row can be matched to a doctor, so every list stays
            // empty. The finally block still closes the cursor.
            if(_itemKeyIndex == -1) {
                return;
            }
            // These lookups use getColumnIndex rather than the OrThrow form, so each may be -1 and
            // is tested before use.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "__id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndex(_cursor, "doctorId");
            final int _cursorIndexOfChamberTypeId = CursorUtil.getColumnIndex(_cursor,
                    "chamberTypeId");
            final int _cursorIndexOfChamberTypeName = CursorUtil.getColumnIndex(_cursor,
                    "chamberTypeName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "address");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
            // There is no ORDER BY, so chambers are appended to a doctor's list in whatever order
            // SQLite returns the rows, and this query does not define that order.
            while(_cursor.moveToNext()) {
                // Chambers with a NULL doctorId belong to no doctor and are skipped.
                if(!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // The list returned here is the caller's own instance, so adding to it fills
                    // the structure the caller will read after this method returns.
                    final ArrayList<ChamberEntity> _tmpRelation = _map.get(_tmpKey);
                    // Rows whose doctorId was not requested are ignored. A requested doctor with
                    // no chambers keeps its empty list.
                    if(_tmpRelation != null) {
                        final ChamberEntity _item_1;
                        // A new entity is made for each row, so two chambers never share one
                        // object, even when they belong to the same doctor.
                        _item_1 = new ChamberEntity();
                        // Each field is set only when its column is present, so a column missing
                        // from the result leaves the field at its default instead of throwing.
                        if(_cursorIndexOfLocalId != -1) {
                            final Long _tmp;
                            // A NULL column stays null here instead of becoming 0.
                            if(_cursor.isNull(_cursorIndexOfLocalId)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfLocalId);
                            }
                            _item_1.setLocalId(_tmp);
                        }
                        if(_cursorIndexOfId != -1) {
                            final Long _tmp_1;
                            if(_cursor.isNull(_cursorIndexOfId)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getLong(_cursorIndexOfId);
                            }
                            _item_1.setId(_tmp_1);
                        }
                        if(_cursorIndexOfDoctorId != -1) {
                            final Long _tmp_2;
                            if(_cursor.isNull(_cursorIndexOfDoctorId)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfDoctorId);
                            }
                            _item_1.setDoctorId(_tmp_2);
                        }
                        if(_cursorIndexOfChamberTypeId != -1) {
                            final Long _tmp_3;
                            if(_cursor.isNull(_cursorIndexOfChamberTypeId)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfChamberTypeId);
                            }
                            _item_1.setChamberTypeId(_tmp_3);
                        }
                        if(_cursorIndexOfChamberTypeName != -1) {
                            // String columns go straight from getString to the setter with no
                            // isNull check, unlike the Long and Double columns around them.
                            _item_1.setChamberTypeName(_cursor.getString(_cursorIndexOfChamberTypeName));
                        }
                        if(_cursorIndexOfName != -1) {
                            _item_1.setName(_cursor.getString(_cursorIndexOfName));
                        }
                        if(_cursorIndexOfAddress != -1) {
                            _item_1.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        }
                        if(_cursorIndexOfPhone != -1) {
                            _item_1.setPhone(_cursor.getString(_cursorIndexOfPhone));
                        }
                        if(_cursorIndexOfLatitude != -1) {
                            // Chamber coordinates are read as Double, while the Outlet getters
                            // elsewhere in this class read string values.
                            final Double _tmp_4;
                            if(_cursor.isNull(_cursorIndexOfLatitude)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getDouble(_cursorIndexOfLatitude);
                            }
                            _item_1.setLatitude(_tmp_4);
                        }
                        if(_cursorIndexOfLongitude != -1) {
                            final Double _tmp_5;
                            if(_cursor.isNull(_cursorIndexOfLongitude)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getDouble(_cursorIndexOfLongitude);
                            }
                            _item_1.setLongitude(_tmp_5);
                        }
                        if(_cursorIndexOfImage != -1) {
                            _item_1.setImage(_cursor.getString(_cursorIndexOfImage));
                        }
                        // Appending here is the only way results leave this method. Nothing is
                        // returned, and the caller sees the chambers through the lists it passed
                        // in.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closing in finally frees the cursor when the method returns early because the key
            // column is missing, and also when a getter throws.
            _cursor.close();
        }
    }

    /**
     * Loads the `doctor_markets` rows for every doctor id key and appends each one, carried as an
     * Invoice, to that key's list.
     */
    private void __fetchRelationshipdoctor_marketsAscomDalvenoGenericDatabaseEntityInvoice(
            final LongSparseArray<ArrayList<Invoice>> _map) {
        // No keys, no query.
        if(_map.isEmpty()) {
            return;
        }
        // split into batches of at most MAX_BIND_PARAMETER_CNT keys and fetch each recursively
        if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Batching works as in the chamber fetch, with Invoice lists in place of chamber
            // lists. The recursion depth is at most one, since every batch handed down is within
            // the limit.
            LongSparseArray<ArrayList<Invoice>> _tmpInnerMap = new LongSparseArray<>(
                    RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                // Values are shared with the outer map, as in the chamber fetch, so invoices added
                // by the recursive calls end up in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // Same batching as the chamber fetch. For example, 1,000 keys against a limit of
                // 999 give one call with 999 keys and one with 1.
                if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipdoctor_marketsAscomDalvenoGenericDatabaseEntityInvoice(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Flushes the remainder only if one exists, so no batch is ever empty.
            if(_tmpIndex > 0) {
                __fetchRelationshipdoctor_marketsAscomDalvenoGenericDatabaseEntityInvoice(
                        _tmpInnerMap);
            }
            // Stops here so the oversized map never reaches the single IN query below.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects nine market columns. `topDoctor` is the only one read as an integer flag.
        _stringBuilder.append("SELECT `__id`,`id`,`doctorId`,`marketId`,`marketCode`,`marketName`,`categoryId`,`categoryName`,`topDoctor` FROM `doctor_markets` WHERE `doctorId` IN (");
        final int _inputSize = _map.size();
        // One placeholder per key, matching the binds below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // As in the chamber fetch, no parameters come before the IN list, so the count equals the
        // number of keys, for example 999 for a full batch.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in ascending order at positions 1 to n, one per placeholder written
        // above.
        for(int i = 0;
                i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Same DBUtil call as the chamber fetch: no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doctorId");
            // Without the key column no row can be placed, so the lists stay as they are.
            if(_itemKeyIndex == -1) {
                return;
            }
            // Each index may be -1. A column missing from the result leaves that Invoice property
            // at whatever the constructor set.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "__id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndex(_cursor, "doctorId");
            final int _cursorIndexOfMarketId = CursorUtil.getColumnIndex(_cursor, "marketId");
            final int _cursorIndexOfMarketCode = CursorUtil.getColumnIndex(_cursor, "marketCode");
            final int _cursorIndexOfMarketName = CursorUtil.getColumnIndex(_cursor, "marketName");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "categoryId");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(_cursor,
                    "categoryName");
            final int _cursorIndexOfTopDoctor = CursorUtil.getColumnIndex(_cursor, "topDoctor");
            while(_cursor.moveToNext()) {
                // Rows with a NULL doctorId, or with a doctorId that was not requested, are
                // skipped.
                if(!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // The list found here is the one getDoctorDetails put in its markets map, so
                    // adding to it fills that doctor's extras in the final DetailGroup.
                    final ArrayList<Invoice> _tmpRelation = _map.get(_tmpKey);
                    if(_tmpRelation != null) {
                        final Invoice _item_1;
                        // Each market row is held in an Invoice: `id` goes to customerId,
                        // `doctorId` to employeeId, `marketId` to orderId, `marketCode` to
                        // invoiceNumber, `marketName` to currency, `categoryId` to regionId and
                        // `categoryName` to regionName.
                        _item_1 = new Invoice();
                        if(_cursorIndexOfLocalId != -1) {
                            final Long _tmp;
                            if(_cursor.isNull(_cursorIndexOfLocalId)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfLocalId);
                            }
                            _item_1.setLocalId(_tmp);
                        }
                        if(_cursorIndexOfId != -1) {
                            final Long _tmp_1;
                            if(_cursor.isNull(_cursorIndexOfId)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getLong(_cursorIndexOfId);
                            }
                            _item_1.setCustomerId(_tmp_1);
                        }
                        if(_cursorIndexOfDoctorId != -1) {
                            final Long _tmp_2;
                            if(_cursor.isNull(_cursorIndexOfDoctorId)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfDoctorId);
                            }
                            _item_1.setEmployeeId(_tmp_2);
                        }
                        if(_cursorIndexOfMarketId != -1) {
                            final Long _tmp_3;
                            if(_cursor.isNull(_cursorIndexOfMarketId)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfMarketId);
                            }
                            _item_1.setOrderId(_tmp_3);
                        }
                        if(_cursorIndexOfMarketCode != -1) {
                            // marketCode and marketName are strings passed on without an isNull
                            // check, into setInvoiceNumber and setCurrency.
                            _item_1.setInvoiceNumber(_cursor.getString(_cursorIndexOfMarketCode));
                        }
                        if(_cursorIndexOfMarketName != -1) {
                            _item_1.setCurrency(_cursor.getString(_cursorIndexOfMarketName));
                        }
                        if(_cursorIndexOfCategoryId != -1) {
                            final Long _tmp_4;
                            if(_cursor.isNull(_cursorIndexOfCategoryId)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfCategoryId);
                            }
                            _item_1.setRegionId(_tmp_4);
                        }
                        if(_cursorIndexOfCategoryName != -1) {
                            _item_1.setRegionName(_cursor.getString(_cursorIndexOfCategoryName));
                        }
                        if(_cursorIndexOfTopDoctor != -1) {
                            final Integer _tmp_5;
                            if(_cursor.isNull(_cursorIndexOfTopDoctor)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getInt(_cursorIndexOfTopDoctor);
                            }
                            // `topDoctor` becomes paid: 0 reads as false, any other integer (e.g.
                            // 2) as true, and NULL as null.
                            _item_1.setPaid(_tmp_5 == null ? null : _tmp_5 != 0);
                        }
                        // Each market row becomes one Invoice in the doctor's list, so a doctor
                        // linked to three market rows gets three entries.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed in finally, including on the early return when `doctorId` is
            // absent.
            _cursor.close();
        }
    }

    /**
     * Deletes by the `id` column, so one call removes every row that shares that id, which may be
     * more than one.
     */
    @Override
    public void deleteById(final Long doctorId) {
        // Throws if the call comes from inside a suspending Room transaction, before the shared
        // statement is acquired, so nothing is left to release on that path.
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled delete. Its one parameter is set fresh below on every call.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // A null id binds NULL. Because `id = NULL` is never true in SQL, the call then deletes
        // nothing.
        if(doctorId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, doctorId);
        }
        // The delete is committed only after setTransactionSuccessful. An exception skips that
        // line, and endTransaction rolls the delete back.
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of removed rows. This method does not keep
            // that number, so callers cannot tell from the call whether the id matched anything.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends so the next call can acquire the shared
            // statement. Every acquire must be paired with a release.
            deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Empties `doctors`. The statement names only that table, so rows in `chambers` and
     * `doctor_markets` are not touched by it.
     */
    @Override
    public void deleteAll() {
        // Same guard as deleteById, run before the shared statement is taken.
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts, and the finally block releases
        // it even if the delete fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Removes every row of `doctors` in one statement. An empty table is not an error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Unlike the other write methods, this one calls no assertNotSuspendingTransaction and
     * acquires no statement itself. All of its SQL comes from the inherited updateDoctor.
     */
    @Override
    public void updateDoctor(final Long localId, final Outlet doctor) {
        database.beginTransaction();
        try {
            // The inherited updateDoctor runs inside this transaction, so its writes are committed
            // together or rolled back together.
            DoctorDaoImpl.super.updateDoctor(localId, doctor);
            database.setTransactionSuccessful();
        } finally {
            // Ends the transaction even if the inherited call throws. The exception then reaches
            // the caller after the rollback.
            database.endTransaction();
        }
    }

    /**
     * Emits the doctor with the given `id`, or null, each time `doctors` changes.
     */
    @Override
    public LiveData<Outlet> getDoctorById(final Long id) {
        // Each column is aliased to its own name, so the index lookups below find them by the
        // plain column name.
        final String _sql = "SELECT `doctors`.`__id` AS `__id`, `doctors`.`id` AS `id`, `doctors`.`code` AS `code`, `doctors`.`name` AS `name`, `doctors`.`image` AS `image`, `doctors`.`degreeList` AS `degreeList`, `doctors`.`degreeListJson` AS `degreeListJson`, `doctors`.`doctorDesignationId` AS `doctorDesignationId`, `doctors`.`doctorDesignationName` AS `doctorDesignationName`, `doctors`.`specialityList` AS `specialityList`, `doctors`.`specialityListJson` AS `specialityListJson`, `doctors`.`brandList` AS `brandList`, `doctors`.`brandListJson` AS `brandListJson`, `doctors`.`categoryList` AS `categoryList`, `doctors`.`instituteListJson` AS `instituteListJson`, `doctors`.`chamberTypeId` AS `chamberTypeId`, `doctors`.`chamberTypeName` AS `chamberTypeName`, `doctors`.`chamberAddress` AS `chamberAddress`, `doctors`.`contactTypeId` AS `contactTypeId`, `doctors`.`contactTypeName` AS `contactTypeName`, `doctors`.`contact` AS `contact`, `doctors`.`division` AS `division`, `doctors`.`district` AS `district`, `doctors`.`thana` AS `thana`, `doctors`.`union` AS `union`, `doctors`.`isApproved` AS `isApproved`, `doctors`.`canEdit` AS `canEdit`, `doctors`.`canApprove` AS `canApprove`, `doctors`.`allMarketIdList` AS `allMarketIdList`, `doctors`.`subSegmentListJson` AS `subSegmentListJson` FROM doctors WHERE id=?";
        // One bind argument, for the single placeholder in `id=?`.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. `id=?` then matches no row, and the LiveData emits null.
        if(id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        // Re-runs on any change to `doctors`, not only on changes to the row with this id. The
        // false flag means no transaction is opened.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctors"}, false,
                new Callable<Outlet>() {
                    @Override
                    public Outlet call() throws Exception {
                        // Every re-run uses the same bound statement, so every emission queries
                        // the same id passed to this method.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // The query is fixed, so a missing column can only mean the schema and
                            // this code disagree, and the OrThrow lookup fails loudly.
                            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "__id");
                            // `id` feeds setRegionId, matching where bind stored getRegionId. The
                            // lookups that follow likewise pair each column with the property that
                            // bind wrote into it.
                            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "id");
                            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "code");
                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "name");
                            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "image");
                            // `degreeList` goes to setCity and `degreeListJson` to setDistrict,
                            // mirroring positions 6 and 7 of bind.
                            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "degreeList");
                            final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "degreeListJson");
                            final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "doctorDesignationId");
                            final int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "doctorDesignationName");
                            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "specialityList");
                            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "specialityListJson");
                            final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "brandList");
                            final int _cursorIndexOfOwnerPhone = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "brandListJson");
                            final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "categoryList");
                            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "instituteListJson");
                            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "chamberTypeId");
                            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "chamberTypeName");
                            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "chamberAddress");
                            final int _cursorIndexOfRatingId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "contactTypeId");
                            final int _cursorIndexOfContactTypeName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "contactTypeName");
                            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "contact");
                            // The local names differ from the setters they feed:
                            // _cursorIndexOfSignature reads `division` into setPhotoPath, and
                            // _cursorIndexOfDistrictName reads `district` into setSignature. Both
                            // match bind positions 22 and 23.
                            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "division");
                            final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "district");
                            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "thana");
                            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "union");
                            final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "isApproved");
                            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "canEdit");
                            final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "canApprove");
                            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "allMarketIdList");
                            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "subSegmentListJson");
                            final Outlet _result;
                            // Only the first matching row is read. If several rows share the id,
                            // the rest are ignored.
                            if(_cursor.moveToFirst()) {
                                // The Outlet is created only after moveToFirst succeeds, so none
                                // is built from an empty cursor.
                                _result = new Outlet();
                                final long _tmpLocalId;
                                // `__id` is read as a primitive long without a NULL check.
                                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                                // A stored `__id`, for example 17, is copied back as localId. A
                                // later insertDoctor of this same object therefore replaces row 17
                                // instead of adding a new row.
                                _result.setLocalId(_tmpLocalId);
                                final Long _tmpRegionId;
                                // `id` is read through isNull, so a doctor stored without a region
                                // id comes back with null and not 0.
                                if(_cursor.isNull(_cursorIndexOfRegionId)) {
                                    _tmpRegionId = null;
                                } else {
                                    _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
                                }
                                _result.setRegionId(_tmpRegionId);
                                final String _tmpCode;
                                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                _result.setCode(_tmpCode);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                _result.setName(_tmpName);
                                final String _tmpAddress;
                                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                                _result.setAddress(_tmpAddress);
                                final String _tmpCity;
                                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                _result.setCity(_tmpCity);
                                final String _tmpDistrict;
                                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                                _result.setDistrict(_tmpDistrict);
                                final Long _tmpRouteId;
                                if(_cursor.isNull(_cursorIndexOfRouteId)) {
                                    _tmpRouteId = null;
                                } else {
                                    _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                                }
                                _result.setRouteId(_tmpRouteId);
                                final String _tmpRouteName;
                                _tmpRouteName = _cursor.getString(_cursorIndexOfRouteName);
                                _result.setRouteName(_tmpRouteName);
                                final String _tmpPhone;
                                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                                _result.setPhone(_tmpPhone);
                                final String _tmpEmail;
                                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                                _result.setEmail(_tmpEmail);
                                final String _tmpOwnerName;
                                _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                                _result.setOwnerName(_tmpOwnerName);
                                final String _tmpOwnerPhone;
                                _tmpOwnerPhone = _cursor.getString(_cursorIndexOfOwnerPhone);
                                _result.setOwnerPhone(_tmpOwnerPhone);
                                final String _tmpTradeName;
                                _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
                                _result.setTradeName(_tmpTradeName);
                                final String _tmpChannel;
                                _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                                _result.setChannel(_tmpChannel);
                                final Long _tmpCategoryId;
                                if(_cursor.isNull(_cursorIndexOfCategoryId)) {
                                    _tmpCategoryId = null;
                                } else {
                                    _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                                }
                                _result.setCategoryId(_tmpCategoryId);
                                final String _tmpCategoryName;
                                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                                _result.setCategoryName(_tmpCategoryName);
                                final String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                _result.setStatus(_tmpStatus);
                                final Long _tmpRatingId;
                                if(_cursor.isNull(_cursorIndexOfRatingId)) {
                                    _tmpRatingId = null;
                                } else {
                                    _tmpRatingId = _cursor.getLong(_cursorIndexOfRatingId);
                                }
                                _result.setRatingId(_tmpRatingId);
                                final String _tmpContactTypeName;
                                _tmpContactTypeName = _cursor.getString(_cursorIndexOfContactTypeName);
                                _result.setContactTypeName(_tmpContactTypeName);
                                final String _tmpImageUrl;
                                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                                _result.setImageUrl(_tmpImageUrl);
                                final String _tmpSignature;
                                _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                                // `division` is read into setPhotoPath, matching bind position 22.
                                _result.setPhotoPath(_tmpSignature);
                                final String _tmpDistrictName;
                                _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
                                // `district` is read into setSignature, matching bind position 23.
                                _result.setSignature(_tmpDistrictName);
                                final String _tmpLatitude;
                                _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                                _result.setLatitude(_tmpLatitude);
                                final String _tmpLongitude;
                                _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                                _result.setLongitude(_tmpLongitude);
                                final Boolean _tmpVerified;
                                final Integer _tmp;
                                if(_cursor.isNull(_cursorIndexOfVerified)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(_cursorIndexOfVerified);
                                }
                                // Any non-zero integer reads as true. For example, a stored 1
                                // gives true, 0 gives false, and NULL gives null.
                                _tmpVerified = _tmp == null ? null : _tmp != 0;
                                _result.setVerified(_tmpVerified);
                                final Boolean _tmpActive;
                                final Integer _tmp_1;
                                if(_cursor.isNull(_cursorIndexOfActive)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                                }
                                // `canEdit` is read back into setActive with the same three-way
                                // mapping.
                                _tmpActive = _tmp_1 == null ? null : _tmp_1 != 0;
                                _result.setActive(_tmpActive);
                                final Boolean _tmpApproved;
                                final Integer _tmp_2;
                                if(_cursor.isNull(_cursorIndexOfApproved)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getInt(_cursorIndexOfApproved);
                                }
                                // `canApprove` is read back into setApproved with the same
                                // three-way mapping.
                                _tmpApproved = _tmp_2 == null ? null : _tmp_2 != 0;
                                _result.setApproved(_tmpApproved);
                                final String _tmpTag;
                                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                                _result.setTag(_tmpTag);
                                final String _tmpDisplayName;
                                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                                _result.setDisplayName(_tmpDisplayName);
                            } else {
                                // No matching row gives a null value, not an empty Outlet.
                                _result = null;
                            }
                            // The LiveData receives this value, either a filled Outlet or null.
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // The same _statement is reused by every re-run of call(), so it is released
                    // only when this callable is collected, not after each query.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    /**
     * Emits every doctor ordered by name each time `doctors` changes.
     */
    @Override
    public LiveData<List<Outlet>> getAllDoctors() {
        // Sorted by `name` ascending. In SQLite, NULL names come before all other names.
        final String _sql = "SELECT `doctors`.`__id` AS `__id`, `doctors`.`id` AS `id`, `doctors`.`code` AS `code`, `doctors`.`name` AS `name`, `doctors`.`image` AS `image`, `doctors`.`degreeList` AS `degreeList`, `doctors`.`degreeListJson` AS `degreeListJson`, `doctors`.`doctorDesignationId` AS `doctorDesignationId`, `doctors`.`doctorDesignationName` AS `doctorDesignationName`, `doctors`.`specialityList` AS `specialityList`, `doctors`.`specialityListJson` AS `specialityListJson`, `doctors`.`brandList` AS `brandList`, `doctors`.`brandListJson` AS `brandListJson`, `doctors`.`categoryList` AS `categoryList`, `doctors`.`instituteListJson` AS `instituteListJson`, `doctors`.`chamberTypeId` AS `chamberTypeId`, `doctors`.`chamberTypeName` AS `chamberTypeName`, `doctors`.`chamberAddress` AS `chamberAddress`, `doctors`.`contactTypeId` AS `contactTypeId`, `doctors`.`contactTypeName` AS `contactTypeName`, `doctors`.`contact` AS `contact`, `doctors`.`division` AS `division`, `doctors`.`district` AS `district`, `doctors`.`thana` AS `thana`, `doctors`.`union` AS `union`, `doctors`.`isApproved` AS `isApproved`, `doctors`.`canEdit` AS `canEdit`, `doctors`.`canApprove` AS `canApprove`, `doctors`.`allMarketIdList` AS `allMarketIdList`, `doctors`.`subSegmentListJson` AS `subSegmentListJson` FROM doctors ORDER BY name ASC";
        // No bind arguments, so the statement is acquired with zero parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-runs on every change to `doctors`, and each run emits a new list.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctors"}, false,
                new Callable<List<Outlet>>() {
                    // Each evaluation builds the whole list from scratch. No rows carry over
                    // between emissions, so observers always get a new list object.
                    @Override
                    public List<Outlet> call() throws Exception {
                        // The statement has no bindings, so every re-run issues the identical
                        // query.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column indices are resolved once per evaluation, before the row
                            // loop, and then reused for every row.
                            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "__id");
                            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "id");
                            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "code");
                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "name");
                            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "image");
                            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "degreeList");
                            final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "degreeListJson");
                            final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "doctorDesignationId");
                            final int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "doctorDesignationName");
                            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "specialityList");
                            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "specialityListJson");
                            final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "brandList");
                            final int _cursorIndexOfOwnerPhone = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "brandListJson");
                            final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "categoryList");
                            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "instituteListJson");
                            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "chamberTypeId");
                            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "chamberTypeName");
                            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "chamberAddress");
                            final int _cursorIndexOfRatingId = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "contactTypeId");
                            final int _cursorIndexOfContactTypeName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "contactTypeName");
                            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "contact");
                            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "division");
                            final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "district");
                            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "thana");
                            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "union");
                            final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "isApproved");
                            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "canEdit");
                            final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "canApprove");
                            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "allMarketIdList");
                            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(
                                    _cursor, "subSegmentListJson");
                            // An empty table yields an empty list, never null.
                            final List<Outlet> _result = new ArrayList<Outlet>(_cursor.getCount());
                            // Rows arrive in the ORDER BY name order, and the list keeps that
                            // order.
                            while(_cursor.moveToNext()) {
                                final Outlet _item;
                                _item = new Outlet();
                                final long _tmpLocalId;
                                // `__id` is read as a primitive long, as in getDoctorById.
                                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                                _item.setLocalId(_tmpLocalId);
                                final Long _tmpRegionId;
                                if(_cursor.isNull(_cursorIndexOfRegionId)) {
                                    _tmpRegionId = null;
                                } else {
                                    _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
                                }
                                _item.setRegionId(_tmpRegionId);
                                final String _tmpCode;
                                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                _item.setCode(_tmpCode);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                _item.setName(_tmpName);
                                final String _tmpAddress;
                                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                                _item.setAddress(_tmpAddress);
                                final String _tmpCity;
                                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                _item.setCity(_tmpCity);
                                final String _tmpDistrict;
                                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                                _item.setDistrict(_tmpDistrict);
                                final Long _tmpRouteId;
                                if(_cursor.isNull(_cursorIndexOfRouteId)) {
                                    _tmpRouteId = null;
                                } else {
                                    _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                                }
                                _item.setRouteId(_tmpRouteId);
                                final String _tmpRouteName;
                                _tmpRouteName = _cursor.getString(_cursorIndexOfRouteName);
                                _item.setRouteName(_tmpRouteName);
                                final String _tmpPhone;
                                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                                _item.setPhone(_tmpPhone);
                                final String _tmpEmail;
                                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                                _item.setEmail(_tmpEmail);
                                final String _tmpOwnerName;
                                _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                                _item.setOwnerName(_tmpOwnerName);
                                final String _tmpOwnerPhone;
                                _tmpOwnerPhone = _cursor.getString(_cursorIndexOfOwnerPhone);
                                _item.setOwnerPhone(_tmpOwnerPhone);
                                final String _tmpTradeName;
                                _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
                                _item.setTradeName(_tmpTradeName);
                                final String _tmpChannel;
                                _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                                _item.setChannel(_tmpChannel);
                                final Long _tmpCategoryId;
                                if(_cursor.isNull(_cursorIndexOfCategoryId)) {
                                    _tmpCategoryId = null;
                                } else {
                                    _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                                }
                                _item.setCategoryId(_tmpCategoryId);
                                final String _tmpCategoryName;
                                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                                _item.setCategoryName(_tmpCategoryName);
                                final String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                _item.setStatus(_tmpStatus);
                                final Long _tmpRatingId;
                                if(_cursor.isNull(_cursorIndexOfRatingId)) {
                                    _tmpRatingId = null;
                                } else {
                                    _tmpRatingId = _cursor.getLong(_cursorIndexOfRatingId);
                                }
                                _item.setRatingId(_tmpRatingId);
                                final String _tmpContactTypeName;
                                _tmpContactTypeName = _cursor.getString(_cursorIndexOfContactTypeName);
                                _item.setContactTypeName(_tmpContactTypeName);
                                final String _tmpImageUrl;
                                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                                _item.setImageUrl(_tmpImageUrl);
                                final String _tmpSignature;
                                _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                                // Same column-to-property pairing as getDoctorById and bind:
                                // `division` goes into setPhotoPath, and `district` on the next
                                // lines goes into setSignature.
                                _item.setPhotoPath(_tmpSignature);
                                final String _tmpDistrictName;
                                _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
                                _item.setSignature(_tmpDistrictName);
                                final String _tmpLatitude;
                                _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                                _item.setLatitude(_tmpLatitude);
                                final String _tmpLongitude;
                                _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                                _item.setLongitude(_tmpLongitude);
                                final Boolean _tmpVerified;
                                final Integer _tmp;
                                if(_cursor.isNull(_cursorIndexOfVerified)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(_cursorIndexOfVerified);
                                }
                                // The flags use the same null, zero and non-zero mapping. For
                                // example, a stored 0 in `isApproved` gives false.
                                _tmpVerified = _tmp == null ? null : _tmp != 0;
                                _item.setVerified(_tmpVerified);
                                final Boolean _tmpActive;
                                final Integer _tmp_1;
                                if(_cursor.isNull(_cursorIndexOfActive)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                                }
                                _tmpActive = _tmp_1 == null ? null : _tmp_1 != 0;
                                _item.setActive(_tmpActive);
                                final Boolean _tmpApproved;
                                final Integer _tmp_2;
                                if(_cursor.isNull(_cursorIndexOfApproved)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getInt(_cursorIndexOfApproved);
                                }
                                _tmpApproved = _tmp_2 == null ? null : _tmp_2 != 0;
                                _item.setApproved(_tmpApproved);
                                final String _tmpTag;
                                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                                _item.setTag(_tmpTag);
                                final String _tmpDisplayName;
                                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                                _item.setDisplayName(_tmpDisplayName);
                                // Each row yields its own Outlet. Rows with the same `id` become
                                // separate entries here, unlike the shared relation lists in
                                // getDoctorDetails.
                                _result.add(_item);
                            }
                            // An empty table returns the empty list created above.
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // The pooled statement serves every re-run, so it is returned only when the
                    // callable is collected.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    /**
     * Runs the caller's query and pairs each result row with the chambers and market rows whose
     * doctorId equals that row's `id`.
     */
    @Override
    public LiveData<List<DetailGroup>> getDoctorDetails(final SupportSQLiteQuery query) {
        // Observes `chambers` and `doctor_markets` as well as `doctors`, so a change to related
        // rows also re-runs the query. The true flag runs each evaluation inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"chambers","doctor_markets","doctors"}, true, new Callable<List<DetailGroup>>() {
            // Runs on each invalidation of any of the three observed tables, and the result is
            // rebuilt in full each time.
            @Override
            public List<DetailGroup> call() throws Exception {
                // The parent query and both relation queries run in one transaction, so the groups
                // are built from one consistent state of the three tables.
                database.beginTransaction();
                try {
                    // The caller's query runs exactly as given. Unlike the fixed queries, it
                    // passes true for DBUtil's copy flag.
                    final Cursor _cursor = DBUtil.query(database, query, true, null);
                    try {
                        // getColumnIndex returns -1 for a column the caller's query does not
                        // select, and that field is then left unset. The `id` column is different:
                        // the relation keys are read from it, so the query must select it.
                        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "__id");
                        // The `id` index serves two roles: it fills setRegionId, and it supplies
                        // the key for both relation maps.
                        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndex(_cursor, "id");
                        final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                        final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "image");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "degreeList");
                        final int _cursorIndexOfDistrict = CursorUtil.getColumnIndex(_cursor, "degreeListJson");
                        final int _cursorIndexOfRouteId = CursorUtil.getColumnIndex(_cursor, "doctorDesignationId");
                        final int _cursorIndexOfRouteName = CursorUtil.getColumnIndex(_cursor, "doctorDesignationName");
                        final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "specialityList");
                        final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "specialityListJson");
                        final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndex(_cursor, "brandList");
                        final int _cursorIndexOfOwnerPhone = CursorUtil.getColumnIndex(_cursor, "brandListJson");
                        final int _cursorIndexOfTradeName = CursorUtil.getColumnIndex(_cursor, "categoryList");
                        final int _cursorIndexOfChannel = CursorUtil.getColumnIndex(_cursor, "instituteListJson");
                        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "chamberTypeId");
                        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(_cursor, "chamberTypeName");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "chamberAddress");
                        final int _cursorIndexOfRatingId = CursorUtil.getColumnIndex(_cursor, "contactTypeId");
                        final int _cursorIndexOfContactTypeName = CursorUtil.getColumnIndex(_cursor, "contactTypeName");
                        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(_cursor, "contact");
                        final int _cursorIndexOfSignature = CursorUtil.getColumnIndex(_cursor, "division");
                        final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndex(_cursor, "district");
                        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "thana");
                        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "union");
                        final int _cursorIndexOfVerified = CursorUtil.getColumnIndex(_cursor, "isApproved");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "canEdit");
                        final int _cursorIndexOfApproved = CursorUtil.getColumnIndex(_cursor, "canApprove");
                        final int _cursorIndexOfTag = CursorUtil.getColumnIndex(_cursor, "allMarketIdList");
                        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(_cursor, "subSegmentListJson");
                        // There is one map per relation, both keyed by the same `id` values.
                        // Separate maps are needed because the two list element types differ.
                        final LongSparseArray<ArrayList<ChamberEntity>> _collectionChambers = new LongSparseArray<ArrayList<ChamberEntity>>();
                        final LongSparseArray<ArrayList<Invoice>> _collectionDoctorMarkets = new LongSparseArray<ArrayList<Invoice>>();
                        // The first pass only collects the distinct `id` values and gives each an
                        // empty list. Two rows with the same `id` share one list and later both
                        // receive the same chambers and markets.
                        while (_cursor.moveToNext()) {
                            // Rows with a NULL `id` get no map entry. Later they receive fresh
                            // empty lists instead of related rows.
                            if (!_cursor.isNull(_cursorIndexOfRegionId)) {
                                // For example, rows with ids 5, 5 and 8 leave two keys, 5 and 8,
                                // each with one empty list.
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfRegionId);
                                ArrayList<ChamberEntity> _tmpChambersCollection = _collectionChambers.get(_tmpKey);
                                if (_tmpChambersCollection == null) {
                                    _tmpChambersCollection = new ArrayList<ChamberEntity>();
                                    _collectionChambers.put(_tmpKey, _tmpChambersCollection);
                                }
                            }
                            // The same key is registered in the markets map, so both fetches
                            // receive identical key sets.
                            if (!_cursor.isNull(_cursorIndexOfRegionId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRegionId);
                                ArrayList<Invoice> _tmpDoctorMarketsCollection = _collectionDoctorMarkets.get(_tmpKey_1);
                                if (_tmpDoctorMarketsCollection == null) {
                                    _tmpDoctorMarketsCollection = new ArrayList<Invoice>();
                                    _collectionDoctorMarkets.put(_tmpKey_1, _tmpDoctorMarketsCollection);
                                }
                            }
                        }
                        // Rewinds to before the first row so the second pass sees every row again.
                        // The first pass left the cursor past the end.
                        _cursor.moveToPosition(-1);
                        // Both fetches fill the shared lists in place, so they must finish before
                        // the second pass reads those lists into each group.
                        __fetchRelationshipchambersAscomDalvenoGenericDatabaseEntityChamberEntity(_collectionChambers);
                        // The markets fetch runs after the chamber fetch, inside the same
                        // transaction. If either one throws, no DetailGroup list is returned.
                        __fetchRelationshipdoctor_marketsAscomDalvenoGenericDatabaseEntityInvoice(_collectionDoctorMarkets);
                        // Capacity matches the row count. Every row yields exactly one group,
                        // including rows with a null header.
                        final List<DetailGroup> _result = new ArrayList<DetailGroup>(_cursor.getCount());
                        // Second pass: one DetailGroup per row of the caller's query, in the
                        // query's row order.
                        while(_cursor.moveToNext()) {
                            final Outlet _item;
                            // the embedded doctor is only built when at least one of its columns holds a value
                            if ((_cursorIndexOfLocalId != -1 && !_cursor.isNull(_cursorIndexOfLocalId))
                                    || (_cursorIndexOfRegionId != -1 && !_cursor.isNull(_cursorIndexOfRegionId))
                                    || (_cursorIndexOfCode != -1 && !_cursor.isNull(_cursorIndexOfCode))
                                    || (_cursorIndexOfName != -1 && !_cursor.isNull(_cursorIndexOfName))
                                    || (_cursorIndexOfAddress != -1 && !_cursor.isNull(_cursorIndexOfAddress))
                                    || (_cursorIndexOfCity != -1 && !_cursor.isNull(_cursorIndexOfCity))
                                    || (_cursorIndexOfDistrict != -1 && !_cursor.isNull(_cursorIndexOfDistrict))
                                    || (_cursorIndexOfRouteId != -1 && !_cursor.isNull(_cursorIndexOfRouteId))
                                    || (_cursorIndexOfRouteName != -1 && !_cursor.isNull(_cursorIndexOfRouteName))
                                    || (_cursorIndexOfPhone != -1 && !_cursor.isNull(_cursorIndexOfPhone))
                                    || (_cursorIndexOfEmail != -1 && !_cursor.isNull(_cursorIndexOfEmail))
                                    || (_cursorIndexOfOwnerName != -1 && !_cursor.isNull(_cursorIndexOfOwnerName))
                                    || (_cursorIndexOfOwnerPhone != -1 && !_cursor.isNull(_cursorIndexOfOwnerPhone))
                                    || (_cursorIndexOfTradeName != -1 && !_cursor.isNull(_cursorIndexOfTradeName))
                                    || (_cursorIndexOfChannel != -1 && !_cursor.isNull(_cursorIndexOfChannel))
                                    || (_cursorIndexOfCategoryId != -1 && !_cursor.isNull(_cursorIndexOfCategoryId))
                                    || (_cursorIndexOfCategoryName != -1 && !_cursor.isNull(_cursorIndexOfCategoryName))
                                    || (_cursorIndexOfStatus != -1 && !_cursor.isNull(_cursorIndexOfStatus))
                                    || (_cursorIndexOfRatingId != -1 && !_cursor.isNull(_cursorIndexOfRatingId))
                                    || (_cursorIndexOfContactTypeName != -1 && !_cursor.isNull(_cursorIndexOfContactTypeName))
                                    || (_cursorIndexOfImageUrl != -1 && !_cursor.isNull(_cursorIndexOfImageUrl))
                                    || (_cursorIndexOfSignature != -1 && !_cursor.isNull(_cursorIndexOfSignature))
                                    || (_cursorIndexOfDistrictName != -1 && !_cursor.isNull(_cursorIndexOfDistrictName))
                                    || (_cursorIndexOfLatitude != -1 && !_cursor.isNull(_cursorIndexOfLatitude))
                                    || (_cursorIndexOfLongitude != -1 && !_cursor.isNull(_cursorIndexOfLongitude))
                                    || (_cursorIndexOfVerified != -1 && !_cursor.isNull(_cursorIndexOfVerified))
                                    || (_cursorIndexOfActive != -1 && !_cursor.isNull(_cursorIndexOfActive))
                                    || (_cursorIndexOfApproved != -1 && !_cursor.isNull(_cursorIndexOfApproved))
                                    || (_cursorIndexOfTag != -1 && !_cursor.isNull(_cursorIndexOfTag))
                                    || (_cursorIndexOfDisplayName != -1 && !_cursor.isNull(_cursorIndexOfDisplayName))) {
                                // The header is built only when at least one mapped column holds a
                                // value. A row whose doctor columns are all NULL, e.g. from an
                                // outer join, gets a null header.
                                _item = new Outlet();
                                // Each field is set only when the caller's query selected that
                                // column. Properties for columns that were not selected keep their
                                // defaults.
                                if (_cursorIndexOfLocalId != -1) {
                                    final long _tmpLocalId;
                                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                                    // `__id` is read without a NULL check, so the value set is
                                    // always a primitive long.
                                    _item.setLocalId(_tmpLocalId);
                                }
                                if (_cursorIndexOfRegionId != -1) {
                                    final Long _tmpRegionId;
                                    if (_cursor.isNull(_cursorIndexOfRegionId)) {
                                        _tmpRegionId = null;
                                    } else {
                                        _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
                                    }
                                    _item.setRegionId(_tmpRegionId);
                                }
                                if (_cursorIndexOfCode != -1) {
                                    final String _tmpCode;
                                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                    _item.setCode(_tmpCode);
                                }
                                if (_cursorIndexOfName != -1) {
                                    final String _tmpName;
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                    _item.setName(_tmpName);
                                }
                                if (_cursorIndexOfAddress != -1) {
                                    final String _tmpAddress;
                                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                                    _item.setAddress(_tmpAddress);
                                }
                                if (_cursorIndexOfCity != -1) {
                                    final String _tmpCity;
                                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                    _item.setCity(_tmpCity);
                                }
                                if (_cursorIndexOfDistrict != -1) {
                                    final String _tmpDistrict;
                                    _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                                    _item.setDistrict(_tmpDistrict);
                                }
                                if (_cursorIndexOfRouteId != -1) {
                                    final Long _tmpRouteId;
                                    if (_cursor.isNull(_cursorIndexOfRouteId)) {
                                        _tmpRouteId = null;
                                    } else {
                                        _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                                    }
                                    _item.setRouteId(_tmpRouteId);
                                }
                                if (_cursorIndexOfRouteName != -1) {
                                    final String _tmpRouteName;
                                    _tmpRouteName = _cursor.getString(_cursorIndexOfRouteName);
                                    _item.setRouteName(_tmpRouteName);
                                }
                                if (_cursorIndexOfPhone != -1) {
                                    final String _tmpPhone;
                                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                                    _item.setPhone(_tmpPhone);
                                }
                                if (_cursorIndexOfEmail != -1) {
                                    final String _tmpEmail;
                                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                                    _item.setEmail(_tmpEmail);
                                }
                                if (_cursorIndexOfOwnerName != -1) {
                                    final String _tmpOwnerName;
                                    _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                                    _item.setOwnerName(_tmpOwnerName);
                                }
                                if (_cursorIndexOfOwnerPhone != -1) {
                                    final String _tmpOwnerPhone;
                                    _tmpOwnerPhone = _cursor.getString(_cursorIndexOfOwnerPhone);
                                    _item.setOwnerPhone(_tmpOwnerPhone);
                                }
                                if (_cursorIndexOfTradeName != -1) {
                                    final String _tmpTradeName;
                                    _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
                                    _item.setTradeName(_tmpTradeName);
                                }
                                if (_cursorIndexOfChannel != -1) {
                                    final String _tmpChannel;
                                    _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                                    _item.setChannel(_tmpChannel);
                                }
                                if (_cursorIndexOfCategoryId != -1) {
                                    final Long _tmpCategoryId;
                                    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                                        _tmpCategoryId = null;
                                    } else {
                                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                                    }
                                    _item.setCategoryId(_tmpCategoryId);
                                }
                                if (_cursorIndexOfCategoryName != -1) {
                                    final String _tmpCategoryName;
                                    _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                                    _item.setCategoryName(_tmpCategoryName);
                                }
                                if (_cursorIndexOfStatus != -1) {
                                    final String _tmpStatus;
                                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                    _item.setStatus(_tmpStatus);
                                }
                                if (_cursorIndexOfRatingId != -1) {
                                    final Long _tmpRatingId;
                                    if (_cursor.isNull(_cursorIndexOfRatingId)) {
                                        _tmpRatingId = null;
                                    } else {
                                        _tmpRatingId = _cursor.getLong(_cursorIndexOfRatingId);
                                    }
                                    _item.setRatingId(_tmpRatingId);
                                }
                                if (_cursorIndexOfContactTypeName != -1) {
                                    final String _tmpContactTypeName;
                                    _tmpContactTypeName = _cursor.getString(_cursorIndexOfContactTypeName);
                                    _item.setContactTypeName(_tmpContactTypeName);
                                }
                                if (_cursorIndexOfImageUrl != -1) {
                                    final String _tmpImageUrl;
                                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                                    _item.setImageUrl(_tmpImageUrl);
                                }
                                if (_cursorIndexOfSignature != -1) {
                                    final String _tmpSignature;
                                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                                    // As in the fixed queries, `division` goes to setPhotoPath,
                                    // and `district` in the next block goes to setSignature.
                                    _item.setPhotoPath(_tmpSignature);
                                }
                                if (_cursorIndexOfDistrictName != -1) {
                                    final String _tmpDistrictName;
                                    _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
                                    _item.setSignature(_tmpDistrictName);
                                }
                                if (_cursorIndexOfLatitude != -1) {
                                    final String _tmpLatitude;
                                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                                    _item.setLatitude(_tmpLatitude);
                                }
                                if (_cursorIndexOfLongitude != -1) {
                                    final String _tmpLongitude;
                                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                                    _item.setLongitude(_tmpLongitude);
                                }
                                if (_cursorIndexOfVerified != -1) {
                                    final Boolean _tmpVerified;
                                    final Integer _tmp;
                                    if (_cursor.isNull(_cursorIndexOfVerified)) {
                                        _tmp = null;
                                    } else {
                                        _tmp = _cursor.getInt(_cursorIndexOfVerified);
                                    }
                                    // The flags keep the null, zero and non-zero mapping, so a
                                    // flag column that is selected but NULL becomes null even when
                                    // other columns caused the header to be built.
                                    _tmpVerified = _tmp == null ? null : _tmp != 0;
                                    _item.setVerified(_tmpVerified);
                                }
                                if (_cursorIndexOfActive != -1) {
                                    final Boolean _tmpActive;
                                    final Integer _tmp_1;
                                    if (_cursor.isNull(_cursorIndexOfActive)) {
                                        _tmp_1 = null;
                                    } else {
                                        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
                                    }
                                    _tmpActive = _tmp_1 == null ? null : _tmp_1 != 0;
                                    _item.setActive(_tmpActive);
                                }
                                if (_cursorIndexOfApproved != -1) {
                                    final Boolean _tmpApproved;
                                    final Integer _tmp_2;
                                    if (_cursor.isNull(_cursorIndexOfApproved)) {
                                        _tmp_2 = null;
                                    } else {
                                        _tmp_2 = _cursor.getInt(_cursorIndexOfApproved);
                                    }
                                    _tmpApproved = _tmp_2 == null ? null : _tmp_2 != 0;
                                    _item.setApproved(_tmpApproved);
                                }
                                if (_cursorIndexOfTag != -1) {
                                    final String _tmpTag;
                                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                                    _item.setTag(_tmpTag);
                                }
                                if (_cursorIndexOfDisplayName != -1) {
                                    final String _tmpDisplayName;
                                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                                    _item.setDisplayName(_tmpDisplayName);
                                }
                            } else {
                                // Even without a header, the group below still receives non-null
                                // item and extra lists.
                                _item = null;
                            }
                            final ArrayList<ChamberEntity> _tmpChambersCollection_1;
                            // The lookup uses the same `id` column as the first pass, so each row
                            // finds the list that was registered for its key there.
                            if (!_cursor.isNull(_cursorIndexOfRegionId)) {
                                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfRegionId);
                                // The list returned is the map's own instance, not a copy. A
                                // consumer that changes one group's items also changes every other
                                // group with the same id.
                                _tmpChambersCollection_1 = _collectionChambers.get(_tmpKey_2);
                            } else {
                                _tmpChambersCollection_1 = null;
                            }
                            final ArrayList<ChamberEntity> _innerItems;
                            // Falls back to an empty list, so getItems on a group is never null,
                            // even for a NULL `id`.
                            if (_tmpChambersCollection_1 != null) {
                                _innerItems = _tmpChambersCollection_1;
                            } else {
                                _innerItems = new ArrayList<ChamberEntity>();
                            }
                            final ArrayList<Invoice> _tmpDoctorMarketsCollection_1;
                            if (!_cursor.isNull(_cursorIndexOfRegionId)) {
                                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfRegionId);
                                // The same lookup is done for markets, and this list is likewise
                                // shared by all rows that have the same id.
                                _tmpDoctorMarketsCollection_1 = _collectionDoctorMarkets.get(_tmpKey_3);
                            } else {
                                _tmpDoctorMarketsCollection_1 = null;
                            }
                            final ArrayList<Invoice> _innerExtras;
                            // Same fallback for the market rows, so getExtras is never null
                            // either.
                            if (_tmpDoctorMarketsCollection_1 != null) {
                                _innerExtras = _tmpDoctorMarketsCollection_1;
                            } else {
                                _innerExtras = new ArrayList<Invoice>();
                            }
                            final DetailGroup _tmp_3;
                            // A new group is made for each row, even when an earlier row had the
                            // same id.
                            _tmp_3 = new DetailGroup();
                            // The header may be null here, as decided by the all-NULL check above.
                            _tmp_3.setHeader(_item);
                            _tmp_3.setItems(_innerItems);
                            _tmp_3.setExtras(_innerExtras);
                            _result.add(_tmp_3);
                        }
                        // Marked successful only after every row is built. An exception skips this
                        // line, so endTransaction rolls back and the exception reaches the
                        // LiveData's evaluation.
                        database.setTransactionSuccessful();
                        // Returned only after the commit flag is set. endTransaction in the outer
                        // finally still runs before the value reaches the LiveData.
                        return _result;
                    } finally {
                        // The cursor is closed before the transaction ends in the outer finally
                        // block, whether or not the method succeeded.
                        _cursor.close();
                    }
                } finally {
                    // Ends the transaction opened at the start of call on every path. It commits
                    // when setTransactionSuccessful was reached and rolls back otherwise.
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Inserts or replaces one doctor row. Chambers and markets are not written by this method.
     */
    @Override
    public void insertDoctor(final Outlet doctor) {
        // Same guard against a suspending transaction as in the delete methods.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Goes through the insertion adapter, so a localId of 0 creates a new row and a
            // matching key replaces the stored row.
            insertionAdapter.insert(doctor);
            // Committed only if the adapter call returns without throwing.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The bulk form of insertDoctor. Each element goes through the same bind, so three Outlets
     * with localId 0 add three new rows.
     */
    @Override
    public void insertDoctors(final List<Outlet> doctors) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is written in one transaction. A failure on any element rolls back
            // all of them, and an empty list writes nothing.
            insertionAdapter.insert(doctors);
            database.setTransactionSuccessful();
        } finally {
            // Ends the single transaction that covers the whole list.
            database.endTransaction();
        }
    }

    /**
     * Emits the number of doctors whose `isApproved` column is NULL.
     */
    @Override
    public LiveData<Integer> countUnapprovedDoctors() {
        // Counts only rows whose `isApproved` is NULL, i.e. doctors inserted with a null verified
        // value. Rows stored as 0 are not counted.
        final String _sql = "SELECT COUNT(*) FROM doctors WHERE isApproved IS NULL";
        // No arguments, so the same statement serves every re-run of the count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-evaluated on any change to `doctors`, so inserts, deletes and approvals all refresh
        // the count.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctors"}, false,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final Integer _result;
                            // COUNT(*) always returns exactly one non-null row, so the LiveData
                            // emits 0 when nothing matches.
                            if(_cursor.moveToFirst()) {
                                final Integer _tmp;
                                if(_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    // getInt holds the count. For example, twelve doctors with a
                                    // NULL `isApproved` emit 12.
                                    _tmp = _cursor.getInt(0);
                                }
                                _result = _tmp;
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // The cursor is closed on every evaluation. Only the statement
                            // outlives the call, until finalize releases it.
                            _cursor.close();
                        }
                    }

                    // The pooled statement is reused across re-runs and released only when this
                    // callable is collected.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }
}
