package com.dalveno.generic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveno.generic.database.table.CustomerDistributorTable;
import com.dalveno.generic.database.table.CustomerTable;
import com.dalveno.generic.database.table.DailyShiftTable;
import com.dalveno.generic.database.table.DistributorTable;
import com.dalveno.generic.database.table.LocationTable;
import com.dalveno.generic.database.table.MarketTable;
import com.dalveno.generic.database.table.OrdersTable;
import com.dalveno.generic.database.table.ProductTable;

/**
 * Open helper for the "dalveno_db" database. Schema work is delegated to the DbMigration
 * entries.
 */
public class DalvenoDbHelper extends SQLiteOpenHelper {

    //region PROPERTIES
    private static final int VERSION = 22;
    private static DalvenoDbHelper instance;
    /**
     * Order matters: onCreate and onUpgrade both walk this array front to back, so a table another
     * one depends on must come earlier.
     */
    private DbMigration[] migrations = {
            new DistributorTable()
            , new CustomerTable()
            , new CustomerDistributorTable()
            , new ProductTable()
            , new OrdersTable()
            , new LocationTable()
            , new MarketTable()
            , new DailyShiftTable()
    };
    //endregion

    //region HELPER

    /**
     * Constructor
     *
     * @param context Context
     */
    private DalvenoDbHelper(Context context) {
        super(context, "dalveno_db", null, VERSION);
    }

    /**
     * Singleton pattern
     *
     * @param context context
     * @return db helper
     */
    public static DalvenoDbHelper getInstance(Context context) {
        // Creates the helper on first use and reuses it afterwards. The context passed on that
        // first call is the one the helper keeps.
        if (instance == null) {
            instance = new DalvenoDbHelper(context);
        }
        return instance;
    }

    /**
     * On Create table
     *
     * @param db SQLite Database
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh install: every migration's create runs once, in array order.
        for (DbMigration migration : this.migrations) {
            migration.create(db);
        }
    }

    /**
     * On Upgrade table
     *
     * @param db SQLite Database
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each migration receives the full version range and must itself decide which steps apply
        // between oldVersion and newVersion.
        for (DbMigration migration : this.migrations) {
            migration.migrate(db, oldVersion, newVersion);
        }

    }
    //endregion

}
