/*
 * An abstract contract for OrderReference lists: insert, read as LiveData by one Long key, clear,
 * and replaceAll, which calls clear and then insertAll.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.OrderReference;

import java.util.List;

public abstract class KeyedEntityDao {
  public abstract void insertAll(List<OrderReference> list);

  public abstract LiveData<List<OrderReference>> getByKey(Long key);

  public abstract void clear();

  public void replaceAll(List<OrderReference> list) {
    clear();
    insertAll(list);
  }
}
