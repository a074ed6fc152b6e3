package com.dalveno.generic.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Helper to execute migration
 */
public class MigrationHelper {

    /**
     * @param database Database
     * @param sql      Query String
     */
    public void execSql(SQLiteDatabase database, String sql) {
        // Runs a single raw SQL statement on the given database.
        database.execSQL(sql);
    }

    /**
     * @param database  Database
     * @param tableName Table Name
     * @param sql       Query String
     */
    public void dropAndExec(SQLiteDatabase database, String tableName, String sql) {
        // IF EXISTS keeps the drop from failing when the table was never created. Old rows are
        // discarded before the SQL runs.
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        this.execSql(database, sql);
    }
}
