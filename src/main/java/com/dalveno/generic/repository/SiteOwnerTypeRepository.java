/*
 * Holds the site owner type lookup list, read as Region entities and written from SiteOwnerTypeDTO
 * lists. Saves map and insert on an io thread. The read returns the DAO's LiveData.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Region;
import com.dalveno.generic.database.mapper.SiteOwnerTypeMapper;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for site owner types.
 */
public class SiteOwnerTypeRepository {

    private static SiteOwnerTypeRepository instance;
    private final AppDatabase database;

    private SiteOwnerTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The instance is created once under a class lock. Only the first database passed is used.
     */
    public static SiteOwnerTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteOwnerTypeRepository.class) {
                if (instance == null) {
                    instance = new SiteOwnerTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveSiteOwnerTypes(List<SiteOwnerTypeDTO> list) {
        // The whole list is mapped and stored in one io task. The method returns before the insert
        // and gives no completion signal.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.siteOwnerTypeDao().insertAll(SiteOwnerTypeMapper.toEntityList(list)));
    }

    public LiveData<List<Region>> getSiteOwnerTypes() {
        // Returns the DAO's LiveData as is.
        return database.siteOwnerTypeDao().getAll();
    }
}
