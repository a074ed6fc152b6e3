/*
 * Gives the app one shared access point to DetailedRecord rows through the database's
 * doctorVisitDao. The list is read as the DAO's LiveData. Deletes and saves are queued on RxJava's
 * io scheduler, so both methods return before the row changes.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.DetailedRecord;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for {@link DetailedRecord} entity
 */
public class ActivityRepository {

    private static ActivityRepository instance;
    private final AppDatabase database;

    private ActivityRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked locking creates the single instance on first use. Every later call returns
     * that instance and ignores its own database argument, so the first caller's AppDatabase is
     * the one used.
     */
    public static ActivityRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ActivityRepository.class) {
                if (instance == null) {
                    instance = new ActivityRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void deleteDoctorVisit(Long id) {
        // Wrapping the database in Observable.just and subscribing on Schedulers.io moves the DAO
        // call off the caller's thread. The Disposable is dropped, so the delete can be neither
        // awaited nor cancelled.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorVisitDao().deleteById(id));
    }

    public LiveData<List<DetailedRecord>> getDoctorVisits() {
        return database.doctorVisitDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void updateDoctorVisit(DetailedRecord doctorVisit) {
        // The update hands the whole record to the DAO's insert, on an io thread like the delete.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorVisitDao().insert(doctorVisit));
    }
}
