package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.InstituteDepartmentEntity;

import java.util.List;

/**
 * Access to the institute_departments table. All reads return LiveData that follows table changes.
 */
public abstract class InstituteDepartmentDao {

    /**
     * Get all the departments
     * @return departments
     */
    public abstract LiveData<List<InstituteDepartmentEntity>> getAll();

    /**
     * Insert all departments
     * @param departments departments
     */
    public abstract void insertAll(List<InstituteDepartmentEntity> departments);

    /**
     * Removes all the departments
     */
    public abstract void deleteAll();
}
