/*
 * Keeps each doctor's market rows, read as Invoice entities and rebuilt from DoctorDTOs by
 * DoctorMarketMapper. Reads return the DAO's LiveData for one doctor. Both writes replace a
 * doctor's rows by id on RxJava's io scheduler. They are reached from DoctorRepository's save and
 * update paths.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.mapper.DoctorMarketMapper;
import com.dalveno.generic.dto.DoctorDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctor segments.
 */
public class DoctorSegmentRepository {

    private static DoctorSegmentRepository instance;
    private final AppDatabase database;

    private DoctorSegmentRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Creates the shared instance on first use. The database handed to later calls is not used.
     */
    public static DoctorSegmentRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorSegmentRepository.class) {
                if (instance == null) {
                    instance = new DoctorSegmentRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Markets for one doctor, found through the DAO's findByParentId.
     */
    public LiveData<List<Invoice>> getDoctorMarkets(Long doctorId) {
        // Forwards doctorId to the DAO's getById and returns its LiveData unchanged.
        return database.doctorMarketDao().getById(doctorId);
    }

    /**
     * DoctorRepository.saveDoctors calls this with the same list. Each doctor's rows are built
     * with DoctorMarketMapper and replace the rows stored for that doctor.
     */
    @SuppressLint("CheckResult")
    public void saveDoctorMarkets(List<DoctorDTO> list) {
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> {
                    // The loop runs inside one io task and makes one replaceList call per doctor,
                    // in list order. A null entry throws at doctor.getId() inside the task, and
                    // the doctors after it are not written.
                    for (DoctorDTO doctor : list) {
                        db.doctorMarketDao().replaceList(doctor.getId(), DoctorMarketMapper.doctorToMarketEntities(doctor));
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void updateDoctorMarkets(Long doctorId, DoctorDTO doctor) {
        // Replaces the market rows of one doctor, keyed by the separate doctorId argument, with
        // the rows mapped from doctor.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorMarketDao()
                        .replaceList(doctorId, DoctorMarketMapper.doctorToMarketEntities(doctor)));
    }
}
