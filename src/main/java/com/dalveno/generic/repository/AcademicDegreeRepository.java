/*
 * Keeps one shared repository over the app database for academic degree data. It reads through
 * degreeDao and writes on a background thread. getAll hands back the DAO's LiveData of Contact
 * rows unchanged. insertAll maps incoming DTOs to entities and stores them without waiting for the
 * write.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Contact;
import com.dalveno.generic.database.mapper.AcademicDegreeMapper;
import com.dalveno.generic.dto.AcademicDegreeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AcademicDegreeRepository {
    private static AcademicDegreeRepository instance;
    private final AppDatabase database;

    private AcademicDegreeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked creation under the class lock: only the first call's database is kept, and
     * later calls get that same instance whatever they pass.
     */
    public static AcademicDegreeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (AcademicDegreeRepository.class) {
                if (instance == null) {
                    instance = new AcademicDegreeRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Contact>> getAll() {
        return database.degreeDao().getAll();
    }

    /**
     * The write is fire-and-forget, so this method returns before any rows are stored.
     * AcademicDegreeMapper runs inside the lambda on the io thread, so the caller's list is read
     * later, not during this call.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<AcademicDegreeDTO> academicDegrees) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db ->
                db.degreeDao().insertAll(AcademicDegreeMapper.toEntityList(academicDegrees))
        );
    }

}
