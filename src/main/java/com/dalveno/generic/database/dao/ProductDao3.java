package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.SalesTarget;

import java.util.List;

/**
 * Abstract DAO for SalesTarget rows. Every read returns LiveData, so callers observe results
 * instead of blocking on a query.
 */
public abstract class ProductDao3 {
    public abstract void deleteAll();

    public abstract void insertAll(List<SalesTarget> sections);

    public abstract LiveData<List<SalesTarget>> getByIds(List<Long> localIds);

    public abstract LiveData<List<SalesTarget>> getByIdsOrdered(List<Long> localIds);

    public abstract LiveData<SalesTarget> getById(Long id);

    public abstract LiveData<SalesTarget> getByName(String name);

    public abstract LiveData<List<SalesTarget>> getAllSorted();

    public abstract LiveData<List<SalesTarget>> getAll();

    public abstract LiveData<List<SalesTarget>> getAllActive();

    public abstract LiveData<List<SalesTarget>> getByParentId(Long parentId);

    public abstract LiveData<List<SalesTarget>> getByParentIds(List<Long> parentIds);
}
