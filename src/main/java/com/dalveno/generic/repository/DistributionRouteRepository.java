/*
 * Holds distribution routes in distributionRouteDao. insertAll stores DTOs mapped by
 * DistributionRouteMapper on an io thread. getDistributionRoutes returns the LiveData list for one
 * sales center id.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.DistributionRoute;
import com.dalveno.generic.database.mapper.DistributionRouteMapper;
import com.dalveno.generic.dto.DistributionRouteDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DistributionRouteRepository {

    private static DistributionRouteRepository instance;
    private final AppDatabase database;

    private DistributionRouteRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the database; every later call returns that instance whatever it
     * passes.
     */
    public static DistributionRouteRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DistributionRouteRepository.class) {
                if (instance == null) {
                    instance = new DistributionRouteRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * salesCenterId is passed to the DAO's getRoutes query without a null check here.
     */
    public LiveData<List<DistributionRoute>> getDistributionRoutes(Long salesCenterId) {
        // The DAO method used here is getBySalesCenterId.
        return database.distributionRouteDao().getBySalesCenterId(salesCenterId);
    }

    /**
     * The caller's list is read only when the io task runs, and the method returns before the
     * routes are stored.
     */
    @SuppressLint("CheckResult")
    public void insertAll(List<DistributionRouteDTO> distributionRouteDTOS) {
        // task should be done off the main thread
        Observable.just(database).subscribeOn(Schedulers.io()).subscribe(db -> db
                .distributionRouteDao()
                .insertAll(DistributionRouteMapper.toEntityList(distributionRouteDTOS))
        );
    }
}
