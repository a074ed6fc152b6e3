/*
 * Defines the SQLite schema of the product table. create runs the CREATE TABLE text, and migrate
 * passes the table name and the same text to the inherited dropAndExec. Both paths read
 * getCreateTableQuery, so one edit there changes the columns for each of them.
 */
package com.dalveno.generic.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.DbMigration;
import com.dalveno.generic.database.MigrationHelper;

public class ProductTable extends MigrationHelper implements DbMigration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version arguments are not used, so an upgrade from any version makes this same call.
        super.dropAndExec(db, "product", getCreateTableQuery());
    }

    @Override
    public void create(SQLiteDatabase db) {
        super.execSql(db, getCreateTableQuery());
    }

    public String getCreateTableQuery() {
        // Flag columns such as discount_applicable, only_promotional and the two
        // is_available_for_* columns are INTEGER because SQLite has no boolean type and stores
        // true and false as 1 and 0. The discounts come in two sets of min, max and default, one
        // with a _distributor suffix, and nothing in the schema requires a min to be no greater
        // than its max. The *_list columns hold each list as one TEXT string.
        return "CREATE TABLE product(" +
                "id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "code TEXT, " +
                "product_type INTEGER, " +
                "product_type_name TEXT, " +
                "pack_size TEXT, " +
                "trade_price DOUBLE, " +
                "vat DOUBLE, " +
                "retailer_price DOUBLE, " +
                "rp_vat DOUBLE, " +
                "product_group INTEGER, " +
                "product_group_name TEXT, " +
                "max_retail_price DOUBLE, " +
                "discount_applicable INTEGER, " +
                "only_promotional INTEGER, " +
                "product_tag_list TEXT, " +
                "product_line INTEGER, " +
                "product_brand INTEGER, " +
                "description INTEGER, " +
                "min_discount DOUBLE, " +
                "max_discount DOUBLE, " +
                "default_discount DOUBLE, " +
                "min_discount_distributor DOUBLE, " +
                "max_discount_distributor DOUBLE, " +
                "default_discount_distributor DOUBLE, " +
                "is_available_for_primary_order INTEGER, " +
                "is_available_for_secondary_order INTEGER, " +
                "image_list TEXT)";
    }
}
