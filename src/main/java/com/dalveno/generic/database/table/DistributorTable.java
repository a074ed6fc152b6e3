/*
 * Defines the SQLite schema of the distributor table. create executes the CREATE TABLE text, and
 * migrate hands the table name and the same text to the inherited dropAndExec. Because both paths
 * read getCreateTableQuery, the column list lives in one place.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

public class DistributorTable extends MigrationHelper implements DbMigration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so every upgrade takes this same single
        // path.
        super.dropAndExec(db, "distributor", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // id INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert without an id gets a new
        // integer assigned. The flag columns active, deleted and check_credit are INTEGER because
        // SQLite has no boolean type, and the money and coordinate columns get REAL affinity from
        // DOUBLE.
        return "CREATE TABLE distributor(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "code TEXT, " +
                "image TEXT, " +
                "owner_name TEXT, " +
                "address TEXT, " +
                "phone TEXT, " +
                "mobile TEXT, " +
                "email TEXT, " +
                "active INTEGER, " +
                "deleted INTEGER, " +
                "latitude DOUBLE, " +
                "longitude DOUBLE, " +
                "organization_id INTEGER, " +
                "distributor_type_id INTEGER, " +
                "check_credit INTEGER, " +
                "balance DOUBLE, " +
                "credit_limit DOUBLE, " +
                "due DOUBLE, " +
                "current_month_invoiced_amount DOUBLE, " +
                "current_month_payment_amount DOUBLE, " +
                "previous_month_invoiced_amount DOUBLE, " +
                "previous_month_payment_amount DOUBLE)";

    }
}
