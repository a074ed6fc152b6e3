/*
 * Declares Room reads and writes for synced_records. Five LiveData queries differ only in
 * ordering, grouping or status filter. A single-row insert overwrites on key conflict, and a
 * delete removes rows by doctor id.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalveno.generic.database.entity.SyncedRecord;

import java.util.List;

@Dao
public abstract class SalesTargetDao {
  @Query("SELECT * FROM synced_records ORDER BY timestamp ASC")
  public abstract LiveData<List<SyncedRecord>> getAll();

  /**
   * Orders by recordType first, then by timestamp within each type.
   */
  @Query("SELECT * FROM synced_records ORDER BY recordType ASC, timestamp ASC")
  public abstract LiveData<List<SyncedRecord>> getAllSorted();

  @Query("SELECT * FROM synced_records ORDER BY timestamp DESC")
  public abstract LiveData<List<SyncedRecord>> getAllOrdered();

  /**
   * SQLite's GROUP BY with SELECT * keeps one row per distinct timestamp and takes the other
   * columns from one row of that group.
   */
  @Query("SELECT * FROM synced_records GROUP BY timestamp ORDER BY timestamp DESC")
  public abstract LiveData<List<SyncedRecord>> getAllGrouped();

  /**
   * Keeps only rows whose status is exactly the text completed, oldest first.
   */
  @Query("SELECT * FROM synced_records WHERE status = 'completed' ORDER BY timestamp ASC")
  public abstract LiveData<List<SyncedRecord>> getAllFiltered();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insert(SyncedRecord record);

  /**
   * A null doctor id matches no rows, so nothing is deleted.
   */
  @Query("DELETE FROM synced_records WHERE doctorId = :doctorId")
  public abstract void deleteByDoctorId(Long doctorId);

}
