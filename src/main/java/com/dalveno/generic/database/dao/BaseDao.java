/*
 * Declares the storage operations for Outlet records: delete all or by id, insert one or many, and
 * live queries for one record, all records, a count of unapproved ones, and detail groups built
 * from a query the caller supplies. updateDoctor replaces a record by deleting by localId, then
 * inserting.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.link.DetailGroup;

import java.util.List;

public abstract class BaseDao {

    public abstract void deleteAll();

    public abstract void deleteById(Long doctorId);

    public void updateDoctor(Long localId, Outlet doctor){
        deleteById(localId);
        insertDoctor(doctor);
    }

    // region Simple queries
    public abstract LiveData<Outlet> getDoctorById(Long id);

    public abstract LiveData<List<Outlet>> getAllDoctors();

    public abstract LiveData<List<DetailGroup>> getDoctorDetails(androidx.sqlite.db.SupportSQLiteQuery query);

    // endregion

    // region Insert Queries

    public abstract void insertDoctors(List<Outlet> doctors);

    public abstract void insertDoctor(Outlet doctor);

    // endregion

    public abstract LiveData<Integer> countUnapprovedDoctors();
}
