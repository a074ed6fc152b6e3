/*
 * Stores specialities from SpecialityDTO lists and reads them as Company entities through
 * specialityDao. Saving runs on RxJava's io scheduler and returns at once. Reading hands back the
 * DAO's LiveData.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Company;
import com.dalveno.generic.database.mapper.SpecialityMapper;
import com.dalveno.generic.dto.SpecialityDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for specialities.
 */
public class SpecialityRepository {

    private static SpecialityRepository instance;
    private final AppDatabase database;

    private SpecialityRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Creates the instance once under the class lock. Later database arguments have no effect.
     */
    public static SpecialityRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SpecialityRepository.class) {
                if (instance == null) {
                    instance = new SpecialityRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Company>> getSpecialities() {
        // The DAO's LiveData is returned as is.
        return database.specialityDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void saveSpecialities(List<SpecialityDTO> list) {
        // The whole mapped list goes to the DAO's insert, not to an insertAll as in the other
        // lookup repositories, within one io task.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.specialityDao().insert(SpecialityMapper.toEntityList(list)));
    }
}
