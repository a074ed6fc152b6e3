/*
 * Abstract DAO over ChamberTypeEntity rows; replaceAll runs deleteAll before insertAll, since the
 * reverse order would erase the new rows.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ChamberTypeEntity;

import java.util.List;

public abstract class ChamberTypeDao {
    public abstract void deleteAll();

    public abstract LiveData<List<ChamberTypeEntity>> findAll();

    public abstract void insertAll(List<ChamberTypeEntity> list);

    public void replaceAll(List<ChamberTypeEntity> list) {
        deleteAll();
        insertAll(list);
    }
}
