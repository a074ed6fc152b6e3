/*
 * Turns SiteDTOs into site market rows with SiteMarketMapper and writes them through
 * siteMarketDao. There are no reads. Both methods queue their work on RxJava's io scheduler and
 * return at once. SiteRepository drives them alongside its own site writes.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.mapper.SiteMarketMapper;
import com.dalveno.generic.dto.SiteDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for site markets.
 */
public class SiteMarketRepository {

    private static SiteMarketRepository instance;
    private final AppDatabase database;

    private SiteMarketRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazily creates the shared instance; later database arguments are ignored.
     */
    public static SiteMarketRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteMarketRepository.class) {
                if (instance == null) {
                    instance = new SiteMarketRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveSiteMarkets(List<SiteDTO> sites) {
        // Maps all sites to market rows and inserts them in one insertAll, inside a single io
        // task.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteMarketDao().insertAll(SiteMarketMapper.toSiteMarketList(sites)));
    }

    @SuppressLint("CheckResult")
    public void updateSiteMarkets(Long id, SiteDTO site) {
        // Replaces the market rows stored for id with the rows mapped from site, off the caller's
        // thread.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteMarketDao().replaceForParent(id, SiteMarketMapper.toSiteMarkets(site)));
    }
}
