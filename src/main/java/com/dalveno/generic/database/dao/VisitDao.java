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
    public abstract void insertAll(List<VisitSubTypeEntity> entities);


    /**
     * Delete all
     */
    public abstract void deleteAll();

    /**
     * @param entities List of Visits
     */
    public void replaceAll(List<VisitSubTypeEntity> entities) {
        this.deleteAll();
        this.insertAll(entities);
    }

    /**
     *
     * @return List of Visits
     */
    public abstract LiveData<List<VisitSubTypeEntity>> getAllActive();

    /**
     *
     * @return List of Visits
     */
    public abstract LiveData<List<VisitSubTypeEntity>> getAllInactive();

    /**
     *
     * @return List of Visits
     */
    public abstract LiveData<List<VisitSubTypeEntity>> getAll();

}
