/*
 * Reads and writes chamber rows for doctors through the doctorChamberDao. The two lookups return
 * the DAO's LiveData for one parent id. Both writes map DoctorDTOs to entities inside a lambda
 * that runs on an RxJava io thread, so they return before any row is written and the DTOs are read
 * later.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.mapper.ChamberMapper;
import com.dalveno.generic.dto.DoctorDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ChamberRepository {

    private static ChamberRepository instance;
    private final AppDatabase database;

    private ChamberRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call builds the instance; later calls return that instance whatever database
     * they pass.
     */
    public static ChamberRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ChamberRepository.class) {
                if (instance == null) {
                    instance = new ChamberRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<ChamberEntity>> getByParentId(Long parentId) {
        return database.doctorChamberDao().getByParentId(parentId);
    }

    public LiveData<Integer> countByParentId(Long parentId) {
        // Counts through its own DAO query instead of taking the size of the list from
        // getByParentId.
        return database.doctorChamberDao().countByParentId(parentId);
    }

    /**
     * saveAll maps a whole list with toEntityListAll, while updateDoctorChambers maps a single DTO with
     * toEntityList.
     */
    @SuppressLint("CheckResult")
    public void saveAll(final List<DoctorDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.doctorChamberDao().insertAll(ChamberMapper.toEntityListAll(dtoList)));
    }

    /**
     * doctorId is sent to the DAO next to the new entities. CheckResult is suppressed as the
     * chain's result is dropped.
     */
    @SuppressLint("CheckResult")
    public void updateDoctorChambers(final Long doctorId, final DoctorDTO dto) {
        // The mapping of dto runs inside the lambda on the io thread, so the DTO is read after
        // this method has returned.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.doctorChamberDao().replaceForParent(doctorId, ChamberMapper.toEntityList(dto)));
    }
}
