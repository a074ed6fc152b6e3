package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.DetailedRecord;

import java.util.List;

import m.a.c;
import m.a.m.a;

/**
 * Repository for {@link DetailedRecord} entity
 */
public class ActivityRepository {

    /**
     * One shared instance, set on the first getInstance call.
     */
    private static ActivityRepository instance;
    private final AppDatabase database;

    private ActivityRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first database passed is kept.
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

    /**
     * Deletes by id. The chain's result is discarded, hence the suppression.
     */
    @SuppressLint("CheckResult")
    public void deleteActivity(Long id) {
        c.b(database).g(a.a())
                .c(db -> db.activityDao().deleteById(id));
    }

    /**
     * Returns the DAO's LiveData unchanged.
     */
    public LiveData<List<DetailedRecord>> getActivities() {
        return database.activityDao().findAll();
    }

    /**
     * Despite the method name, the write goes through the DAO's insert call with the entity as
     * given.
     */
    @SuppressLint("CheckResult")
    public void updateActivity(DetailedRecord activity) {
        c.b(database).g(a.a())
                .c(db -> db.activityDao().insert(activity));
    }
}
