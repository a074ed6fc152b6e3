/*
 * Declares an ExpenseType list store: subclasses supply delete, insert and a LiveData read, and
 * replaceAll runs deleteAll, then insert.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ExpenseType;

import java.util.List;

public abstract class ExpenseTypeDao {

	public abstract void deleteAll();

	public abstract void insert(List<ExpenseType> items);

	public void replaceAll(List<ExpenseType> items) {
		deleteAll();
		insert(items);
	}

	public abstract LiveData<List<ExpenseType>> getAll();

}
