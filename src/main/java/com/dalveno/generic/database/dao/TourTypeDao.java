/*
 * An abstract contract for ProductReference lists: getAll as LiveData, insertAll, clear, and
 * replaceAll, which runs clear before insertAll.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ProductReference;

import java.util.List;

public abstract class TourTypeDao {
  public abstract LiveData<List<ProductReference>> getAll();

  public abstract void insertAll(List<ProductReference> list);

  public abstract void clear();

  public void replaceAll(List<ProductReference> list) {
    clear();
    insertAll(list);
  }
}
