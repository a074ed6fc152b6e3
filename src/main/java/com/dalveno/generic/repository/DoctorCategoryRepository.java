/*
 * Stores doctor categories received as DoctorCategoryDTO lists and reads them back as Warehouse
 * entities. Saving maps the DTOs with DoctorCategoryMapper and runs the insert on an io thread.
 * Reading returns the DAO's LiveData directly.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.database.mapper.DoctorCategoryMapper;
import com.dalveno.generic.dto.DoctorCategoryDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctor categories.
 */
public class DoctorCategoryRepository {

    private static DoctorCategoryRepository instance;
    private final AppDatabase database;

    private DoctorCategoryRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call builds the instance. The database passed to any later call has no
     * effect.
     */
    public static DoctorCategoryRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorCategoryRepository.class) {
                if (instance == null) {
                    instance = new DoctorCategoryRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveDoctorCategories(List<DoctorCategoryDTO> list) {
        // The mapping to entities runs inside the io task, not on the caller's thread. The method
        // returns before anything is stored, and no error consumer is given to subscribe.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorCategoryDao().insertAll(DoctorCategoryMapper.toEntityList(list)));
    }

    public LiveData<List<Warehouse>> getDoctorCategories() {
        // Returns the DAO's LiveData as is, so observers see whatever that query emits.
        return database.doctorCategoryDao().getAll();
    }
}
