/*
 * Stores prescription types through prescriptionTypeDao and reads them back as a LiveData list.
 * Writes map the DTOs with PrescriptionTypeMapper and pass the result to one DAO insert call on an
 * io thread, which the caller does not wait for.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.PrescriptionType;
import com.dalveno.generic.database.mapper.PrescriptionTypeMapper;
import com.dalveno.generic.dto.PrescriptionTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PrescriptionTypeRepository {

    private static PrescriptionTypeRepository instance;
    private final AppDatabase database;

    private PrescriptionTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked creation; only the database given on the first call is kept.
     */
    public static PrescriptionTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (PrescriptionTypeRepository.class) {
                if (instance == null) {
                    instance = new PrescriptionTypeRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Mapping happens inside the io task, so the caller's list is read after this method has
     * returned.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<PrescriptionTypeDTO> prescriptionTypes) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .prescriptionTypeDao()
                .insert(PrescriptionTypeMapper.toEntityList(prescriptionTypes))
        );
    }

    public LiveData<List<PrescriptionType>> getAll() {
        return database.prescriptionTypeDao().getAll();
    }
}
