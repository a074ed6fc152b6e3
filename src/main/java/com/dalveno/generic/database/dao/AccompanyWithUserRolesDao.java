package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.UserRoleEntity;

import java.util.List;

/**
 * Accompany With User Roles Entity Dao
 */
public abstract class AccompanyWithUserRolesDao {

    /**
     * @param entities List of User Role Item
     */
    public abstract void insert(List<UserRoleEntity> entities);

    /**
     * Delete all user roles
     */
    public abstract void deleteAll();

    /**
     * @param entities List of User Roles
     */
    public void insertAll(List<UserRoleEntity> entities) {
        // Clears the table before inserting, so afterwards it holds exactly the given roles. An
        // empty list leaves the table empty.
        this.deleteAll();
        this.insert(entities);
    }

    /**
     * @return List of User Roles
     */
    public abstract LiveData<List<UserRoleEntity>> getAll();

}
