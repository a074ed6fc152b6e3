/*
 * Copies daily shift records between DailyShiftDTO objects and the daily_shift table.
 * insertDailyShifts turns each shift into a row of id, name, start time and end time, then passes
 * the whole batch to insertAll. listDailyShifts queries every row and rebuilds one DTO per row.
 * readDailyShift reads from the inherited cursor field, so it works only while listDailyShifts has
 * that cursor open and positioned on a row.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DailyShiftDao extends BaseSqliteDao {

    public DailyShiftDao(Context context) {
        super(context);
    }

    /**
     * Stores the shifts with the columns readDailyShift reads, replacing rows with the same id.
     */
    public void insertDailyShifts(List<DailyShiftDTO> shifts) {
        List<ContentValues> rows = new ArrayList<>();
        for (DailyShiftDTO shift : shifts) {
            ContentValues cv = new ContentValues();
            cv.put("id", shift.getId());
            cv.put("name", shift.getName());
            cv.put("start_time", shift.getStartTime());
            cv.put("end_time", shift.getEndTime());
            rows.add(cv);
        }
        insertAll("daily_shift", rows);
    }

    public List<DailyShiftDTO> listDailyShifts() {
        List<DailyShiftDTO> dailyShifts = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        // The query result goes into the inherited cursor field, which readDailyShift reads from.
        // A table with no rows gives an empty list.
        cursor = db.query("daily_shift", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DailyShiftDTO dailyShift = readDailyShift();
                dailyShifts.add(dailyShift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return dailyShifts;
    }

    /**
     * Takes the column values from the cursor's current row. When cursor is null it returns a
     * DailyShiftDTO with nothing set.
     */
    private DailyShiftDTO readDailyShift() {
        DailyShiftDTO dailyShift = new DailyShiftDTO();
        if (cursor != null) {
            dailyShift.setId(getLong("id"));
            dailyShift.setName(getString("name"));
            dailyShift.setStartTime(getString("start_time"));
            dailyShift.setEndTime(getString("end_time"));
        }
        return dailyShift;
    }
}
