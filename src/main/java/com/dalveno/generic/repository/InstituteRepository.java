/*
 * Stores the institute-market rows derived from institute DTOs and reads them back by parent id.
 * saveAll maps the whole list with InstituteMarketMapper.toEntityListAll and inserts it on an
 * RxJava io thread. InstituteCategoryRepository calls it after queuing its own insert.
 * getByParentId returns the DAO's LiveData for one parent.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.InstituteEntity;
import com.dalveno.generic.database.mapper.InstituteMarketMapper;
import com.dalveno.generic.dto.InstituteDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class InstituteRepository {

    private static InstituteRepository instance;
    private final AppDatabase database;

    private InstituteRepository(AppDatabase database) {
        this.database = database;
    }

    public static InstituteRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (InstituteRepository.class) {
                if (instance == null) {
                    instance = new InstituteRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<InstituteDTO> dtoList) {
        // Observable.just emits the database once, and subscribeOn moves the lambda, with both the
        // mapping and the insert, onto the io scheduler.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.instituteMarketDao().insertAll(InstituteMarketMapper.toEntityListAll(dtoList)));

    }

    public LiveData<List<InstituteEntity>> getByParentId(Long parentId) {
        return database.instituteMarketDao().getByParentId(parentId);
    }
}
