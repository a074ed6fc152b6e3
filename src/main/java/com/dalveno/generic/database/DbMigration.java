/*
 * Per-table schema step: create builds a fresh table, and migrate moves it between database
 * versions.
 */
package com.dalveno.generic.database;

import android.database.sqlite.SQLiteDatabase;

public interface DbMigration {
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion);

    public void create(SQLiteDatabase db);
}
