/*
 * Defines the SQLite schema of the customer_distributor table for the migration interface. create
 * runs the CREATE TABLE text, while migrate hands the table name and that same text to the
 * inherited dropAndExec. Both paths read getCreateTableQuery, so the column list is kept in one
 * place.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

public class CustomerDistributorTable extends MigrationHelper implements DbMigration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so this same call runs whatever versions an
        // upgrade spans.
        super.dropAndExec(db, "customer_distributor", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // id INTEGER PRIMARY KEY makes id the SQLite rowid, so an insert that leaves id null gets
        // a new integer automatically; the DOUBLE columns get REAL affinity.
        return "CREATE TABLE customer_distributor(" +
                "id INTEGER PRIMARY KEY, " +
                "customer_id INTEGER, " +
                "distributor_id INTEGER, " +
                "name TEXT, " +
                "code TEXT, " +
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
                "credit_limit DOUBLE)";
    }
}
