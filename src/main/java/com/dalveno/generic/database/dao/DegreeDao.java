package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Contact;

import java.util.List;

/**
 * Access to the degrees table. Its rows are carried as Contact objects.
 */
public abstract class DegreeDao {

    /**
     * Get all the degrees
     * @return degrees
     */
    public abstract LiveData<List<Contact>> getAll();

    /**
     * Insert all degrees
     * @param degrees degrees
     */
    public abstract void insertAll(List<Contact> degrees);

    /**
     * Removes all degrees
     */
    public abstract void deleteAll();
}
