package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.SyncedRecord;

import java.util.List;

import m.a.c;
import m.a.m.a;

/**
 * Repository for {@link SyncedRecord} entity
 */
public class ReportRepository {

    /**
     * One shared instance, created on the first getInstance call.
     */
    private static ReportRepository instance;
    private final AppDatabase database;

    private ReportRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call's database wins. Later arguments are ignored.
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

    /**
     * Deletes by id through the DAO. The chain's result is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    public void deleteReport(Long id) {
        c.b(database).g(a.a())
                .c(db -> db.reportDao().deleteById(id));
    }

    /**
     * This getter and the four below differ only in the DAO query they use. Each returns the DAO's
     * LiveData directly.
     */
    public LiveData<List<SyncedRecord>> getReports() {
        return database.reportDao().findAll();
    }

    public LiveData<List<SyncedRecord>> getActiveReports() {
        return database.reportDao().findActive();
    }

    public LiveData<List<SyncedRecord>> getPendingReports() {
        return database.reportDao().findPending();
    }

    public LiveData<List<SyncedRecord>> getSyncedReports() {
        return database.reportDao().findSynced();
    }

    public LiveData<List<SyncedRecord>> getDraftReports() {
        return database.reportDao().findDraft();
    }

    /**
     * Passes the given entity to the DAO's update as is. The chain's return value is dropped.
     */
    @SuppressLint("CheckResult")
    public void updateReport(SyncedRecord report) {
        c.b(database).g(a.a())
                .c(db -> db.reportDao().update(report));
    }
}
