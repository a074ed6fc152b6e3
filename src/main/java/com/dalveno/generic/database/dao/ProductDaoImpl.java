/*
 * Maps SalesTarget objects to and from rows of the SQLite table products through Room. The
 * constructor builds two reusable write statements on the shared RoomDatabase: an INSERT OR
 * REPLACE adapter for insertAll and a DELETE for deleteAll. Each write runs synchronously inside
 * its own transaction. Each read method binds its arguments into a pooled RoomSQLiteQuery once,
 * then hands a Callable to the invalidation tracker, which re-runs the query whenever a watched
 * table changes and copies every cursor row into a new SalesTarget. Because every read watches
 * products, a committed insertAll or deleteAll makes each live LiveData from this class re-run its
 * query.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.SalesTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All three fields are final and set once in the constructor, so the compiled insert and delete
 * statements are shared by every call on one instance. The read methods keep no state in fields
 * and build a new query on each call.
 */
public final class ProductDaoImpl extends ProductDao3 {
    /**
     * The single database handle through which every statement, transaction and invalidation
     * tracker in this class runs.
     */
    private final androidx.room.RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE text and the bind step that copies the fifteen SalesTarget
     * values into its placeholders; only insertAll uses it.
     */
    private final androidx.room.EntityInsertionAdapter<SalesTarget> __insertionAdapterOfProduct;
    /**
     * Reusable DELETE for deleteAll. Each use must pair acquire with release so the next call can
     * get the statement back.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only creates the statement holders. The SQL text is supplied later through createQuery, when
     * a statement is first acquired, so constructing this object does no database work.
     */
    public ProductDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProduct = new androidx.room.EntityInsertionAdapter<SalesTarget>(__db) {
            // The column list fixes the placeholder positions: bind must write __id at 1, id at 2,
            // code at 3 and so on up to imageUrlList at 15, so adding or reordering a column means
            // changing this string and bind together. OR REPLACE makes a row that collides with an
            // existing one on a uniqueness constraint overwrite that row instead of failing the
            // insert.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `products` (`__id`,`id`,`code`,`name`,`tp`,`mrp`,`vat`,`discount`,`productBrandId`,`productBrandName`,`commercial`,`sample`,`gift`,`description`,`imageUrlList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity before each execution of the insert. Every field is tested
            // for null first because the getters return boxed values, and unboxing a null Long,
            // Double or Boolean for bindLong or bindDouble would throw NullPointerException. A
            // null field is stored as SQL NULL, never as a default such as 0 or an empty string.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, SalesTarget value) {
                if (value.get__id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.get__id());
                }
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }
                // Position 3 is the code column, and the value written there comes from
                // getRegionName; every read method puts the same column back through
                // setRegionName, so the value round-trips through that pair.
                if (value.getRegionName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRegionName());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                // tp, mrp, vat and discount go in through bindDouble. For example, a tp of 12.5 is
                // bound as 12.5 at position 5, and a null tp as NULL at position 5.
                if (value.getTp() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindDouble(5, value.getTp());
                }
                if (value.getMrp() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.getMrp());
                }
                if (value.getVat() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.getVat());
                }
                if (value.getDiscount() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.getDiscount());
                }
                // productBrandId is the column that getByPriceList and getByPriceListFiltered
                // filter on with IN, so an entity stored with a null brand id is never returned by
                // either of those queries.
                if (value.getProductBrandId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getProductBrandId());
                }
                if (value.getProductBrandName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProductBrandName());
                }
                // SQLite has no boolean type, so each flag first becomes an Integer: true becomes
                // 1, false becomes 0 and null stays null. The read queries filter with commercial
                // = 1, gift = 1 or sample = 1, so only rows written with true match them.
                final Integer _tmp;
                if (value.getCommercial() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getCommercial() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp);
                }
                // sample uses the same three-way mapping at position 12. A null sample is stored
                // as NULL and so matches neither sample = 1 nor sample = 0.
                final Integer _tmp_1;
                if (value.getSample() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getSample() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_1);
                }
                // gift goes to position 13 under the same rule. getActive and getByPriceList
                // select on gift = 1.
                final Integer _tmp_2;
                if (value.getGift() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getGift() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_2);
                }
                // The last two text columns. imageUrlList is stored as one string in whatever form
                // the entity holds it, and every reader copies it back unchanged.
                if (value.getDescription() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getDescription());
                }
                if (value.getImageUrlList() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getImageUrlList());
                }
            }
        };
        // This statement has no placeholders, so the one compiled statement can run again and
        // again without any binding.
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM products";
            }
        };
    }

    /**
     * Removes every row of products in one transaction. The statement is acquired before the
     * transaction opens and released in the finally block after the transaction ends, so it goes
     * back to its holder even when execution throws. Once the delete commits, the tracker marks
     * products changed, and every LiveData from this class re-runs. Each list query then yields an
     * empty list and each single-row query yields null.
     */
    @Override
    public void deleteAll() {
        // Room's check that this blocking write is not made inside a suspending transaction on
        // this database. It throws instead of letting the call wait on a transaction it cannot
        // join.
        this.__db.assertNotSuspendingTransaction();
        // Returns the cached compiled DELETE when no other caller holds it. Otherwise it returns a
        // separate statement, so concurrent calls never share one.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // The returned count of deleted rows is ignored. Running this on an already empty
            // table is not an error and simply deletes nothing.
            _stmt.executeUpdateDelete();
            // Marking success is what lets endTransaction commit. If executeUpdateDelete throws,
            // this line is skipped and endTransaction rolls the delete back, leaving every row in
            // place.
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release must follow every acquire. Keeping it in finally means a failed delete
            // still hands the statement back for reuse.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Watches the first product whose id column equals the argument; the separate __id column
     * plays no part in matching. The argument is bound once here. The returned LiveData re-runs
     * the same bound query whenever products changes and emits null whenever no row matches, for
     * example after deleteAll.
     */
    @Override
    public LiveData<SalesTarget> getById(Long id) {
        final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList` FROM products WHERE id=?";
        // The second argument is the number of placeholders, one here. The pooled query object
        // returned must eventually go back through release, which the finalize method below does.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Since id = NULL is never true in SQL, the LiveData then always
        // yields null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        // Only products is watched. The false flag means the Callable is not wrapped in a
        // transaction. Room runs the Callable on its query executor while the LiveData has active
        // observers, never on the thread that called getById.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<SalesTarget>() {
            @Override
            public SalesTarget call() {
                // false means the cursor is read directly, without first copying it into memory.
                // null means no cancellation signal is attached.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, not by position. Each lookup throws if its name
                    // is missing from the result, so renaming an alias in the SQL without changing
                    // the matching string here fails when the query first runs.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    // Two columns share the stem id, which is why _cursorIndexOfId points at __id
                    // and _cursorIndexOfId_1 at id. Swapping them would store each value in the
                    // other field.
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    final SalesTarget _result;
                    // Only the first row is read. If several rows share the same id, the others
                    // are ignored, and which one comes first is not fixed because the SQL has no
                    // ORDER BY. An empty result skips to the else branch.
                    if (_cursor.moveToFirst()) {
                        _result = new SalesTarget();
                        final Long _tmpId;
                        // Numeric columns are tested with isNull before reading, so a NULL column
                        // becomes a null Long in the entity instead of a number.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _result.setId(_tmpId_1);
                        // Text columns go straight from getString to the setter without an isNull
                        // test, unlike the numeric and flag columns around them. The code column
                        // lands in the field set by setRegionName.
                        _result.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _result.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            // Reads the value back as a double. For example, a stored 12.5 gives a
                            // tp of 12.5, the same value bind wrote at position 5.
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _result.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _result.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _result.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _result.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _result.setProductBrandId(_tmpProductBrandId);
                        _result.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        // Flags are read as integers and turned back into Booleans in two steps.
                        // NULL gives null, 0 gives false and any other value gives true, so both a
                        // stored 1 and a stored 2 read as true.
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _result.setCommercial(_tmpCommercial_1);
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _result.setSample(_tmpSample_1);
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _result.setGift(_tmpGift_1);
                        // description and imageUrlList are the last two columns and are copied
                        // exactly as the cursor returns them.
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _result.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                    } else {
                        // No matching row: the LiveData posts null, which every observer must be
                        // ready for.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally covers every path: a row found, no row found, or a column
                    // lookup throwing before either.
                    _cursor.close();
                }
            }

            // Returns the bound query to Room's pool only when this Callable is garbage-collected,
            // which can happen only once the LiveData holding it is unreachable. Until then, every
            // re-run reuses the same bound id.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists only rows whose commercial column is 1. Rows where it is 0 or NULL are left out. The
     * query has no arguments, so it is acquired with zero placeholders and nothing is bound before
     * the LiveData is created.
     */
    @Override
    public LiveData<List<SalesTarget>> getAll() {
        final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList` FROM products WHERE commercial = 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Watches products alone. Any insert or delete there, even of rows with commercial 0,
        // makes the query run again and emit a new list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // All fifteen indexes are resolved once, before the loop, and reused for every
                    // row instead of being looked up by name per row.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    // getCount presizes the list to the number of matching rows, so adding never
                    // has to grow it. For example, 40 matching rows give a starting capacity of
                    // 40.
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(_cursor.getCount());
                    // The cursor starts before the first row, so the loop visits each row once. An
                    // empty result returns an empty list, never null.
                    while(_cursor.moveToNext()) {
                        final SalesTarget _item;
                        // A new SalesTarget is created for every row. No item is shared between
                        // rows or between two emissions of the LiveData.
                        _item = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setId(_tmpId_1);
                        _item.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _item.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _item.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _item.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _item.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _item.setProductBrandId(_tmpProductBrandId);
                        _item.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        // Every row here passed commercial = 1, so this read always gives 1 and
                        // the flag set below is always true.
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _item.setCommercial(_tmpCommercial_1);
                        // sample and gift are not part of this query's filter, so they can come
                        // back as true, false or null on these items.
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _item.setSample(_tmpSample_1);
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _item.setGift(_tmpGift_1);
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                        // Items are added in cursor order. The SQL has no ORDER BY, so that order
                        // is whatever SQLite returns.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Gives the pooled query back when the Callable is collected. Because nothing was
                // bound, only the statement object is held until then.
                _statement.release();
            }
        });
    }

    /**
     * Lists rows whose gift column is 1. The commercial and sample values do not affect
     * membership, so a row with both gift and sample set to 1 is returned both here and by
     * getWithoutPrice.
     */
    @Override
    public LiveData<List<SalesTarget>> getActive() {
        // Each column is aliased to its own name, and those aliases are the names the index
        // lookups below search for.
        final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList` FROM products WHERE gift = 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Same single-table watch as getAll. The Callable reads the result afresh on every run
        // instead of keeping the earlier list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    // An empty table, or one with no gift = 1 rows, gives an empty presized list.
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SalesTarget _item;
                        _item = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        // Both identifiers are copied back even though neither is part of this
                        // filter, so callers can pass these items back to getById or getByIds.
                        _item.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setId(_tmpId_1);
                        _item.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _item.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _item.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _item.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _item.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _item.setProductBrandId(_tmpProductBrandId);
                        _item.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _item.setCommercial(_tmpCommercial_1);
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _item.setSample(_tmpSample_1);
                        // Every row here satisfied gift = 1, so the value read is always 1 and the
                        // resulting flag is always true.
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _item.setGift(_tmpGift_1);
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                        _result.add(_item);
                    }
                    // Returns a list in cursor order, since this query has no sorting either.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Keeps the pooled, argument-free query until this Callable is collected, then
                // returns it.
                _statement.release();
            }
        });
    }

    /**
     * Lists rows whose sample column is 1. Every column is still copied, tp and mrp included, so
     * the returned items carry whatever prices are stored.
     */
    @Override
    public LiveData<List<SalesTarget>> getWithoutPrice() {
        final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList` FROM products WHERE sample = 1";
        // Zero placeholders: the filter value 1 is written into the SQL text, so there is nothing
        // to bind.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    // Sized to the count of sample = 1 rows. When no row qualifies, the list is
                    // empty rather than null.
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SalesTarget _item;
                        _item = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setId(_tmpId_1);
                        _item.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _item.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _item.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _item.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _item.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _item.setProductBrandId(_tmpProductBrandId);
                        _item.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _item.setCommercial(_tmpCommercial_1);
                        // The filter guarantees sample = 1 on every row, so this always yields
                        // true.
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _item.setSample(_tmpSample_1);
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _item.setGift(_tmpGift_1);
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                        // Each mapped row is appended once, in the order the cursor delivers them.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Frees the pooled query when the Callable is collected, as in the other read
                // methods.
                _statement.release();
            }
        });
    }

    /**
     * Builds the SQL at call time because the number of placeholders depends on the list size. It
     * keeps rows with gift = 1 whose productBrandId is in the list and sorts them by name. With
     * brand ids [4, 9, 12], the text ends in IN (?,?,?) ORDER BY name ASC, and 4, 9 and 12 are
     * bound at positions 1, 2 and 3. The list is read only here, so changing it afterwards does
     * not change what the LiveData returns.
     */
    @Override
    public LiveData<List<SalesTarget>> getByPriceList(List<Long> productBrandIdList) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        // SELECT * takes its column names from the table itself. The lookups below still find each
        // column by name, so the physical column order of the table does not matter.
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM products WHERE gift = 1 AND productBrandId IN (");
        // The list must not be null, because size is called on it. An empty list produces IN (),
        // which SQLite accepts and which matches no row.
        final int _inputSize = productBrandIdList.size();
        // Appends one placeholder per element, separated by commas. For example, a size of 3
        // appends ?,?,?.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY name ASC");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size. No fixed arguments come before the list, hence
        // the 0.
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        // Positions are 1-based and advance for every element, null or not, so each value lands on
        // the placeholder written for it.
        int _argIndex = 1;
        for (Long _item : productBrandIdList) {
            // A null element is bound as NULL. IN never matches NULL, so such an element adds no
            // rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only products is watched. The brand ids come from the caller, not from another table, so
        // edits elsewhere do not refresh this list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    // Rows arrive ordered by name ascending, and SQLite sorts a NULL name before
                    // every non-NULL name.
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // Named _item_1 because _item is already the loop variable used to bind
                        // the brand ids above.
                        final SalesTarget _item_1;
                        _item_1 = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item_1.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item_1.setId(_tmpId_1);
                        _item_1.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _item_1.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _item_1.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _item_1.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _item_1.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _item_1.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _item_1.setProductBrandId(_tmpProductBrandId);
                        _item_1.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _item_1.setCommercial(_tmpCommercial_1);
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _item_1.setSample(_tmpSample_1);
                        // The WHERE clause requires gift = 1, so this flag always comes back true
                        // for these items.
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _item_1.setGift(_tmpGift_1);
                        _item_1.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item_1.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                        _result.add(_item_1);
                    }
                    // Returns the list in name order, one item per matching row.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound brand ids stay attached to this pooled query until the Callable is
                // collected and release runs.
                _statement.release();
            }
        });
    }

    /**
     * Same shape as getByPriceList, except that it keeps rows with sample = 1 instead of gift = 1.
     * Results are still limited to the given productBrandId values and sorted by name.
     */
    @Override
    public LiveData<List<SalesTarget>> getByPriceListFiltered(List<Long> productBrandIdList) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        // Only the flag column differs from getByPriceList. Brand ids [7] give WHERE sample = 1
        // AND productBrandId IN (?) ORDER BY name ASC, with 7 bound at position 1.
        _stringBuilder.append(" FROM products WHERE sample = 1 AND productBrandId IN (");
        // Calling size throws for a null list. An empty list gives IN () and an empty result.
        final int _inputSize = productBrandIdList.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY name ASC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each element takes the next position, from 1 upward. Duplicate ids are bound twice, yet
        // a row matches IN only once, so duplicates add no repeated items.
        for (Long _item : productBrandIdList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Watches products only, like the other single-table queries.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SalesTarget _item_1;
                        _item_1 = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item_1.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item_1.setId(_tmpId_1);
                        _item_1.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _item_1.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _item_1.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _item_1.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _item_1.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _item_1.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _item_1.setProductBrandId(_tmpProductBrandId);
                        _item_1.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _item_1.setCommercial(_tmpCommercial_1);
                        // Every returned row satisfies sample = 1, so the flag read here is always
                        // true.
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _item_1.setSample(_tmpSample_1);
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _item_1.setGift(_tmpGift_1);
                        _item_1.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item_1.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                        _result.add(_item_1);
                    }
                    // The result follows the ORDER BY in the SQL: sorted by name, with NULL names
                    // first.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query, together with its bound ids, to the pool once the
                // Callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Watches the product whose code column equals the given string and emits null when none does.
     * The matched column is the same one the mapping copies into the field set by setRegionName.
     */
    @Override
    public LiveData<SalesTarget> getByCode(String code) {
        final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList` FROM products WHERE code=?";
        // One placeholder, for the code value.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code binds NULL, which can never satisfy code = ?, so the LiveData then always
        // yields null.
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        // Because products is watched, inserting a row with this code later makes the LiveData
        // switch from null to that row.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<SalesTarget>() {
            @Override
            public SalesTarget call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    final SalesTarget _result;
                    // If more than one row has this code, only the first row the cursor returns is
                    // used. Without an ORDER BY, which row that is is not fixed.
                    if (_cursor.moveToFirst()) {
                        _result = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _result.setId(_tmpId_1);
                        // The matched code value is stored through setRegionName, as in every
                        // other read in this class.
                        _result.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _result.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _result.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _result.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _result.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _result.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _result.setProductBrandId(_tmpProductBrandId);
                        _result.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _result.setCommercial(_tmpCommercial_1);
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _result.setSample(_tmpSample_1);
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _result.setGift(_tmpGift_1);
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _result.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                    } else {
                        // No row has this code, so the LiveData posts null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound code string stays in the pooled query until this Callable is
                // collected.
                _statement.release();
            }
        });
    }

    /**
     * Follows products to product_brands, then to product_brand_product_lines, then to
     * chemist_product_lines. It keeps rows with products.commercial = 1 whose joined
     * chemist_product_lines.chemistId equals the bound argument. Because the WHERE clause tests a
     * column of the last joined table, a row whose joins found no match has a NULL chemistId and
     * is dropped, so these LEFT JOINs behave like inner joins. A product reached through several
     * product lines with the same chemistId appears once per path, since no DISTINCT is applied.
     */
    @Override
    public LiveData<List<SalesTarget>> getByBrand(Long productBrandId) {
        // Only products columns are selected, so the name id resolves to products.id even though
        // product_brands, which the join reads by id, is also in the query. Selecting * here would
        // bring in the other tables' columns as well.
        final String _sql = "SELECT `products`.`__id`, `products`.`id`, `products`.`code`, `products`.`name`, `products`.`tp`, `products`.`mrp`, `products`.`vat`, `products`.`discount`, `products`.`productBrandId`, `products`.`productBrandName`, `products`.`commercial`, `products`.`sample`, `products`.`gift`, `products`.`description`, `products`.`imageUrlList` FROM products LEFT JOIN product_brands ON products.productBrandId = product_brands.id LEFT JOIN product_brand_product_lines ON product_brands.id = product_brand_product_lines.productBrandId LEFT JOIN chemist_product_lines ON product_brand_product_lines.productLineId = chemist_product_lines.productLineId WHERE products.commercial = 1 AND chemist_product_lines.chemistId = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound into the chemistId comparison. A null binds NULL, which never
        // equals anything, so the list is then empty.
        if (productBrandId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, productBrandId);
        }
        // All four joined tables are watched, so changing a brand or a product-line link re-runs
        // the query too, not only edits to products.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products","product_brands","product_brand_product_lines","chemist_product_lines"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    // Because only products columns are selected, this lookup finds products.id
                    // and cannot pick up an id column from a joined table.
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    // The count includes every join path that passes the filter, so the list can
                    // hold the same product more than once.
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SalesTarget _item;
                        _item = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setId(_tmpId_1);
                        _item.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _item.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _item.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _item.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _item.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _item.setProductBrandId(_tmpProductBrandId);
                        _item.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        // Every row passed products.commercial = 1, so this flag is always true
                        // here.
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _item.setCommercial(_tmpCommercial_1);
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _item.setSample(_tmpSample_1);
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _item.setGift(_tmpGift_1);
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                        _result.add(_item);
                    }
                    // Returns the items in cursor order; this query has no ORDER BY.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query, with its bound argument, once the Callable is
                // collected.
                _statement.release();
            }
        });
    }

    /**
     * Returns rows whose id column, not __id, is in the list, in no fixed order because the SQL
     * has no ORDER BY. Ids with no row are simply skipped, so the result can be shorter than the
     * input. For example, ids [1, 2, 99] with only 1 and 2 stored give two items.
     */
    @Override
    public LiveData<List<SalesTarget>> getByIds(List<Long> productIdList) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM products WHERE id IN (");
        // Calling size throws for a null list. An empty list yields IN () and, with it, an empty
        // result.
        final int _inputSize = productIdList.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Unlike the price-list queries, nothing follows the closing parenthesis: no extra filter
        // and no sorting.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Duplicate ids each get their own placeholder, but a row matches IN only once. For
        // example, [5, 5] returns the row with id 5 a single time.
        for (Long _item : productIdList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Watches products, so the list re-runs when any of the requested rows, or any other
        // product row, changes.
        return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<SalesTarget>>() {
            @Override
            public List<SalesTarget> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
                    final int _cursorIndexOfMrp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
                    final int _cursorIndexOfVat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
                    final int _cursorIndexOfDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    final int _cursorIndexOfProductBrandId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
                    final int _cursorIndexOfProductBrandName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
                    final int _cursorIndexOfCommercial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
                    final int _cursorIndexOfSample = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
                    final int _cursorIndexOfGift = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImageUrlList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
                    // The list size follows the rows found, not the number of ids requested.
                    final List<SalesTarget> _result = new ArrayList<SalesTarget>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SalesTarget _item_1;
                        _item_1 = new SalesTarget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item_1.set__id(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item_1.setId(_tmpId_1);
                        _item_1.setRegionName(_cursor.getString(_cursorIndexOfCode));
                        _item_1.setName(_cursor.getString(_cursorIndexOfName));
                        final Double _tmpTp;
                        if (_cursor.isNull(_cursorIndexOfTp)) {
                            _tmpTp = null;
                        } else {
                            _tmpTp = _cursor.getDouble(_cursorIndexOfTp);
                        }
                        _item_1.setTp(_tmpTp);
                        final Double _tmpMrp;
                        if (_cursor.isNull(_cursorIndexOfMrp)) {
                            _tmpMrp = null;
                        } else {
                            _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
                        }
                        _item_1.setMrp(_tmpMrp);
                        final Double _tmpVat;
                        if (_cursor.isNull(_cursorIndexOfVat)) {
                            _tmpVat = null;
                        } else {
                            _tmpVat = _cursor.getDouble(_cursorIndexOfVat);
                        }
                        _item_1.setVat(_tmpVat);
                        final Double _tmpDiscount;
                        if (_cursor.isNull(_cursorIndexOfDiscount)) {
                            _tmpDiscount = null;
                        } else {
                            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                        }
                        _item_1.setDiscount(_tmpDiscount);
                        final Long _tmpProductBrandId;
                        if (_cursor.isNull(_cursorIndexOfProductBrandId)) {
                            _tmpProductBrandId = null;
                        } else {
                            _tmpProductBrandId = _cursor.getLong(_cursorIndexOfProductBrandId);
                        }
                        _item_1.setProductBrandId(_tmpProductBrandId);
                        _item_1.setProductBrandName(_cursor.getString(_cursorIndexOfProductBrandName));
                        final Integer _tmpCommercial;
                        if (_cursor.isNull(_cursorIndexOfCommercial)) {
                            _tmpCommercial = null;
                        } else {
                            _tmpCommercial = _cursor.getInt(_cursorIndexOfCommercial);
                        }
                        final Boolean _tmpCommercial_1;
                        if (_tmpCommercial == null) {
                            _tmpCommercial_1 = null;
                        } else {
                            _tmpCommercial_1 = _tmpCommercial != 0;
                        }
                        _item_1.setCommercial(_tmpCommercial_1);
                        final Integer _tmpSample;
                        if (_cursor.isNull(_cursorIndexOfSample)) {
                            _tmpSample = null;
                        } else {
                            _tmpSample = _cursor.getInt(_cursorIndexOfSample);
                        }
                        final Boolean _tmpSample_1;
                        if (_tmpSample == null) {
                            _tmpSample_1 = null;
                        } else {
                            _tmpSample_1 = _tmpSample != 0;
                        }
                        _item_1.setSample(_tmpSample_1);
                        final Integer _tmpGift;
                        if (_cursor.isNull(_cursorIndexOfGift)) {
                            _tmpGift = null;
                        } else {
                            _tmpGift = _cursor.getInt(_cursorIndexOfGift);
                        }
                        final Boolean _tmpGift_1;
                        if (_tmpGift == null) {
                            _tmpGift_1 = null;
                        } else {
                            _tmpGift_1 = _tmpGift != 0;
                        }
                        _item_1.setGift(_tmpGift_1);
                        _item_1.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item_1.setImageUrlList(_cursor.getString(_cursorIndexOfImageUrlList));
                        _result.add(_item_1);
                    }
                    // Returns one item per stored row whose id was requested.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query and its bound ids once this Callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Writes every entity with the shared INSERT OR REPLACE inside one transaction. If any insert
     * throws, setTransactionSuccessful is never reached and endTransaction rolls back every row
     * written so far, leaving the table as it was. An empty list commits a transaction that
     * changes nothing. After a commit that wrote rows, the tracker marks products changed and the
     * LiveData from the read methods re-run.
     */
    @Override
    public void insertAll(List<SalesTarget> products) {
        // The same check against suspending transactions that guards deleteAll.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter binds and executes once per element, in list order. So when two entities
            // in the list collide on a uniqueness constraint, the later one is the row that
            // remains.
            this.__insertionAdapterOfProduct.insert(products);
            __db.setTransactionSuccessful();
        } finally {
            // Commits if success was marked above and rolls back otherwise. Keeping it in finally
            // means a failure never leaves the transaction open.
            this.__db.endTransaction();
        }
    }
}
