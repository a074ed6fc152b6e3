/*
 * Caches institute departments in the local database and exposes them as LiveData. getAll returns
 * the DAO's query as is. saveAll maps the DTOs with InstituteDepartmentMapper and inserts them on
 * an RxJava io thread, returning at once with no completion signal.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.InstituteDepartmentEntity;
import com.dalveno.generic.database.mapper.InstituteDepartmentMapper;
import com.dalveno.generic.dto.InstituteDepartmentDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class InstituteDepartmentRepository {

    private static InstituteDepartmentRepository instance;
    private final AppDatabase database;

    private InstituteDepartmentRepository(AppDatabase database) {
        this.database = database;
    }

    public static InstituteDepartmentRepository getInstance(AppDatabase database) {
        // Double-checked creation: after the first call no lock is taken, and the database
        // argument of later calls has no effect.
        if (instance == null) {
            synchronized (InstituteDepartmentRepository.class) {
                if (instance == null) {
                    instance = new InstituteDepartmentRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<InstituteDepartmentEntity>> getAll() {
        return database.instituteDepartmentDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<InstituteDepartmentDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> {
                    // The mapper is called here on the io thread, which keeps the cost of mapping
                    // off the caller's thread.
                    database.instituteDepartmentDao().insertAll(InstituteDepartmentMapper.toInstituteDepartmentEntities(dtoList));
                });
    }
}
