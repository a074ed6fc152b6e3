package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.RecordEntity;
import com.dalveno.generic.database.link.DetailGroup;

import java.util.List;

/**
 * Subclasses supply every query. Only replaceForRegion has a body here.
 */
public abstract class BaseDao {

    public abstract void deleteRecords();

    public abstract void deleteRegionId1(Long regionId1);

    /**
     * The delete runs before the insert. This method opens no transaction, so the two steps are
     * atomic only if the caller or subclass wraps them.
     */
    public void replaceForRegion(Long regionId1, RecordEntity t){
        deleteRegionId1(regionId1);
        insert(t);
    }

    // region Simple queries
    public abstract LiveData<RecordEntity> getById(Long id);

    public abstract LiveData<List<RecordEntity>> getAll();

    public abstract LiveData<List<DetailGroup>> getDetailGroups(k.q.a.e query);

    // endregion

    // region Insert Queries

    public abstract void insertAll(List<RecordEntity> ts);

    public abstract void insert(RecordEntity t);

    // endregion

    public abstract LiveData<Integer> getCount();
}
