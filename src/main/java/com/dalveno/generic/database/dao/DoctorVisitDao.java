/*
 * Declares insert, delete by local id and an observable list read for DetailedRecord;
 * DoctorVisitDaoImpl supplies the bodies.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.DetailedRecord;

import java.util.List;

public abstract class DoctorVisitDao {

  public abstract void insert(DetailedRecord entity);

  public abstract void deleteById(Long localId);

  public abstract LiveData<List<DetailedRecord>> getAll();
}
