/*
 * Declares storage for VisitTypeEntity records: a bulk clear, a raw insert, a live lookup by visit
 * type id, and insertAll, which calls deleteAll before insertAllDirect.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.VisitTypeEntity;

import java.util.List;

public abstract class VisitTypeFieldDao {

    public abstract void deleteAll();

    public void insertAll(List<VisitTypeEntity> visitTypeEntities){
        deleteAll();
        insertAllDirect(visitTypeEntities);
    }

    public abstract void insertAllDirect(List<VisitTypeEntity> visitTypeEntities);

    public abstract LiveData<List<VisitTypeEntity>> getByVisitTypeId(Long visitTypeId);
}
