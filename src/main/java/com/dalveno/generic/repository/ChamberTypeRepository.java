/*
 * Stores chamber types received as DTOs and exposes every stored chamber type as LiveData. saveAll
 * converts the list with ChamberTypeMapper and inserts it on an RxJava io thread, returning before
 * the insert runs. getAll hands back the DAO's findAll query directly.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChamberTypeEntity;
import com.dalveno.generic.database.mapper.ChamberTypeMapper;
import com.dalveno.generic.dto.ChamberTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChamberTypeRepository {

    private static ChamberTypeRepository instance;
    private final AppDatabase database;

    private ChamberTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static ChamberTypeRepository getInstance(AppDatabase database) {
        // Double-checked creation: the lock is taken only while no instance exists, and the
        // database given on that first call is the one kept.
        if (instance == null) {
            synchronized (ChamberTypeRepository.class) {
                if (instance == null) {
                    instance = new ChamberTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<ChamberTypeDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.chamberTypeDao().insertAll(ChamberTypeMapper.toEntityList(dtoList)));
    }

    public LiveData<List<ChamberTypeEntity>> getAll() {
        return database.chamberTypeDao().findAll();
    }
}
