/*
 * Declares the prescription-type store, whose replaceAll clears the table with deleteAll and then
 * inserts the new list, leaving both steps to a subclass.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.PrescriptionType;

import java.util.List;

public abstract class PrescriptionTypeDao {

    public abstract void insert(List<PrescriptionType> list);

    public abstract void deleteAll();

    public void replaceAll(List<PrescriptionType> list) {
        deleteAll();
        insert(list);
    }

    public abstract LiveData<List<PrescriptionType>> getAll();
}
