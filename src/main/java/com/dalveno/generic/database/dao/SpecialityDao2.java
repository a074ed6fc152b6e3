/*
 * Declares insert, delete-all and observable read operations for Company lists, for a subclass to
 * implement.
 */
package com.dalveno.generic.database.dao;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Company;

import java.util.List;

public abstract class SpecialityDao2 {

    public abstract void insert(List<Company> list);

    public abstract void deleteAll();

    public abstract LiveData<List<Company>> getAll();
}
