/*
 * Abstract storage for Store lists; replaceAll calls deleteAll then insertAll, and separate
 * LiveData queries return the doctor segments and the chemist segments.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Store;

import java.util.List;

public abstract class TerritoryDao {

    public abstract void insertAll(List<Store> stores);

    public abstract void deleteAll();

    public void replaceAll(List<Store> stores) {
        deleteAll();
        insertAll(stores);
    }

    public abstract LiveData<List<Store>> getDoctorSegments();

    public abstract LiveData<List<Store>> getChemistSegments();
}
