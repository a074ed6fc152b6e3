/*
 * Turns DoctorDTO lists into doctor sub-segment rows and writes them through doctorSubSegmentDao.
 * It has no read methods. Both writes run as fire-and-forget io tasks. DoctorRepository calls them
 * with the same doctors it saves or updates itself.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.mapper.DoctorSubSegmentMapper;
import com.dalveno.generic.dto.DoctorDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctor contacts.
 */
public class DoctorContactRepository {

    private static DoctorContactRepository instance;
    private final AppDatabase database;

    private DoctorContactRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazily creates one shared instance under a class lock. The AppDatabase given first is kept
     * for good.
     */
    public static DoctorContactRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorContactRepository.class) {
                if (instance == null) {
                    instance = new DoctorContactRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveDoctorSubSegments(List<DoctorDTO> list) {
        // The whole list is flattened into entities by DoctorSubSegmentMapper inside one io task
        // and inserted in a single insertAll call.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorSubSegmentDao()
                        .insertAll(DoctorSubSegmentMapper.doctorsToSubSegmentEntities(list)));
    }

    @SuppressLint("CheckResult")
    public void updateDoctorSubSegments(Long doctorId, DoctorDTO doctor) {
        // The rows stored under doctorId are handed to replaceByDoctorId together with the
        // entities mapped from doctor. DoctorRepository.updateDoctor passes doctor.getId() as
        // doctorId.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorSubSegmentDao()
                        .replaceByDoctorId(doctorId, DoctorSubSegmentMapper.doctorToSubSegmentEntities(doctor)));
    }
}
