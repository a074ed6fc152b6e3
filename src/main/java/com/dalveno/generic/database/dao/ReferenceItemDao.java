package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Institute;

import java.util.List;

public abstract class ReferenceItemDao {

    public abstract void insert(List<Institute> items);

    public abstract void deleteAll();

    /**
     * Deletes first, so an empty list leaves the table empty. The two steps are not atomic by
     * themselves.
     */
    public void replaceAll(List<Institute> items) {
        deleteAll();
        insert(items);
    }

    public abstract LiveData<List<Institute>> getAll();
}
