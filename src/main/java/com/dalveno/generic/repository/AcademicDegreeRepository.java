package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Contact;
import com.dalveno.generic.database.mapper.AcademicDegreeMapper;
import com.dalveno.generic.dto.AcademicDegreeDTO;

import java.util.List;

import m.a.c;
import m.a.m.a;

/**
 * Academic degrees are written from AcademicDegreeDTO and read back as Contact entities.
 */
public class AcademicDegreeRepository {
    private static AcademicDegreeRepository instance;
    private final AppDatabase database;

    private AcademicDegreeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first AppDatabase passed is kept. Later arguments are ignored.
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
        return database.academicDegreeDao().getAll();
    }

    /**
     * The whole list is written in one call. The returned value is dropped.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<AcademicDegreeDTO> academicDegrees) {
        // task should be done off the main thread
        c.b(database).g(a.a()).c(db ->
                db.academicDegreeDao().insertAll(AcademicDegreeMapper.toEntityList(academicDegrees))
        );
    }

}
