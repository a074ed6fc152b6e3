/*
 * An abstract contract for Area lists: getAll as LiveData, clear, insertAll, and replaceAll, which
 * runs clear before insertAll.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Area;

import java.util.List;

public abstract class ChemistTypeDao {
    public abstract LiveData<List<Area>> getAll();

    public abstract void clear();

    public abstract void insertAll(List<Area> list);

    public void replaceAll(List<Area> list) {
        clear();
        insertAll(list);
    }
}
