/*
 * Declares the storage operations for allowed promotion types: a bulk clear, a bulk insert, a live
 * count by name, and replaceAll, which chains the first two.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.AllowedPromotionType;

import java.util.List;

public abstract class AllowedPromotionTypeDao {

    public abstract void deleteAll();

    /**
     * Calls deleteAll before insertAll, so the table is cleared before the given list is written.
     */
    public void replaceAll(List<AllowedPromotionType> allowedPromotionTypes){
        deleteAll();
        insertAll(allowedPromotionTypes);
    }

    public abstract void insertAll(List<AllowedPromotionType> allowedPromotionTypes);

    public abstract LiveData<Integer> countByName(String name);

}
