package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Division;

import java.util.List;

public abstract class MasterListDao {

    /**
     * Gets all the Divisions
     * @return divisions
     */
    public abstract LiveData<List<Division>> getAll();

    /**
     * Insert all divisions
     * @param divisions divisions
     */
    public abstract void insertAll(List<Division> divisions);

    /**
     * Removes all divisions
     */
    public abstract void deleteAll();

    /**
     * Clears all divisions, then inserts the new list. An empty list leaves the table empty, and a
     * failing insert leaves it empty too.
     */
    public void replaceAll(List<Division> divisions){
        deleteAll();
        insertAll(divisions);
    }
}
