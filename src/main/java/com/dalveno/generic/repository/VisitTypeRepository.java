/*
 * Stores the fields attached to visit types and reads them by visit type id. saveAll flattens
 * every DTO's fields with VisitTypeFieldMapper.toAllVisitTypeFieldEntities and inserts them on an
 * RxJava io thread. VisitSubTypeRepository calls it with the list it has just saved. getByParentId
 * passes its parent id to the DAO's getByVisitTypeId query.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.VisitTypeEntity;
import com.dalveno.generic.database.mapper.VisitTypeFieldMapper;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class VisitTypeRepository {

    private static VisitTypeRepository instance;
    private final AppDatabase database;

    private VisitTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static VisitTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitTypeRepository.class) {
                if (instance == null) {
                    instance = new VisitTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<VisitTypeDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> {
                    // The mapping and the insert both run here on the io thread, so the DTO list
                    // is read after saveAll has returned.
                    database
                            .visitTypeFieldDao()
                            .insertAll(VisitTypeFieldMapper.toAllVisitTypeFieldEntities(dtoList));
                });
    }

    public LiveData<List<VisitTypeEntity>> getByParentId(Long parentId) {
        return database.visitTypeFieldDao().getByVisitTypeId(parentId);
    }
}
