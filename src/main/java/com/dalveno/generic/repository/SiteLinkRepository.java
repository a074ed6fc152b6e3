/*
 * Turns SiteDTOs into site product-line rows through SiteProductLineMapper and writes them with
 * siteProductLineDao. It has no read methods. Both writes are fire-and-forget io tasks, and
 * SiteRepository calls them when it saves or updates sites.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.mapper.SiteProductLineMapper;
import com.dalveno.generic.dto.SiteDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for site product lines.
 */
public class SiteLinkRepository {

    private static SiteLinkRepository instance;
    private final AppDatabase database;

    private SiteLinkRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call constructs the instance. The database is fixed from then on.
     */
    public static SiteLinkRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteLinkRepository.class) {
                if (instance == null) {
                    instance = new SiteLinkRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveSiteProductLines(List<SiteDTO> sites) {
        // Every site's product lines are mapped into one list and inserted with a single insertAll
        // call inside one io task.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteProductLineDao()
                        .insertAll(SiteProductLineMapper.toSiteProductLineList(sites)));
    }

    @SuppressLint("CheckResult")
    public void updateSiteProductLines(Long id, SiteDTO site) {
        // The rows for parent id are replaced with those mapped from site.
        // SiteRepository.updateSite passes site.getId() as that id.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteProductLineDao()
                        .replaceForParent(id, SiteProductLineMapper.toSiteProductLines(site)));
    }
}
