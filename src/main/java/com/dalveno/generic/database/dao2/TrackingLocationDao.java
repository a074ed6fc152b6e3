/*
 * Records location fixes in the location table and hands them back so they can later be deleted.
 * insertLocation stamps each fix with the current time as text of epoch milliseconds, and
 * listLocations returns every stored fix. deleteLocations removes fixes by matching time, latitude
 * and longitude together, so it expects DTOs in the form listLocations produces.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.TrackingLocationDTO;

import java.util.ArrayList;
import java.util.List;

public class TrackingLocationDao extends BaseSqliteDao {

    public TrackingLocationDao(Context context) {
        super(context);
    }

    public void clear() {
        super.deleteAllFrom("location");
    }

    /** Deletes the given fixes, found by the time and position they were listed with. */
    public void deleteLocations(List<TrackingLocationDTO> locations) {
        SQLiteDatabase db = getWritableDb();
        try {
            // The deletes run one per fix, with no transaction around them. An exception stops the
            // loop, so the fixes after it stay stored; a fix that matches no row deletes nothing.
            for (TrackingLocationDTO location : locations) {
                db.execSQL("DELETE FROM location WHERE time=? AND latitude=? AND longitude=?",
                        new Object[]{location.getLocationTime(), location.getLatitude(), location.getLongitude()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public List<TrackingLocationDTO> listLocations() {
        List<TrackingLocationDTO> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        // Rows come back without an id, so a fix is identified only by its time and coordinates.
        cursor = db.query("location", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                TrackingLocationDTO trackingLocation = new TrackingLocationDTO();
                trackingLocation.setLatitude(getDouble("latitude"));
                trackingLocation.setLongitude(getDouble("longitude"));
                trackingLocation.setLocationTime(getString("time"));
                list.add(trackingLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Returns the new row id, -1 if insert reports a failure, or 0 if an exception is thrown
     * before insert returns.
     */
    public long insertLocation(double latitude, double longitude) {
        long id = 0;
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("latitude", latitude);
            cv.put("longitude", longitude);
            // Time is stored as the decimal text of System.currentTimeMillis(), the same form
            // deleteLocations later matches against.
            cv.put("time", String.valueOf(System.currentTimeMillis()));
            id = db.insert("location", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return id;
    }
}
