/*
 * Saves expense types in two tables and reads them back. saveAll inserts the mapped ExpenseType
 * entities through expenseTypeDao on an io thread. It then passes the same DTO list to
 * ExpenseTypeRepository, which stores each type's fields through expenseFieldDao. getAll reads
 * only the expenseTypeDao rows.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ExpenseType;
import com.dalveno.generic.database.mapper.ExpenseTypeMapper;
import com.dalveno.generic.dto.ExpenseTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ExpenseSubTypeRepository {

    private static ExpenseSubTypeRepository instance;
    private final AppDatabase database;

    private ExpenseSubTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static ExpenseSubTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ExpenseSubTypeRepository.class) {
                if (instance == null) {
                    instance = new ExpenseSubTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<ExpenseTypeDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.expenseTypeDao().insert(ExpenseTypeMapper.toExpenseTypeEntities(dtoList)));
        // This second save subscribes separately on the io scheduler, so nothing in this method
        // orders it after the insert above, and neither write has happened when saveAll returns.
        ExpenseTypeRepository.getInstance(database).saveAll(dtoList);
    }

    public LiveData<List<ExpenseType>> getAll() {
        return database.expenseTypeDao().getAll();
    }
}
