/*
 * Defines the SQLite schema of the location table, running its CREATE TABLE text on create and
 * passing the table name with that text to dropAndExec on migrate.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

public class LocationTable extends MigrationHelper implements DbMigration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.dropAndExec(db, "location", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // time is stored as TEXT, so it orders by string comparison, while latitude and longitude
        // get REAL affinity and keep their fractional degrees.
        return "CREATE TABLE location(" +
                "id INTEGER PRIMARY KEY, " +
                "time TEXT, " +
                "latitude DOUBLE, " +
                "longitude DOUBLE)";
    }
}
