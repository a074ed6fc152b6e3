/*
 * Declares storage for Sector rows: insertAll adds a list, deleteAll empties it, and getAll
 * observes all rows as LiveData.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Sector;

import java.util.List;

/**
 * Abstract DAO for doctor designations (table `doctor_designations`).
 */
public abstract class BranchDao {
    public abstract void insertAll(List<Sector> list);

    public abstract void deleteAll();

    public abstract LiveData<List<Sector>> getAll();
}
