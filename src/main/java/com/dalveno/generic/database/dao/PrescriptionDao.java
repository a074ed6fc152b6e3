/*
 * Declares Prescription storage: all rows as LiveData, deletion by id, and an insert that returns
 * a long.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Prescription;

import java.util.List;

public interface PrescriptionDao {
    LiveData<List<Prescription>> findAll();

    void deleteById(Long id);

    long insert(Prescription prescription);
}
