/*
 * Keeps the doctor designation lookup list, read as Sector entities and written from
 * DoctorDesignationDTO lists. The read is the DAO's LiveData. The save maps and inserts on
 * RxJava's io scheduler and returns at once.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Sector;
import com.dalveno.generic.database.mapper.DoctorDesignationMapper;
import com.dalveno.generic.dto.DoctorDesignationDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctor designations.
 */
public class DoctorDesignationRepository {

    private static DoctorDesignationRepository instance;
    private final AppDatabase database;

    private DoctorDesignationRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The check, the lock and the second check make the constructor run once even if threads race
     * here. Later database arguments are ignored.
     */
    public static DoctorDesignationRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorDesignationRepository.class) {
                if (instance == null) {
                    instance = new DoctorDesignationRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Sector>> getDoctorDesignations() {
        // No query runs here; the DAO's LiveData carries the rows to observers.
        return database.doctorDesignationDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void saveDoctorDesignations(List<DoctorDesignationDTO> list) {
        // Mapping and insertAll both happen in one io task. The Disposable is discarded, so
        // callers cannot tell when the rows are stored.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorDesignationDao().insertAll(DoctorDesignationMapper.toEntityList(list)));
    }
}
