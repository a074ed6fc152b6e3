/*
 * Manages site rows read as Customer entities and built from SiteDTOs by SiteMapper. Each save or
 * update also calls SiteMarketRepository and SiteLinkRepository with the same sites, so markets
 * and product lines follow the site. Every write is its own io task, none waits for another, and
 * the methods return before any row is written. Reads and searches return the DAO's LiveData.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.database.mapper.SiteMapper;
import com.dalveno.generic.dto.SiteDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for sites.
 */
public class SiteRepository {

    private static SiteRepository instance;
    private final AppDatabase database;

    private SiteRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Builds the single instance on first use. The AppDatabase from that call is also what this
     * class passes on to the market and product-line repositories.
     */
    public static SiteRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteRepository.class) {
                if (instance == null) {
                    instance = new SiteRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveSites(List<SiteDTO> sites) {
        // Site rows, site markets and site product lines are written by three independent io
        // tasks, so the child rows may be stored before the site rows.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteDao().insertAll(SiteMapper.toSiteEntityList(sites)));
        SiteMarketRepository.getInstance(database).saveSiteMarkets(sites);
        SiteLinkRepository.getInstance(database).saveSiteProductLines(sites);
    }

    public LiveData<Customer> getSite(Long id) {
        return database.siteDao().getById(id);
    }

    public LiveData<List<Customer>> searchSites(Boolean isApproved, Long siteTypeId, Long marketId, Long ownerTypeId) {
        // Only ownerTypeId is turned into text: null becomes the empty string, and 42 becomes
        // "42". The other filters reach the DAO as given, nulls included.
        return database.siteDao().search(isApproved, siteTypeId, marketId,
                ((ownerTypeId == null) ? "" : ownerTypeId.toString()));
    }

    @SuppressLint("CheckResult")
    public void updateSite(SiteDTO site) {
        // A null site starts no task. Otherwise site.getId() keys the site row and both child
        // replacements.
        if (site == null) return;
        // replaceById gets the id and the mapped entity in one io task. The two child updates
        // below are separate tasks.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteDao().replaceById(site.getId(),
                        SiteMapper.toSiteEntity(site)));
        SiteMarketRepository.getInstance(database).updateSiteMarkets(site.getId(), site);
        SiteLinkRepository.getInstance(database).updateSiteProductLines(site.getId(), site);
    }
}
