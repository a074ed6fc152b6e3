/*
 * An abstract contract for OwnerReference lists: getAll as LiveData, clear, insertAll, and
 * replaceAll, which calls clear before insertAll.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.OwnerReference;

import java.util.List;

public abstract class DoctorVisitTypeDao {
    public abstract LiveData<List<OwnerReference>> getAll();

    public abstract void clear();

    public abstract void insertAll(List<OwnerReference> list);

    public void replaceAll(List<OwnerReference> list) {
        clear();
        insertAll(list);
    }
}
