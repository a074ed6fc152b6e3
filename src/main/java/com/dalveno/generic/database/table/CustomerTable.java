/*
 * Defines the SQLite schema of the customer table. create executes the CREATE TABLE text, and
 * migrate passes the table name with that same text to the inherited dropAndExec. Both read
 * getCreateTableQuery, so a column added there is used on both paths.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

public class CustomerTable extends MigrationHelper implements DbMigration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version numbers are ignored, so every upgrade makes the same call whatever the old
        // and new versions are.
        super.dropAndExec(db, "customer", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // DOUBLE columns get REAL affinity in SQLite. The three market_*_list columns are plain
        // TEXT, so each list must be encoded into a single string by the code that writes it and
        // split again by the code that reads it.
        return "CREATE TABLE customer(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "code TEXT, " +
                "image TEXT, " +
                "mobile TEXT, " +
                "owner_name TEXT, " +
                "owner_phone TEXT, " +
                "customer_phone TEXT, " +
                "latitude DOUBLE, " +
                "longitude DOUBLE, " +
                "balance DOUBLE, " +
                "address TEXT, " +
                "due DOUBLE, " +
                "credit_limit DOUBLE, " +
                "customer_type INTEGER, " +
                "organization_id INTEGER, " +
                "market_id_list TEXT, " +
                "market_name_list TEXT, " +
                "market_level_name_list TEXT, " +
                "current_month_invoiced_amount DOUBLE, " +
                "current_month_payment_amount DOUBLE)";
    }
}
