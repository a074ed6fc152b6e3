/*
 * Abstract storage for ProductItem lists; replaceAll clears every row with deleteAll and then
 * stores the given list with insert, in that order.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ProductItem;

import java.util.List;

/**
 * Daily shift DAO
 */
public abstract class DailyShiftDao {

    public abstract void insert(List<ProductItem> dailyShifts);

    public abstract void deleteAll();

    public void replaceAll(List<ProductItem> dailyShifts) {
        deleteAll();
        insert(dailyShifts);
    }

    public abstract LiveData<List<ProductItem>> getAll();
}
