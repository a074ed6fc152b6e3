package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.dalveno.generic.database.entity.ChemistEntity;

import java.util.List;

public abstract class EntityDao {
  public abstract LiveData<ChemistEntity> getById(Long localId);

  public abstract LiveData<List<ChemistEntity>> getByQuery(SupportSQLiteQuery query);

  public abstract void insert(ChemistEntity entity);

  public abstract void insertAll(List<ChemistEntity> entityList);

  /**
   * Delete all
   */
  public abstract void deleteAll();

  /**
   * Delete by id
   *
   * @param localId local id
   */
  public abstract void deleteById(Long localId);

  /**
   * Replace
   *
   * @param localId local id
   * @param entity  entity
   */
  public void replace(Long localId, ChemistEntity entity) {
    // The delete runs before the insert so an entity that reuses localId is not removed by it.
    // These are two separate calls, so a failing insert leaves the old row deleted.
    deleteById(localId);
    insert(entity);
  }

  /**
   * Count
   *
   * @return count
   */
  public abstract LiveData<Integer> count();

}
