/*
 * Stores tour purposes from DTOs and lists them. saveAll maps the list with
 * TourPurposeMapper.toTourPurposeEntities and inserts it through tourPurposeDao on an RxJava io
 * thread, so it returns before the rows exist. getAll returns the same DAO's query, typed as a
 * LiveData list of DistributorReference entities.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.DistributorReference;
import com.dalveno.generic.database.mapper.TourPurposeMapper;
import com.dalveno.generic.dto.TourPurposeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TourPurposeRepository {

    private static TourPurposeRepository instance;
    private final AppDatabase database;

    private TourPurposeRepository(AppDatabase database) {
        this.database = database;
    }

    public static TourPurposeRepository getInstance(AppDatabase database) {
        // The outer null check avoids locking after creation; the inner check stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (TourPurposeRepository.class) {
                if (instance == null) {
                    instance = new TourPurposeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<TourPurposeDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.tourPurposeDao().insertAll(TourPurposeMapper.toTourPurposeEntities(dtoList)));
    }

    public LiveData<List<DistributorReference>> getAll() {
        return database.tourPurposeDao().getAll();
    }
}
