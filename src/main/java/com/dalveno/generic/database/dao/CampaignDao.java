/*
 * Abstract DAO over Brand rows; replaceAll runs deleteAll before insertAll, since the reverse
 * order would delete the rows just inserted.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Brand;

import java.util.List;

public abstract class CampaignDao {

    public abstract void deleteAll();

    public abstract LiveData<List<Brand>> findAll();

    public abstract void insertAll(List<Brand> list);

    public void replaceAll(List<Brand> list) {
        deleteAll();
        insertAll(list);
    }
}
