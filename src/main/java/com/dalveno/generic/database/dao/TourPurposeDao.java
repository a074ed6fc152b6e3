/*
 * An abstract contract for DistributorReference lists: getAll as LiveData, clear, insertAll, and
 * replaceAll, which clears before inserting so the given list replaces what was stored.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.DistributorReference;

import java.util.List;

public abstract class TourPurposeDao {
    public abstract LiveData<List<DistributorReference>> getAll();

    public abstract void clear();

    public abstract void insertAll(List<DistributorReference> list);

    public void replaceAll(List<DistributorReference> list) {
        clear();
        insertAll(list);
    }
}
