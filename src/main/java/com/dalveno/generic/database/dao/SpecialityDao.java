/*
 * Abstract DAO over Notification rows; replaceAll runs deleteAll before insertAll, so the delete
 * cannot wipe out the newly inserted list.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Notification;

import java.util.List;

public abstract class SpecialityDao {
    public abstract void deleteAll();

    public abstract LiveData<List<Notification>> findAll();

    public abstract void insertAll(List<Notification> list);

    public void replaceAll(List<Notification> list) {
        deleteAll();
        insertAll(list);
    }
}
