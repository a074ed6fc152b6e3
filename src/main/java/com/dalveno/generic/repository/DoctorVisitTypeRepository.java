/*
 * Stores doctor visit types from DoctorVisitTypeDTO lists and reads them as OwnerReference
 * entities through doctorVisitTypeDao. Saving maps and inserts in one io task and returns
 * immediately. Reading hands back the DAO's LiveData.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.OwnerReference;
import com.dalveno.generic.database.mapper.DoctorVisitTypeMapper;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctor visit types.
 */
public class DoctorVisitTypeRepository {

    private static DoctorVisitTypeRepository instance;
    private final AppDatabase database;

    private DoctorVisitTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked creation of the single instance. The AppDatabase from the first call is kept,
     * and later arguments are ignored.
     */
    public static DoctorVisitTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorVisitTypeRepository.class) {
                if (instance == null) {
                    instance = new DoctorVisitTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveDoctorVisitTypes(List<DoctorVisitTypeDTO> list) {
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorVisitTypeDao()
                        .insertAll(DoctorVisitTypeMapper.toDoctorVisitTypeEntities(list)));
    }

    public LiveData<List<OwnerReference>> getDoctorVisitTypes() {
        // Observers receive the DAO's rows as they are emitted; nothing is cached here.
        return database.doctorVisitTypeDao().getAll();
    }
}
