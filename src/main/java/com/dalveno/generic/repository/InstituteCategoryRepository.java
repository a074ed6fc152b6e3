/*
 * Saves institutes and reads them back as LiveData. saveAll inserts entities mapped by
 * InstituteMapper through instituteDao on an io thread, then hands the same DTO list to
 * InstituteRepository, which stores the related instituteMarketDao rows. getAll reads the
 * instituteDao rows only.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.database.mapper.InstituteMapper;
import com.dalveno.generic.dto.InstituteDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class InstituteCategoryRepository {

    private static InstituteCategoryRepository instance;
    /**
     * Kept from the first getInstance call for as long as the static instance lives.
     */
    private final AppDatabase database;

    private InstituteCategoryRepository(AppDatabase database) {
        this.database = database;
    }

    public static InstituteCategoryRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (InstituteCategoryRepository.class) {
                if (instance == null) {
                    instance = new InstituteCategoryRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<InstituteDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.instituteDao().insert(InstituteMapper.toEntityList(dtoList)));
        // Runs its own io subscription, so the two inserts are not ordered against each other, and
        // both start after saveAll returns.
        InstituteRepository.getInstance(database).saveAll(dtoList);

    }

    public LiveData<List<Institute>> getAll() {
        return database.instituteDao().getAll();
    }
}
