package com.dalveno.generic.database.dao;

import com.dalveno.generic.database.entity.OrderLine;

import java.util.List;

public abstract class ProductDao {

    /**
     * @param entities List of order lines
     */
    public abstract void insert(List<OrderLine> entities);

    public void insertAll(List<OrderLine> entities) {
        this.insert(entities);
    }

    /**
     * @param parentId  Parent ID
     */
    public abstract void deleteByParentId(Long parentId);


    /**
     * @param parentId  Parent ID
     * @param entities List of order lines
     */
    public void replaceForParent(Long parentId, List<OrderLine> entities) {
        this.deleteByParentId(parentId);
        this.insertAll(entities);
    }

    /**
     *  Delete all
     */
    public abstract void deleteAll();

    /**
     * @param entities List of order lines
     */
    public void replaceAll(List<OrderLine> entities) {
        // Clears every order line in the table, not just those of one parent, before inserting.
        this.deleteAll();
        this.insertAll(entities);
    }

}
