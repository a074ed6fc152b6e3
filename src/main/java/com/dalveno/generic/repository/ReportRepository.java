/*
 * Reads and writes SyncedRecord rows through surveyDao. Five getters each return a different
 * surveyDao query as LiveData. Deletes and inserts run on RxJava's io scheduler and return before
 * the row changes.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.SyncedRecord;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for {@link SyncedRecord} entity
 */
public class ReportRepository {

    private static ReportRepository instance;
    private final AppDatabase database;

    private ReportRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The instance is built once and reused. Only the first database argument takes effect.
     */
    public static ReportRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ReportRepository.class) {
                if (instance == null) {
                    instance = new ReportRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void deleteSavedSurvey(Long id) {
        // The id is handed to the DAO's deleteByDoctorId, so it is used as a doctor id, not as a
        // row id.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.surveyDao().deleteByDoctorId(id));
    }

    public LiveData<List<SyncedRecord>> getSavedSurveys() {
        // This getter and the four below each forward to a differently named surveyDao query and
        // add no filtering or sorting of their own.
        return database.surveyDao().getAll();
    }

    public LiveData<List<SyncedRecord>> getChemistSurveys() {
        return database.surveyDao().getAllSorted();
    }

    public LiveData<List<SyncedRecord>> getDoctorSurveys() {
        return database.surveyDao().getAllFiltered();
    }

    public LiveData<List<SyncedRecord>> getEmployeeSurveys() {
        return database.surveyDao().getAllGrouped();
    }

    public LiveData<List<SyncedRecord>> getSiteSurveys() {
        return database.surveyDao().getAllOrdered();
    }

    /**
     * Saves the entity through the DAO's insert, which replaces a row with the same local id. The chain's return value is dropped.
     */
    @SuppressLint("CheckResult")
    public void insertSavedSurvey(SyncedRecord report) {
        // Runs on an io thread like the delete, so the caller returns before the record is stored.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.surveyDao().insert(report));
    }
}
