/*
 * An abstract contract that inserts CompetitorProductEntity lists but reads SalesTarget lists as
 * LiveData, either all of them or those matching a list of ids. It defines no replaceAll.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.CompetitorProductEntity;
import com.dalveno.generic.database.entity.SalesTarget;

import java.util.List;

public abstract class IdListEntityDao {
  public abstract void insertAll(List<CompetitorProductEntity> list);

  public abstract LiveData<List<SalesTarget>> getByIds(List<Long> ids);

  public abstract void clear();

  public abstract LiveData<List<SalesTarget>> getAll();
}
