/*
 * Declares a Transport list store: subclasses supply delete, insert and a LiveData read, and
 * replaceAll runs deleteAll, then insert.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Transport;

import java.util.List;

public abstract class TourDao {

	public abstract void deleteAll();

	public abstract void insert(List<Transport> items);

	public void replaceAll(List<Transport> items) {
		deleteAll();
		insert(items);
	}

	public abstract LiveData<List<Transport>> getAll();
}
