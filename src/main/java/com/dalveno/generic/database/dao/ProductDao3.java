/*
 * Declares, as abstract methods only, operations on SalesTarget. They clear all rows, insert a
 * list, and read LiveData of either one SalesTarget, looked up by id or by code, or a list chosen
 * by local ids, a brand id, a list of brand ids or other criteria. Every behaviour comes from the
 * subclass that implements them.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.SalesTarget;

import java.util.List;

public abstract class ProductDao3 {
    public abstract void deleteAll();

    public abstract void insertAll(List<SalesTarget> products);

    public abstract LiveData<List<SalesTarget>> getByIds(List<Long> localIds);

    public abstract LiveData<SalesTarget> getById(Long id);

    public abstract LiveData<SalesTarget> getByCode(String code);

    public abstract LiveData<List<SalesTarget>> getAll();

    public abstract LiveData<List<SalesTarget>> getActive();

    public abstract LiveData<List<SalesTarget>> getWithoutPrice();

    public abstract LiveData<List<SalesTarget>> getByBrand(Long productBrandId);

    public abstract LiveData<List<SalesTarget>> getByPriceList(List<Long> productBrandIds);

    public abstract LiveData<List<SalesTarget>> getByPriceListFiltered(List<Long> productBrandIds);
}
