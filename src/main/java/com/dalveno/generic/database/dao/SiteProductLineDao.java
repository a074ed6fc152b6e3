/*
 * Writes Feedback objects into the `site_product_lines` table and deletes them, either all at once
 * or by siteId; this class declares no read queries. Inserts go through an INSERT OR REPLACE
 * adapter, one transaction per list. replaceForParent and replaceAll each open an outer
 * transaction and call the SiteOwnerDao version inside it. Any writes made on this database during
 * that call therefore commit or roll back as one unit.
 */
package com.dalveno.generic.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.dalveno.generic.database.entity.Feedback;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SiteProductLineDao extends SiteOwnerDao {
    /**
     * Database that the adapter, both delete statements and the outer transactions share.
     */
    private final RoomDatabase __db;
    /**
     * Binds Feedback values into the INSERT OR REPLACE; insertAll is its only user.
     */
    private final EntityInsertionAdapter<Feedback> __insertionAdapterOfSiteProductLine;
    /**
     * Shared statement that empties the table, with no placeholders.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Shared statement with one placeholder for the siteId whose rows are removed.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySite;

    public SiteProductLineDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSiteProductLine = new EntityInsertionAdapter<Feedback>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `site_product_lines` (`__id`,`id`,`siteId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
            }

            // Placeholders run from 1 (`__id`) to 5 (`productLineName`) in column-list order. Null
            // fields become SQL NULL instead of being unboxed.
            @Override
            public void bind(SupportSQLiteStatement statement, Feedback feedback) {
                if (feedback.getLocalId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, feedback.getLocalId().longValue());
                }
                if (feedback.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, feedback.getId().longValue());
                }
                if (feedback.getSiteId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, feedback.getSiteId().longValue());
                }
                if (feedback.getProductLineId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, feedback.getProductLineId().longValue());
                }
                if (feedback.getProductLineName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, feedback.getProductLineName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM site_product_lines";
            }
        };
        this.__preparedStmtOfDeleteBySite = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM site_product_lines WHERE siteId = ?";
            }
        };
    }

    @Override
    public void deleteByParentId(Long siteId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteBySite.acquire();
        // A null siteId binds NULL, and `siteId = NULL` never matches in SQL, so no rows are
        // deleted.
        if (siteId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, siteId.longValue());
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released in finally so the shared statement is returned even when the delete throws.
            this.__preparedStmtOfDeleteBySite.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released after it ends, on success or failure.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    /**
     * Nested transactions started by this class's write methods during the SiteOwnerDao call join
     * this one. Their writes commit only after setTransactionSuccessful here, and an exception
     * rolls all of them back.
     */
    @Override
    public void replaceForParent(Long siteId, List<Feedback> list) {
        this.__db.beginTransaction();
        try {
            super.replaceForParent(siteId, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same outer-transaction wrapping as replaceForParent, so the table is never left with only
     * part of the replacement if a step throws.
     */
    @Override
    public void replaceAll(List<Feedback> list) {
        this.__db.beginTransaction();
        try {
            super.replaceAll(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Feedback> list) {
        // Each Feedback is inserted inside this one transaction. If any insert fails, the rest of
        // the list is rolled back as well, and an empty list commits with no change.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSiteProductLine.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
