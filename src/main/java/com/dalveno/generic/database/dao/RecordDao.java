package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Customer;

import java.util.List;

public abstract class RecordDao {

    /**
     * Get a record by id
     * @param id id
     * @return record
     */
    public abstract LiveData<Customer> getById(Long id);

    /**
     * Get records by filter
     * @param parentId parent Id
     * @param name name
     * @return records
     */
    public abstract LiveData<List<Customer>> search(Boolean active, Long ownerId, Long parentId, String name);

    /**
     * Insert all records
     * @param records records
     */
    public abstract void insertAll(List<Customer> records);

    /**
     * Insert a record
     * @param record entity
     */
    public abstract void insert(Customer record);

    /**
     * Removes all records
     */
    public abstract void deleteAll();

    /**
     * Removes a record by id
     * @param id id
     */
    public abstract void deleteById(Long id);

    /**
     * The delete runs first, then the insert. If the insert throws, the record stays removed
     * unless the caller wraps both in one transaction.
     */
    public void replaceById(Long id, Customer record){
        deleteById(id);
        insert(record);
    }

    /**
     * Replace all records
     * @param entities entities
     */
    public void replaceAll(List<Customer> entities){
        // Clears the table before refilling it. A failing insertAll leaves it empty unless the
        // caller wraps both steps in one transaction.
        deleteAll();
        insertAll(entities);
    }



}
