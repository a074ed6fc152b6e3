package com.dalveno.generic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for hand-written SQLite DAOs that use DalvenoDbHelper. The column getters read the
 * current row of the protected cursor, which must already be positioned on a row.
 */
public class BaseSqliteDao {

    //region PROPERTIES
    protected Cursor cursor;
    private Context context;
    //endregion

    //region HELPER
    protected BaseSqliteDao(Context context) {
        this.context = context;
    }

    /**
     *
     * @param table Table
     * @param id ID
     */
    protected void deleteById(String table, Long id) {
        // A null id returns before any database is opened, so nothing is deleted.
        if (id == null) {
            return;
        }
        SQLiteDatabase db = this.getWritableDb();
        try {
            String selection = "id=?";
            // The id is passed as a bound argument rather than concatenated into the selection.
            String[] selectionArgs = {id + ""};
            db.delete(table, selection, selectionArgs);
        } catch (Exception e) {
            // Errors are printed, not rethrown, so callers cannot tell whether the delete
            // happened.
            e.printStackTrace();
        } finally {
            // The database is closed on both the success and the error path.
            db.close();
        }
    }

    /**
     * Writes the rows in one transaction, each replacing a stored row with the same id.
     * @param table Table
     * @param rows the rows' values
     */
    protected void insertAll(String table, List<ContentValues> rows) {
        SQLiteDatabase db = this.getWritableDb();
        try {
            db.beginTransaction();
            try {
                for (ContentValues row : rows) {
                    db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Delete all data from the given table
     * @param table Table
     */
    protected void deleteAllFrom(String table){
        SQLiteDatabase db = this.getWritableDb();
        try {
            String query = "DELETE FROM " + table;
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Splits on bare commas, so "1,2" gives ["1","2"] and "a, b" gives ["a"," b"] with the space
     * kept. A column that holds no value gives null.
     */
    protected String[] getStringArray(String columnName) {
        String string = this.getString(columnName);
        if (string == null) return null;
        return string.split(",");
    }

    /**
     * get long array from a table
     *
     * @param columnName column name
     * @return long array
     */
    @Deprecated
    protected Long[] getLongArray(String columnName) {
        String string = this.getString(columnName);
        if (string == null) return null;
        String[] stringArray = string.split(",");
        Long[] longArray = new Long[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            // Every element, less the space joinList puts after each comma, must parse as a long.
            // A non-numeric element throws, and no partial array is returned.
            longArray[i] = Long.valueOf(stringArray[i].trim());
        }
        return longArray;
    }

    /**
     * get boolean from the given cursor
     *
     * @param cursor     cursor
     * @param columnName column name
     * @return boolean value
     */
    @Deprecated
    protected boolean getBooleanFromCursor(Cursor cursor, String columnName) {
        // Only a stored 1 counts as true. 0, 2 or any other value gives false.
        return (cursor.getInt(cursor.getColumnIndex(columnName)) == 1);
    }

    /**
     * get boolean from a table
     *
     * @param columnName column name
     * @return boolean value
     */
    protected boolean getBoolean(String columnName){
        // Reads from the shared cursor field, unlike getBooleanFromCursor. The same "only 1 is
        // true" rule applies.
        return (cursor.getInt(cursor.getColumnIndex(columnName)) == 1);
    }

    /**
     * get writable db
     *
     * @return writable database
     */
    protected SQLiteDatabase getWritableDb() {
        // Goes through the helper singleton, so every DAO shares one open-helper instance.
        return DalvenoDbHelper.getInstance(this.context).getWritableDatabase();
    }

    /**
     * get double from a table
     *
     * @param columnName column name
     * @return double value
     */
    protected Double getDouble(String columnName) {
        return cursor.getDouble(cursor.getColumnIndex(columnName));
    }

    /**
     * get integer from a table
     *
     * @param columnName column name
     * @return integer value
     */
    protected Integer getInteger(String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * get string from a table
     *
     * @param columnName column name
     * @return string value
     */
    protected String getString(String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * convert list to joined string
     *
     * @param list list
     * @param <T>  type
     * @return string
     */
    protected <T> String joinList(List<T> list) {
        StringBuilder result = new StringBuilder();
        if (CommonUtils.isNotEmpty(list)) {
            for (T obj : list) {
                if (obj != null) {
                    // The separator goes in only between non-null items, so null elements leave no
                    // gaps. For example, [1, null, 2] gives "1, 2". A null or empty list gives "".
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    result.append(obj);
                }
            }
        }
        return result.toString();
    }

    protected List<Long> getLongList(String columnName) {
        String string = this.getString(columnName);
        String[] stringArray = string.split(",");
        List<Long> longList = new ArrayList<>();
        for (String item : stringArray) {
            try {
                // Non-numeric pieces are skipped instead of failing, less the space joinList puts
                // after each comma. For example, "3, x, 5" gives [3, 5].
                if (CommonUtils.isNumber(item)) {
                    longList.add(Long.valueOf(item.trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return longList;
    }

    protected Long getLong(String columnName) {
        int iColumn = cursor.getColumnIndex(columnName);
        // The isNull check maps SQL NULL to a Java null instead of a number.
        return (cursor.isNull(iColumn) ? null : cursor.getLong(iColumn));
    }

    protected String appendCondition(String oldCondition, String condition) {
        // Adds " AND " only when there is an earlier condition. For example, appendCondition("",
        // "id") gives "id=?", and appendCondition("id=?", "name") gives "id=? AND name=?".
        oldCondition = (CommonUtils.isEmpty(oldCondition) ? oldCondition : (oldCondition + " AND "));
        oldCondition = oldCondition + condition + "=?";
        return oldCondition;
    }

    protected String booleanToString(Boolean b) {
        // Maps null to "", true to "1" and false to "0", matching the "only 1 is true" read rule.
        return (b == null) ? "" : (b ? "1" : "0");
    }

    protected String integerToString(Integer n) {
        String s = "";
        // Null gives an empty string. Any other value gives its decimal text, for example 42 gives
        // "42".
        if (n == null) {
            return s;
        }
        try {
            s = String.valueOf(n);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return s;
    }

    protected String longToString(Long n) {
        String s = "";
        if (n == null) {
            return s;
        }
        try {
            s = String.valueOf(n);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return s;
    }

    //endregion
}
