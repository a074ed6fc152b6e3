package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.UserEntity;

import java.util.List;

/**
 * Read methods return LiveData. Unlike the other base DAOs shown, this one declares no replaceAll.
 */
public abstract class FilteredItemDao {

    public abstract void insert(List<UserEntity> items);

    public abstract void deleteAll();

    public abstract LiveData<UserEntity> getById(Long id);

    public abstract LiveData<List<UserEntity>> getFiltered(Integer categoryId, Long fieldWorkerId, String orFilter);

    public abstract LiveData<List<UserEntity>> getByOwner(Long fieldWorkerId);
}
