/*
 * Declares abstract operations on Branch lists for subclasses: a LiveData read, a delete and a
 * batch insert.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Branch;

import java.util.List;

public abstract class ProductPriceListDao2 {

	public abstract LiveData<List<Branch>> getAll();

	public abstract void deleteAll();

	public abstract void insert(List<Branch> items);

}
