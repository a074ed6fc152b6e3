/*
 * Defines the SQLite schema of the orders table. create executes the CREATE TABLE text, and
 * migrate hands the table name and that same text to the inherited dropAndExec, ignoring
 * oldVersion and newVersion. Both read getCreateTableQuery, so the columns are defined once.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

public class OrdersTable extends MigrationHelper implements DbMigration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.dropAndExec(db, "orders", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // product_id_list, product_quantity_list, product_discount_list and campaign_list are
        // single TEXT columns, each holding a whole list as one string, so matching an id to its
        // quantity and discount depends on the code that encodes and decodes them. created_at is
        // TEXT as well, so it sorts by string order.
        return "CREATE TABLE orders(" +
                "id INTEGER PRIMARY KEY, " +
                "distributor_id INTEGER, " +
                "customer_id INTEGER, " +
                "is_primary INTEGER, " +
                "product_id_list TEXT, " +
                "product_quantity_list TEXT, " +
                "product_discount_list TEXT, " +
                "campaign_list TEXT, " +
                "additional_discount DOUBLE, " +
                "adjustment DOUBLE, " +
                "total_amount DOUBLE, " +
                "created_by TEXT, " +
                "created_at TEXT, " +
                "latitude DOUBLE, " +
                "longitude DOUBLE, " +
                "payment_type TEXT, " +
                "comment TEXT)";
    }
}
