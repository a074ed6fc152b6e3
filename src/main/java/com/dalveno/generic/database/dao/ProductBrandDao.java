/*
 * Declares bulk insert, full delete and a live list of every row for the product brand table; a
 * subclass supplies all three bodies.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ProductBrandEntity;

import java.util.List;

/**
 * Abstract DAO for product brands (table `product_brands`).
 */
public abstract class ProductBrandDao {
    public abstract void insertAll(List<ProductBrandEntity> records);

    public abstract void deleteAll();

    public abstract LiveData<List<ProductBrandEntity>> getAll();
}
