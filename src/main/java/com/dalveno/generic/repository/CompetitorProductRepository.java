/*
 * Stores competitor product DTOs through competitorProductDao. It exposes them as LiveData lists
 * of SalesTarget entities, either all of them or only those with the given ids. Inserts are
 * scheduled on an io thread, and the method returns before they complete.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.CompetitorProductMapper;
import com.dalveno.generic.dto.CompetitorProductDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CompetitorProductRepository {
    private static CompetitorProductRepository instance;
    private final AppDatabase database;

    private CompetitorProductRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call creates the instance; its database is kept and any later argument is
     * ignored.
     */
    public static CompetitorProductRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (CompetitorProductRepository.class) {
                if (instance == null) {
                    instance = new CompetitorProductRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<SalesTarget>> getAll() {
        return database.competitorProductDao().getAll();
    }

    /**
     * The id list goes to the DAO unchanged; this method adds no check of its own for null or
     * empty lists.
     */
    public LiveData<List<SalesTarget>> getByIds(List<Long> productIds) {
        return database.competitorProductDao().getByIds(productIds);
    }

    /**
     * CompetitorProductMapper runs inside the background task. Changes made to the caller's list
     * before that task runs are picked up.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<CompetitorProductDTO> competitorProducts) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .competitorProductDao()
                .insertAll(CompetitorProductMapper.toCompetitorProductEntityList(competitorProducts))
        );
    }

}
