/*
 * Declares chamber storage keyed by doctor id, with LiveData reads of the rows and of their count.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ChamberEntity;

import java.util.List;

/**
 * Abstract DAO for the chambers of a doctor (table `chambers`).
 */
public abstract class AreaDao {
    public abstract void insertAll(List<ChamberEntity> list);

    public abstract void deleteAll();

    public abstract void deleteByParentId(Long doctorId);

    /**
     * Deletes first, so any rows of that doctor missing from the new list are dropped rather than
     * kept.
     */
    public void replaceForParent(Long doctorId, List<ChamberEntity> list) {
        deleteByParentId(doctorId);
        insertAll(list);
    }

    public abstract LiveData<List<ChamberEntity>> getByParentId(Long doctorId);

    public abstract LiveData<Integer> countByParentId(Long doctorId);
}
