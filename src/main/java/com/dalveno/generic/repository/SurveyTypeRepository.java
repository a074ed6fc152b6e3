/*
 * Stores survey types from SurveyTypeDTO lists and reads them as ParentReference entities through
 * surveyTypeDao. The save is a fire-and-forget io task, and the read returns the DAO's LiveData.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ParentReference;
import com.dalveno.generic.database.mapper.SurveyTypeMapper;
import com.dalveno.generic.dto.SurveyTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for survey types.
 */
public class SurveyTypeRepository {

    private static SurveyTypeRepository instance;
    private final AppDatabase database;

    private SurveyTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked locking yields one instance. Its database is fixed by the first call.
     */
    public static SurveyTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SurveyTypeRepository.class) {
                if (instance == null) {
                    instance = new SurveyTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveSurveyTypes(List<SurveyTypeDTO> list) {
        // SurveyTypeMapper.toEntityList runs on the io thread before insertAll stores the whole
        // list.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.surveyTypeDao().insertAll(SurveyTypeMapper.toEntityList(list)));
    }

    public LiveData<List<ParentReference>> getSurveyTypes() {
        // Returns the DAO's LiveData unchanged.
        return database.surveyTypeDao().getAll();
    }
}
