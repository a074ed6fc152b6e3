/*
 * Declares storage for Region records: insertAll calls deleteAll and then insertAllDirect, and
 * getAll gives a live list.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Region;

import java.util.List;

public abstract class SiteOwnerTypeDao {


    public abstract void deleteAll();

    public void insertAll(List<Region> regions){
        deleteAll();
        insertAllDirect(regions);
    }

    public abstract LiveData<List<Region>> getAll();

    public abstract void insertAllDirect(List<Region> regions);
}
