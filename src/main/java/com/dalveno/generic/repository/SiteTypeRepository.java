/*
 * Keeps the site type lookup list, read as Brand entities and written from SiteTypeDTO lists
 * through siteTypeDao. Saving is a fire-and-forget io task, and reading returns the DAO's LiveData
 * from findAll.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Brand;
import com.dalveno.generic.database.mapper.SiteTypeMapper;
import com.dalveno.generic.dto.SiteTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for site types.
 */
public class SiteTypeRepository {

    private static SiteTypeRepository instance;
    private final AppDatabase database;

    private SiteTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * One shared instance; the first caller's database is stored, and later ones are ignored.
     */
    public static SiteTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteTypeRepository.class) {
                if (instance == null) {
                    instance = new SiteTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveSiteTypes(List<SiteTypeDTO> list) {
        // SiteTypeMapper.toEntityList and insertAll both run on the io thread. The method returns
        // before the rows exist.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteTypeDao().insertAll(SiteTypeMapper.toEntityList(list)));
    }

    public LiveData<List<Brand>> getSiteTypes() {
        // Forwards to findAll and returns its LiveData without change.
        return database.siteTypeDao().findAll();
    }
}
