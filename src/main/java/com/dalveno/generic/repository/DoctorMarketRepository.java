/*
 * Handles the product-brand rows attached to each doctor, read as ProductBrandEntity and built
 * from DoctorDTOs by DoctorBrandMapper. Reads are LiveData keyed by a doctor id.
 * hasDoctorProductBrand derives a yes/no answer from a row count. Saves and per-doctor
 * replacements are queued on RxJava's io scheduler, and DoctorRepository triggers them from its
 * own save and update methods.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.mapper.DoctorBrandMapper;
import com.dalveno.generic.dto.DoctorDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctor markets.
 */
public class DoctorMarketRepository {

    private static DoctorMarketRepository instance;
    private final AppDatabase database;

    private DoctorMarketRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the AppDatabase for the life of the process. Later calls only read the
     * stored instance.
     */
    public static DoctorMarketRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorMarketRepository.class) {
                if (instance == null) {
                    instance = new DoctorMarketRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<ProductBrandEntity>> getDoctorProductBrands(long doctorId) {
        // Takes a primitive long, so a doctor id must be supplied. The DAO's LiveData is returned
        // unchanged.
        return database.doctorProductBrandDao().getByParentId(doctorId);
    }

    public LiveData<Boolean> hasDoctorProductBrand(Long doctorId) {
        // Transformations.map turns each emitted row count into a Boolean on the main thread. A
        // count of 3 gives true and a count of 0 gives false.
        return Transformations.map(database.doctorProductBrandDao().countByParentId(doctorId),
                value -> value > 0);

    }

    @SuppressLint("CheckResult")
    public void saveDoctorProductBrands(List<DoctorDTO> list) {
        // Every doctor in the list is mapped to brand entities by doctorsToBrandEntities, and all
        // of them are inserted in one insertAll inside a single io task.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorProductBrandDao()
                        .insertAll(DoctorBrandMapper.doctorsToBrandEntities(list)));
    }

    @SuppressLint("CheckResult")
    public void updateDoctorProductBrands(Long doctorId, DoctorDTO doctor) {
        // Rows for doctorId are replaced with the entities mapped from doctor, so this doctor's
        // brands are rewritten without touching other doctors.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorProductBrandDao()
                        .replaceByParentId(doctorId, DoctorBrandMapper.doctorToBrandEntities(doctor)));
    }
}
