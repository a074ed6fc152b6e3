/*
 * An abstract contract for Payment lists: insert, read as LiveData by either of two Long keys,
 * clear, and replaceAll, which calls clear before insertAll.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Payment;

import java.util.List;

public abstract class DualKeyedEntityDao {
    public abstract void insertAll(List<Payment> list);

    public abstract LiveData<List<Payment>> getByFirstKey(Long key);

    public abstract LiveData<List<Payment>> getBySecondKey(Long key);

    public abstract void clear();

    public void replaceAll(List<Payment> list) {
        clear();
        insertAll(list);
    }
}
