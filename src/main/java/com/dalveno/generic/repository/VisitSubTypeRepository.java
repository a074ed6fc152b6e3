/*
 * Saves visit types and lists them in three views. saveAll inserts entities from VisitTypeMapper
 * through visitTypeDao, then passes the same DTOs to VisitTypeRepository, which stores each type's
 * fields through visitTypeFieldDao. Every read returns LiveData from visitTypeDao: all rows, or
 * the DAO's customer-required or site-required selection.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.VisitSubTypeEntity;
import com.dalveno.generic.database.mapper.VisitTypeMapper;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class VisitSubTypeRepository {

    private static VisitSubTypeRepository instance;
    private final AppDatabase database;

    private VisitSubTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static VisitSubTypeRepository getInstance(AppDatabase database) {
        // Later calls get this first instance whatever their database argument is.
        if (instance == null) {
            synchronized (VisitSubTypeRepository.class) {
                if (instance == null) {
                    instance = new VisitSubTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<VisitTypeDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.visitTypeDao().insertAll(VisitTypeMapper.toEntityList(dtoList)));
        // This write has its own io subscription, so it is not ordered after the one above, and
        // neither has run when saveAll returns.
        VisitTypeRepository.getInstance(database).saveAll(dtoList);
    }

    public LiveData<List<VisitSubTypeEntity>> getAll() {
        return database.visitTypeDao().getAll();
    }

    /**
     * getAll, getAllCustomerRequired and getAllSiteRequired each use their own DAO query.
     */
    public LiveData<List<VisitSubTypeEntity>> getAllCustomerRequired() {
        return database.visitTypeDao().getAllCustomerRequired();
    }

    public LiveData<List<VisitSubTypeEntity>> getAllSiteRequired() {
        return database.visitTypeDao().getAllSiteRequired();
    }
}
