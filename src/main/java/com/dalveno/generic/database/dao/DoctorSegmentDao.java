/*
 * Declares the Room writes for doctor_segments using Ticket records: bulk insert with overwrite on
 * key conflict, a per-doctor delete, and a transactional per-doctor replace.
 */
package com.dalveno.generic.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dalveno.generic.database.entity.Ticket;

import java.util.List;

@Dao
public abstract class DoctorSegmentDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertAll(List<Ticket> records);

  @Query("DELETE FROM doctor_segments WHERE doctorId=:doctorId")
  public abstract void deleteByDoctorId(Long doctorId);

  public abstract void deleteAll();

  /**
   * The per-doctor delete runs before the insert in one transaction, so the doctor's rows end up
   * as exactly the given records.
   */
  @Transaction
  public void replaceByDoctorId(Long doctorId, List<Ticket> records) {
    deleteByDoctorId(doctorId);
    insertAll(records);
  }

}
