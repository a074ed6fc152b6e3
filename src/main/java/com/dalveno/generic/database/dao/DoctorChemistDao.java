/*
 * Declares the Room operations on doctor_chemists for ChemistProductLine records. They cover bulk
 * insert with overwrite on key conflict, full and per-doctor deletes, a per-doctor list and count
 * observed as LiveData, and a transactional per-doctor replace.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dalveno.generic.database.entity.ChemistProductLine;

import java.util.List;

@Dao
public abstract class DoctorChemistDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertAll(List<ChemistProductLine> records);

  @Query("DELETE FROM doctor_chemists")
  public abstract void deleteAll();

  /**
   * The delete and insert share one transaction, so a failed insert restores the doctor's earlier
   * rows.
   */
  @Transaction
  public void replaceByDoctorId(Long doctorId, List<ChemistProductLine> records) {
    deleteByDoctorId(doctorId);
    insertAll(records);
  }

  @Query("SELECT * FROM doctor_chemists WHERE doctorId=:doctorId")
  public abstract LiveData<List<ChemistProductLine>> getByDoctorId(Long doctorId);

  /**
   * Emits a new count whenever doctor_chemists changes. A doctor with no rows yields 0.
   */
  @Query("SELECT COUNT(*) FROM doctor_chemists WHERE doctorId=:doctorId")
  public abstract LiveData<Integer> countByDoctorId(Long doctorId);

  @Query("DELETE FROM doctor_chemists WHERE doctorId=:doctorId")
  public abstract void deleteByDoctorId(Long doctorId);
}
