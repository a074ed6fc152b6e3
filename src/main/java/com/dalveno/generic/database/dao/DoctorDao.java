package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.InstituteEntity;

import java.util.List;

public abstract class DoctorDao {

    public abstract void insert(List<InstituteEntity> instituteEntityList);

    public abstract void deleteAll();

    /**
     * Clears every institute market row before inserting, so the table holds exactly the items.
     */
    public void insertAll(List<InstituteEntity> items) {
        this.deleteAll();
        this.insert(items);
    }

    /**
     * Clears every institute row first, so afterwards the table holds only the given items. An
     * empty list empties it.
     */
    public void replaceAll(List<InstituteEntity> items) {
        this.deleteAll();
        this.insert(items);
    }

    public abstract LiveData<List<InstituteEntity>> getByParentId(Long parentId);
}
