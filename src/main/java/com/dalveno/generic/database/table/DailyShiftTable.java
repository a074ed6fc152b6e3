/*
 * Defines the SQLite schema of the daily_shift table, running its CREATE TABLE text on create and
 * passing the table name with that text to dropAndExec on migrate.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

@Deprecated
public class DailyShiftTable extends MigrationHelper implements DbMigration {

    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.dropAndExec(db, "daily_shift", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // start_time and end_time are TEXT, so comparing them with < or ORDER BY uses string
        // order, which matches time order only when every value has one fixed-width format.
        return "CREATE TABLE daily_shift(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "start_time TEXT, " +
                "end_time TEXT)";
    }
}
