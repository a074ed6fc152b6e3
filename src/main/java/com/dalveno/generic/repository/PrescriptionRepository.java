/*
 * Keeps one shared repository over the database for prescription rows: inserts and deletes run
 * their DAO calls on RxJava's io scheduler and return at once, and reads come back as the DAO's
 * LiveData. The one-argument insert goes through the callback version with a no-op callback.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Prescription;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PrescriptionRepository {
    private static PrescriptionRepository instance;

    private final AppDatabase database;

    private PrescriptionRepository(AppDatabase database) {
        this.database = database;
    }

    public static PrescriptionRepository getInstance(AppDatabase database) {
        // Only the first call's database is kept; every later call returns that same instance
        // whatever it passes.
        if (instance == null) {
            synchronized (PrescriptionRepository.class) {
                if (instance == null) {
                    instance = new PrescriptionRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void deleteById(Long id) {
        // the task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db.prescriptionDao().deleteById(id));
    }

    public LiveData<List<Prescription>> getAll() {
        // The list is delivered through LiveData, so the caller observes it rather than reading it
        // at once.
        return database.prescriptionDao().findAll();
    }

    public void insert(Prescription prescription) {
        // The new row's id is dropped; callers that need it, such as to update a draft, use the
        // two-argument insert.
        insert(prescription, id -> { });
    }

    /**
     * Inserts the entity as given, without mapping, and hands the row's id to saved.
     */
    @SuppressLint("CheckResult")
    public void insert(Prescription prescription, Consumer<Long> saved) {
        // the task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> saved.accept(db.prescriptionDao().insert(prescription)));
    }

}
