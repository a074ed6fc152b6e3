/*
 * Declares per-parent storage for one table: a subclass supplies the inserts, deletes and live
 * queries, and replaceByParentId chains the two abstract steps into one swap of a parent's
 * records.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.Shipment;

import java.util.List;

/**
 * Abstract DAO for the product brands of a doctor (table `doctor_product_brands`).
 */
public abstract class DoctorProductBrandDao {
    public abstract void insertAll(List<Shipment> records);

    public abstract void deleteAll();

    public abstract void deleteByParentId(Long parentId);

    public void replaceByParentId(Long parentId, List<Shipment> records) {
        // Runs before insertAll, so the new records are not among those deleted.
        deleteByParentId(parentId);
        insertAll(records);
    }

    public abstract LiveData<List<ProductBrandEntity>> getByParentId(Long doctorId);

    public abstract LiveData<Integer> countByParentId(Long doctorId);
}
