/*
 * Stores markets received as DTOs and reads them back, either all of them or filtered. getFiltered
 * passes its thanaType as the rank argument, together with the parent id, to getByRankAndParent.
 * saveAll maps with MarketMapper and inserts on an RxJava io thread, returning before the insert
 * runs.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.mapper.MarketMapper;
import com.dalveno.generic.dto.MarketDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class MarketRepository {

    private static MarketRepository instance;
    private final AppDatabase database;

    private MarketRepository(AppDatabase database) {
        this.database = database;
    }

    public static MarketRepository getInstance(AppDatabase database) {
        // Once the instance is set, the same instance is returned for any database argument.
        if (instance == null) {
            synchronized (MarketRepository.class) {
                if (instance == null) {
                    instance = new MarketRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Market>> getAll() {
        return database.marketDao().getAll();
    }

    public LiveData<List<Market>> getFiltered(Integer thanaType, Long parentId) {
        // Both boxed arguments go to the DAO as given, null included; this method adds no checks.
        return database.marketDao().getByRankAndParent(thanaType, parentId);
    }

    @SuppressLint("CheckResult")
    public void saveAll(final List<MarketDTO> dtoList) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(database -> database.marketDao().insertAll(MarketMapper.toEntityList(dtoList)));
    }

}
