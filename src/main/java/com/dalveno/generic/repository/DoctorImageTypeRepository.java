/*
 * Saves doctor image types from DoctorImageTypeDTO lists and reads them back as Notification
 * entities through doctorImageTypeDao. Writes are fire-and-forget io tasks. The read returns the
 * DAO's LiveData from findAll.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Notification;
import com.dalveno.generic.database.mapper.DoctorImageTypeMapper;
import com.dalveno.generic.dto.DoctorImageTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctor image types.
 */
public class DoctorImageTypeRepository {

    private static DoctorImageTypeRepository instance;
    private final AppDatabase database;

    private DoctorImageTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * One instance is shared by all callers. Only the first call's database is stored.
     */
    public static DoctorImageTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorImageTypeRepository.class) {
                if (instance == null) {
                    instance = new DoctorImageTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveDoctorImageTypes(List<DoctorImageTypeDTO> list) {
        // DoctorImageTypeMapper.toEntityList runs on the io thread together with insertAll. The
        // call returns before either step.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorImageTypeDao().insertAll(DoctorImageTypeMapper.toEntityList(list)));
    }

    public LiveData<List<Notification>> getDoctorImageTypes() {
        // Unlike most lookup repositories here, this read goes through the DAO's findAll rather
        // than getAll.
        return database.doctorImageTypeDao().findAll();
    }
}
