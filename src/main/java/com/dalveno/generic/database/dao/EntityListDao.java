package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Invoice;

import java.util.List;

public abstract class EntityListDao {
  public abstract LiveData<List<Invoice>> getById(Long entityId);

  public abstract void insertAll(List<Invoice> entityList);

  /**
   * Delete all
   */
  public abstract void deleteAll();

  /**
   * Delete by id
   *
   * @param id id
   */
  public abstract void deleteById(Long id);

  /**
   * Replace
   *
   * @param id   id
   * @param entityList entity list
   */
  public void replaceList(Long id, List<Invoice> entityList) {
    // Whatever deleteById removes for this id goes first, then the new list is inserted. An empty
    // list leaves nothing for that id.
    deleteById(id);
    insertAll(entityList);
  }

}
