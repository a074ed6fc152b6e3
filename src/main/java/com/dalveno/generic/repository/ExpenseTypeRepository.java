/*
 * Stores the fields that belong to expense types and reads them back by owner. saveAll flattens
 * the DTO list through ExpenseFieldMapper.toAllExpenseFieldEntities and inserts the result on an
 * RxJava io thread. ExpenseSubTypeRepository calls it with the list it has just saved.
 * getByOwnerId returns the DAO's getByKey query as LiveData of OrderReference rows.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.OrderReference;
import com.dalveno.generic.database.mapper.ExpenseFieldMapper;
import com.dalveno.generic.dto.ExpenseTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ExpenseTypeRepository {

    private static ExpenseTypeRepository instance;
    private final AppDatabase database;

    private ExpenseTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static ExpenseTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ExpenseTypeRepository.class) {
                if (instance == null) {
                    instance = new ExpenseTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<ExpenseTypeDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> {
                    // Mapping runs here on the io thread, not in the caller, so the list must stay
                    // unchanged until the insert has read it.
                    database
                            .expenseFieldDao()
                            .insertAll(ExpenseFieldMapper.toAllExpenseFieldEntities(dtoList));
                });
    }

    public LiveData<List<OrderReference>> getByOwnerId(Long ownerId) {
        return database.expenseFieldDao().getByKey(ownerId);
    }
}
