package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.VisitSubTypeEntity;

import java.util.List;

/**
 * Visit Dao
 */
public abstract class VisitDao {

    /**
     *
     * @param entities List of Visits
     */
    public abstract void insert(List<VisitSubTypeEntity> entities);

    /**
     * Clears the table before inserting, so afterwards it holds exactly the given visit types.
     */
    public void insertAll(List<VisitSubTypeEntity> entities) {
        this.deleteAll();
        this.insert(entities);
    }


    /**
     * Delete all
     */
    public abstract void deleteAll();

    /**
     * @param entities List of Visits
     */
    public void replaceAll(List<VisitSubTypeEntity> entities) {
        this.deleteAll();
        this.insert(entities);
    }

    /**
     *
     * @return List of Visits
     */
    public abstract LiveData<List<VisitSubTypeEntity>> getAllCustomerRequired();

    /**
     *
     * @return List of Visits
     */
    public abstract LiveData<List<VisitSubTypeEntity>> getAllSiteRequired();

    /**
     *
     * @return List of Visits
     */
    public abstract LiveData<List<VisitSubTypeEntity>> getAll();

}
