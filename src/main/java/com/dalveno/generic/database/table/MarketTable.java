/*
 * Defines the SQLite schema of the market table. create runs the CREATE TABLE text, and migrate
 * passes the table name and the same text to dropAndExec without reading the version numbers.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

public class MarketTable extends MigrationHelper implements DbMigration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.dropAndExec(db, "market", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // No column carries a FOREIGN KEY or NOT NULL constraint, so market_level_id and
        // parent_market_id accept any integer or null.
        return "CREATE TABLE market(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "code TEXT, " +
                "rank INTEGER, " +
                "market_level_id INTEGER, " +
                "market_level_name TEXT, " +
                "parent_market_id INTEGER)";
    }
}
