/*
 * Declares storage for ParentReference survey types, plus a concrete replaceAll that clears the
 * table and then inserts the given list, in that order.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ParentReference;

import java.util.List;

public abstract class SurveyTypeDao {
    public abstract void deleteAll();

    public abstract LiveData<List<ParentReference>> getAll();

    public abstract void insertAll(List<ParentReference> types);

    public void replaceAll(List<ParentReference> types) {
        deleteAll();
        insertAll(types);
    }
}
