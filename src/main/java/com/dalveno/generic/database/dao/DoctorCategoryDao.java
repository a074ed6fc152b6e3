package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Warehouse;

import java.util.List;

/**
 * Doctor Category Dao
 */
public abstract class DoctorCategoryDao {

    /**
     * Insert all
     * @param entities list of doctor categories
     */
    public abstract void insert(List<Warehouse> entities);

    /**
     * Delete All
     */
    public abstract void deleteAll();

    /**
     *
     * @param entities Doctor category entities
     */
    public void insertAll(List<Warehouse> entities){
        // Clears all doctor categories before inserting, so the table afterwards holds exactly the
        // given entities.
        this.deleteAll();
        this.insert(entities);
    }

    /**
     * Get All
     * @return All Doctor Category
     */
    public abstract LiveData<List<Warehouse>> getAll();

}
