/*
 * Persists product_price_list_products rows as Payment objects and offers two live lookups of the
 * entries currently in force. Writes use a cached INSERT OR REPLACE under one transaction and a
 * pooled DELETE statement. replaceAll wraps the superclass's replaceAll in an outer transaction.
 * Each lookup joins the entries to product_price_lists and then to either chemists or markets,
 * filters by the given id and the current time in milliseconds, and returns LiveData that watches
 * the three tables it reads. Both lookups map rows the same way: price becomes a nullable Double
 * and calculateVat is read from a 0/1 integer.
 */
package com.dalveno.generic.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalveno.generic.database.entity.Payment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ProductPriceListProductDaoImpl extends DualKeyedEntityDao {

    /**
     * Room database used by every write, transaction and LiveData here.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Holds the reusable INSERT statement filled per Payment by bind.
     */
    private final androidx.room.EntityInsertionAdapter<Payment> insertionAdapter;
    /**
     * Pooled DELETE statement; each acquire must be paired with a release.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;

    /**
     * Both statement helpers are created once per DAO and reused by every call.
     */
    public ProductPriceListProductDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Payment>(database) {
            @Override
            public String createQuery() {
                // Placeholder numbers follow this column order: __id 1, productPriceListId 2,
                // productId 3, price 4, calculateVat 5. A conflicting row is replaced rather than
                // rejected.
                return "INSERT OR REPLACE INTO `product_price_list_products` (`__id`,`productPriceListId`,`productId`,`price`,`calculateVat`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Payment value) {
                // Nullable Longs are checked first, because unboxing a null for bindLong would
                // throw.
                if (value.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getLocalId());
                }

                if (value.getProductPriceListId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getProductPriceListId());
                }

                if (value.getProductId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getProductId());
                }

                // price is written with bindDouble. A null price binds NULL, not 0.0.
                if (value.getPrice() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, value.getPrice());
                }

                // Booleans are stored as 0/1 integers
                final Integer _tmp;
                // A null flag stays NULL; true binds 1 and false binds 0.
                if (value.getCalculateVat() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getCalculateVat() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM product_price_list_products";
                return query;
            }
        };
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in finally, so the pooled statement
        // returns even when the delete fails.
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
    public void replaceAll(List<Payment> items) {
        // Outer transaction: whatever super.replaceAll writes commits together, and a throw rolls
        // all of it back, keeping the old entries.
        database.beginTransaction();
        try {
            super.replaceAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<Payment> items) {
        // Throws if this thread is inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction for the whole batch, so a failed item undoes every earlier one.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Entries of the chemist's price list that are valid right now
    @Override
    public LiveData<List<Payment>> getByFirstKey(final Long chemistId) {
        // The LEFT JOINs act as inner joins here: a row without a matching list or chemist has
        // NULL in chemists.id, which the WHERE equality rejects. strftime('%s', 'now') gives the
        // current UTC time in whole seconds, and multiplying by 1000 turns it into milliseconds,
        // so 42 s becomes 42000. The query compares validFrom and validTo against milliseconds,
        // and BETWEEN includes both ends.
        final String _sql = "SELECT `product_price_list_products`.`__id`, `product_price_list_products`.`productPriceListId`, `product_price_list_products`.`productId`, `product_price_list_products`.`price`, `product_price_list_products`.`calculateVat` FROM product_price_list_products LEFT JOIN product_price_lists ON product_price_list_products.productPriceListId = product_price_lists.id LEFT JOIN chemists ON product_price_lists.id = chemists.productPriceListId WHERE chemists.id = ? AND CAST(strftime('%s', 'now') * 1000 AS INTEGER) BETWEEN validFrom AND validTo";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        // A null chemistId binds NULL. chemists.id = NULL is never true, so the result is an empty
        // list.
        if (chemistId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, chemistId);
        }
        // Watches all three joined tables, so changing a chemist's list or a list's validity range
        // also refreshes the result. The passing of time alone triggers no rerun: an entry whose
        // validTo passes stays in the last emitted list until one of these tables changes.
        return database.getInvalidationTracker().createLiveData(new String[]{"product_price_list_products", "product_price_lists", "chemists"}, false, new Callable<List<Payment>>() {
            @Override
            public List<Payment> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indexes are resolved once per run, before the loop; a missing name
                    // throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    final int _cursorIndexOfProductPriceListId = CursorUtil.getColumnIndexOrThrow(cursor, "productPriceListId");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    final int _cursorIndexOfCalculateVat = CursorUtil.getColumnIndexOrThrow(cursor, "calculateVat");
                    // Pre-sized to the row count of the cursor.
                    final List<Payment> _result = new ArrayList<Payment>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Payment _item;
                        _item = new Payment();
                        final Long _tmpId;
                        // __id goes to setLocalId. NULL becomes a null Long rather than the 0 that
                        // getLong would return.
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setLocalId(_tmpId);
                        final Long _tmpProductPriceListId;
                        if (cursor.isNull(_cursorIndexOfProductPriceListId)) {
                            _tmpProductPriceListId = null;
                        } else {
                            _tmpProductPriceListId = cursor.getLong(_cursorIndexOfProductPriceListId);
                        }
                        _item.setProductPriceListId(_tmpProductPriceListId);
                        final Long _tmpProductId;
                        if (cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProductId = null;
                        } else {
                            _tmpProductId = cursor.getLong(_cursorIndexOfProductId);
                        }
                        _item.setProductId(_tmpProductId);
                        // price is read back as a Double; NULL stays null rather than 0.0.
                        final Double _tmpPrice;
                        if (cursor.isNull(_cursorIndexOfPrice)) {
                            _tmpPrice = null;
                        } else {
                            _tmpPrice = cursor.getDouble(_cursorIndexOfPrice);
                        }
                        _item.setPrice(_tmpPrice);
                        final Boolean _tmpCalculateVat;
                        final Integer _tmp;
                        // Mirrors the write side: NULL stays null, 0 becomes false and any other
                        // integer becomes true.
                        if (cursor.isNull(_cursorIndexOfCalculateVat)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(_cursorIndexOfCalculateVat);
                        }
                        if (_tmp == null) {
                            _tmpCalculateVat = null;
                        } else {
                            _tmpCalculateVat = _tmp != 0;
                        }
                        _item.setCalculateVat(_tmpCalculateVat);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Each rerun reuses this bound query, so it goes back to the pool only when the
                // Callable is garbage-collected.
                query.release();
            }
        });
    }

    // Entries of the market's effective price list that are valid right now
    @Override
    public LiveData<List<Payment>> getBySecondKey(final Long marketId) {
        // Same shape as getByFirstKey, but the chain runs through markets.effectivePriceListId
        // instead of chemists.productPriceListId. The market's effective list therefore decides
        // which entries appear, again limited to those whose validity range contains the current
        // millisecond.
        final String _sql = "SELECT `product_price_list_products`.`__id`, `product_price_list_products`.`productPriceListId`, `product_price_list_products`.`productId`, `product_price_list_products`.`price`, `product_price_list_products`.`calculateVat` FROM product_price_list_products LEFT JOIN product_price_lists ON product_price_list_products.productPriceListId = product_price_lists.id LEFT JOIN markets ON product_price_lists.id = markets.effectivePriceListId WHERE markets.id = ? AND CAST(strftime('%s', 'now') * 1000 AS INTEGER) BETWEEN validFrom AND validTo";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        // A null marketId binds NULL, which matches no market, so the result is an empty list.
        if (marketId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, marketId);
        }
        // markets replaces chemists among the watched tables, so changing a market's effective
        // list reruns this lookup.
        return database.getInvalidationTracker().createLiveData(new String[]{"product_price_list_products", "product_price_lists", "markets"}, false, new Callable<List<Payment>>() {
            @Override
            public List<Payment> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    final int _cursorIndexOfProductPriceListId = CursorUtil.getColumnIndexOrThrow(cursor, "productPriceListId");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    final int _cursorIndexOfCalculateVat = CursorUtil.getColumnIndexOrThrow(cursor, "calculateVat");
                    // The row mapping is identical to getByFirstKey, so a change to one mapping
                    // must be made in both.
                    final List<Payment> _result = new ArrayList<Payment>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Payment _item;
                        _item = new Payment();
                        final Long _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setLocalId(_tmpId);
                        final Long _tmpProductPriceListId;
                        if (cursor.isNull(_cursorIndexOfProductPriceListId)) {
                            _tmpProductPriceListId = null;
                        } else {
                            _tmpProductPriceListId = cursor.getLong(_cursorIndexOfProductPriceListId);
                        }
                        _item.setProductPriceListId(_tmpProductPriceListId);
                        final Long _tmpProductId;
                        if (cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProductId = null;
                        } else {
                            _tmpProductId = cursor.getLong(_cursorIndexOfProductId);
                        }
                        _item.setProductId(_tmpProductId);
                        final Double _tmpPrice;
                        if (cursor.isNull(_cursorIndexOfPrice)) {
                            _tmpPrice = null;
                        } else {
                            _tmpPrice = cursor.getDouble(_cursorIndexOfPrice);
                        }
                        _item.setPrice(_tmpPrice);
                        final Boolean _tmpCalculateVat;
                        final Integer _tmp;
                        // NULL stays null, 0 reads as false and any other integer reads as true.
                        if (cursor.isNull(_cursorIndexOfCalculateVat)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(_cursorIndexOfCalculateVat);
                        }
                        if (_tmp == null) {
                            _tmpCalculateVat = null;
                        } else {
                            _tmpCalculateVat = _tmp != 0;
                        }
                        _item.setCalculateVat(_tmpCalculateVat);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only after the Callable can no longer rerun.
                query.release();
            }
        });
    }
}
