/*
 * Stores sales center DTOs through salesCenterDao and reads back a LiveData list of Branch
 * entities. Writes map the DTOs with SalesCenterMapper and hand the whole list to one DAO insert
 * call on an io thread.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.database.mapper.SalesCenterMapper;
import com.dalveno.generic.dto.SalesCenterDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SalesCenterRepository {
    private static SalesCenterRepository instance;
    private final AppDatabase database;

    private SalesCenterRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call's database is kept; every later call returns that instance unchanged.
     */
    public static SalesCenterRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SalesCenterRepository.class) {
                if (instance == null) {
                    instance = new SalesCenterRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Branch>> getAll() {
        return database.salesCenterDao().getAll();
    }

    /**
     * Returns before the insert runs. The caller's list is read later, inside the background task.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<SalesCenterDTO> salesCenters) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.salesCenterDao().insert(SalesCenterMapper.toSalesCenterEntityList(salesCenters))
        );
    }

}
