/*
 * Declares a UserRole list store: subclasses supply delete, insert and a LiveData read, and
 * replaceAll runs deleteAll, then insert.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.UserRole;

import java.util.List;

public abstract class CompetitorDao {

	public abstract void deleteAll();

	public abstract void insert(List<UserRole> items);

	public void replaceAll(List<UserRole> items) {
		deleteAll();
		insert(items);
	}

	public abstract LiveData<List<UserRole>> getAll();

}
