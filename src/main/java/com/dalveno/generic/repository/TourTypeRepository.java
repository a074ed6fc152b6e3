/*
 * Stores tour types from DTOs and lists them. saveAll maps with TourTypeMapper.toTourTypeEntities
 * and inserts through tourTypeDao on an RxJava io thread; the call returns before the insert and
 * reports neither success nor failure. getAll returns the DAO query as a LiveData list of
 * ProductReference entities.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ProductReference;
import com.dalveno.generic.database.mapper.TourTypeMapper;
import com.dalveno.generic.dto.TourTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TourTypeRepository {

    private static TourTypeRepository instance;
    private final AppDatabase database;

    private TourTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static TourTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (TourTypeRepository.class) {
                if (instance == null) {
                    instance = new TourTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<TourTypeDTO> dtoList) {
        // The lambda's parameter is the same AppDatabase that just emitted, and it shadows the
        // field of the same name.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.tourTypeDao().insertAll(TourTypeMapper.toTourTypeEntities(dtoList)));
    }

    public LiveData<List<ProductReference>> getAll() {
        return database.tourTypeDao().getAll();
    }
}
